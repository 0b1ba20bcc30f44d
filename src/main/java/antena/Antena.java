package antena;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import servidor.LlistaAeronaus;

/**
 * Runs on its own thread: reads SBS lines from the socket and forwards each one to the aircraft
 * list until para() is called or the stream ends.
 */
public class Antena extends Thread implements Antena_Int {
	private String host_SBS = "localhost";
	private int port_SBS = 30003;
	private LlistaAeronaus llista = null;
	private volatile boolean en_marxa = false;
	PrintWriter pw = null;
	Socket so = null;
	BufferedReader br = null;

	public Antena(String host, int port, LlistaAeronaus llista) throws UnknownHostException, IOException {
		this.host_SBS = host;
		this.port_SBS = port;
		this.llista = llista;

		so = new Socket(host_SBS, port_SBS);
		br = new BufferedReader(new InputStreamReader(so.getInputStream()));
		pw = new PrintWriter(so.getOutputStream());
		// Indiquem que la funcionalitat està arrencada, abans que para() la puga aturar
		en_marxa = true;
		// The thread starts inside the constructor, so the socket and both streams must already be
		// open at this point.
		this.start();
	}

	public void run() {
		try {
			// Guardarem cadascuna de les línies obtingudes de l'antena
			String msg = null;

			// Llegim la primera línia de SBS
			msg = br.readLine();

			// Mentres encara estiguem enganxats a l'antena
			while (en_marxa && msg != null) {
				// Enviem cada línia a la llista d'avions
				try {
					// A failure while handling one line is only logged; the loop goes on with the
					// next line.
					llista.antena_msg(msg);
				} catch (Exception e) {
					System.err.println("Antena: error enviant linia del retransmissor");
					e.printStackTrace();
				}
				// Llegim la següent línia de SBS
				msg = br.readLine();
			}

			/*
			 * He sortit del bucle
			 * enfora perquè l'usuari ha
			 * apretat el botó o perquè
			 * SBS s'ha espatllat
			 */

			/*
			 * Enviem un 0 al proxy per
			 * indicar que desconnectem
			 */
			pw.print("0");
			// Same "0" notice that para() sends, here for when the stream ends on its own.
			pw.flush();

			// Tanquem la connexió amb l'antena
			br.close();
			pw.close();
			so.close();

		} catch (Exception e) {
			// When para() closes the socket during readLine(), the read throws and the thread ends
			// here. Closing an already closed socket has no effect.
			System.err.println("Antena: error llegint d'antenna: " + e.getLocalizedMessage());
			try {
				so.close();
			} catch (IOException e2) {
			}
		}
	}

	public void para() {
		// Comprovem si estem connectats amb l'antena
		// abans de tancar la funcionalitat
		if (en_marxa) {
			// Deixem de rebre de l'antena
			en_marxa = false;

			// Enviem un 0 al proxy per
			// indicar que desconnectem
			pw.print("0");
			pw.flush();

			// Tanquem primer el socket, que desbloqueja la lectura en curs,
			// i després els streams d'entrada i sortida
			try {
				so.close();
				br.close();
				pw.close();
			} catch (IOException e) {
				System.out.println("Antena: error tancant connexió");
				e.printStackTrace();
			}
		}
	}
}
