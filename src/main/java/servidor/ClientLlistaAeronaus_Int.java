package servidor;

/**
 * Callback for clients; LlistaAeronaus calls informa_canvi whenever an aircraft has position data
 * and on every cleaner pass, and envia_linia with every antenna line.
 */
public interface ClientLlistaAeronaus_Int
{
	/**
	 * Aquest mètode es cridat a trevers d'un callback
	 */
	public void informa_canvi();

	/**
	 * Rep cada línia de l'antena tal com ha arribat
	 */
	public void envia_linia(String linia);
}
