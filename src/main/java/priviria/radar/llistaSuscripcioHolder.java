/*
 * Holds one llistaSuscripcio in a mutable slot so it can be passed as an out or inout argument,
 * with marshalling and the type code delegated to llistaSuscripcioHelper.
 */
package priviria.radar;

public final class llistaSuscripcioHolder implements org.omg.CORBA.portable.Streamable
{
  public priviria.radar.llistaSuscripcio value = null;

  public llistaSuscripcioHolder ()
  {
  }

  public llistaSuscripcioHolder (priviria.radar.llistaSuscripcio initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces whatever value held with the struct just read.
    value = priviria.radar.llistaSuscripcioHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    priviria.radar.llistaSuscripcioHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return priviria.radar.llistaSuscripcioHelper.type ();
  }

}
