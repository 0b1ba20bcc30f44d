/*
 * IDL struct that bundles an array of aeroNau records as one snapshot.
 */
package priviria.monitor;


public final class instantania implements org.omg.CORBA.portable.IDLEntity
{
  public aeroNau[] avions = null;

  public instantania ()
  {
  }

  public instantania (aeroNau[] _avions)
  {
    avions = _avions;
  }
}
