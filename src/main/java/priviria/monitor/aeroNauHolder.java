/*
 * Holder for aeroNau out and inout parameters. _read and _write delegate to aeroNauHelper, and
 * _read replaces the held value with a newly read instance.
 */
package priviria.monitor;


public final class aeroNauHolder
    implements org.omg.CORBA.portable.Streamable
{
  public  aeroNau value = null;

  public aeroNauHolder ()
  {
  }

  public aeroNauHolder (aeroNau initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = aeroNauHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    aeroNauHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return aeroNauHelper.type ();
  }
}
