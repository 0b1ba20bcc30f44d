/*
 * An ordered list of Punt vertices, built from an array or point by point, and renormalized in
 * place.
 */
package monitor;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

class Poligon implements Serializable {

	static final long serialVersionUID = 1L;
	
	public LinkedList<Punt> LlistaPoligon = new LinkedList<Punt>();
	
	public Poligon() {
		
	}
	
	public Poligon(Punt LlistaPunts[]) {
		for (int i = 0; i<LlistaPunts.length; i++)
		{
			LlistaPoligon.add(LlistaPunts[i]);
		}
	}
	
	public void AfegirPunt(Punt nou_punt)
	{
		LlistaPoligon.add(nou_punt);
	}

	/**
	 * Vertices are stored by reference, so a Punt shared by several polygons is renormalized by
	 * each of them. Punt recomputes from raw values, so repeating this does not compound.
	 */
	public void normalitza(Double n_lat, Double n_lon, Double n_tam_lat,
			Double n_tam_lon) {
		
		Iterator<Punt> i = LlistaPoligon.iterator();
		while (i.hasNext())
		{
			Punt p = i.next();
			p.normalitza(n_lat, n_lon, n_tam_lat, n_tam_lon);
		}
	}

}
