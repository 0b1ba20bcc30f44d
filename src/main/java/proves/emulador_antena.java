/*
 * Emulates a line-based data source on TCP port 30003, showing status in a small Swing window. The
 * constructor opens a server socket and accepts clients forever, starting one multi thread per
 * client. Each thread sends the bundled trace resource line by line, one line per second, then
 * closes its socket. Messages go to the console and to the window label through mostra_missatge.
 * That label exists only after initialize runs, so initialize must come first.
 */
package proves;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class emulador_antena extends JFrame{
	static final long serialVersionUID = 1L;
	int port;
	String ip;

	public emulador_antena(){
		// Must run before the accept loop, because mostra_missatge writes to JLInfo, which
		// initialize creates.
		initialize();

		port = 30003;
		Socket so = null;
		ServerSocket ss = null;
		try {
			ss = new ServerSocket(port);
			// The loop never exits, so the constructor never returns; closing the window is the
			// only way to stop it.
			while (true){
				try {
					so = ss.accept();
					System.out.println("Client nou");
					mostra_missatge("Client nou");
					// All client threads share the same label for their status messages.
					new Thread(new multi(so,this.JLInfo)).start();
				}
				catch (IOException e1) {
					System.err.println("Error al acceptar una petici\u00f3");
					mostra_missatge("Error al acceptar una petici\u00f3");
				}
			}
		}
		catch (IOException e) {
			System.err.println("Error al obrir el port d'escolta");
			mostra_missatge("Port "+port+" en \u00fas");
		}
		
		
	}
	 public class multi implements Runnable{
		/**
		 * Resolved relative to the multi class's package, so the file is looked up as a resource
		 * next to the proves classes.
		 */
		String fitxer_traza ="traza.txt";
		Socket so = null;
		JLabel JLInfo;
		
		public multi(Socket so, JLabel JLInfo){
			this.so = so;
			this.JLInfo = JLInfo;
		}
		// Sends the trace file to the client one line per second
		public void run() {
			PrintWriter pw;
			try {
				pw = new PrintWriter(so.getOutputStream());
				String llegit;
				try {
					InputStream traza = this.getClass().getResourceAsStream(fitxer_traza);
					// A missing resource ends this client early; the finally block still closes
					// the socket.
					if (traza == null) {
						System.err.println("Error al obrir el fitxer");
						mostra_missatge("No fitxer de Recursos");
						return;
					}
					BufferedReader br = new BufferedReader(new InputStreamReader(traza));
					
					llegit = br.readLine();
					while (llegit!=null){
						pw.println(llegit);
						pw.flush();
						llegit = br.readLine();
						try {
							// The pause follows every line, including the last, so a three-line
							// trace takes about three seconds; interruptions are ignored.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					}
					br.close();
				} catch (IOException e3) {
					System.err.println("Error al obrir el fitxer");
					mostra_missatge("No fitxer de Recursos");
				}
			} catch (IOException e2) {
				System.err.println("Error al obrir un Stream de sortida");
				mostra_missatge("Error obrint el socket");
				try {
					so.close();
				} catch (IOException e1) {
					System.err.println("Error al tancar el socket");
					mostra_missatge("Error tancant el socket");
				}
			} finally {
				// La traça s'ha enviat, o no s'ha pogut: el client es tanca
				try {
					so.close();
				} catch (IOException e1) {
				}
			}
		    
		    
		}
	}
	/**
	 * Counter that numbers each status message, starting at 0.
	 */
	int n_missatge=0;
	JLabel JLInfo;
	
	public void mostra_missatge(String missatge) {
		// For example, the third message shown reads "2: " followed by the text.
		this.JLInfo.setText(n_missatge + ": "+ missatge);
		n_missatge++;
	}
	public void initialize() {
		
		 this.getContentPane().add(getJPanell());
		 this.setSize(new Dimension(150,100));
		 this.setTitle("Emulador de Antena");
		 // Exiting the JVM is what ends the otherwise endless accept loop.
		 this.addWindowListener(new WindowAdapter() {
			 public void windowClosing(WindowEvent e) { 
				 System.exit(0);
		      }
		 });
		 this.setVisible(true);		
	}
	private JPanel getJPanell() {
		JPanel jPContent = new JPanel();
		this.setTitle("Emulador de Antena");
		JLInfo = new JLabel("Emulador de Antena");
		jPContent.add(JLInfo);
		return jPContent;
	}
	public static void main(String[] args) {
		new emulador_antena();
	}

}
