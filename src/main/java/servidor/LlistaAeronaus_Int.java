/*
 * Aircraft list contract: all, one by HexIdent, and raw message input.
 */
package servidor;

import priviria.monitor.aeroNau;

public interface LlistaAeronaus_Int
{
	public aeroNau[] getAeronaus();
	public aeroNau getAeronau(String HexIdent);
	public void antena_msg(String msg);
}
