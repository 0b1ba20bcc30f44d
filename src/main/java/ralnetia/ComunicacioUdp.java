/*
 * Serves or fetches one serialized object over UDP. In serving mode, run() answers every datagram
 * on the port with the current object in one reply packet. The reply goes to the sender's address
 * and port, and the request bytes are ignored. In fetching mode, receiveObject() sends a fixed
 * request from a temporary socket, waits for one reply and deserializes it. setObject() and the
 * serialization step share a lock, so the object is never swapped mid-write.
 */
package ralnetia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ComunicacioUdp extends Thread implements Comunicacio_Int {

	private int port;
	private String host;
	private Object enviar;
	private volatile boolean en_marxa = false;

	public ComunicacioUdp(int port, Object enviar) {
		this.port = port;
		this.enviar = enviar;
	}

        public ComunicacioUdp(String host,int port){
            this.host=host;
            this.port=port;
        }

	public synchronized void setObject(Object enviar) {
		this.enviar = enviar;
	}

	/**
	 * Synchronized with setObject(), so each reply is built from one whole object.
	 */
	private synchronized void synchroWrite(ObjectOutputStream oos)
			throws IOException {
		oos.writeObject(enviar);
	}

	public void run() {
		DatagramSocket socket = null;
		DatagramPacket paquet_enviar = null;
		DatagramPacket paquet_rebre = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		byte[] buffer;
		// Request contents are never read; only the sender's address and port are used.
		byte[] buffer_rebre = new byte[512];
		try {
			oos = new ObjectOutputStream(bos);
			try {
				socket = new DatagramSocket(port);
				// The 100 ms timeout lets the loop re-check en_marxa after para().
				socket.setSoTimeout(100);
				paquet_rebre = new DatagramPacket(buffer_rebre, buffer_rebre.length);
				en_marxa = true;
				while (en_marxa) {
					try {
						try {
							socket.receive(paquet_rebre);
							// bos is emptied and oos made anew for each reply, so every reply is a
							// whole stream holding only the current object.
							bos.reset();
							oos = new ObjectOutputStream(bos);
							synchroWrite(oos);
							buffer = bos.toByteArray();
							paquet_enviar = new DatagramPacket(buffer,
									buffer.length, paquet_rebre.getAddress(),
									paquet_rebre.getPort());
							socket.send(paquet_enviar);
						} catch (SocketTimeoutException ex2) {
							// 100ms sense acceptar cap conexió.
							// El bucle permet comprovar el valor de "en_marxa"
						}
					} catch (IOException ex) {
						System.err.println("Error al rebre la petició: " + ex.getLocalizedMessage());
					}
				}
				socket.close();
			} catch (SocketException ex) {
				System.err.println("Error al crear el Socket d'escolta en el port " + port + ": " + ex.getLocalizedMessage());
			}
		} catch (IOException ex) {
			System.err.println("Error d'E/S");
		}
	}

	public void para() {
		en_marxa = false;
	}

	public Object receiveObject() {
		Object ret = null;
		// A reply longer than 2048 bytes is cut to the buffer length by DatagramSocket.receive,
		// and the object would then not parse.
		byte buffer_rebre[] = new byte[2048];
		// The server reads only where this came from, so its text does not matter.
		byte buffer_enviar[] = "Dame argo!!".getBytes();
		DatagramSocket so = null;
		DatagramPacket dp_enviar = null;
		DatagramPacket dp_rebre = null;
		if (host != null) {
			InetAddress ia = null;
			try {
				ia = InetAddress.getByName(host);
				try {
					dp_enviar = new DatagramPacket(buffer_enviar,
							buffer_enviar.length, ia, port);
					dp_rebre = new DatagramPacket(buffer_rebre,
							buffer_rebre.length);
					// Bound to a system-chosen port with no timeout set, so receive() waits until
					// a reply arrives.
					so = new DatagramSocket();
					so.send(dp_enviar);
					so.receive(dp_rebre);
					// getData() returns the whole buffer; reading stops at the end of the object,
					// so trailing bytes are not read.
					buffer_rebre = dp_rebre.getData();
					ByteArrayInputStream is = new ByteArrayInputStream(
							buffer_rebre);
					ObjectInputStream ois = new EntradaBytes(is);
					try {
						ret = ois.readObject();
					} catch (ClassNotFoundException ex) {
						System.err.println("Error al rebre l'objecte: " + ex.getLocalizedMessage());
					}
				} catch (IOException ex) {
					System.err.println("Error d'entrada/sortida:" + ex.getLocalizedMessage());
				} finally {
					// Runs on success and on failure, so the temporary socket is closed either
					// way.
					if (so != null) so.close();
				}
			} catch (UnknownHostException ex) {
				System.err.println("Host desconegut: " + ex.getLocalizedMessage());
			}
		}
		return ret;
	}
}
