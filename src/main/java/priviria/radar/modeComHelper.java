/*
 * Maps modeCom between Java and CORBA: an enum TypeCode with four labels, a long ordinal on the
 * wire, and Any insertion built on both.
 */
package priviria.radar;


/**
 * Marshals modeCom as its ordinal in a long; reading maps it back to the shared
 * constant through from_int.
 */
abstract public class modeComHelper
{
  private static String  _id = "IDL:priviria/radar/modeCom:1.0";

  public static void insert (org.omg.CORBA.Any a, priviria.radar.modeCom that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static priviria.radar.modeCom extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Labels are listed in ordinal order, so difussio is 0 and cap is 3; reordering them would
      // change what each ordinal means.
      __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (priviria.radar.modeComHelper.id (), "modeCom", new String[] { "difussio", "tcpip", "callback", "cap"} );
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static priviria.radar.modeCom read (org.omg.CORBA.portable.InputStream istream)
  {
    // from_int throws BAD_PARAM for values outside 0 to 3, so a bad ordinal fails here.
    return priviria.radar.modeCom.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, priviria.radar.modeCom value)
  {
    ostream.write_long (value.value ());
  }

} // class modeComHelper
