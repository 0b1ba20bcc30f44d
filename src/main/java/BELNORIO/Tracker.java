/*
 * Writes the aircraft currently in the window's panel to a text file on its own thread, which the
 * constructor starts. It first writes the creation date, then once per second a header "time
 * count" followed by one line of 17 space-separated fields per aircraft, which is the layout
 * Player reads back. It stops after maxt snapshots or after para, then closes the file and calls
 * pare.close_tracker.
 */
package BELNORIO;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import monitor.AeroNau;
import monitor.PanellGraficClass;

//-------------------------------------------------------------------------
//Enregistrador de missatges de tracking en un fitxer
//-------------------------------------------------------------------------
public class Tracker extends Thread {
   private PrintWriter pw = null;
   /**
    * Remaining snapshots; decremented once per loop, so a value of 0 or less writes only the date
    * line.
    */
   private int maxt=10;
   private boolean en_marxa=false;
   SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss.S");
   SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-y");
   /**
    * Creation time, written as the file's first line, which Player skips.
    */
   Date date = new Date();
   BELNORIO_2 pare=null;
   PanellGraficClass panell=null;
   
   
   public Tracker(String file, int maxt, BELNORIO_2 pare) throws FileNotFoundException {
      pw = new PrintWriter(file);
      this.maxt = maxt;
      this.en_marxa=true;
      this.pare=pare;
      panell= pare.PanellGrafic;
      this.start();
   }
   
   public void para() {
      this.en_marxa=false;
   }

   public void run() {
      Date date;
      AeroNau aux=null;
     
      pw.println(dateFormat2.format(this.date));
      while (this.en_marxa && maxt>0) {
         date = new Date();
         // The header count is taken from the table size just before its entries are enumerated.
         pw.println(dateFormat.format(date)+" "+panell.avionets.size());
         Enumeration<AeroNau> i=panell.avionets.elements();
         while (i.hasMoreElements()) {
            aux=i.nextElement();
            String cs;
            if (aux.Callsign == "") {
               cs = aux.HexIdent;
            } else {
               cs = aux.Callsign;
            }
            String sq;
            if (aux.Squawk == "") {
               sq = "____";
            } else {
               sq = aux.Squawk;
            }
            // Position comes from pos rather than from the lon and lat strings; longitude is
            // written before latitude, matching Player.
            pw.println(aux.AircraftID+" "+aux.FlightID+" "+aux.HexIdent+" "+cs+" "+sq+" "+aux.pos.r_longitud+" "+aux.pos.r_latitud+" "+aux.alt+" "+aux.vel+" "+aux.Track+" "+aux.VerticalRate+" "+aux.Alert+" "+aux.Emergency+" "+aux.SPI+" "+aux.IsOnGround+" "+aux.DateMessageGenerated+" "+aux.TimeMessageGenerated);
         }
         try {
            // Each tick is one second plus the time spent writing, so the recorded gaps are
            // slightly longer than 1000 ms.
            Thread.sleep(1000);
         } catch (InterruptedException e) {}         
         maxt--;
      }
      this.pw.close();
      // Resets the window's buttons; its call to para on this finished thread only clears the flag
      // again.
      this.pare.close_tracker();
   }
}
