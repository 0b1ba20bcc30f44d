/*
 * Runs Rutes.main and checks the rutes.dat and apt.dat it writes in the working directory. Then
 * checks that the panel's default route loading gives the same waypoint names and per-route point
 * counts, in the same order.
 */
package monitor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RutesTest {

	@SuppressWarnings("unchecked")
	static <T> LinkedList<T> llegeix(String fitxer) throws Exception {
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(fitxer))) {
			// The element type is not checked here; a mismatch surfaces only when elements are
			// used as T.
			return (LinkedList<T>) ois.readObject();
		}
	}

	@Test
	void rutesEscriuElsFitxersQueCarregaElMonitor() throws Exception {
		// Deleting first ensures the files read below come from this run.
		new File("rutes.dat").delete();
		new File("apt.dat").delete();
		Rutes.main(new String[0]);
		LinkedList<Poligon> rutes = llegeix("rutes.dat");
		LinkedList<Waypoint> waypoints = llegeix("apt.dat");
		assertEquals(13, rutes.size());
		assertEquals("LEVC", waypoints.getFirst().nom);
		assertEquals(39.4856, waypoints.getFirst().coor.r_latitud);

		PanellGraficClass panell = new PanellGraficClass();
		panell.loadDefaultRoutes();
		assertEquals(waypoints.stream().map(w -> w.nom).collect(Collectors.toList()),
				panell.waypoints.stream().map(w -> w.nom).collect(Collectors.toList()));
		assertEquals(rutes.stream().map(r -> r.LlistaPoligon.size()).collect(Collectors.toList()),
				panell.rutes.stream().map(r -> r.LlistaPoligon.size()).collect(Collectors.toList()));
	}
}
