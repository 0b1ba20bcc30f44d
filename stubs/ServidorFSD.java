// Stand-in for an FSD server (a flight-simulation network's server), which cannot be had here.
// It is not the real server: it listens on a port (6809, or the one given), accepts each
// connection and prints every line it receives, so that the Retransmissor's FSD panel can be
// used and its login line and "@N:" position lines seen.
// Run: java stubs/ServidorFSD.java [port]

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

public class ServidorFSD {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 6809;
		ServerSocket ss = new ServerSocket(port);
		System.out.println("FSD: escoltant en el port " + port);
		while (true) {
			// Nothing is ever sent back, unlike a real FSD server.
			final Socket so = ss.accept();
			new Thread(() -> {
				try (BufferedReader br = new BufferedReader(new InputStreamReader(so.getInputStream()))) {
					String linia;
					while ((linia = br.readLine()) != null)
						System.out.println(linia);
				} catch (IOException e) {
					System.err.println("FSD: " + e.getLocalizedMessage());
				}
				System.out.println("FSD: connexio tancada");
			}).start();
		}
	}
}
