/*
 * Client-side proxy for the radar interface: each of its six operations opens a named request that
 * expects a reply, writes arguments in declaration order, invokes it, decodes the reply with the
 * matching helper and releases the reply stream in finally. obtenirInstantania decodes with the
 * monitor package's instantania helper, so both packages share that wire form.
 */
package priviria.radar;


/**
 * Client stub of radarInt; each operation is sent through the delegate that radarIntHelper sets,
 * and a remarshal request repeats the call.
 */
public class _radarIntStub extends org.omg.CORBA.portable.ObjectImpl implements priviria.radar.radarInt
{

  public priviria.radar.subscripcioInfo subscriure (String IORmonit, priviria.radar.modeCom tipus)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("subscriure", true);
      // The IOR string goes before the modeCom ordinal; the receiving side must read them in that
      // order.
      $out.write_string (IORmonit);
      priviria.radar.modeComHelper.write ($out, tipus);
      $in = _invoke ($out);
      return priviria.radar.subscripcioInfoHelper.read ($in);
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      // Any user-exception reply becomes a MARSHAL whose message is the exception's repository id;
      // the stream is kept in $in first so finally releases it.
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      // On a remarshal request the same call is made again recursively and its result returned.
      return subscriure (IORmonit, tipus);
    } finally {
      _releaseReply ($in);
    }
  } // subscriure

  public priviria.radar.subscripcioInfo obtenirInfoSubscripcio ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("obtenirInfoSubscripcio", true);
      $in = _invoke ($out);
      return priviria.radar.subscripcioInfoHelper.read ($in);
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return obtenirInfoSubscripcio ();
    } finally {
      _releaseReply ($in);
    }
  } // obtenirInfoSubscripcio

  public priviria.radar.llistaSuscripcio obtenirLlista ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("obtenirLlista", true);
      $in = _invoke ($out);
      // The reply is a long count followed by that many IOR strings.
      return priviria.radar.llistaSuscripcioHelper.read ($in);
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return obtenirLlista ();
    } finally {
      _releaseReply ($in);
    }
  } // obtenirLlista

  public void baixa (String IORmonit)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      // Although baixa returns nothing, the request still expects a reply, so the call returns
      // only after the remote side has answered.
      org.omg.CORBA.portable.OutputStream $out = _request ("baixa", true);
      $out.write_string (IORmonit);
      $in = _invoke ($out);
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      baixa (IORmonit);
    } finally {
      _releaseReply ($in);
    }
  } // baixa

  public boolean funciona ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("funciona", true);
      $in = _invoke ($out);
      // The reply holds a single boolean, read without a helper.
      return $in.read_boolean ();
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return funciona ();
    } finally {
      _releaseReply ($in);
    }
  } // funciona

  public priviria.monitor.instantania obtenirInstantania ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("obtenirInstantania", true);
      $in = _invoke ($out);
      // Decoded as a long count followed by that many aeroNau records.
      return priviria.monitor.instantaniaHelper.read ($in);
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      throw new org.omg.CORBA.MARSHAL ($ex.getId ());
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return obtenirInstantania ();
    } finally {
      _releaseReply ($in);
    }
  } // obtenirInstantania

  private static String[] __ids = {
    "IDL:priviria/radar/radarInt:1.0"};

  public String[] _ids ()
  {
    // A copy is returned so callers cannot change the shared static id array.
    return (String[])__ids.clone ();
  }

} // class _radarIntStub
