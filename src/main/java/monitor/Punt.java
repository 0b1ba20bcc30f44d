/*
 * A coordinate pair that keeps the raw longitude and latitude in the r_ fields, apart from the
 * normalized pair used for drawing; both pairs start equal.
 */
package monitor;

import java.io.Serializable;

public class Punt implements Serializable {

	static final long serialVersionUID = 1L;

	public Double longitud;

	public Double latitud;

	public Double r_longitud;

	public Double r_latitud;

	public Punt(double x, double y) {
		longitud = x;
		latitud = y;

		r_longitud = x;
		r_latitud = y;
	}

	public Punt(Double longitud, Double latitud) {
		this.longitud = longitud;
		this.latitud = latitud;

		r_longitud = longitud;
		r_latitud = latitud;
	}

	/**
	 * Always starts from the raw values. Example: r_latitud 39.4856, n_lat 37, n_tam_lat 5 gives
	 * 2.4856 / 5 = 0.49712.
	 */
	public void normalitza(Double n_lat, Double n_lon, Double n_tam_lat,
			Double n_tam_lon) {

		latitud = (r_latitud - n_lat) / n_tam_lat;
		longitud = (r_longitud - n_lon) / n_tam_lon;
	}

	/**
	 * Sum of absolute differences over the normalized fields.
	 */
	public Double diff(Punt p) {
		return ((Math.abs(p.latitud - latitud)) + (Math.abs(p.longitud - longitud)));
	}
}
