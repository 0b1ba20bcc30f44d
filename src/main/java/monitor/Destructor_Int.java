/*
 * Declares one no-argument operation, para, for implementers.
 */
package monitor;

public interface Destructor_Int {
	
	public void para();

}
