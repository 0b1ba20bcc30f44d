/*
 * Gives a radarInt reference a mutable value slot for out and inout parameters, marshalled as an
 * object reference through radarIntHelper.
 */
package priviria.radar;


/**
 * Interfaz del objecto CORBA radar
 */
public final class radarIntHolder implements org.omg.CORBA.portable.Streamable
{
  public priviria.radar.radarInt value = null;

  public radarIntHolder ()
  {
  }

  public radarIntHolder (priviria.radar.radarInt initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Goes through narrow, so the stored value is a radarInt, a stub or null.
    value = priviria.radar.radarIntHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    priviria.radar.radarIntHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return priviria.radar.radarIntHelper.type ();
  }

}
