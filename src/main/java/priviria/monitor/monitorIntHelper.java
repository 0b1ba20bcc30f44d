/*
 * Converts monitorInt references to and from streams and Any values, and narrows generic CORBA
 * objects to monitorInt. Reading a reference passes it through narrow, which wraps a non-local
 * reference in a _monitorIntStub.
 */
package priviria.monitor;

import org.omg.CORBA.Any;


public abstract class monitorIntHelper
{
  private static String  _id = "IDL:priviria/monitor/monitorInt:1.0";

  public static void insert (Any a, monitorInt that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static monitorInt extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Builds the interface TypeCode on first use; the synchronized method keeps it to a single
   * instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (id (), "monitorInt");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static monitorInt read (org.omg.CORBA.portable.InputStream istream)
  {
    // Asks the stream for a reference using the stub class, then narrows it so callers always
    // receive a monitorInt or null.
    return narrow (istream.read_Object (_monitorIntStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, monitorInt value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  /**
   * A null input stays null, and an object already implementing monitorInt is returned as is. Any
   * other object is asked through _is_a whether it supports this repository ID, and BAD_PARAM is
   * thrown if it does not.
   */
  public static monitorInt narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof monitorInt)
      return (monitorInt)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The new stub shares the original delegate, so its calls go to the same target object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _monitorIntStub stub = new _monitorIntStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Same as narrow but without the _is_a check, so a reference of the wrong type only fails on a
   * later call.
   */
  public static monitorInt unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof monitorInt)
      return (monitorInt)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _monitorIntStub stub = new _monitorIntStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }
}
