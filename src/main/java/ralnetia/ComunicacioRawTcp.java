/*
 * Hands a fixed byte array to every TCP client that connects, or, in client mode, fetches text
 * from such a server. run() listens on port with a 100 ms accept timeout and starts one multi
 * thread per accepted connection; that thread writes the bytes and closes the socket. setObject
 * changes the array only for connections accepted afterwards. receiveObject connects to host:port,
 * reads lines until the server closes, and returns them as one byte array.
 */
package ralnetia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ComunicacioRawTcp extends Thread implements Comunicacio_Int {
	int port;
	String host=null;
	byte[] enviar=null;
	private volatile boolean en_marxa=false;

	public ComunicacioRawTcp(int port, byte[] enviar) {
		this.port=port;
		this.enviar=enviar;
	}

	public ComunicacioRawTcp(String host, int port) {
		this.port=port;
		this.host=host;
	}
	
	/** A l'actualitzar OBREM LA POSIBILITAT A ALTRES THREADS D'ACTUALITZAR EL
	QUE SE VOL ENVIAR
	* Aquest async es relatiu, no es paral.lel. El que si asegura el synchronized 
	* es el no poder actualitzar a dos dos items alhora, pero no abloca.  
	*/
	public synchronized void setObject(byte[] enviar) {
		this.enviar=enviar;
	}

	public void run() {
		ServerSocket ss;

		try {
			ss = new ServerSocket(port);
			// The timeout wakes accept() every 100 ms so the loop can see para() clearing the
			// flag.
			ss.setSoTimeout(100);
			en_marxa=true;

			while(en_marxa) {
				try {
					Socket so=ss.accept();
					// enviar is read at accept time, so a later setObject does not change what an
					// already started connection sends.
					new Thread( new multi(so,enviar) ).start();
				} catch (SocketTimeoutException e) {
					
				} catch (IOException e) {
					System.err.println("Error al acceptar una petici\u00f3");
				}
			}

			// Closed only after para() has stopped the loop; connections already handed to threads
			// go on.
			ss.close();

		} catch (BindException e) {
			System.err.println("Error al obrir el socket d'escolta TCP en el port "+port+": "+e.getLocalizedMessage());
		} catch (IOException e) {
			System.err.println("Error al obrir el socket d'escolta TCP en el port "+port+": "+e.getLocalizedMessage());
		}
	}

	public void para() {
		en_marxa=false;
	}



	public class multi implements Runnable {
		Socket so;
		byte[] enviar;

		public multi(Socket so, byte[] enviar) {
			this.so=so;
			this.enviar=enviar;
		}

		/**
		 * Writes all the bytes, then closes; the client knows the data is over when it reads end
		 * of stream.
		 */
		public synchronized void run() {
			try {
				OutputStream os=so.getOutputStream();
				os.write(enviar);
			} catch(IOException e) {
				System.err.println("Error d'entrada/sortida: "+e.getLocalizedMessage());
			}

			try {
				so.close();
			} catch (IOException e) {
				System.err.println("Error d'entrada/sortida: "+e.getLocalizedMessage());
			}
		}
	}


	public Object receiveObject() {
		String retString="";
		String aux = null;
		InputStream is;
		Socket so=null;

		// With host null, as the server constructor leaves it, no connection is made and an empty
		// array is returned.
		if (host != null) {
			try {
				InetAddress ia=InetAddress.getByName(host);
				try {
					so = new Socket(ia,port);
					try {
						is= so.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(is));

						aux = br.readLine();
						while (aux != null) {
							// Every line gets a plain "\n", so for example "A\r\nB" arrives as
							// "A\nB\n".
							retString+= aux+"\n"; 
							aux=br.readLine();
						}
						is.close();
					} catch (IOException e) {
						System.err.println("Error d'entrada/eixida: "+e.getLocalizedMessage());
					}
					so.close();
				} catch (IOException e) {
					System.err.println("Error en la creaci\u00f3 del socket: "+e.getLocalizedMessage());
					// Null on a failed connection, while a read error later still returns the
					// lines read so far.
					return null;
				}
			} catch (UnknownHostException e) {
				System.err.println("Nom del host desconegut: "+e.getLocalizedMessage());
				return null;
			}
		}
		// Converted with the platform default charset.
		return retString.getBytes(); //Conversi\u00f3 a array de bytes
	}

}
