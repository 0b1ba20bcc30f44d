/*
 * Exercises the ralnetia clients and servers on local ports. Each test takes its ports from
 * Ajuda.portLliure and starts a server thread, waits until that server is reachable, and then
 * reads through a matching client. Each server is stopped with para at the end.
 */
package ralnetia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.Date;

import org.junit.jupiter.api.Test;

import proves.Ajuda;

class ClientTest {

	@Test
	void unServidorTancatOUnTipusDesconegutDonenError() throws Exception {
		// No one listens on a port just returned by portLliure, so the request is expected to fail
		// with -1 and the communications error.
		client tancat = new client("127.0.0.1", Ajuda.portLliure(), 0);
		assertEquals(-1, tancat.getFromServer());
		assertEquals("Error en les comunicacions.", tancat.getError());
		// With kind 9 the test expects the initialisation error instead of the communications one.
		client desconegut = new client("127.0.0.1", 2220, 9);
		assertEquals(-1, desconegut.getFromServer());
		assertEquals("L'objecte no ha estat ben inicialitzat", desconegut.getError());
		// Names under the reserved .invalid domain never resolve, so this client also ends with
		// the communications error.
		client sense_host = new client("host.invalid", 2220, 4);
		assertEquals(-1, sense_host.getFromServer());
		assertEquals("Error en les comunicacions.", sense_host.getError());
	}

	/**
	 * True once a TCP connection to the local port is accepted. It is polled to wait until a
	 * server has bound.
	 */
	static boolean escolta(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Counts this process's open descriptors through /proc/self/fd, so it needs a Linux-style
	 * /proc.
	 */
	static int fitxersOberts() {
		return new File("/proc/self/fd").list().length;
	}

	@Test
	void elClientTcpRefusaObjectesQueNoSonBytes() throws Exception {
		int port = Ajuda.portLliure();
		ComunicacioTcp servidor = new ComunicacioTcp(port, new Date());
		servidor.start();
		ComunicacioTcp lector = new ComunicacioTcp("127.0.0.1", port);
		Ajuda.espera(() -> escolta(port));
		// The server starts out holding a Date, and the reader is expected to return null for it.
		// setObject then swaps bytes into the running server.
		assertNull(lector.receiveObject());
		servidor.setObject("cadena".getBytes());
		assertArrayEquals("cadena".getBytes(), (byte[]) lector.receiveObject());
		servidor.para();
	}

	@Test
	void laDifussioRefusaObjectesQueNoSonBytes() throws Exception {
		int port = Ajuda.portLliure();
		ComunicacioDifussio servidor = new ComunicacioDifussio("239.1.2.4", port, new Date(), 20);
		servidor.start();
		ComunicacioDifussio lector = new ComunicacioDifussio("239.1.2.4", port);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertNull(lector.receiveObject()));
		servidor.para();
	}

	@Test
	void unClientTcpQueNoLligNoFaEsperarElsAltres() throws Exception {
		int port = Ajuda.portLliure();
		// 16 << 20 is 16,777,216 bytes. The reader expects an array one byte longer, 16,777,217.
		ComunicacioRawTcp servidor = new ComunicacioRawTcp(port, new byte[16 << 20]);
		servidor.start();
		Ajuda.espera(() -> escolta(port));
		// This connection is open but never read, and the second reader must still get the whole
		// payload within 20 seconds.
		try (Socket lent = new Socket("127.0.0.1", port)) {
			ComunicacioRawTcp lector = new ComunicacioRawTcp("127.0.0.1", port);
			assertTimeoutPreemptively(Duration.ofSeconds(20),
					() -> assertEquals((16 << 20) + 1, ((byte[]) lector.receiveObject()).length));
		}
		servidor.para();
	}

	@Test
	void elsClientsUdpTornenNomesLaRespostaITanquenElSocket() throws Exception {
		byte[] dades = "dades".getBytes();
		int port = Ajuda.portLliure(), port2 = Ajuda.portLliure(), port3 = Ajuda.portLliure();
		ComunicacioRawUdp raw = new ComunicacioRawUdp(port, dades);
		ComunicacioUdp obj = new ComunicacioUdp(port2, dades);
		ComunicacioDifussio dif = new ComunicacioDifussio("239.1.2.5", port3, dades, 10);
		raw.start();
		obj.start();
		dif.start();
		Ajuda.espera(() -> Ajuda.udpRespon(port) && Ajuda.udpRespon(port2));
		// The multicast client has no probe to wait for, so it simply receives whatever the group
		// sends every 10 ms.
		Comunicacio_Int[] clients = { new ComunicacioRawUdp("127.0.0.1", port), new ComunicacioUdp("127.0.0.1", port2),
				new ComunicacioDifussio("239.1.2.5", port3) };
		// There are 30 rounds of three clients, which makes 90 requests. Fewer than 10 extra
		// descriptors afterwards shows the clients close their sockets.
		int abans = fitxersOberts();
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			for (int i = 0; i < 30; i++)
				for (Comunicacio_Int c : clients)
					assertArrayEquals(dades, (byte[]) c.receiveObject());
		});
		assertTrue(fitxersOberts() < abans + 10);
		raw.para();
		obj.para();
		dif.para();
	}
}
