/*
 * Feeds SBS lines into LlistaAeronaus and checks the result through a listener that records each
 * forwarded line and counts change notices. An aircraft stays in naus_temp until a position
 * message arrives, and the exports are then checked field by field.
 */
package servidor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import priviria.monitor.aeroNau;

class LlistaAeronausTest {
	List<String> linies = new ArrayList<String>();
	int canvis = 0;
	LlistaAeronaus llista = new LlistaAeronaus(new ClientLlistaAeronaus_Int() {
		public void informa_canvi() {
			canvis++;
		}

		public void envia_linia(String linia) {
			linies.add(linia);
		}
	});

	/**
	 * Builds an SBS line whose first ten fields carry HexIdent ABC123 and AircraftID 7. The given
	 * fields follow from the eleventh field on.
	 */
	static String msg(int tipus, String camps) {
		return "MSG," + tipus + ",1,7,ABC123,7,2026/12/12,12:00:00.000,2026/12/12,12:00:00.000," + camps;
	}

	@Test
	void unAvioEsTemporalFinsQueTePosicioIEsCompletaAmbElsMissatges() {
		llista.antena_msg(msg(1, "TST7"));
		llista.antena_msg(msg(6, ",12000,,,,,,7700,0,1,0,0"));
		llista.antena_msg(msg(4, ",,250,90.0,,,-500"));
		assertNull(llista.getAeronau("ABC123"));
		assertEquals(0, canvis);
		// Type 3 is the first message here with latitude and longitude. Only then does the
		// aircraft leave naus_temp, and exactly one change is reported.
		llista.antena_msg(msg(3, ",11900,,,39.5000,-0.3000,,,0,1,0,0"));
		aeroNau a = llista.getAeronau("ABC123");
		assertTrue(llista.naus_temp.isEmpty());
		assertEquals(1, canvis);
		assertEquals("7", a.AircraftID);
		assertArrayEquals(new String[] { "TST7", "11900", "250", "90.0", "-500", "7700", "39.5000", "-0.3000", "1" },
				new String[] { a.Callsign, a.alt, a.vel, a.Track, a.VerticalRate, a.Squawk, a.lat, a.lon, a.Emergency });
		// The lines received while the aircraft was temporary are forwarded too, which makes four
		// lines in arrival order.
		assertEquals(4, linies.size());
		assertEquals(msg(1, "TST7"), linies.get(0));
	}

	@Test
	void lesLiniesCurtesOMalFormadesEsDescarten() {
		// These inputs are too short, truncated before the longitude, without commas, and empty.
		// None of them may create an aircraft.
		llista.antena_msg("MSG,3,1");
		llista.antena_msg(msg(3, ",11900,,,39.5"));
		llista.antena_msg("brossa sense comes");
		llista.antena_msg("");
		assertEquals(0, llista.getAeronaus().length);
		assertTrue(llista.naus_temp.isEmpty());
		assertEquals(0, canvis);
	}

	@Test
	void lesLlistesExportadesTenen17CampsILaLiniaFsd() {
		llista.antena_msg(msg(4, ",,250,90.0,,,-500"));
		llista.antena_msg(msg(3, ",11900,,,39.5000,-0.3000,,,0,0,0,0"));
		// trim drops the line ending. The limit -1 keeps empty trailing fields, so the count of 17
		// is exact.
		String[] camps = new String(llista.getByteArray()).trim().split(",", -1);
		assertEquals(17, camps.length);
		assertEquals("ABC123", camps[1]);
		// In this export the longitude comes before the latitude, in fields 6 and 7.
		assertEquals("-0.3000", camps[6]);
		assertEquals("39.5000", camps[7]);
		// sense indicatiu ni squawk: l'HexIdent i part d'ell; rumb 90 -> (90*2.88+0.5)*4 = 1038
		assertEquals("@N:ABC123:C123:1:39.5000:-0.3000:11900:250:1038:0", new String(llista.getFSDArray()).trim());
	}
}
