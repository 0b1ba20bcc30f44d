/*
 * A Poligon carrying an integer colour, with or without initial vertices.
 */
package monitor;

import java.io.Serializable;

class PoligonC extends Poligon implements Serializable {

	public int color;
	
	public PoligonC(int color) {
		this.color = color;
	}
	
	public PoligonC(Punt LlistaPunts[], int color) {
		super(LlistaPunts);
		this.color = color;
	}
}
