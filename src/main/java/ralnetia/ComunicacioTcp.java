/*
 * Serves or fetches one serialized object over TCP. With (port, object), run() listens and hands
 * each connection to a multi thread, which writes the current object and closes the socket. With
 * (host, port), receiveObject() connects, reads one object and returns it. para() clears the
 * running flag, and the loop sees it within one 100 ms accept timeout.
 */
package ralnetia;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ComunicacioTcp extends Thread implements Comunicacio_Int {

	int port;
	String host = null;
	Object enviar = null;
	/**
	 * Volatile so para() from another thread ends the accept loop.
	 */
	private volatile boolean en_marxa = false;

	public ComunicacioTcp(int port, Object enviar) {
		this.port = port;
		this.enviar = enviar;
	}

	public ComunicacioTcp(String host, int port) {
		this.port = port;
		this.host = host;
	}

	/**
	 * Connections accepted after this call get the new object; a multi already created keeps the
	 * reference it was given.
	 */
	public synchronized void setObject(Object enviar) {
		this.enviar = enviar;
	}

	public void run() {
		ServerSocket ss = null;
		try {
			ss = new ServerSocket(port);
			// per poder controlar el final del thread, acceptant peticions
			// amb un timeout de 100ms, i així poder comprovar en_marxa
			ss.setSoTimeout(100);
			// Set only after the port is bound and the timeout set.
			en_marxa = true;
			while (en_marxa) {
				try {
					try {
						Socket so = ss.accept();
						// Each client is served on its own thread, so the loop goes back to accept at once.
						new Thread(new multi(so, enviar)).start();
					} catch (SocketTimeoutException ex) {
						// 100ms sense acceptar cap conexió.
						// El bucle permet comprovar el valor de "en_marxa"
					}
				} catch (IOException ex) {
					System.err.println("Error al acceptar una petició");
				}
			}
			ss.close();
		} catch (BindException ex) {
			System.err.println("Error al obrir el socket d'escolta TCP en el port " + port + ": " + ex.getLocalizedMessage());
		} catch (IOException ex) {
			System.err.println("Error al obrir el socket d'escolta TCP en el port " + port + ": " + ex.getLocalizedMessage());
		}

	}

	public void para() {
		en_marxa = false;
	}

	/**
	 * Serves one connection: one serialized object, then close.
	 */
	public class multi implements Runnable {
		Socket so;
		Object enviar;

		public multi(Socket so, Object enviar) {
			this.so = so;
			this.enviar = enviar;
		}

		/**
		 * Synchronized on this multi instance alone, so separate connections do not block each
		 * other.
		 */
		public synchronized void run() {
			try {
				OutputStream os = so.getOutputStream();
				// The stream header is written before the object, which the reading
				// ObjectInputStream expects first.
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(enviar);
			} catch (IOException ex) {
				System.err.println("Error d'entrada/sortida: " + ex.getLocalizedMessage());
			}
			// Reached whether or not the write succeeded, so the socket is always closed.
			try {
				so.close();
			} catch (IOException ex) {
				System.err.println("Error d'entrada/sortida: " + ex.getLocalizedMessage());
			}
		}
	}

	/**
	 * Returns null when no host was given (a serving instance) or on any lookup, connect, read or
	 * class error.
	 */
	public Object receiveObject() {
		Object ret = null;
		Socket so = null;

		if (host != null) {
			try {
				InetAddress ia = InetAddress.getByName(host);
				try {
					so = new Socket(ia, port);
					try {
						InputStream is = so.getInputStream();
						// Deserialization goes through EntradaBytes, used here as the
						// ObjectInputStream.
						ObjectInputStream ois = new EntradaBytes(is);
						try {
							ret = ois.readObject();
						} catch (ClassNotFoundException ex) {
							System.err.println("Error al rebre l'objecte: " + ex.getLocalizedMessage());
						}
						ois.close();
						is.close();
					} catch (IOException ex) {
						System.err.println("Error d'entrada/eixida: " + ex.getLocalizedMessage());
					}
					// Reached after a read error too, since that IOException is caught inside.
					so.close();

				} catch (IOException ex) {
					System.err.println("Error en la creació del socket: " + ex.getLocalizedMessage());
				}
			} catch (UnknownHostException ex) {
				System.err.println("Nom del host desconegut: " + ex.getLocalizedMessage());
			}
		}
		return ret;
	}

}
