/*
 * Marshals aeroNau values to and from CORBA streams and Any values, and builds the struct's
 * TypeCode. write and read walk all nineteen fields in one fixed order. That order must stay
 * identical in both methods and in the member list built by type(), because the stream carries no
 * field names. insert and extract wrap write and read for use with Any. The TypeCode is built once
 * and cached in a static field.
 */
package priviria.monitor;

import org.omg.CORBA.Any;


public abstract class aeroNauHelper
{
  /**
   * Repository ID returned by id() and used as the struct TypeCode's identity.
   */
  private static String  _id = "IDL:priviria/monitor/aeroNau:1.0";

  /**
   * Writes the value into a fresh output stream from the Any, sets the Any's type, then has the
   * Any read those bytes back as its value, so the Any holds a marshalled copy.
   */
  public static void insert (Any a, aeroNau that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads straight from the Any's stream without comparing the Any's TypeCode with this struct's.
   */
  public static aeroNau extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while the member list is being built. If type() is re-entered during that time, it
   * returns a recursive TypeCode by ID instead of building again without end.
   */
  private static boolean __active = false;
  /**
   * Synchronized on the helper class and also on TypeCode.class inside the null check, so
   * concurrent first callers build the TypeCode only once.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // Only reached on re-entry from the same thread during construction, since both locks
          // are reentrant.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          // One entry per aeroNau field, nineteen in all, in wire order.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [19];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          // A bound of 0 means an unbounded string.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "AircraftID",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "HexIdent",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "FlightID",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "DateMessageGenerated",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[4] = new org.omg.CORBA.StructMember (
            "TimeMessageGenerated",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "Callsign",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "lon",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "lat",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[8] = new org.omg.CORBA.StructMember (
            "alt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[9] = new org.omg.CORBA.StructMember (
            "vel",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[10] = new org.omg.CORBA.StructMember (
            "Track",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[11] = new org.omg.CORBA.StructMember (
            "VerticalRate",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[12] = new org.omg.CORBA.StructMember (
            "Squawk",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[13] = new org.omg.CORBA.StructMember (
            "Alert",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[14] = new org.omg.CORBA.StructMember (
            "Emergency",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[15] = new org.omg.CORBA.StructMember (
            "SPI",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[16] = new org.omg.CORBA.StructMember (
            "IsOnGround",
            _tcOf_members0,
            null);
          // tk_ulong is unsigned 32-bit while the Java field is a signed int; for example, -1 is
          // carried as 4294967295.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
          _members0[17] = new org.omg.CORBA.StructMember (
            "color",
            _tcOf_members0,
            null);
          // tk_longlong is a signed 64-bit value and matches the Java long exactly.
          _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_longlong);
          _members0[18] = new org.omg.CORBA.StructMember (
            "timestamp",
            _tcOf_members0,
            null);
          // The member order in _members0 defines the struct layout that read and write must
          // follow.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (id (), "aeroNau", _members0);
          // Cleared so that later calls find the cached TypeCode rather than taking the recursive
          // branch.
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

  /**
   * Builds a new instance and fills it in the exact order write uses; any reordering would put
   * each value into the wrong field.
   */
  public static aeroNau read (org.omg.CORBA.portable.InputStream istream)
  {
    aeroNau value = new aeroNau ();
    value.AircraftID = istream.read_string ();
    value.HexIdent = istream.read_string ();
    value.FlightID = istream.read_string ();
    value.DateMessageGenerated = istream.read_string ();
    value.TimeMessageGenerated = istream.read_string ();
    value.Callsign = istream.read_string ();
    value.lon = istream.read_string ();
    value.lat = istream.read_string ();
    value.alt = istream.read_string ();
    value.vel = istream.read_string ();
    value.Track = istream.read_string ();
    value.VerticalRate = istream.read_string ();
    value.Squawk = istream.read_string ();
    value.Alert = istream.read_string ();
    value.Emergency = istream.read_string ();
    value.SPI = istream.read_string ();
    value.IsOnGround = istream.read_string ();
    // The unsigned 32-bit value is stored in a signed int, so values above 2147483647 become
    // negative.
    value.color = istream.read_ulong ();
    value.timestamp = istream.read_longlong ();
    return value;
  }

  /**
   * Writes the fields in the same order read consumes them and type() declares them.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, aeroNau value)
  {
    ostream.write_string (value.AircraftID);
    ostream.write_string (value.HexIdent);
    ostream.write_string (value.FlightID);
    ostream.write_string (value.DateMessageGenerated);
    ostream.write_string (value.TimeMessageGenerated);
    ostream.write_string (value.Callsign);
    ostream.write_string (value.lon);
    ostream.write_string (value.lat);
    ostream.write_string (value.alt);
    ostream.write_string (value.vel);
    ostream.write_string (value.Track);
    ostream.write_string (value.VerticalRate);
    ostream.write_string (value.Squawk);
    ostream.write_string (value.Alert);
    ostream.write_string (value.Emergency);
    ostream.write_string (value.SPI);
    ostream.write_string (value.IsOnGround);
    ostream.write_ulong (value.color);
    ostream.write_longlong (value.timestamp);
  }
}
