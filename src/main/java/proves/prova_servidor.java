/*
 * Test server that builds a ComunicacioUdp channel on port 2222 holding a fixed string, then calls
 * start on it.
 */
package proves;

import ralnetia.ComunicacioUdp;

import java.io.BufferedReader;

class  prova_servidor 
{	
	int port;
	
	String ip;
	
	ComunicacioUdp canal;

	
	
	String enviat;
	
	BufferedReader br = null;
	
	public prova_servidor() {
		ip="226.1.1.1";
		port=2222;
		enviat= "Estring a enviar";
		canal = new ComunicacioUdp(port,enviat);
		canal.start();
	}

	public static void main(String[] args)
	{
		new prova_servidor();
	}
}
