package priviria.radar;


/**
 * Interfaz del objecto CORBA radar
 */
public interface radarInt extends priviria.radar.radarIntOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface radarInt
