/*
 * Declares two command-sending methods; one also takes return and error strings.
 */
package interficie;

public interface BelnorioLibsInt {
	public int belnorioEnviaCmd(String pCmd, String pDatos, String sRetorno, String sError);
	public int belnorioEnviaCmd(String pCmd, String pDatos);
}
