/*
 * Replays a track file in the layout Tracker writes, on its own thread started by the constructor.
 * After skipping the first date line, it reads blocks made of a header "time count" followed by
 * count aircraft lines of 17 space-separated fields, and adds each aircraft to the window's panel.
 * Between blocks it sleeps the recorded time gap minus the processing time, divided by accel. It
 * ends at end of file, on any read or parse error, or after para, and then closes the file and
 * calls pare.close_player.
 */
package BELNORIO;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;

import monitor.PanellGraficClass;

import priviria.monitor.aeroNau;

//-------------------------------------------------------------------------
// Reproductor de missatges de tracking emmagatzemats a fitxers
//-------------------------------------------------------------------------
public class Player extends Thread {
   SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss.S");
   private BufferedReader br = null;
   /**
    * Divisor for every wait; setAccel can change it while the thread runs, and the new value is
    * used at the next wait.
    */
   private int accel=10;
   /**
    * Checked only before each block, so para takes effect after the current block and its wait.
    */
   private boolean en_marxa=false;   
   BELNORIO_2 pare=null;
   PanellGraficClass panell=null;
   

   /**
    * The FileNotFoundException reaches open_player before the thread is started.
    */
   public Player(String file, int accel, BELNORIO_2 pare) throws FileNotFoundException {
      br = new BufferedReader(new FileReader(file));
      this.accel = accel;
      this.en_marxa = true;
      this.pare = pare;
      panell= pare.PanellGrafic;
      this.start();
   }
   
   public void para() {
      this.en_marxa = false;
   }

   public void setAccel(int accel) {
      this.accel = accel;
   }

   public void run() {
      aeroNau avio=null;
      String linia=null;
      long time_ms=0, prev_time_ms;
      // delay keeps 1000 ms for the first block, since there is no earlier time to subtract.
      long delay=1000, estimatedTime, startTime;
      String[] valors;
      try {
         // Saltar-se la 1a linia amb la data
         linia = br.readLine();
         while (en_marxa && ( (linia = br.readLine()) != null)) {
            startTime = System.currentTimeMillis();
            linia = linia.trim();
            valors = linia.split(" ");
            prev_time_ms=time_ms;
            // The header time is parsed by fixed positions as hh:mm:ss.S; for example
            // "10:05:07.250 3" gives 10*3600000+5*60000+7*1000+250 = 36307250 ms and 3 aircraft
            // lines to follow.
            int hh = Integer.parseInt(valors[0].substring(0, 2));
            int mm = Integer.parseInt(valors[0].substring(3, 5));
            int ss = Integer.parseInt(valors[0].substring(6, 8));
            int ms = Integer.parseInt(valors[0].substring(9));
            time_ms = hh*3600000+mm*60000+ss*1000+ms;
            if (prev_time_ms > 0) {
               delay = time_ms-prev_time_ms;
            }
            // The second token says how many aircraft lines belong to this block.
            int n = Integer.parseInt(valors[1]);
            for (int i = 0; i < n; i++) {
               linia = br.readLine();
               // Afegir Avions.
               linia = linia.trim();
               valors=linia.split(" ");
               // Fields are taken in the order Tracker writes them, with longitude before
               // latitude; each one gets color 1.
               avio = new aeroNau();
               avio.AircraftID = valors[0];
               avio.FlightID = valors[1];
               avio.HexIdent = valors[2];
               avio.Callsign = valors[3];
               avio.Squawk = valors[4];
               avio.lon = valors[5];
               avio.lat = valors[6];
               avio.alt= valors[7];
               avio.vel= valors[8];
               avio.Track= valors[9];
               avio.VerticalRate= valors[10];
               avio.Alert= valors[11];
               avio.Emergency= valors[12];
               avio.SPI= valors[13];
               avio.IsOnGround= valors[14];
               avio.DateMessageGenerated= valors[15];
               avio.TimeMessageGenerated= valors[16];
               avio.color=1;
               
               panell.afegirAvionet(avio);
            }
            // Processing time is subtracted so the blocks keep the recorded spacing; for example,
            // a 1000 ms gap with 20 ms of work and accel 2 sleeps (1000-20)/2 = 490 ms.
            estimatedTime = System.currentTimeMillis()-startTime;
            try {
               // Un temps negatiu (p.ex. en passar de les 12 a la 1) no ha d'aturar la reproduccio
               long espera = (delay-estimatedTime)/accel;
               if (espera > 0)
                  Thread.sleep(espera);
            } catch (InterruptedException ex) {}
         }
      } catch (Exception e1) {
         System.err.println("Player: error en la lectura del fitxer de track");
         e1.printStackTrace();
      }
      try {
         br.close();
      } catch (IOException e) {
         e.printStackTrace();
      } 
      // Resets the window's replay state when the thread ends for any reason.
      pare.close_player();
   }
}
