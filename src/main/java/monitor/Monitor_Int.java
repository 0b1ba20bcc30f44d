/*
 * Declares adding an aeroNau, removing by id, and clearing the screen.
 */
package monitor;

import priviria.monitor.aeroNau;

public interface Monitor_Int {
	
	public String afegirAvionet(aeroNau nau);
	
	public void esborrarAvionet(String id);
	
	public void netejarPantalla();

}
