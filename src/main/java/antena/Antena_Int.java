package antena;

/**
 * Implemented by the threads that can be stopped with para().
 */
public interface Antena_Int {
	/**
	 * <H2>para</H2> <DD> Para la funcionalitat.
	 */
	public void para();
}
