/*
 * Exercises the priviria stubs and helpers against a local ORB. A small servant answers three
 * operations by decoding and encoding with the same helpers, so a remote call passes through stub,
 * ORB and servant and back. The other tests write values through holders into one output stream,
 * read them back in order, and check modeCom's accepted range. The ORB and the two sample aircraft
 * are static and shared by all tests.
 */
package priviria;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

import priviria.monitor.aeroNau;
import priviria.monitor.instantania;
import priviria.monitor.instantaniaHelper;
import priviria.monitor.instantaniaHolder;
import priviria.monitor.monitorInt;
import priviria.monitor.monitorIntHelper;
import priviria.radar.llistaSuscripcio;
import priviria.radar.llistaSuscripcioHolder;
import priviria.radar.modeCom;
import priviria.radar.modeComHelper;
import priviria.radar.modeComHolder;
import priviria.radar.radarInt;
import priviria.radar.radarIntHelper;
import priviria.radar.subscripcioInfo;
import priviria.radar.subscripcioInfoHelper;
import priviria.radar.subscripcioInfoHolder;

class CorbaTest {
	static ORB orb = ORB.init(new String[0], null);
	/**
	 * The two aircraft differ in every field, a has a negative colour and b a negative timestamp,
	 * so a swapped or lost field shows in the comparisons.
	 */
	static aeroNau a = new aeroNau("1", "343146", "1", "2026/12/12", "12:00:00.000", "IBE123", "-0.68", "39.42",
			"35000", "420", "45.0", "0", "4521", "0", "0", "0", "0", -2, 1234567890123L);
	static aeroNau b = new aeroNau("2", "3451C3", "2", "2026/12/13", "12:00:01.000", "VLG2214", "0.90", "40.40",
			"24000", "380", "225.0", "-1500", "2743", "1", "1", "1", "1", 7, -5L);
	/**
	 * Written by the servant when notificarInstantania arrives; that call waits for a reply, so it
	 * is set before the stub returns.
	 */
	static instantania notificada;

	/** Objecte remot de prova: el programa que serveix aquestes interfícies és qui usa la biblioteca. */
	static class Servent extends Servant implements InvokeHandler {
		final String id;

		Servent(String id) {
			this.id = id;
		}

		/**
		 * Returns the one repository id it was built with, so the same class can be narrowed to
		 * radarInt or monitorInt.
		 */
		public String[] _all_interfaces(POA poa, byte[] oid) {
			return new String[] { id };
		}

		public OutputStream _invoke(String operacio, InputStream in, ResponseHandler rh) {
			// Every operation gets a normal reply; operations not matched below get an empty body.
			OutputStream out = rh.createReply();
			if (operacio.equals("subscriure"))
				subscripcioInfoHelper.write(out, new subscripcioInfo(in.read_string(), modeComHelper.read(in).value()));
			else if (operacio.equals("obtenirInstantania"))
				instantaniaHelper.write(out, new instantania(new aeroNau[] { a, b }));
			else if (operacio.equals("notificarInstantania"))
				notificada = instantaniaHelper.read(in);
			return out;
		}
	}

	static org.omg.CORBA.Object serveix(String id) throws Exception {
		POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		// The POA manager must be active, or requests to the servant are held rather than
		// dispatched.
		poa.the_POAManager().activate();
		// Turning the reference into an IOR string and back gives a plain object that the helper
		// then narrows.
		return orb.string_to_object(orb.object_to_string(poa.servant_to_reference(new Servent(id))));
	}

	@Test
	void elsStubsCridenElRadarIElMonitorRemots() throws Exception {
		radarInt radar = radarIntHelper.narrow(serveix(radarIntHelper.id()));
		subscripcioInfo info = radar.subscriure("127.0.0.1", modeCom.callback);
		assertEquals("127.0.0.1", info.ip);
		// callback travels as its ordinal and returns as port, so port must equal
		// modeCom._callback.
		assertEquals(modeCom._callback, info.port);
		assertEquals("VLG2214", radar.obtenirInstantania().avions[1].Callsign);
		monitorInt monitor = monitorIntHelper.narrow(serveix(monitorIntHelper.id()));
		// The order is reversed relative to obtenirInstantania's reply, to show that sequence
		// order is kept.
		monitor.notificarInstantania(new instantania(new aeroNau[] { b, a }));
		assertEquals("VLG2214", notificada.avions[0].Callsign);
		assertEquals("IBE123", notificada.avions[1].Callsign);
	}

	@Test
	void instantaniaDeDosAvionsEsLligIgual() {
		OutputStream out = orb.create_output_stream();
		new instantaniaHolder(new instantania(new aeroNau[] { a, b }))._write(out);
		instantaniaHolder llegit = new instantaniaHolder();
		llegit._read(out.create_input_stream());

		assertEquals(2, llegit.value.avions.length);
		for (int i = 0; i < 2; i++) {
			aeroNau o = i == 0 ? a : b, r = llegit.value.avions[i];
			// Every field, including the int colour and the long timestamp, must come back
			// unchanged.
			assertArrayEquals(new Object[] { o.AircraftID, o.HexIdent, o.FlightID, o.DateMessageGenerated,
					o.TimeMessageGenerated, o.Callsign, o.lon, o.lat, o.alt, o.vel, o.Track, o.VerticalRate,
					o.Squawk, o.Alert, o.Emergency, o.SPI, o.IsOnGround, o.color, o.timestamp },
					new Object[] { r.AircraftID, r.HexIdent, r.FlightID, r.DateMessageGenerated,
							r.TimeMessageGenerated, r.Callsign, r.lon, r.lat, r.alt, r.vel, r.Track,
							r.VerticalRate, r.Squawk, r.Alert, r.Emergency, r.SPI, r.IsOnGround, r.color,
							r.timestamp });
		}
	}

	@Test
	void tipusDelRadarEsLligIgual() {
		OutputStream out = orb.create_output_stream();
		new subscripcioInfoHolder(new subscripcioInfo("127.0.0.1", 2221))._write(out);
		new llistaSuscripcioHolder(new llistaSuscripcio(new String[] { "IOR:01", "IOR:02" }))._write(out);
		new modeComHolder(modeCom.callback)._write(out);
		// The three values share one stream, so they must be read in the order written.
		org.omg.CORBA.portable.InputStream in = out.create_input_stream();
		subscripcioInfoHolder s = new subscripcioInfoHolder();
		llistaSuscripcioHolder l = new llistaSuscripcioHolder();
		modeComHolder m = new modeComHolder();
		s._read(in);
		l._read(in);
		m._read(in);
		assertEquals("127.0.0.1", s.value.ip);
		assertEquals(2221, s.value.port);
		assertArrayEquals(new String[] { "IOR:01", "IOR:02" }, l.value.IORmonitors);
		// Reading returns the shared enum constant, not a new instance.
		assertSame(modeCom.callback, m.value);
	}

	@Test
	void modeComRefusaValorsForaDeRang() {
		// cap, ordinal 3, is the highest accepted value; 4 and -1 raise BAD_PARAM.
		assertSame(modeCom.cap, modeCom.from_int(3));
		assertThrows(BAD_PARAM.class, () -> modeCom.from_int(4));
		assertThrows(BAD_PARAM.class, () -> modeCom.from_int(-1));
	}
}
