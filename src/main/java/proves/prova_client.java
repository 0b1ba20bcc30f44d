package proves;

import ralnetia.ComunicacioUdp;
import ralnetia.Comunicacio_Int;

class  prova_client
{	
	Comunicacio_Int canal = null;
	
	String ip="226.1.1.1";
	int port=2222; 
	
	String rebut;	
	public prova_client() {
		
		// Replaces the multicast address set in the field initializer with the loopback address.
		ip="127.0.0.1";
		canal = new ComunicacioUdp(ip,port);
		
		rebut =(String) canal.receiveObject();
		System.out.println("Cadena: "+rebut);
		
	}

	public static void main(String[] args)
	{
		new prova_client();
	}	
}
