/*
 * Gives a modeCom a mutable value slot for out and inout parameters; reading, writing and the type
 * code all go through modeComHelper.
 */
package priviria.radar;

public final class modeComHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until set by a constructor or by _read.
   */
  public priviria.radar.modeCom value = null;

  public modeComHolder ()
  {
  }

  public modeComHolder (priviria.radar.modeCom initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = priviria.radar.modeComHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    priviria.radar.modeComHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return priviria.radar.modeComHelper.type ();
  }

}
