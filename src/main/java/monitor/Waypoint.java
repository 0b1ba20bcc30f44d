package monitor;

import java.io.Serializable;

/**
 * Serializable holder for a named point with colour and icon. coor must also be serializable for
 * an instance to be written.
 */
class Waypoint implements Serializable {
    static final long serialVersionUID = 1L;
	/**
	 * Nom del waypoint
	 */
	public String nom="";
	/**
	 * Coordenades del wpt
	 */
	public Punt coor;
	/**
	 * Color del wpt
	 */
	public int color;
	/**
	 * Id de la icona del wpt
	 */
	public String icona="\ufffd";

	/**
	 * Constructor buit
	 */
	public Waypoint() {}
	
	/**
	 * Constructor complex
	 * 
	 * @param nom Nom del waypoint
	 * @param coor Coordenades
	 * @param color Color
	 * @param icona Icona
	 */
	public Waypoint(String nom, Punt coor, int color, String icona) {
		// The fields are kept as given, with no copy and no null check.
		this.nom=nom;
		this.coor=coor;
		this.color=color;
		this.icona=icona;
	}
	
	/**
	 * Normalitza les coordenades del waypoint
	 * 
	 * @param n_lat Punt inicial de la latitud de la pantalla
	 * @param n_lon Punt inicial de la longitut de la pantalla
	 * @param n_tam_lat Tamany en latitud de la pantalla
	 * @param n_tam_lon Tamany en longitut de la pantalla
	 */
	public void normalitza(Double n_lat, Double n_lon, Double n_tam_lat, Double n_tam_lon) {
		// Throws NullPointerException when built with the empty constructor, because coor is null
		// until it is assigned.
		coor.normalitza(n_lat, n_lon, n_tam_lat, n_tam_lon);
	}
}
