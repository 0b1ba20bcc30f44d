/*
 * Runs two of the sample programs inside the test JVM and checks them on their fixed ports:
 * emulador_antena on TCP 30003, and the prova_servidor and prova_client pair on UDP 2222.
 */
package proves;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Els programes de proves, en els seus ports de sempre.
 */
class ProvesTest {

	@Test
	void lEmuladorServeixLaTrazaLiniaALinia() throws Exception {
		// The emulator's main runs on a daemon thread, so its endless serving loop does not keep
		// the JVM alive after the tests.
		Thread t = new Thread(() -> emulador_antena.main(new String[0]));
		t.setDaemon(true);
		t.start();
		Socket[] so = new Socket[1];
		// Connection attempts repeat until the emulator is listening, up to the 10 seconds of
		// Ajuda.espera, and the open socket leaves the lambda through the one-element array.
		Ajuda.espera(() -> {
			try {
				so[0] = new Socket("127.0.0.1", 30003);
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		});
		so[0].setSoTimeout(5000);
		BufferedReader br = new BufferedReader(new InputStreamReader(so[0].getInputStream()));
		List<String> traza = Ajuda.traza(2);
		assertEquals(traza.get(0), br.readLine());
		// The clock starts only after the first line has arrived, so the next assertion requires
		// the second line to come at least 900 ms after the first.
		long abans = System.currentTimeMillis();
		assertEquals(traza.get(1), br.readLine());
		assertTrue(System.currentTimeMillis() - abans >= 900);
		so[0].close();
	}

	@Test
	void elClientLligLaCadenaDelServidorUdp() throws Exception {
		new prova_servidor();
		// The client is only built once the UDP server answers on 2222.
		Ajuda.espera(() -> Ajuda.udpRespon(2222));
		prova_client c = assertTimeoutPreemptively(Duration.ofSeconds(5), prova_client::new);
		assertEquals("Estring a enviar", c.rebut);
	}
}
