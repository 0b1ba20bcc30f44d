package ralnetia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import proves.Ajuda;

class ClientTest {

	@Test
	void unServidorTancatOUnTipusDesconegutDonenError() throws Exception {
		client tancat = new client("127.0.0.1", Ajuda.portLliure(), 0);
		assertEquals(-1, tancat.getFromServer());
		assertEquals("Error en les comunicacions.", tancat.getError());
		client desconegut = new client("127.0.0.1", 2220, 9);
		assertEquals(-1, desconegut.getFromServer());
		assertEquals("L'objecte no ha estat ben inicialitzat", desconegut.getError());
	}

	@Test
	void elClientTcpRefusaObjectesQueNoSonBytes() throws Exception {
		int port = Ajuda.portLliure();
		ComunicacioTcp servidor = new ComunicacioTcp(port, new Date());
		servidor.start();
		ComunicacioTcp lector = new ComunicacioTcp("127.0.0.1", port);
		Ajuda.espera(() -> {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		});
		assertNull(lector.receiveObject());
		servidor.setObject("cadena".getBytes());
		assertArrayEquals("cadena".getBytes(), (byte[]) lector.receiveObject());
		servidor.para();
	}
}
