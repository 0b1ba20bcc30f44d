/*
 * Holder for monitorInt out and inout parameters. _read and _write go through monitorIntHelper,
 * and _read replaces the held reference with a freshly narrowed one.
 */
package priviria.monitor;


public final class monitorIntHolder
    implements org.omg.CORBA.portable.Streamable
{
  public  monitorInt value = null;

  public monitorIntHolder ()
  {
  }

  public monitorIntHolder (monitorInt initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = monitorIntHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    monitorIntHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return monitorIntHelper.type ();
  }
}
