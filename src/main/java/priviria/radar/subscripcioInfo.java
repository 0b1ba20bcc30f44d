/*
 * IDL struct pairing an ip string with a port; defaults are null and zero.
 */
package priviria.radar;


public final class subscripcioInfo implements org.omg.CORBA.portable.IDLEntity
{
  public String ip = null;
  public int port = (int)0;

  public subscripcioInfo ()
  {
  } // ctor

  public subscripcioInfo (String _ip, int _port)
  {
    ip = _ip;
    port = _port;
  } // ctor

} // class subscripcioInfo
