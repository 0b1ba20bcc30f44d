/*
 * Converts instantania between Java objects, CORBA streams and Any values, and builds the struct
 * TypeCode that Any insertion needs. On the wire it is a long count followed by that many aeroNau
 * records, so read and write must keep the same order.
 */
package priviria.monitor;

import org.omg.CORBA.Any;


/**
 * Marshals instantania: the length of avions, then each aeroNau through aeroNauHelper.
 */
public abstract class instantaniaHelper
{
  private static String  _id = "IDL:priviria/monitor/instantania:1.0";

  public static void insert (Any a, instantania that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The type is set before read_value so the Any decodes the written bytes as this struct.
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static instantania extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * struct instantania { sequence<aeroNau> avions; }, built once and cached.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // __active is true only while the struct is being built; a nested request for this id
          // during that time gets a recursive TypeCode instead of recursing forever.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = aeroNauHelper.type ();
          // Bound 0 means an unbounded sequence.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "avions",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "instantania", _members0);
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

  public static instantania read (org.omg.CORBA.portable.InputStream istream)
  {
    instantania value = new instantania ();
    // A count of 0 gives an empty avions array; a negative count makes the allocation throw
    // NegativeArraySizeException.
    int _len0 = istream.read_long ();
    value.avions = new aeroNau[_len0];
    for (int _o1 = 0;_o1 < value.avions.length; ++_o1)
      value.avions[_o1] = aeroNauHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, instantania value)
  {
    // avions must be non-null: two aircraft write the long 2, then two aeroNau records.
    ostream.write_long (value.avions.length);
    for (int _i0 = 0;_i0 < value.avions.length; ++_i0)
      aeroNauHelper.write (ostream, value.avions[_i0]);
  }
}
