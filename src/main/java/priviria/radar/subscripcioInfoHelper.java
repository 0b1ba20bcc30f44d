/*
 * Converts subscripcioInfo between Java objects, CORBA streams and Any values, and lazily builds
 * its two-member struct TypeCode, an unbounded string ip and a long port. read and write fix the
 * wire order: the string first, then the long.
 */
package priviria.radar;


/**
 * Marshals subscripcioInfo: the ip string, then the port as a long.
 */
abstract public class subscripcioInfoHelper
{
  private static String  _id = "IDL:priviria/radar/subscripcioInfo:1.0";

  public static void insert (org.omg.CORBA.Any a, priviria.radar.subscripcioInfo that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // Setting the type first lets read_value decode the bytes just written as this struct.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static priviria.radar.subscripcioInfo extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A nested request for this id during construction gets a recursive TypeCode instead of
          // looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "ip",
            _tcOf_members0,
            null);
          // tk_long is CORBA's 32-bit signed integer, read and written as a Java int.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[1] = new org.omg.CORBA.StructMember (
            "port",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (priviria.radar.subscripcioInfoHelper.id (), "subscripcioInfo", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static priviria.radar.subscripcioInfo read (org.omg.CORBA.portable.InputStream istream)
  {
    priviria.radar.subscripcioInfo value = new priviria.radar.subscripcioInfo ();
    // The order must match write: reading port first would take bytes of the string as the number.
    value.ip = istream.read_string ();
    value.port = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, priviria.radar.subscripcioInfo value)
  {
    ostream.write_string (value.ip);
    ostream.write_long (value.port);
  }

} // class subscripcioInfoHelper
