/*
 * Converts between radarInt references and CORBA streams, Any values and generic object
 * references. read takes an object reference from the stream and passes it to narrow, which
 * returns a local radarInt as is, asks any other object whether it supports this repository id,
 * then wraps its delegate in a _radarIntStub. The type code is built once, lazily, under the class
 * lock.
 */
package priviria.radar;


/**
 * Interfaz del objecto CORBA radar
 */
public abstract class radarIntHelper
{
  private static String  _id = "IDL:priviria/radar/radarInt:1.0";

  public static void insert (org.omg.CORBA.Any a, priviria.radar.radarInt that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Reads the marshalled reference back into the Any so it carries the value as well as the
    // type.
    a.read_value (out.create_input_stream (), type ());
  }

  public static priviria.radar.radarInt extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // ORB.init() with no arguments returns the singleton ORB, used here only as a type-code
      // factory.
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (priviria.radar.radarIntHelper.id (), "radarInt");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static priviria.radar.radarInt read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_radarIntStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, priviria.radar.radarInt value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static priviria.radar.radarInt narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof priviria.radar.radarInt)
      return (priviria.radar.radarInt)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The cast requires obj to be an ObjectImpl; the new stub shares its delegate.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      priviria.radar._radarIntStub stub = new priviria.radar._radarIntStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Same path as narrow without the _is_a check, so the reference's type is not confirmed before
   * it is wrapped.
   */
  public static priviria.radar.radarInt unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof priviria.radar.radarInt)
      return (priviria.radar.radarInt)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      priviria.radar._radarIntStub stub = new priviria.radar._radarIntStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
