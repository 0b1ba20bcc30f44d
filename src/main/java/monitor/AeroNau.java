/*
 * Holds one tracked aircraft: identification strings copied from an aeroNau, numeric position,
 * altitude, speed, track and vertical rate, and display state. Its Punt keeps raw and normalized
 * coordinates; after construction, each update and each renormalization, act_angle recomputes the
 * bearing of the normalized point. Earlier positions gather in log, and logvar and mostrar_panell
 * are flags set from the aircraft list window.
 */
package monitor;

import java.io.Serializable;
import java.util.LinkedList;

import priviria.monitor.aeroNau;

public class AeroNau implements Serializable {

	static final long serialVersionUID = 1L;

	public String AircraftID = null;

	public String HexIdent = null;

	public String FlightID = null;

	public String DateMessageGenerated = null;

	public String TimeMessageGenerated = null;

	public String Callsign = null;

	public String Squawk = null;

	public String Alert = null;

	public String Emergency = null;

	public String SPI = null;

	public String IsOnGround = null;

	public Punt pos;

	// default color
	public int color = 1;

	public double alt;

	public double vel;

	public double Track;

	public double VerticalRate;

	public double angle;

	// last update (system time in milliseconds)
	public long timestamp = 0;

	public boolean logvar = false;

	public LinkedList<Punt> log = new LinkedList<Punt>();

	public boolean mostrar_panell = false;

	/**
	 * Strings, colour and timestamp are copied unchanged; the numeric values go through
	 * Double.valueOf. The new Punt starts with equal raw and normalized coordinates, so the first
	 * angle comes from raw values until normalitza runs.
	 */
	public AeroNau(aeroNau avio) {
		this.AircraftID = avio.AircraftID;
		this.HexIdent = avio.HexIdent;
		this.FlightID = avio.FlightID;
		this.DateMessageGenerated = avio.DateMessageGenerated;
		this.TimeMessageGenerated = avio.TimeMessageGenerated;
		this.Callsign = avio.Callsign;
		this.Squawk = avio.Squawk;
		this.Alert = avio.Alert;
		this.Emergency = avio.Emergency;
		this.SPI = avio.SPI;
		this.IsOnGround = avio.IsOnGround;

		this.color = avio.color;
		this.timestamp = avio.timestamp;

		this.pos = new Punt(Double.valueOf(avio.lon), Double.valueOf(avio.lat));
		this.alt = Double.valueOf(avio.alt);
		this.vel = Double.valueOf(avio.vel);
		this.Track = Double.valueOf(avio.Track);
		this.VerticalRate = Double.valueOf(avio.VerticalRate);

		act_angle();
	}

	/**
	 * Whenever the summed coordinate difference is non-zero the old Punt goes into log, whatever
	 * logvar holds; an identical position adds nothing. Synchronized with normalitza, so a
	 * renormalization cannot interleave with the swap of pos.
	 */
	public synchronized void actualitza(Punt pos, double alt, double vel,
			int color, String Callsign, String Squawk, double VerticalRate,
			double Track) {
		if ((this.pos.diff(pos)) != 0) {
			log.add(this.pos);
		}

		this.pos = pos;
		this.alt = alt;
		this.vel = vel;
		this.VerticalRate = VerticalRate;
		this.Track = Track;

		this.color = color;
		this.Callsign = Callsign;
		this.Squawk = Squawk;

		this.timestamp = System.currentTimeMillis();

		// angle respecte del centre 0,5, 0,5 normalitzat
		act_angle();
	}

	/**
	 * Maps the normalized point from [0,1] to [-1,1] and flips latitude so that up is positive.
	 * The result lies in [0, 2π). Example: longitud 0.5, latitud 0 gives legs 0 and 1, and
	 * atan(+Infinity) = π/2. At the exact centre both legs are 0 and angle is NaN.
	 */
	public void act_angle() {

		double catet_lat = -(pos.latitud * 2 - 1);
		double catet_lon = (pos.longitud * 2 - 1);

		/* Angle de l'hipotenusa respecte del centre */
		angle = Math.atan(catet_lat / catet_lon);

		if (catet_lon < 0) {
			angle = angle + Math.PI;
		}

		if (angle < 0) {
			angle = Math.PI * 2 + angle;
		}
	}

	/**
	 * Points already in log are not renormalized; they keep their earlier values.
	 */
	public synchronized void normalitza(Double n_lat, Double n_lon,
			Double n_tam_lat, Double n_tam_lon) {
		if (pos != null) {
			pos.normalitza(n_lat, n_lon, n_tam_lat, n_tam_lon);
			act_angle();
		}
	}

	public void toggleLog() {
		if (logvar) {
			stopLog();
		} else {
			startLog();
		}
	}

	public boolean hasLog() {
		return logvar;
	}

	public void startLog() {
		logvar = true;
	}

	public void stopLog() {
		logvar = false;
	}
}
