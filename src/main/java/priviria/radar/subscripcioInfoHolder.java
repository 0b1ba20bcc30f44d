/*
 * Holds one subscripcioInfo in a mutable slot so it can be passed as an out or inout argument,
 * with marshalling and the type code delegated to subscripcioInfoHelper.
 */
package priviria.radar;

public final class subscripcioInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public priviria.radar.subscripcioInfo value = null;

  public subscripcioInfoHolder ()
  {
  }

  public subscripcioInfoHolder (priviria.radar.subscripcioInfo initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces whatever value held with the struct just read.
    value = priviria.radar.subscripcioInfoHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    priviria.radar.subscripcioInfoHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return priviria.radar.subscripcioInfoHelper.type ();
  }

}
