package priviria.radar;


/**
	 * Par&aacute;metro de entrada al m&eacute;todo subscriure() de la interfaz radarInt que 
	 * indica el modo de comunicaci&oacute;n entre radar y monitor:
	 * - difussio: El monitor es conectara a la direcci&oacute;n de broadcast del radar per obtenir la
	 * instant&agrave;nia.
	 * - tcpip: El monitor es conectar&agrave; al radar mitjan&ccedil;ant TCP/IPs.
	 * - callback: El monitor suscriur&agrave; una referencia al m&egrave;tode subscriure() de la 
	 * interf&iacute;cie radarInt i el radar, al obtenir aeronaus, cridar&agrave; el m&egrave;tode 
	 * putAeronau() de l'interf&iacute;cie monitorInt.
	 * - cap: No es repartir&agrave;n aeronaus.
	 */
public class modeCom implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 4;
  /**
   * Lookup table filled by the constructor, so each constant registers itself at its own index.
   */
  private static priviria.radar.modeCom[] __array = new priviria.radar.modeCom [__size];

  /**
   * Values must stay 0..3 and contiguous: from_int indexes the table directly and __size is 4.
   */
  public static final int _difussio = 0;
  public static final priviria.radar.modeCom difussio = new priviria.radar.modeCom(_difussio);
  public static final int _tcpip = 1;
  public static final priviria.radar.modeCom tcpip = new priviria.radar.modeCom(_tcpip);
  public static final int _callback = 2;
  public static final priviria.radar.modeCom callback = new priviria.radar.modeCom(_callback);
  public static final int _cap = 3;
  public static final priviria.radar.modeCom cap = new priviria.radar.modeCom(_cap);

  public int value ()
  {
    return __value;
  }

  public static priviria.radar.modeCom from_int (int value)
  {
    // Any value outside 0..3, for example 4 or -1, is rejected with BAD_PARAM rather than
    // returning null.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected modeCom (int value)
  {
    __value = value;
    // Overwrites the table slot, so creating another instance with the same value would replace
    // the shared constant.
    __array[__value] = this;
  }
} // class modeCom
