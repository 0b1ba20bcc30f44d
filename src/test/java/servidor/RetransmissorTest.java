/*
 * Drives Retransmissor through its PanellRetransmissor window as a user would. The window is found
 * among the open frames, its private controls are reached by reflection, and each click runs on
 * the Swing thread. A local ServerSocket plays the SBS antenna, and trace lines are written to it.
 * The tests run in @Order because they share static state: the antenna connection from @BeforeAll,
 * the four aircraft loaded by test 1, and the trace cursor seguent. Each service test starts its
 * service on a fresh port, checks it with ralnetia.client or a plain socket, and clicks the same
 * button again to stop it.
 */
package servidor;

import static org.junit.jupiter.api.Assertions.*;
import static proves.Ajuda.*;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import priviria.monitor.aeroNau;
import ralnetia.client;

/**
 * El servidor tal com l'usa una persona: el panell de control connectat a una antena SBS local.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RetransmissorTest {
	static Retransmissor r;
	static PanellRetransmissor sg;
	static PrintWriter antena;
	static List<String> traza;
	/**
	 * The cursor starts at 16 because test 1 sends the first 16 trace lines itself.
	 */
	static int seguent = 16;

	@BeforeAll
	static void connectaElRadar() throws Exception {
		traza = traza(160);
		r = new Retransmissor();
		// The constructor opens the panel, which is looked up among all frames. If several match,
		// the last one found is kept.
		for (Frame f : Frame.getFrames())
			if (f instanceof PanellRetransmissor)
				sg = (PanellRetransmissor) f;
		// The listener exists before JBRadar is clicked, so the connection the click opens waits
		// in the backlog until accept.
		ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		text("JTFRadarHost", "127.0.0.1");
		text("JTFRadarPort", String.valueOf(ss.getLocalPort()));
		// Before the radar connects, the TCP service must be disabled.
		assertFalse(boto("JBTCP").isEnabled());
		clic(boto("JBRadar"));
		// Autoflush makes every println reach the panel at once.
		antena = new PrintWriter(ss.accept().getOutputStream(), true);
	}

	static JButton boto(String nom) throws Exception {
		return camp(sg, nom);
	}

	static void text(String nom, String valor) throws Exception {
		((JTextField) camp(sg, nom)).setText(valor);
	}

	/** Arrenca un servei des del seu panell en un port lliure, amb el format triat. */
	static int arranca(String camp_port, String combo, int format, String boto) throws Exception {
		int port = portLliure();
		text(camp_port, String.valueOf(port));
		// A null combo is for services with no format choice. The index is the format, and the
		// tests pair 0 and 1 with different client kinds.
		if (combo != null)
			((JComboBox<?>) camp(sg, combo)).setSelectedIndex(format);
		clic(boto(boto));
		return port;
	}

	/**
	 * Scans the list loaded by the last getFromServer by HexIdent, and returns null when the
	 * aircraft is absent.
	 */
	static aeroNau avio(client c, String hex) {
		for (int i = 0; i < c.getNAeronau(); i++)
			if (c.getAeronau(i).HexIdent.equals(hex))
				return c.getAeronau(i);
		return null;
	}

	static void envia() {
		// The modulo wraps over the 160 lines, so the polling loops can call this any number of
		// times.
		antena.println(traza.get(seguent++ % traza.size()));
	}

	@Test
	@Order(1)
	void elRadarOmpleLaLlistaIHabilitaElsPanells() throws Exception {
		assertTrue(boto("JBTCP").isEnabled() && boto("JBUDP").isEnabled() && boto("JBFSD").isEnabled());
		for (String l : traza.subList(0, 16))
			antena.println(l);
		PanellAvions va = camp(r, "va");
		// The first 16 trace lines give four aircraft in the list shown by the panel.
		espera(() -> va.jLlista.getModel().getSize() == 4);
		aeroNau ibe = r.getAeronau("343146");
		assertEquals("IBE123", ibe.Callsign);
		assertEquals("4521", ibe.Squawk);
		assertEquals("420", ibe.vel);
	}

	@Test
	@Order(2)
	void laRetransmissioEnviaCadaLiniaAlsClients() throws Exception {
		int port = arranca("JTFRetrasmissioPort", null, 0, "JBRetrasmissio");
		espera(r::alive);
		Socket so = new Socket(InetAddress.getLoopbackAddress(), port);
		so.setSoTimeout(5000);
		JTextField nclients = camp(sg, "JTFRetrasmissioNClients");
		// Waiting for the count of 1 ensures the next lines are sent after this listener is
		// registered.
		espera(() -> "1".equals(nclients.getText()));
		BufferedReader br = new BufferedReader(new InputStreamReader(so.getInputStream()));
		// The expected line is read before envia advances seguent.
		String linia = traza.get(seguent);
		envia();
		assertEquals(linia, br.readLine());
		linia = traza.get(seguent);
		envia();
		assertEquals(linia, br.readLine());
		// un oient que se'n va sense dir res es tanca i es descompta
		so.close();
		espera(() -> {
			// A line is sent on every poll, so the count is checked while traffic keeps flowing.
			envia();
			return "0".equals(nclients.getText());
		});
	}

	@Test
	@Order(3)
	void elServeiTcpDonaLaLlistaEnBytesIEnObjectes() throws Exception {
		client raw = new client("127.0.0.1", arranca("JTFTCPPort", "JCmBTCP", 0, "JBTCP"), 3);
		espera(() -> raw.getFromServer() == 4);
		assertEquals("IBE123", avio(raw, "343146").Callsign);
		// This click stops the service, so it can start again on a new port with format 1 and
		// client kind 0.
		clic(boto("JBTCP"));
		client obj = new client("127.0.0.1", arranca("JTFTCPPort", "JCmBTCP", 1, "JBTCP"), 0);
		espera(() -> obj.getFromServer() == 4);
		assertEquals("VLG2214", avio(obj, "3451C3").Callsign);
		clic(boto("JBTCP"));
	}

	@Test
	@Order(4)
	void elServeiUdpDonaLaLlistaActualEnBytesIEnObjectes() throws Exception {
		int port = arranca("JTFUDPPort", "JCmBUDP", 0, "JBUDP");
		// udpRespon probes the port from an ephemeral socket without binding the service port.
		espera(() -> udpRespon(port));
		client raw = new client("127.0.0.1", port, 4);
		assertEquals(4, raw.getFromServer());
		clic(boto("JBUDP"));

		int port2 = arranca("JTFUDPPort", "JCmBUDP", 1, "JBUDP");
		espera(() -> udpRespon(port2));
		client obj = new client("127.0.0.1", port2, 1);
		assertEquals(4, obj.getFromServer());
		String lat = avio(obj, "343146").lat;
		antena.println("MSG,3,1,1,343146,1,2026/12/12,12:05:00.000,2026/12/12,12:05:00.000,,35000,,,39.9999,-0.5000,,,0,0,0,0");
		// The old latitude must differ, so a later match proves that the update went through.
		assertNotEquals("39.9999", lat);
		// es pregunta fins que la resposta mateixa du la nova latitud
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> espera(() -> obj.getFromServer() == 4 && "39.9999".equals(avio(obj, "343146").lat)));
		clic(boto("JBUDP"));
	}

	@Test
	@Order(5)
	void laDifussioEnviaLaLlistaAlGrup() throws Exception {
		text("JTFDifussioIP", "239.1.2.3");
		int port = arranca("JTFDifussioPort", null, 0, "JBDifussio");
		client c = new client("239.1.2.3", port, 2);
		// The preemptive timeout turns a datagram that never arrives into a failure after 10
		// seconds instead of a hang.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assertEquals(4, c.getFromServer()));
		clic(boto("JBDifussio"));
	}

	@Test
	@Order(6)
	void fsdEnviaElLoginILesPosicionsIEsReiniciaEnPerdreElServidor() throws Exception {
		ServerSocket fsd = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		text("JTFFSDHost", "127.0.0.1");
		JButton boto = boto("JBFSD");
		// sense servidor FSD el botó torna a Connecta
		text("JTFFSDPort", String.valueOf(portLliure()));
		clic(boto);
		espera(() -> "Connecta".equals(boto.getText()));
		text("JTFFSDPort", String.valueOf(fsd.getLocalPort()));
		clic(boto);
		// The text changes to Desconnecta as soon as the click returns, before the FSD server has
		// accepted.
		assertEquals("Desconnecta", boto.getText());
		Socket so = fsd.accept();
		so.setSoTimeout(5000);
		BufferedReader br = new BufferedReader(new InputStreamReader(so.getInputStream()));
		// el login i les posicions actuals arriben sense esperar cap canvi
		assertEquals("AP0:SERVER:111111:password:1:9:11:ADS-B", br.readLine());
		for (int i = 0; i < 4; i++)
			assertTrue(br.readLine().matches("@N:\\w+:\\d{4}:1:[-.\\d]+:[-.\\d]+:\\d+:\\d+:\\d+:0"));
		// Desconnecta tanca la connexió encara que no arriben més dades
		clic(boto);
		// null is end of stream, which shows the panel closed its side.
		assertNull(br.readLine());
		so.close();
		clic(boto);
		// The test reconnects, then the server accepts and closes the connection at once and stops
		// listening. The polling below sends lines until the panel goes back to Connecta.
		fsd.accept().close();
		fsd.close();
		espera(() -> {
			envia();
			return "Connecta".equals(boto.getText());
		});
	}

	@Test
	@Order(7)
	void desconnectarDeshabilitaElsPanells() throws Exception {
		clic(boto("JBRadar"));
		assertEquals("Connecta", boto("JBRadar").getText());
		// Disconnecting the radar disables all five service buttons.
		assertFalse(boto("JBTCP").isEnabled() || boto("JBUDP").isEnabled() || boto("JBDifussio").isEnabled()
				|| boto("JBRetrasmissio").isEnabled() || boto("JBFSD").isEnabled());
		// una connexió que falla deixa el botó a punt de connectar, no de desconnectar
		text("JTFRadarPort", String.valueOf(portLliure()));
		clic(boto("JBRadar"));
		assertEquals("Connecta", boto("JBRadar").getText());
		// The listener is never accepted on. A connection queued in its backlog is enough for the
		// click to succeed.
		try (ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			text("JTFRadarPort", String.valueOf(ss.getLocalPort()));
			clic(boto("JBRadar"));
			assertEquals("Desconnecta", boto("JBRadar").getText());
			clic(boto("JBRadar"));
		}
	}
}
