package interficie;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import monitor.Visualitzador_Int;

/**
 * BelnorioTcpLibs implementa un servidor que retorna la informació que es rep del port 4000. El mètode run() implementa el protocol BELNORIO TCP a nivell de servidor
 *
 */
public class BelnorioTcpLibs extends Thread implements BelnorioLibsInt {
	/**
	 * Frame layout: a 10-byte operation name, then a 10-byte decimal size, then that many data
	 * bytes. Both headers are padded with spaces. Example: PING with no data is "PING      "
	 * followed by "0         ".
	 */
	static int TAM_OPERACION= 10;
	static int TAM_TAMANYO = 10;
	/**
	 * The client keeps at most this many reply bytes. Anything longer is dropped.
	 */
	static int TAM_RESPUESTA = 1024;
	private String ServerHost = "localhost";
	private int ServerPort=4000;
	Visualitzador_Int mg=null;
	volatile boolean visualitza=true; //<-- per aturar i engegar les execucions


	/**
	 * construeix un servidor BelnorioTcp que escolta peticions al host localhost en el port 4000 i les visualitza en el monitor gràfic que rep
	 * @param monitor_grafic Aquest és el client amb el monitor gràfic que rebrà les execucions del protocol BELNORIO-TCP
	 */
	public BelnorioTcpLibs(Visualitzador_Int monitor_grafic) {
		mg=monitor_grafic;
	}


	/**
	 * construeix un servidor BelnorioTcp que escolta peticions al host localhost i les visualitza en el monitor gràfic que rep
	 * @param monitor_grafic Aquest és el client amb el monitor gràfic que rebrà les execucions del protocol BELNORIO-TCP
	 * @param port El port en el que el servidor seguirà les peticions BELNORIO-TCP
	 */
	public BelnorioTcpLibs(Visualitzador_Int monitor_grafic,int port) {
		mg=monitor_grafic;
		ServerPort=port;
	}


	/**
	 * construeix un servidor BelnorioTcp que escolta peticions al host localhost en el port 4000. No el visualitza en cap monitor gràfic.
	 */
	public BelnorioTcpLibs() {
	}


	/**
	 * Construeix un servidor BelnorioTcp que escolta peticions al host i el port suministrats. No el visualitza en cap monitor gràfic.
	 * @param host Adreça del servidor que escoltarà les operacions BELNORIO
	 * @param port Port en el que el servidor que escoltarà les operacions BELNORIO
	 */
	public BelnorioTcpLibs(String host,int port) {
		ServerHost=host;
		ServerPort=port;
	}


	/**
	 * Treballador és un mètode privat que implementa les funcionalitats del protocol BELNORIO-TCP a nivell de servidor
	 * @param operacio String amb la identificació de l'operació demanada
	 * @param dades Dades que han de ser visualitzades pel Visualitzador quan es demani una visualització
	 * @return String a retornar al client en execució del protocol BELNORIO-TCP
	 */
	private String Treballador(String operacio,byte[] dades) {
		String retorn=null;


		if(visualitza) {
			// The name arrives padded to 10 bytes, so it is trimmed before the comparison.
			operacio=operacio.trim();

			if(mg==null) {
				System.err.println("Hem rebut dades pero no tenim lloc on representa-les");
				retorn= "No retorn";
			} else {
				// Names match ignoring case. Any other name answers "ERROR CMD".
				if( operacio.compareToIgnoreCase("PING")  ==0) retorn=mg.Ping();
				else if( operacio.compareToIgnoreCase("SETCOORD")  ==0) retorn=mg.SetCoord(dades);
				else if( operacio.compareToIgnoreCase("SETMAP")  ==0) retorn=mg.SetMap(dades);
				else if( operacio.compareToIgnoreCase("SETGRID")  ==0) retorn=mg.SetGrid(dades);
				else if( operacio.compareToIgnoreCase("SETROUTES")  ==0) retorn= mg.SetRoutes(dades);
				else if( operacio.compareToIgnoreCase("BEAMUPDATE")  ==0) retorn= mg.BeamUpdate(dades);
				else if( operacio.compareToIgnoreCase("DRAWPOLY")  ==0) retorn= mg.SetPolyline(dades);
				else if( operacio.compareToIgnoreCase("DRAWWAYPT")  ==0) retorn= mg.SetWaypoints(dades);
				else retorn= "ERROR CMD";
			}
		} else retorn= "BUSY";

		return retorn;
	}



	/**
	 * Arranca el servidor de visualització BELNORIO-TCP. Tots els missatges es visualitzaran en el monitor gràfic assignat.
	 */
	public void arranca() {
		visualitza=true;
	}


	/**
	 * Para el servidor de visualització BELNORIO-TCP. El servidor BELNORIO seguirà rebent connexions però respondrà BUSY i no les visualitzarà en el monitor gràfic assignat.
	 */
	public void para() {
		visualitza=false;
	}

	/**
	 * Mètode principal del servidor BELNORIO-TCP
	 */
	public void run() {
		ServerSocket ss=null;
		Socket so=null;

		try {
			// This binds the port on all local addresses. ServerHost is used only by the client
			// side.
			ss= new ServerSocket(ServerPort);

			/*
			 * el bucle en el que es processan les sol·licituds de clients
			 */
			while(true) {
				try {
					// Connections are served one at a time. The next accept waits until this frame
					// is read and answered.
					so=ss.accept();
					try {
						// DataInputStream per llegir les capçaleres senceres
						DataInputStream is=new DataInputStream(so.getInputStream());
						OutputStream os=so.getOutputStream();

						byte[] operacio= new byte[TAM_OPERACION];
						byte[] tam_dades= new byte[TAM_TAMANYO];
						int tam_dades_int=0;
						byte[] dades=null;
						String retorn=null;

						try {
							is.readFully(operacio,0,TAM_OPERACION);
							try {
								is.readFully(tam_dades,0,TAM_TAMANYO);
								try {
									tam_dades_int=Integer.parseInt(new String(tam_dades).trim());
									// A negative size is handled like an unreadable one: the
									// connection is closed with no reply.
									if( tam_dades_int<0 ) throw new NumberFormatException("tamany negatiu");
									// les dades es guarden a mesura que arriben, sense reservar d'entrada el tamany anunciat
									ByteArrayOutputStream dades_rebudes=new ByteArrayOutputStream();
									byte[] buffer=new byte[1];

									try {
										/* llegir les dades  paso a paso */
										if( tam_dades_int>0 ) {
											int tam_dades_int_llegides_total=0;
											int tam_dades_int_llegides=0;
											// Reads one byte per call. If the stream ends early,
											// the frame is discarded and no reply is sent.
											while( tam_dades_int_llegides_total < tam_dades_int ) {
												tam_dades_int_llegides=is.read(buffer,0,1);
												if( tam_dades_int_llegides<0 ) throw new IOException("Connexio tancada abans de rebre totes les dades");
												dades_rebudes.write(buffer,0,tam_dades_int_llegides);
												tam_dades_int_llegides_total+=tam_dades_int_llegides;
											}
										}
										dades=dades_rebudes.toByteArray();

										// Treballador always returns a non-null string. When
										// stopped it answers "BUSY".
										retorn=Treballador(new String(operacio),dades);

										byte[] retorn_byte= retorn.getBytes();
										try {
											os.write(retorn_byte,0,retorn_byte.length);
										} catch(IOException e) {
											System.err.println("Error al retornar el resultat de l'operacio"+e.getLocalizedMessage());
										}
									} catch(IOException e) {
										System.err.println("Error al llegir les dades de l'operacio"+e.getLocalizedMessage());
									}

								}catch(NumberFormatException e) {
									System.err.println("Error al obtenir el tamany de les dades a rebre: <"+new String(tam_dades).trim()+">. "+e.getLocalizedMessage());
								}
							} catch(IOException e) {
								System.err.println("Error al llegir el tamany de les dades"+e.getLocalizedMessage());
							}
						} catch(IOException e) {
							System.err.println("Error al llegir la operacio"+e.getLocalizedMessage());
						}
						// Closing the output ends the reply. The client reads until the end of the
						// stream.
						os.close();
						is.close();
					} catch(IOException e) {
						System.err.println("Error al aconseguir els streams d'I/O"+e.getLocalizedMessage());
					}
					so.close();

				} catch(IOException e) {
					System.err.println("Error al acceptar una connexio"+e.getLocalizedMessage());
				} // el try del accept
			} // del while(true)

		} catch (IOException e) {
			System.err.println("Error al crear el socket del servidor"+e.getLocalizedMessage());
			try {
				// Reached only when the listening socket cannot be created. The accept loop itself
				// never exits.
				if(ss!=null) ss.close();
			} catch (IOException e1) {
				System.err.println("Error al tancar el socket del sevidor que escolta els programes"+e1.getLocalizedMessage());
			}
		}
	}


	/**
	 * Reply and error of the last call. error is not cleared when a later call succeeds.
	 */
	private String retorn="";
	private String error="";
	public int belnorioEnviaCmd(String pCmd,String pDatos) {
		int int_retorn=1;
		Socket cs=null;
		OutputStream os=null;
		InputStream is=null;

		try {
			cs= new Socket(ServerHost,ServerPort);
			try {
				os=cs.getOutputStream();
				is=cs.getInputStream();

				try {
					// Ten spaces are appended and the result is cut to 10 bytes: "PING" becomes
					// "PING      ". Longer names are truncated.
					os.write( pCmd.concat("          ").getBytes(),0,TAM_OPERACION);
					byte[] dades_byte=pDatos.getBytes();
					int tam_dades=dades_byte.length;
					// The size counts bytes in the default charset, not characters: "abc" is sent
					// as "3         ".
					os.write(String.valueOf(tam_dades).concat("          ").getBytes(), 0, TAM_TAMANYO);
					os.write(dades_byte);

					try {
						byte[] retorn = new byte[TAM_RESPUESTA];
						// el servidor tanca la connexio despres de respondre: es llig fins al final
						int llegits=0, n;
						while( llegits<TAM_RESPUESTA && (n=is.read(retorn,llegits,TAM_RESPUESTA-llegits))>0 ) llegits+=n;
						this.retorn = new String(retorn,0,llegits);

						// 0 is set only after the reply has been read. Any failure leaves 1 and
						// stores the message in error.
						int_retorn= 0;
					} catch (IOException e) { error="Error d'entrada/sortida: "+e.getLocalizedMessage(); }
				} catch (IOException e) { error="Error d'entrada/sortida: "+e.getLocalizedMessage(); }

				is.close();
				os.close();
			} catch (IOException e) { error="Error d'entrada/sortida: "+e.getLocalizedMessage(); }

			cs.close();
		} catch (UnknownHostException e) { error="Host desconegut"; }
		catch (IOException e) { error="Error d'entrada/sortida: "+e.getLocalizedMessage(); }

		return int_retorn;
	}

	/**
	 * sRetorno and sError are ignored. Results are read with getRet() and getError().
	 */
	public int belnorioEnviaCmd(String pCmd, String pDatos,String sRetorno,String sError) {
		return belnorioEnviaCmd(pCmd, pDatos);
	}

	/**
	 * Obté la resposta rebuda del servidor en l'última execució de
	 * belnorioEnviaCmd que va poder llegir-la.
	 *
	 * @return La resposta rebuda del servidor.
	 *
	 */
	public String getRet() { return retorn; }


	/**
	 * Obté el missatge de l'últim error d'entrada/sortida produït
	 * en executar belnorioEnviaCmd.
	 *
	 * @return
	 * El missatge d'error.
	 *
	 */
	public String getError() { return error; }
}
