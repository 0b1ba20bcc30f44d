/*
 * Declares the monitor's two operations: one receives an instantania snapshot, the other returns a
 * boolean.
 */
package priviria.monitor;


public interface monitorIntOperations 
{
  void notificarInstantania(instantania ins);

  boolean funciona();
}
