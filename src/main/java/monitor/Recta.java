/*
 * A segment between two Punt endpoints, built from points or from boxed or primitive coordinates
 * in x, y order, that is longitude then latitude; normalitza renormalizes both ends in place.
 */
package monitor;

import java.io.Serializable;

class Recta implements Serializable {

	static final long serialVersionUID = 1L;
	
	public Punt primer;
	public Punt segon;
	
	public Recta(Punt primer, Punt segon) {
		this.primer = primer;
		this.segon = segon;
	}
	
	public Recta(Double x1, Double y1, Double x2, Double y2) {
		this.primer = new Punt(x1, y1);
		this.segon = new Punt(x2, y2);
	}
	
	public Recta(double x1, double y1, double x2, double y2) {
		this.primer = new Punt(x1, y1);
		this.segon = new Punt(x2, y2);
	}
	
	public void normalitza(Double n_lat, Double n_lon, 
			Double n_tam_lat, Double n_tam_lon)
	{
		primer.normalitza(n_lat, n_lon, n_tam_lat, n_tam_lon);
		segon.normalitza(n_lat, n_lon, n_tam_lat, n_tam_lon);
	}
}
