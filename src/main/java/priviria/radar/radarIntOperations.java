/*
 * Declares the radar's remote operations; they take monitor reference strings and a modeCom,
 * returning subscripcioInfo, llistaSuscripcio, a boolean or an instantania.
 */
package priviria.radar;


/**
 * Interfaz del objecto CORBA radar
 */
public interface radarIntOperations 
{
  priviria.radar.subscripcioInfo subscriure (String IORmonit, priviria.radar.modeCom tipus);
  priviria.radar.subscripcioInfo obtenirInfoSubscripcio ();
  priviria.radar.llistaSuscripcio obtenirLlista ();
  void baixa (String IORmonit);
  boolean funciona ();
  priviria.monitor.instantania obtenirInstantania ();
} // interface radarIntOperations
