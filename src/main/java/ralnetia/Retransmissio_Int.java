/*
 * Lets a producer push text lines to listeners and ask if the relay runs.
 */
package ralnetia;

public interface Retransmissio_Int {
    public void envia_linia(String linia);
    public boolean alive();
}
