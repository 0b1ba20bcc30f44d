/*
 * Remote CORBA object type that exposes the operations declared in monitorIntOperations.
 */
package priviria.monitor;


public interface monitorInt
	extends monitorIntOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
