/*
 * Sends a Java-serialized object over and over to a multicast group, or receives a single such
 * object. The instance built with an object and a delay runs as a thread: run() opens a multicast
 * socket, joins the group named by ip, and then sends enviar and sleeps for delay milliseconds in
 * a loop until para() clears the flag. setObject swaps the object that the next loop turn sends.
 * The instance built with only ip and port uses receiveObject(), which joins the group, waits for
 * one datagram and deserializes it.
 */
package ralnetia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;

public class ComunicacioDifussio extends Thread implements Comunicacio_Int {
	private MulticastSocket socket;
	private InetAddress group;
	private String ip;
	private int port;
	private Object enviar;
	/**
	 * Pause in milliseconds between two sends; with 0 the loop sends again without waiting.
	 */
	private int delay = 0;
	/**
	 * Volatile so that a para() call from another thread is seen by the send loop.
	 */
	private volatile boolean en_marxa = false;

	// Constructor Servidor UDP
	public ComunicacioDifussio(String ip, int port, Object enviar, int delay) {
		this.port = port;
		this.ip = ip;
		this.enviar = enviar;
		this.delay = delay;
	}

	// Construtctor Client UDP
	public ComunicacioDifussio(String ip, int port) {
		this.port = port;
		this.ip = ip;
	}

	public void run() {
		try {
			socket = new MulticastSocket(port);
			try {
				group = InetAddress.getByName(ip);
				try {
					socket.joinGroup(group);
					// The flag is set only once the socket has joined the group.
					en_marxa=true;
					while(en_marxa){
						// Enviem el paquet 				
						sendObject(enviar);
						try {
							// An interrupt is ignored, so it only cuts one pause short and does
							// not stop the loop.
							Thread.sleep(delay);
						} catch (InterruptedException e) {
						}
					}
					// Reached after para(); the finally below closes the socket on every path once
					// it has been created.
					socket.leaveGroup(group);
				} catch (IOException e) {System.err.println("Error al entrar al grup de difussiÃ³");	}
			}catch (UnknownHostException e1) {System.err.println("Host desconegut");}
			finally {socket.close();}
		} catch (IOException e) {System.err.println("Error al crear el socket Multicast");}
	}

	public void para() {
		en_marxa=false;
	}

	/** A l'actualitzar OBREM LA POSIBILITAT A ALTRES THREADS D'ACTUALITZAR EL
	 * QUE SE VOL ENVIAR
	 * Aquest async es relatiu, no es paral.lel. El que si asegura el synchronized
	 * es el no poder actualitzar a dos dos items alhora, pero no abloca.
	 * @param enviar L'objecte que s'enviarà al grup multicast
	 */
	public synchronized void setObject(Object enviar) {
		// The next turn of run() serializes whatever object was last set here.
		this.enviar = enviar;
	}

	// Mètode recepció
	public Object receiveObject() {	
		Object objecte=null;
		ObjectInputStream ois = null;
		ByteArrayInputStream bis = null;
		// A datagram longer than 4096 bytes is cut to the buffer size, and its deserialization
		// then fails and is only printed.
		byte[] buffer = new byte[4096];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		
		try {
			// Each call opens its own socket, joins the group and waits with no timeout until one
			// datagram arrives.
			socket = new MulticastSocket(port);
			try {
				group = InetAddress.getByName(ip);
				try {
					socket.joinGroup(group);
					try {
						socket.receive(packet);
						// The whole buffer is handed to the reader, not just the packet length;
						// readObject stops after one object and ignores the bytes that follow.
						buffer =  packet.getData();
						bis = new ByteArrayInputStream(buffer);
						try {
							ois = new EntradaBytes(bis);
							try {
								objecte = ois.readObject();
							}catch(ClassNotFoundException e) {
								System.err.println("Error al rebre l'objecte:"+e.getLocalizedMessage());
							}
						} catch (IOException e) {e.printStackTrace();}
					} catch (IOException e) {
						System.err.println("Error d'entrada/sortida: "+e.getLocalizedMessage());
					}
				} catch (IOException e) {System.err.println("Error al entrar al grup de difussiÃ³");}
			}catch (UnknownHostException e1) {System.err.println("Host desconegut");}
			finally {socket.close();}
		} catch (IOException e) {System.err.println("Error al crear el socket Multicast");}
		// Null when any step above failed.
		return objecte;
	}


	// Mètode enviament
	private void sendObject(Object objecte) {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// A new stream is made for each packet, so every datagram carries its own stream
			// header and can be decoded alone.
			oos = new ObjectOutputStream(bos);
			oos.writeObject(objecte);
			byte[] buffer=bos.toByteArray();
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length,
					group, port);
			try {
				socket.send(packet); 
			} catch (IOException e) {System.err.println("No hem pogut realitzar l'enviament");}
		} catch (IOException e1) {System.err.println("Error al preparar l'enviament");}
	}
}
