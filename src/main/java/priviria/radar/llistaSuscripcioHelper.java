/*
 * Converts llistaSuscripcio between Java objects, CORBA streams and Any values, and lazily builds
 * its struct TypeCode with one member, IORmonitors, an unbounded sequence of unbounded strings.
 * read and write mirror each other, so a change to one needs the same change in the other.
 */
package priviria.radar;


/**
 * Marshals llistaSuscripcio: the number of IORs, then each IOR string.
 */
abstract public class llistaSuscripcioHelper
{
  private static String  _id = "IDL:priviria/radar/llistaSuscripcio:1.0";

  public static void insert (org.omg.CORBA.Any a, priviria.radar.llistaSuscripcio that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static priviria.radar.llistaSuscripcio extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Besides the synchronized method, building locks TypeCode.class, the same lock the other
      // struct helpers here take, so only one of them builds at a time.
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // A nested request for this id while the struct is under construction gets a recursive
          // TypeCode rather than recursing.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // Bound 0 makes both the string and the sequence unbounded.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "IORmonitors",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (priviria.radar.llistaSuscripcioHelper.id (), "llistaSuscripcio", _members0);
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

  public static priviria.radar.llistaSuscripcio read (org.omg.CORBA.portable.InputStream istream)
  {
    priviria.radar.llistaSuscripcio value = new priviria.radar.llistaSuscripcio ();
    // A stream holding 2, IOR:01, IOR:02 yields a two-element array; a negative count throws
    // NegativeArraySizeException.
    int _len0 = istream.read_long ();
    value.IORmonitors = new String[_len0];
    for (int _o1 = 0;_o1 < value.IORmonitors.length; ++_o1)
      value.IORmonitors[_o1] = istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, priviria.radar.llistaSuscripcio value)
  {
    // IORmonitors must be non-null because its length is written first.
    ostream.write_long (value.IORmonitors.length);
    for (int _i0 = 0;_i0 < value.IORmonitors.length; ++_i0)
      ostream.write_string (value.IORmonitors[_i0]);
  }

} // class llistaSuscripcioHelper
