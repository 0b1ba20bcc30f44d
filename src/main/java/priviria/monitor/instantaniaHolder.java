/*
 * Holder for instantania out and inout parameters. Streaming and the TypeCode go through
 * instantaniaHelper, and _read replaces value with the instance instantaniaHelper.read returns.
 */
package priviria.monitor;


public final class instantaniaHolder
    implements org.omg.CORBA.portable.Streamable
{
  public  instantania value = null;

  public instantaniaHolder ()
  {
  }

  public instantaniaHolder (instantania initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = instantaniaHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    instantaniaHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return instantaniaHelper.type ();
  }
}
