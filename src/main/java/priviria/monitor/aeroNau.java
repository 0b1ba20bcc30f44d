/*
 * Holds one aircraft record as a CORBA IDL struct: seventeen string fields, an int colour and a
 * long timestamp, all public and mutable. aeroNauHelper marshals the fields one by one in
 * declaration order, and instantania carries these records in arrays. Position, altitude and speed
 * are kept as strings, not numbers.
 */
package priviria.monitor;

import org.omg.CORBA.portable.IDLEntity;



public final class aeroNau implements IDLEntity
{
  public String AircraftID = null;
  public String HexIdent = null;
  public String FlightID = null;
  public String DateMessageGenerated = null;
  public String TimeMessageGenerated = null;
  public String Callsign = null;
  public String lon = null;
  public String lat = null;
  public String alt = null;
  public String vel = null;
  public String Track = null;
  public String VerticalRate = null;
  public String Squawk = null;
  public String Alert = null;
  public String Emergency = null;
  public String SPI = null;
  public String IsOnGround = null;
  /**
   * Sent on the wire as an IDL unsigned long, so a negative Java value arrives as its unsigned
   * 32-bit equivalent.
   */
  public int color = 0;
  public long timestamp = 0;

  public aeroNau ()
  {
  }
  /**
   * Assigns each argument to the field of the same name, with no validation.
   */
  public aeroNau (String _AircraftID, String _HexIdent, String _FlightID, String _DateMessageGenerated, String _TimeMessageGenerated, String _Callsign, String _lon, String _lat, String _alt, String _vel, String _Track, String _VerticalRate, String _Squawk, String _Alert, String _Emergency, String _SPI, String _IsOnGround, int _color, long _timestamp)
  {
    AircraftID = _AircraftID;
    HexIdent = _HexIdent;
    FlightID = _FlightID;
    DateMessageGenerated = _DateMessageGenerated;
    TimeMessageGenerated = _TimeMessageGenerated;
    Callsign = _Callsign;
    lon = _lon;
    lat = _lat;
    alt = _alt;
    vel = _vel;
    Track = _Track;
    VerticalRate = _VerticalRate;
    Squawk = _Squawk;
    Alert = _Alert;
    Emergency = _Emergency;
    SPI = _SPI;
    IsOnGround = _IsOnGround;
    color = _color;
    timestamp = _timestamp;
  }
}
