/*
 * Wraps the IORmonitors string array as an IDL struct; the no-argument constructor leaves it null.
 */
package priviria.radar;


public final class llistaSuscripcio implements org.omg.CORBA.portable.IDLEntity
{
  public String IORmonitors[] = null;

  public llistaSuscripcio ()
  {
  } // ctor

  public llistaSuscripcio (String[] _IORmonitors)
  {
    IORmonitors = _IORmonitors;
  } // ctor

} // class llistaSuscripcio
