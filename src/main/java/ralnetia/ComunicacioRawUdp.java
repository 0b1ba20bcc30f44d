/*
 * Answers each UDP datagram with a fixed byte array, or, as a client, asks a server for that
 * array. run() binds port with a 100 ms receive timeout and replies to the sender's address and
 * port with enviar, whatever the request held. setObject and synchroWrite share the instance lock,
 * so a reply is built from a single complete array. receiveObject sends one request to host:port
 * and returns the reply cut to its real length.
 */
package ralnetia;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class ComunicacioRawUdp extends Thread implements Comunicacio_Int {
	private int port;
	private String host;
	private byte[] enviar;
	private volatile boolean en_marxa=false;

	// Constructor Servidor UDP
	public ComunicacioRawUdp(int port, byte[] enviar) {
		this.port=port;
		this.enviar=enviar;
	}

	// Construtctor Client UDP
	public ComunicacioRawUdp(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public synchronized void setObject(byte[] enviar) {
		this.enviar=enviar;
	}

	/**
	 * Holding the same lock as setObject keeps a swap of the array from coming between reading
	 * enviar and reading its length.
	 */
	private synchronized DatagramPacket synchroWrite (InetAddress addr, int port) {
		return new DatagramPacket (enviar,enviar.length,addr,port);
	}

	public void run() {
		DatagramSocket socket = null;
		DatagramPacket paquet_enviar = null;
		DatagramPacket paquet_rebre = null;
		// Only the sender's address and port of a request are used; its 512 bytes of content are
		// ignored.
		byte[] buffer_rebre = new byte[512];

		try {
			socket = new DatagramSocket(port);
			// The timeout lets the loop check en_marxa every 100 ms even when no request arrives.
			socket.setSoTimeout(100);
			paquet_rebre = new DatagramPacket(buffer_rebre,buffer_rebre.length);
			en_marxa=true;
			while(en_marxa){
				try {
					socket.receive(paquet_rebre); //espera una petició fins al timeout

					paquet_enviar = synchroWrite(paquet_rebre.getAddress(),
							paquet_rebre.getPort());
					socket.send(paquet_enviar);
				} catch(SocketTimeoutException e) {
					
				} catch (IOException e) {
					System.err.println("Error al rebre la petici\u00f3: "+e.getLocalizedMessage());
				}
			}

			socket.close();
		} catch (SocketException e) {
			System.err.println("Error al crear el Socket d'escolta en el port "+port+": "+e.getLocalizedMessage());
		}
	}

	public void para() {
		en_marxa=false;
	}


	public Object receiveObject() {
		InetAddress ia = null;
		byte[] buffer_rebre = new byte[2048];
		
		// Payload of the request; run() never looks at it.
		byte[] buffer_enviar = "Dame argo!!".getBytes();

		DatagramSocket so = null;
		DatagramPacket dp_enviar = null;
		DatagramPacket dp_rebre = null;

		if (host != null) {
			try {
				ia = InetAddress.getByName(host);
				try {
					dp_enviar= new DatagramPacket(buffer_enviar, buffer_enviar.length, ia,port);
					dp_rebre = new DatagramPacket(buffer_rebre, buffer_rebre.length);
					// Unbound socket, so the system chooses a local port, and the reply comes back
					// to it.
					so= new DatagramSocket();
					so.send(dp_enviar);
					// No timeout is set, so this waits until a reply comes.
					so.receive(dp_rebre);
					// Cut to the received length, so a 300-byte reply gives a 300-byte array and
					// not 2048.
					buffer_rebre=Arrays.copyOf(dp_rebre.getData(), dp_rebre.getLength());
				} catch (IOException e) {
					System.err.println("Error d'entrada/sortida:"+e.getLocalizedMessage());
					buffer_rebre=null;
				} finally {
					if (so != null) so.close();
				}
			} catch (UnknownHostException e) {
				System.err.println("Host desconegut: "+e.getLocalizedMessage());
				buffer_rebre=null;
			}
		}
		// Null after an error; with host null the untouched 2048-byte buffer of zeros is returned.
		return buffer_rebre;
	}
}
