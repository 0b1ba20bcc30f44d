/*
 * Client-side proxy for the monitor interface: each call opens a named request that expects a
 * reply, marshals arguments with the type helpers, invokes it and decodes the result, and releases
 * the reply stream in finally whether the call succeeds or throws.
 */
package priviria.monitor;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;


/**
 * Client stub of monitorInt; each operation is sent through the delegate that monitorIntHelper
 * sets, and a remarshal request repeats the call.
 */
public class _monitorIntStub extends ObjectImpl implements monitorInt
{

  public void notificarInstantania (instantania ins)
  {
    InputStream $in = null;
    try {
      OutputStream $out = _request ("notificarInstantania", true);
      instantaniaHelper.write ($out, ins);
      $in = _invoke ($out);
    } catch (ApplicationException $ex) {
      // The user-exception stream is stored in $in before MARSHAL is thrown, so finally can
      // release it.
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (RemarshalException $rm) {
      // A remarshal request repeats the whole call with the same argument.
      notificarInstantania (ins);
    } finally {
      _releaseReply ($in);
    }
  }

  public boolean funciona ()
  {
    InputStream $in = null;
    try {
      OutputStream $out = _request ("funciona", true);
      $in = _invoke ($out);
      return $in.read_boolean ();
    } catch (ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (RemarshalException $rm) {
      return funciona ();
    } finally {
      _releaseReply ($in);
    }
  }

  private static String[] __ids = {
    "IDL:priviria/monitor/monitorInt:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }
}
