package servidor;

/**
 * Callback for clients; LlistaAeronaus calls it whenever an aircraft has position data and on
 * every cleaner pass.
 */
public interface ClientLlistaAeronaus_Int
{
	/**
	 * Aquest mètode es cridat a trevers d'un callback
	 */
	public void informa_canvi();
}
