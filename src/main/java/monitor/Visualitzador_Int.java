package monitor;

/**
 * Interfície de la part servidor de l'aplicació, l'encarregada de rebre les
 * peticions i enviar les ordres a les unitats de visualització.
 */
public interface Visualitzador_Int {

	/**
	 * Ping: "Ping!"
	 * 
	 * @return  "Pong!"
	 */
	public String Ping();

	/**
	 * Envia les coordenades especificades al visualitzador.
	 * 
	 * @param coordenades array de bytes format Aeronau (tots els avions)
	 * @return un String indicant el número d'avions rebuts
	 */
	public String SetCoord(byte[] coordenades); 
	
	/**
	 * Envia les coordenades del mapa al visualitzador.
	 * 
	 * @param map array de bytes format MapFile
	 * @return un String indicant el número de punts rebuts
	 */
	public String SetMap(byte[] map);
	
	/**
	 * Envia les coordenades del grid al visualitzador.
	 * 
	 * @param graella array de bytes format ObjGrid
	 * @return un String indicant el número de punts rebuts
	 */
	public String SetGrid(byte[] graella); 
	
	/**
	 * Envia les coordenades de les rutes als visualitzador.
	 * 
	 * @param routes array de bytes format MapFile
	 * @return un String indicant el número de punts rebuts
	 */
	public String SetRoutes(byte[] routes); 
	
	/**
	 * Envia les coordenades de les Polylines als visualitzador.
	 * 
	 * @param polilinies array de bytes format ObjPoly
	 * @return un String indicant el número de punts rebuts
	 */
	public String SetPolyline(byte[] polilinies); 
	
	/**
	 * Envia les coordenades dels waypoints als visualitzador.
	 * 
	 * @param waypoints array de bytes format ObjPoly
	 * @return un String indicant el número i identificador de les rutes rebudes
	 */
	public String SetWaypoints(byte[] waypoints); 

	
	/**
	 * Envia un nou feix (<code>BeamSignal</code>) al visualitzador.
	 * 
	 * @param feix array de bytes format BeamSignal
	 * @return un String indicant l'identificador del feix rebut
	 */
	public String BeamUpdate(byte[] feix);
	
}
