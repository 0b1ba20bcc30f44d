package ralnetia;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import servidor.PanellRetransmissor;

public class ComunicacioFSD extends Thread {
	int port;
	String host=null;
	byte[] enviar=null;
	private volatile boolean en_marxa=false;
	private boolean nou=false; //setObject ha deixat dades que encara no s'han enviat
	PanellRetransmissor sg;
	static int id=0; //per a identificar cada connexió a la FSD

	public ComunicacioFSD(String host, int port, PanellRetransmissor sg) {
		this.port=port;
		this.host=host;
		this.sg=sg;
	}

	/**
	 * Only the latest data is kept: data not yet sent is replaced. Wakes the sender waiting in
	 * sendObject.
	 */
	public synchronized void setObject(byte[] enviar) {
		this.enviar=enviar;
		nou=true;
		this.notifyAll();
	}

	/**
	 * Given data is written at once. With null it waits for setObject or para(), and returns
	 * without writing if stopped first.
	 */
	public synchronized void sendObject(byte[] enviar, OutputStream os) {
		try {
			try {
				// sense argument s'esperen les dades noves de setObject, o que es pare
				while(enviar==null && !nou && en_marxa) this.wait();
			} catch(InterruptedException e) {}
			if(enviar==null) {
				if(!nou) return;
				enviar=this.enviar;
				nou=false;
			}
			os.write(enviar);
			os.flush();
		} catch (IOException e) {
			System.err.println("FSD: error d'entrada/sortida: "+e.getLocalizedMessage());
			System.err.println("FSD: Tancant connexi\ufffd");
			// A write error ends the run() loop.
			en_marxa=false;
		}
	}

	public void run() {
		Socket s = null;
		OutputStream os = null;

		try {
			s = new Socket(host,port);

			s.setSoTimeout(100);
			os = s.getOutputStream();
		} catch (UnknownHostException e) {
			System.err.println("FSD: No es troba el host: "+host);
		} catch (IOException e) {
			System.err.println("FSD: No es pot establir connexio amb el host: "+host);
		}
		if(s==null) {
			if(sg!=null) sg.disconnectFSD();
			return;
		}

		en_marxa=true;
		// Un cop entrant al servidor de FSD ens identifiquem 
		byte[] login=("AP"+id+":SERVER:111111:password:1:9:11:ADS-B\n").getBytes();
		sendObject(login, os);
		// Static and shared, so each login uses the next number: AP0, then AP1.
		id++;
		while(en_marxa && s.isInputShutdown() == false) {
			sendObject(null, os);
		} 
		
		try {
			os.close();
			s.close();
		} catch(IOException e) {
			System.err.println("FSD: error tancant connexio: "+e.getLocalizedMessage());
		}
		en_marxa=false;
		// sg is null when para() ended the connection, so only unexpected ends are reported.
		if(sg!=null) sg.disconnectFSD();
		
	}

	public synchronized void para() {
		sg=null; //qui para ja coneix la desconnexio: no cal avisar-lo
		en_marxa=false;
		this.notifyAll();
	}
}
