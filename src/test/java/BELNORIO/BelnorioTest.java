/*
 * Drives the monitor window and its command server end to end. One BELNORIO_2 window and its TCP
 * server on a free port are started once. Each test then sends commands through a BelnorioTcpLibs
 * client, clicks menus, dispatches mouse and key events on the Swing thread, or plays an antenna
 * or a track file, and inspects the graphic panel's fields. All tests share that window and panel,
 * so grid, shapes or aircraft left by one test are visible to the next, and several reset what
 * they rely on first.
 */
package BELNORIO;

import static org.junit.jupiter.api.Assertions.*;
import static proves.Ajuda.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import interficie.BelnorioTcpLibs;
import monitor.AeroNau;
import monitor.PanellGraficClass;
import monitor.VisualitzadorAvions;
import priviria.monitor.aeroNau;

/**
 * El monitor tal com l'arranca main, amb el servidor BELNORIO-TCP en un port lliure.
 */
class BelnorioTest {
	static BELNORIO_2 m;
	static PanellGraficClass pg;
	static BelnorioTcpLibs programa;
	static int port;
	@TempDir
	static Path dir;

	@BeforeAll
	static void arranca() throws Exception {
		m = new BELNORIO_2();
		port = portLliure();
		// The static monitor_tcp server is replaced by one on the free port, so para and arranca
		// in the tests act on the server the client talks to.
		BELNORIO_2.monitor_tcp = new BelnorioTcpLibs(m.PanellGrafic, port);
		BELNORIO_2.monitor_tcp.start();
		pg = m.PanellGrafic;
		programa = new BelnorioTcpLibs("127.0.0.1", port);
		// The condition given to espera is a PING answered with status 0, the sign that the server
		// is accepting.
		espera(() -> programa.belnorioEnviaCmd("PING", "") == 0);
	}

	/**
	 * Asserts transport status 0 and returns the trimmed reply, so tests compare only the server's
	 * answer.
	 */
	static String cmd(String ordre, String dades) {
		assertEquals(0, programa.belnorioEnviaCmd(ordre, dades));
		return programa.getRet().trim();
	}

	/**
	 * Lookup is by visible text, so it depends on the current language; the language test ends on
	 * Valencià, whose labels the other tests use.
	 */
	static AbstractButton menu(String menu, String item) {
		JMenu jm = busca(m.getContentPane(), JMenu.class, x -> menu.equals(x.getText()));
		return busca(jm, JMenuItem.class, x -> item.equals(x.getText()));
	}

	static double lon0() {
		// The first grid longitude as a screen fraction, a quick probe of whether the view moved.
		return pg.graella_longituds.getFirst();
	}

	static aeroNau avio(String hex, double lon, double lat) {
		// The callsign is TST plus the hex ident's first character, e.g. 4CA003 gives TST4, which
		// the replay test checks.
		return new aeroNau("1", hex, "1", "2026/12/12", "12:00:00.000", "TST" + hex.charAt(0), String.valueOf(lon),
				String.valueOf(lat), "11000", "250", "90", "0", "7000", "0", "0", "0", "0", 1, System.currentTimeMillis());
	}

	static VisualitzadorAvions infoAvions() {
		for (Frame f : Frame.getFrames())
			if (f instanceof VisualitzadorAvions)
				return (VisualitzadorAvions) f;
		return null;
	}

	static JButton botoInfo(String text) {
		return busca(infoAvions().getContentPane(), JButton.class, b -> b.getText().equals(text));
	}

	/** La pregunta que hi ha oberta en alguna finestra, o null. */
	static JOptionPane pregunta() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && busca(w, JOptionPane.class, x -> true) != null)
				return busca(w, JOptionPane.class, x -> true);
		return null;
	}

	static void clica(java.awt.Component c, int x, int y, int clics, int modificadors) throws Exception {
		long t = System.currentTimeMillis();
		// Press and click go out synchronously on the event thread with one timestamp, carrying
		// the click count (1 or 2) and modifiers such as Ctrl.
		SwingUtilities.invokeAndWait(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, modificadors, x, y, clics, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, modificadors, x, y, clics, false));
		});
	}

	static void tecla(char c) throws Exception {
		edt(() -> {
			m.keyTyped(new KeyEvent(m, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			return null;
		});
	}

	/** Prem el botó, que obri el diàleg de fitxers, i hi tria el fitxer. */
	static void triaFitxer(JButton boto, File f) throws Exception {
		// invokeLater lets the test go on while the click is still inside the file chooser;
		// invokeAndWait would block there if the chooser is modal.
		SwingUtilities.invokeLater(boto::doClick);
		JFileChooser fc = m.TrackFile;
		espera(fc::isShowing);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	@Test
	void elServidorRespónPingOrdresDesconegudesIBusy() {
		assertEquals("Pong!", cmd("PING", ""));
		assertEquals("Pong!", programa.getRet());
		assertEquals("ERROR CMD", cmd("SALTA", "res"));
		// A stopped server still answers, with BUSY; after arranca it replies normally again, and
		// lower-case ping is accepted.
		BELNORIO_2.monitor_tcp.para();
		assertEquals("BUSY", cmd("PING", ""));
		BELNORIO_2.monitor_tcp.arranca();
		assertEquals("Pong!", cmd("ping", ""));
	}

	@Test
	void lesOrdresCanvienElQueTeElPanell() throws Exception {
		// Longitudes and latitudes are separated by ';', three of each here.
		assertEquals("OK", cmd("SETGRID", "-1 0 1;38 39 40"));
		assertEquals(Arrays.asList(3, 3), Arrays.asList(pg.graella_longituds.size(), pg.graella_latituds.size()));
		// The grid is kept as screen fractions of the lon-min lon-max lat-min lat-max window:
		// longitude 0 in -2..2 gives 0.5, and latitude 39 in 38..41 gives (41 - 39) / 3 = 2/3,
		// measured from the top.
		cmd("SETCOORD", "-2 2 38 41");
		assertEquals(0.5, pg.graella_longituds.get(1), 1e-9);
		assertEquals(2.0 / 3, pg.graella_latituds.get(1), 1e-9);
		cmd("SETCOORD", "-1.78 1.22 37.79 40.79");

		// Each '#' starts a new polygon of lon lat lines, so this map has two polygons.
		cmd("SETMAP", "#\n-1 39\n0 40\n#\n1 38\n1.5 38.5\n");
		assertEquals(2, ((LinkedList<?>) camp(pg, "mapa")).size());
		cmd("SETROUTES", "#\n-1 39\n0 40\n1 40.5\n");
		assertEquals(1, pg.rutes.size());
		assertEquals(3, ((LinkedList<?>) camp(pg.rutes.getFirst(), "LlistaPoligon")).size());
		// '@3' sets colour 3 for the polylines that follow, which the first stored line carries.
		cmd("DRAWPOLY", "@3\n#\n0 39\n1 40\n#\n0 38\n1 38\n");
		assertEquals(2, pg.linies.size());
		assertEquals(3, (int) camp(pg.linies.getFirst(), "color"));
		cmd("DRAWWAYPT", "#LEVC -0.48 39.48 9 o\n#MULAT -0.18 39.4 8 x\n");
		assertEquals(2, pg.waypoints.size());

		// The squawk 77_00 is stored as 7700 and the trailing 3 becomes the colour; the aircraft
		// is found by its hex ident.
		String avio = "0 1 ABC123 1 TST7 77_00 -0.3 39.5 11900 250 90 -500 0 0 0 0 2026/12/12 12:00:00.000 3";
		// The first line is a header, then one aircraft per line; the same aircraft is sent twice.
		assertEquals("OK", cmd("BEAMUPDATE", "1.5 12:30\n" + avio + "\n" + avio + "\n"));
		AeroNau a = pg.avionets.get("ABC123");
		assertEquals("TST7", a.Callsign);
		assertEquals("7700", a.Squawk);
		assertEquals(3, a.color);
	}

	@Test
	void lesDadesDolentesNoCanvienLaVistaNiTomben() throws Exception {
		cmd("SETGRID", "0;39");
		double abans = lon0();
		// SETCOORD with three numbers instead of four leaves the view unchanged.
		cmd("SETCOORD", "-2 2 38");
		assertEquals(abans, lon0());
		// A header without a valid time, plus bad date and time fields, keeps the aircraft out of
		// the panel.
		cmd("BEAMUPDATE", "sense_hora\n0 1 BAD999 1 TST9 7000 -0.3 39.5 11900 250 90 -500 0 0 0 0 d t 3\n");
		assertFalse(pg.avionets.containsKey("BAD999"));

		// Each raw header pads a command and a length field that is not a number or is negative;
		// the server closes the socket without a reply, read gives -1, and a normal PING still
		// works afterwards.
		for (String capcalera : new String[] { "PING      llarg?    ", "PING      -5        " })
			try (Socket so = new Socket(InetAddress.getLoopbackAddress(), port)) {
				so.setSoTimeout(5000);
				OutputStream os = so.getOutputStream();
				os.write(capcalera.getBytes());
				os.flush();
				assertEquals(-1, so.getInputStream().read());
			}
		assertEquals("Pong!", cmd("PING", ""));

		// A client aimed at a free port with nothing listening gets status 1 and an I/O error
		// message.
		BelnorioTcpLibs ningu = new BelnorioTcpLibs("127.0.0.1", portLliure());
		assertEquals(1, ningu.belnorioEnviaCmd("PING", ""));
		assertTrue(ningu.getError().startsWith("Error d'entrada/sortida"));
	}

	@Test
	void tancarLaFinestraIRespondreNoLaDeixaOberta() throws Exception {
		AtomicBoolean tancat = new AtomicBoolean();
		// Dispatched with invokeLater because closing raises a question dialog; tancat turns true
		// only after the handler returns from it.
		SwingUtilities.invokeLater(() -> {
			m.dispatchEvent(new WindowEvent(m, WindowEvent.WINDOW_CLOSING));
			tancat.set(true);
		});
		espera(() -> pregunta() != null);
		edt(() -> {
			pregunta().setValue(JOptionPane.NO_OPTION);
			return null;
		});
		espera(tancat::get);
		assertTrue(m.isVisible());
	}

	@Test
	void desaEscriuElMapaLesRutesLaGraellaIElsWaypoints() throws Exception {
		cmd("SETMAP", "#\n-1 39\n0 40\n");
		cmd("SETROUTES", "#\n-1 39\n0 40\n");
		cmd("SETGRID", "-1 0;38 39 40");
		cmd("DRAWWAYPT", "#LEVC -0.48 39.48 9 o\n");
		String[] fitxers = { "mapa.dat", "rutes.dat", "lat.dat", "lon.dat", "apt.dat" };
		// The files live in the working directory and are deleted first, so the checks read only
		// what Desa writes.
		for (String f : fitxers)
			new File(f).delete();
		clic(menu("Arxiu", "Desa"));
		// Expected list sizes: one map polygon, one route, three latitudes, two longitudes and one
		// waypoint, matching the commands above.
		int[] mides = { 1, 1, 3, 2, 1 };
		for (int i = 0; i < fitxers.length; i++)
			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fitxers[i]))) {
				assertEquals(mides[i], ((LinkedList<?>) ois.readObject()).size(), fitxers[i]);
			}
	}

	@Test
	void elsMenusCarreguenIMostrenElMapaLesRutesILaTrama() throws Exception {
		// The counts below (3 map shapes, 13 routes, 29 waypoints, 5 grid longitudes) are those of
		// the data the menus load.
		clic(menu("Mapa", "Carrega"));
		assertEquals(3, ((LinkedList<?>) camp(pg, "mapa")).size());
		clic(menu("Rutes", "Carrega"));
		assertEquals(13, pg.rutes.size());
		assertEquals(29, pg.waypoints.size());
		clic(menu("Trama", "Carrega"));
		assertEquals(5, pg.graella_longituds.size());
		for (String[] m_f : new String[][] { { "Mapa", "mostra_mapa" }, { "Rutes", "mostra_rutes" },
				{ "Trama", "mostra_trama" } }) {
			// Each Mostra item toggles its flag, so two clicks bring it back to true.
			clic(menu(m_f[0], "Mostra"));
			assertFalse((Boolean) camp(pg, m_f[1]));
			clic(menu(m_f[0], "Mostra"));
			assertTrue((Boolean) camp(pg, m_f[1]));
		}
		clic(menu("Veure", "Feix"));
		assertTrue((Boolean) camp(pg, "mostra_haz"));
		clic(menu("Veure", "Feix"));
		clic(menu("Veure", "Tràfics"));
		assertFalse((Boolean) camp(pg, "mostra_objectes"));
		clic(menu("Veure", "Tràfics"));
		clic(menu("Veure", "Info Avions"));
		assertFalse(infoAvions().isVisible());
		clic(menu("Veure", "Info Avions"));
		assertTrue(infoAvions().isVisible());
	}

	@Test
	void lesTeclesElMenuIElDobleClicMouenLaVista() throws Exception {
		cmd("SETGRID", "0;39");
		double lon = lon0(), lat = pg.graella_latituds.getFirst();
		// Each pair is a move and its inverse: after the second key, the first longitude plus the
		// first latitude must return to the start within 1e-9.
		char[][] parells = { { '+', '-' }, { 'a', 'd' }, { 's', 'w' } };
		for (char[] p : parells) {
			tecla(p[0]);
			assertNotEquals(lon + lat, lon0() + pg.graella_latituds.getFirst(), "" + p[0]);
			tecla(p[1]);
			assertEquals(lon + lat, lon0() + pg.graella_latituds.getFirst(), 1e-9, "" + p[1]);
		}
		tecla('a');
		assertTrue(lon0() < lon);
		tecla('d');

		clic(menu("Veure", "Acostar (+)"));
		double acostat = lon0();
		clic(menu("Veure", "Allunyar (-)"));
		assertEquals(lon, lon0(), 1e-9);
		// A plain double click zooms in like Acostar (+); with Ctrl held it zooms out.
		clica(pg, 5, 5, 2, 0);
		assertEquals(acostat, lon0(), 1e-9);
		clica(pg, 5, 5, 2, InputEvent.CTRL_DOWN_MASK);
		assertEquals(lon, lon0(), 1e-9);
	}

	@Test
	void idiomaRetitulaElsMenusLaFinestraIElsPanells() throws Exception {
		clic(menu("Idioma", "Castellano"));
		assertTrue(m.getTitle().contains("Aprendizaje"));
		assertNotNull(menu("Archivo", "Salir"));
		assertEquals("Info Aviones", infoAvions().getTitle());
		assertEquals("Mas", m.menuMes.getText());
		assertEquals("Conexión a antena", ((TitledBorder) m.jPanellConnexio.getBorder()).getTitle());
		assertEquals("Conectar", m.JBRadar.getText());
		clic(menu("Idioma", "English"));
		assertNotNull(menu("File", "Quit"));
		assertEquals("Antenna connection", ((TitledBorder) m.jPanellConnexio.getBorder()).getTitle());
		assertEquals("Record tracks", m.RecordStop.getText());
		clic(menu("Language", "Valencià"));
		assertNotNull(menu("Arxiu", "Surt"));
		assertEquals("Més", m.menuMes.getText());
	}

	@Test
	void unClicObriElPanellDeLAvioILaFinestraInfoSeleccionaIEnregistra() throws Exception {
		pg.netejarPantalla();
		pg.afegirAvionet(avio("4CA001", -0.28, 39.29));
		pg.afegirAvionet(avio("4CA002", 0.5, 38.5));
		AeroNau a = pg.avionets.get("4CA001");
		// Pixel position is the aircraft's fractional position times the panel size, so the click
		// lands on it.
		int x = (int) (a.pos.longitud * pg.getWidth()), y = (int) (a.pos.latitud * pg.getHeight());
		JList<?> llista = busca(infoAvions().getContentPane(), JList.class, l -> true);
		// Each click on the aircraft toggles its panel and its entry in the info list.
		clica(pg, x, y, 1, 0);
		assertTrue(a.mostrar_panell);
		assertEquals(1, llista.getModel().getSize());
		clica(pg, x, y, 1, 0);
		assertFalse(a.mostrar_panell);
		assertEquals(0, llista.getModel().getSize());

		clic(botoInfo("select all"));
		assertEquals(2, llista.getModel().getSize());
		clic(botoInfo("log all"));
		assertTrue(pg.avionets.get("4CA002").hasLog() && a.hasLog());
		clic(botoInfo("log none"));
		assertFalse(pg.avionets.get("4CA002").hasLog() || a.hasLog());
		Point fila = edt(() -> llista.getCellBounds(0, 0).getLocation());
		AeroNau primer = (AeroNau) llista.getModel().getElementAt(0);
		// A click on a row toggles logging for that aircraft.
		clica(llista, fila.x + 5, fila.y + 5, 1, 0);
		assertTrue(primer.hasLog());
		clica(llista, fila.x + 5, fila.y + 5, 1, 0);
		assertFalse(primer.hasLog());
		clic(botoInfo("select none"));
		assertEquals(0, llista.getModel().getSize());
	}

	@Test
	void lAntenaPosaElsAvionsAlPanellIElsMou() throws Exception {
		// A loopback ServerSocket on an ephemeral port plays the antenna that the connect button
		// dials.
		try (ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			m.TFHostRadar.setText("127.0.0.1");
			m.TFPortRadar.setText(String.valueOf(ss.getLocalPort()));
			clic(m.JBRadar);
			PrintWriter antena = new PrintWriter(ss.accept().getOutputStream(), true);
			assertEquals("Desconnectar", m.JBRadar.getText());
			List<String> traza = traza(20);
			for (String l : traza.subList(0, 16))
				antena.println(l);
			espera(() -> pg.avionets.size() == 4);
			AeroNau ibe = pg.avionets.get("343146");
			assertEquals("IBE123", ibe.Callsign);
			// While the antenna is connected the command server answers BUSY; disconnecting clears
			// the panel and restores Pong!.
			assertEquals("BUSY", cmd("PING", ""));
			double lat = ibe.pos.r_latitud;
			antena.println(traza.get(16));
			espera(() -> ibe.pos.r_latitud != lat);
			clic(m.JBRadar);
			assertEquals("Connectar", m.JBRadar.getText());
			assertTrue(pg.avionets.isEmpty());
			assertEquals("Pong!", cmd("PING", ""));
		}
	}

	@Test
	void enregistraElsTracksIElReproductorElsTornaAlPanell() throws Exception {
		pg.netejarPantalla();
		pg.afegirAvionet(avio("4CA003", 0.1, 39.1));
		File f = dir.resolve("tracks.txt").toFile();
		// MaxTime 2 makes the recording stop by itself, so the test waits for enregistrant to go
		// on and then off.
		m.MaxTime.setText("2");
		triaFitxer(m.RecordStop, f);
		espera(() -> m.enregistrant);
		assertEquals("Para", m.RecordStop.getText());
		espera(() -> !m.enregistrant);
		List<String> linies = Files.readAllLines(f.toPath());
		// Five lines: the second, a time header, ends with the aircraft count 1, and the aircraft
		// line has 17 fields.
		assertEquals(5, linies.size());
		assertTrue(linies.get(1).endsWith(" 1"));
		assertEquals(17, linies.get(2).split(" ").length);

		pg.netejarPantalla();
		triaFitxer(m.PlayStop, f);
		espera(() -> pg.avionets.containsKey("4CA003"));
		// mentre es reprodueix, els programes no hi pinten
		assertEquals("BUSY", cmd("PING", ""));
		// Replay also disables the antenna button until the player thread ends.
		assertFalse(m.JBRadar.isEnabled());
		assertEquals("TST4", pg.avionets.get("4CA003").Callsign);
		espera(() -> !m.pr.isAlive());
		assertTrue(m.JBRadar.isEnabled());
		assertEquals("Pong!", cmd("PING", ""));
	}

	@Test
	void elReproductorAcabaEnUnFitxerTallatIRestableixElsBotons() throws Exception {
		String avio = "1 1 4CA004 TST4 7000 0.1 39.1 11000.0 250.0 90.0 0.0 0 0 0 0 2026/12/12 12:00:00.000";
		File f = dir.resolve("tallat.txt").toFile();
		// The second block announces 2 aircraft but has only one line, so the player reaches end
		// of file mid-block.
		Files.write(f.toPath(), Arrays.asList("12-Dec-2026", "12:00:00.0 1", avio, "12:00:01.0 2", avio));
		m.Accel.setText("10");
		// Clearing pr makes the wait below see this replay's thread, not a previous one.
		m.pr = null;
		triaFitxer(m.PlayStop, f);
		espera(() -> m.pr != null && !m.pr.isAlive());
		assertEquals("Reproduir tracks", m.PlayStop.getText());
		assertTrue(m.RecordStop.isEnabled() && m.JBRadar.isEnabled());
		m.Accel.setText("1");
	}
}
