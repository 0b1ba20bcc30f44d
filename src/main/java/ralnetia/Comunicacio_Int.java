/*
 * Fetches one object from a remote peer; the shown implementations return null on failure.
 */
package ralnetia;

public interface Comunicacio_Int {

	public Object receiveObject();
}
