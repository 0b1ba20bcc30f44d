/*
 * Extends the graphical aircraft viewer with a "More" menu and a hidden south panel for connecting
 * to an antenna, recording the shown aircraft to a track file, and replaying such a file. The
 * panel is fed by one source at a time: the static TCP monitor started in main, the LlistaAeronaus
 * list once open_antena succeeds (which pauses the monitor), or a Player thread (which closes the
 * antenna and pauses the monitor). The flags radar_connectat, enregistrant and reproduint hold the
 * current mode. They choose button labels, decide which buttons are enabled and guard the button
 * handlers so that recording and replay never overlap. Tracker and Player call close_tracker and
 * close_player back when they end, and para closes all three.
 */
package BELNORIO;

import interficie.BelnorioTcpLibs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import monitor.Destructor_Int;
import monitor.VisualitzadorGrafic;

import priviria.monitor.aeroNau;

import servidor.ClientLlistaAeronaus_Int;
import servidor.LlistaAeronaus;

/**
 * MonitorRadar mostra en temps real els avionets que comuniquen
 * amb l'antena.  La informacio d'aquests avionets s'obte
 * de la llista d'aeronaus, del monitor TCP o d'un fitxer de tracks.
 *
 */

public class BELNORIO_2 extends VisualitzadorGrafic implements ClientLlistaAeronaus_Int, Destructor_Int, KeyListener {

   /**
    * Created in the constructor with this window as its listener; informa_canvi reads its
    * aircraft, and open_antena and close_antena drive its antenna connection.
    */
   protected static LlistaAeronaus llista=null;
   /**
    * Assigned only in main after the window is built, so it is still null during construction; the
    * antenna and player methods pause it with para and restart it with arranca.
    */
   protected static BelnorioTcpLibs monitor_tcp=null;
   /**
    * Last recorder created; it is never cleared, so close_tracker acts again on a Tracker that has
    * already finished.
    */
   protected Tracker tw=null;
   /**
    * Last player created; like tw it stays set after the thread ends.
    */
   protected Player pr=null;
   /**
    * Mode flags: CanviaIdioma2 picks button texts from them and the button handlers check them, so
    * recording is not started during replay and replay is not started during recording.
    */
   protected boolean radar_connectat=false;
   protected boolean enregistrant=false;
   protected boolean reproduint=false;   
   
   /**
    * Holds C_MPROG, C_MANT or C_MFITX and is used as the column index into cadenes2 for the status
    * label.
    */
   protected int mostrant=C_MPROG;
   // Variables per saber si estem mostrant el panell
   protected JPanel jPanellSud = new JPanel( new BorderLayout());
   /**
    * Tracks whether jPanellSud is shown; the menu item toggles it instead of reading its own
    * checkbox state.
    */
   boolean mostra_pannell_sud = false;

   // Components del MENU MES
   protected JMenu menuMes = null;
   protected JCheckBoxMenuItem cbmenuItem;

   // Components del panell de la connexio a l'antena
   protected JPanel jPanellConnexio= null;
   protected JTextField TFHostRadar=null, TFPortRadar=null;
   protected JButton JBRadar=null;

   // Components del panell pels records dels tracks
   protected JPanel jPanellTracks = null;
   /**
    * One chooser shared by the record (save) dialog and the replay (open) dialog, starting in the
    * working directory.
    */
   protected JFileChooser TrackFile=null;
   /**
    * Number of one-second snapshots Tracker writes before stopping on its own; parsed only when
    * recording starts.
    */
   protected JTextField MaxTime=null;
   protected JButton RecordStop=null;
   // Components del panell per reproduir els records dels tracks
   protected JTextField Accel=null;
   protected JButton PlayStop=null;
   
   // Els del panell i de la barra inferior
   protected JLabel etiqueta_host=null, etiqueta_port=null,
   etiqueta_mtime=null, etiqueta_placcel=null, etiqueta_sep=null, etiqueta_status=null;
   
   /**
    * Column indexes into each row of cadenes2; the last three double as the values of mostrant.
    */
   protected static final int C_MES=0;
   protected static final int C_ANTREC=1;
   protected static final int C_CONNS=2;
   protected static final int C_HOST=3;
   protected static final int C_CONNECT=4;
   protected static final int C_DISCONNECT=5;
   protected static final int C_RECPLAY=6;
   protected static final int C_RECORD=7;
   protected static final int C_STOP=8;
   protected static final int C_MTIME=9;
   protected static final int C_PLAY=10;
   protected static final int C_PLACCEL=11;
   protected static final int C_MPROG=12;
   protected static final int C_MANT=13;
   protected static final int C_MFITX=14;
   
   /**
    * Catalan texts, one per C_ constant and in the same order.
    */
   protected String[] cadenes2_val = {"Més",
                                      "Panell Antena / Tracks",
                                      "Connexió a antena",
                                      "Host de l'antena",
                                      "Connectar",
                                      "Desconnectar",
                                      "Enregistrar / Reproduir tracks",
                                      "Enreg. tracks",
                                      "Para",
                                      "Temps max. (seg):",
                                      "Reproduir tracks",
                                      "Factor accel.",
                                      "Mostrant: PROGRAMA  / ",
                                      "Mostrant: ANTENA  / ",
                                      "Mostrant: FITXER  / "};
   protected String[] cadenes2_cast = {"Mas",
                                       "Panel Antena / Tracks",
                                       "Conexión a antena",
                                       "Host de la antena",
                                       "Conectar",
                                       "Desconectar",
                                       "Grabar / Reproducir tracks",
                                       "Grabar tracks",
                                       "Parar",
                                       "Tiempo max. (seg):",
                                       "Reproducir tracks",
                                       "Factor aceleracion.",
                                       "Mostrando: PROGRAMA  / ",
                                       "Mostrando: ANTENA  / ",
                                       "Mostrando: FICHERO  / "};
   protected String[] cadenes2_eng = {"More",
                                      "Panel Antenna / Tracks",
                                      "Antenna connection",
                                      "Antenna's host",
                                      "Connect",
                                      "Disconnect",
                                      "Record / Play tracks",
                                      "Record tracks",
                                      "Stop",
                                      "Max. time (sec):",
                                      "Play tracks",
                                      "Play accel. factor:",
                                      "Displaying: PROGRAM  / ",
                                      "Displaying: ANTENNA  / ",
                                      "Displaying: FILE  / "};
   
   /**
    * Row chosen by the inherited idioma, so idioma must be 0, 1 or 2 here; column chosen by the C_
    * constants.
    */
   protected String[][] cadenes2={cadenes2_val, cadenes2_cast, cadenes2_eng};
   
   
   public BELNORIO_2() {            
      super();
            
      // Cream l'objecte de tipus LlistaAeronaus, i activam el client per
      // rebre les notificacions quan s'afegeixin o treguin avions
      llista = new LlistaAeronaus(this);      
      // Surt crida para() per tancar antena, gravador i reproductor
      ter = this;
      
      // The south panel stacks the antenna controls above the track controls and stays hidden
      // until the "More" menu item toggles it.
      jPanellSud.add(getjPanellConnexions(), BorderLayout.NORTH);      
      jPanellSud.add(getjPanellTracks(), BorderLayout.SOUTH);      
      jContentPane.add(jPanellSud, BorderLayout.SOUTH);
      jPanellSud.setVisible(false);
      // The More menu is appended after the menus the parent class already placed in barraMenu.
      barraMenu.add(this.getMenuMes());
      
      // The window listens for the shortcut keys handled in keyTyped; JBRadar registers the same
      // listener so the keys still work while it has focus.
      this.addKeyListener(this);
      
      setSize(new Dimension(750,800));
   }

   private JMenu getMenuMes () {
      // Builds a new menu on each call; the constructor calls it once and the result is kept in
      // menuMes for CanviaIdioma2.
      menuMes = new JMenu();
      menuMes.setText(this.cadenes2[this.idioma][C_MES]);
      menuMes.setMnemonic(KeyEvent.VK_M);
      cbmenuItem = new JCheckBoxMenuItem();
      cbmenuItem.setText(this.cadenes2[this.idioma][C_ANTREC]);
      cbmenuItem.setMnemonic(KeyEvent.VK_R);
      // Sets the checkbox explicitly on each toggle so its tick always matches mostra_pannell_sud.
      cbmenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               if (mostra_pannell_sud) {
                  jPanellSud.setVisible(false);
                  cbmenuItem.setSelected(false);
                  mostra_pannell_sud=false;
               } else {
                  jPanellSud.setVisible(true);
                  cbmenuItem.setSelected(true);
                  mostra_pannell_sud=true;
               }
            }
      });
      menuMes.add(cbmenuItem);
      return menuMes;
   }
   
   /* Implementacio del Listener de la llista d'aeronaus */
   public void informa_canvi() {
      // Takes the whole current array on each notification, so every complete aircraft is sent to
      // afegirAvionet again, not only the one that changed.
      aeroNau[] vector=llista.getAeronaus();

      for (int i=0; i<vector.length; i++) {
         // Aircraft with an empty altitude, speed or position are skipped.
         if (vector[i].alt.compareTo("")!=0 && vector[i].vel.compareTo("")!=0 && vector[i].lat.compareTo("")!=0 && vector[i].lon.compareTo("")!=0) {
            // Crida de monitor
            this.afegirAvionet(vector[i]);
         }
      }
   }

   /* INTERFICIE DE USUARI: FUNCIONS AUXILIARS */
   protected void CanviaIdioma (int nou_idioma) {
      // idioma is set first because CanviaIdioma2 reads this.idioma for the status label.
      this.idioma=nou_idioma;
      this.setTitle(this.cadenes[this.idioma][C_TITOL]);
      // Canvi d'idioma dels components del JMenuBar i dels seus submenus i demes components
      for(int i=0; this.vector_components.length>i;i++) {
         if (this.vector_components[i]!=null)
            this.vector_components[i].setText(this.cadenes[this.idioma][i]);
      }
      this.va.setTitle(this.cadenes[this.idioma][C_INFO_AVIONS]);

      // Then updates the texts this subclass adds, which the parent's arrays do not cover.
      this.CanviaIdioma2(nou_idioma);
   }
   
   private void CanviaIdioma2(int nou_idioma) {
      // Canvi d'idioma del menu "Més" i dels panells d'antena i tracks
      menuMes.setText(this.cadenes2[nou_idioma][C_MES]);
      cbmenuItem.setText(this.cadenes2[nou_idioma][C_ANTREC]);
      this.jPanellConnexio.setBorder(new TitledBorder(this.cadenes2[nou_idioma][C_CONNS]));
      this.jPanellTracks.setBorder(new TitledBorder(this.cadenes2[nou_idioma][C_RECPLAY]));
      this.etiqueta_host.setText(this.cadenes2[nou_idioma][C_HOST]);
      this.etiqueta_mtime.setText(this.cadenes2[nou_idioma][C_MTIME]);
      this.etiqueta_placcel.setText(this.cadenes2[nou_idioma][C_PLACCEL]);
      this.etiqueta_status.setText(this.cadenes2[this.idioma][this.mostrant]);
      // Button texts follow the current mode; for example, while recording RecordStop shows the
      // "Stop" text in the new language instead of "Record".
      if (!this.radar_connectat)
         this.JBRadar.setText(this.cadenes2[nou_idioma][C_CONNECT]);
      else
         this.JBRadar.setText(this.cadenes2[nou_idioma][C_DISCONNECT]);
      if (!this.enregistrant)
         this.RecordStop.setText(this.cadenes2[nou_idioma][C_RECORD]);
      else
         this.RecordStop.setText(this.cadenes2[nou_idioma][C_STOP]);
      if (!this.reproduint)
         this.PlayStop.setText(this.cadenes2[nou_idioma][C_PLAY]);
      else
         this.PlayStop.setText(this.cadenes2[nou_idioma][C_STOP]);
   }

   //----------------------------------
   // Antena: Connecta / Desconnecta
   //----------------------------------
   protected boolean open_antena(String host, int port) {
      // Returns true only if new_antena does not throw; on failure the icons have already been
      // cleared and mostrant and the monitor are left unchanged.
      boolean status=false;
      
      try {
         // Icons from the previous source are removed before the antenna starts feeding the list.
         PanellGrafic.avionets.clear();
         llista.new_antena(host, port);
         this.radar_connectat=true;
         status=true;
         mostrant=C_MANT;
         this.etiqueta_status.setText(this.cadenes2[this.idioma][this.mostrant]);
         // The TCP monitor is paused only after the antenna connected, so a failed connection
         // leaves it running.
         monitor_tcp.para();
         
      } catch (UnknownHostException ex) {
         System.err.println("MonitorRadar: Host desconegut");
      } catch (IOException ex) {
         System.err.println("MonitorRadar: impossible connectar amb antenna");
      }
      return status;
   }

   protected void close_antena() {
      // Does nothing unless an antenna is open, which lets para and open_player call it
      // unconditionally.
      if (llista!=null && radar_connectat) {
         llista.close_antena();
         this.radar_connectat=false;
         PanellGrafic.avionets.clear();
         mostrant=C_MPROG;
         this.etiqueta_status.setText(this.cadenes2[this.idioma][this.mostrant]);
         // Restarts the TCP monitor that open_antena paused; with no antenna open nothing was paused.
         monitor_tcp.arranca();
      }
   }

   //------------------------------
   // Tracker: Para i Arranca
   //------------------------------
   protected boolean open_tracker(){
      // Default name is ./SSRtracks_ followed by the year, the full month name, the day and hh-mm
      // of the current time; hh is the 12-hour clock.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MMMMM_dd-hh-mm");
      Date date = new Date();      
      String filename="./SSRtracks_"+dateFormat.format(date)+".txt";

      try {
         TrackFile.setSelectedFile(new File(filename));
         // Cancelling the dialog returns false without changing any state.
         int returnVal=TrackFile.showSaveDialog(this.jPanellTracks);
         if (returnVal!=JFileChooser.APPROVE_OPTION)
            return false;
         // The Tracker starts its own thread in its constructor, so writing begins before the
         // flags below are set.
         tw=new Tracker(TrackFile.getSelectedFile().getAbsolutePath(), Integer.parseInt(this.MaxTime.getText()), this);
         this.enregistrant=true;
         RecordStop.setText(this.cadenes2[this.idioma][C_STOP]);
         // Replay stays disabled while recording.
         PlayStop.setEnabled(false);
         return true;
      } catch (FileNotFoundException ex1) {
         System.err.println("MonitorRadar: no es pot crear el fitxer per gravar el track.");
         return false;
      }
   }

   // El crida l'objecte Tracker si envia el signal d'aturada (timeout)
   // tambe el crida el destructor de l'Aplicacio.
   public void close_tracker() {
      // Reached from the button and from Tracker.run when the time runs out; para is only a flag
      // set, so a second call just resets the labels again.
      if (tw != null) {
         tw.para();
         this.enregistrant=false;
         RecordStop.setText(this.cadenes2[this.idioma][C_RECORD]);
         PlayStop.setEnabled(true);
      }      
   }
   
   //----------------------------------------------------
   // Player: Para i Arranca
   // Es bloqueja al propi Thread del JFrame
   //----------------------------------------------------
   protected boolean open_player() {
      try {
         // Cancelling the dialog returns false before any state changes.
         int returnVal=TrackFile.showOpenDialog(this.jPanellTracks);         
         if (returnVal!=JFileChooser.APPROVE_OPTION)
            return false;
         // El factor es llig abans de tocar el panell, per si no es un numero
         int accel=Integer.parseInt(this.Accel.getText());
         // Borram la llista d'avions per evitar solapaments
         // d'icones quan tornem a introduir la informacio al panell
         PanellGrafic.avionets.clear();
         // Player opens the file and starts its thread in its constructor; a missing file throws
         // here before any flag or button changes.
         pr = new Player(TrackFile.getSelectedFile().getAbsolutePath(),
                             accel, 
                             this);
         
         this.reproduint=true;
         PlayStop.setText(this.cadenes2[this.idioma][C_STOP]);
         // The antenna is closed and the TCP monitor paused, so replayed data is the only source shown.
         this.close_antena();
         monitor_tcp.para();
         this.JBRadar.setText(this.cadenes2[this.idioma][C_CONNECT]);
         // Connect and Record are disabled for the whole replay; close_player enables them again.
         this.JBRadar.setEnabled(false);
         this.RecordStop.setEnabled(false);
         
         mostrant=C_MFITX;
         this.etiqueta_status.setText(this.cadenes2[this.idioma][this.mostrant]);
         return true;
      } catch (FileNotFoundException ex1) {
         ex1.printStackTrace();
      } catch (NumberFormatException ex2) {
         System.err.println("MonitorRadar: el factor d'acceleracio no es un numero");
         return false;
      }
      System.err.println("MonitorRadar: el reproductor no pot obrir el fitxer amb el track");
      return false;
   }

   public void close_player () {
      // Reached from the button and from Player.run at end of file; it restores the buttons,
      // clears the replayed icons, restarts the TCP monitor and sets the status back to the
      // program source.
      if (pr != null) {
         pr.para();
         this.reproduint=false;
         PlayStop.setText(this.cadenes2[this.idioma][C_PLAY]);
         this.RecordStop.setEnabled(true);
         this.JBRadar.setEnabled(true);
         PanellGrafic.avionets.clear();
         monitor_tcp.arranca();
         mostrant=C_MPROG;
         this.etiqueta_status.setText(this.cadenes2[this.idioma][this.mostrant]);
      }
   }

   public void para () {
      // Each close method checks its own state, so this can run in any mode.
      this.close_antena();
      this.close_tracker();
      this.close_player();
   }
   
   /**
    *Creates and returns the connection panell for the application,
    *     to introduce the antenna communication options
    *@return    The connection panell
    */
   private JPanel getjPanellConnexions() {
      // Built only once; the constructor calls it before any code uses the labels and buttons it
      // creates.
      if (jPanellConnexio == null) {
         jPanellConnexio = new JPanel();
         jPanellConnexio.setBorder(new TitledBorder(this.cadenes2[this.idioma][C_CONNS]));
         // The status label sits in this panel, and its text is the cadenes2 column given by
         // mostrant.
         this.etiqueta_status = new JLabel(this.cadenes2[this.idioma][mostrant]);
         jPanellConnexio.add(etiqueta_status);
         this.etiqueta_host = new JLabel(this.cadenes2[this.idioma][C_HOST]);
         jPanellConnexio.add(etiqueta_host);
         // Default host and port are only initial texts; the port is parsed each time Connect is
         // pressed.
         TFHostRadar = new JTextField("radar.example",14);
         jPanellConnexio.add(TFHostRadar);
         this.etiqueta_port = new JLabel("Port:");
         jPanellConnexio.add(etiqueta_port);
         TFPortRadar = new JTextField("30002",4);
         jPanellConnexio.add(TFPortRadar);
         JBRadar = new JButton(this.cadenes2[this.idioma][C_CONNECT]);
         JBRadar.setPreferredSize(new Dimension(125,29));
         JBRadar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  // The label changes to "Disconnect" only when open_antena reports success.
                  if (radar_connectat) {
                     close_antena();
                     JBRadar.setText(cadenes2[idioma][C_CONNECT]);
                  } else {
                     // A non-numeric port is reported and nothing is opened.
                     try {
                        if (open_antena(TFHostRadar.getText(), Integer.valueOf(TFPortRadar.getText())) )
                           JBRadar.setText(cadenes2[idioma][C_DISCONNECT]);
                     } catch (NumberFormatException ex) {
                        System.err.println("MonitorRadar: el port no es un numero");
                     }
                  }
            }
         });
         JBRadar.addKeyListener(this);
         jPanellConnexio.add(JBRadar);
      }
      return jPanellConnexio;
   }

   private JPanel getjPanellTracks() {
      if (jPanellTracks == null) {
         jPanellTracks = new JPanel();
         jPanellTracks.setBorder(new TitledBorder(this.cadenes2[this.idioma][C_RECPLAY]));
         TrackFile = new JFileChooser();
         TrackFile.setCurrentDirectory(new File("."));
         RecordStop = new JButton(this.cadenes2[this.idioma][C_RECORD]);
         RecordStop.setPreferredSize(new Dimension(120,35));
         // Record is ignored while a replay runs; pressing it while recording stops the recorder.
         RecordStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  if (enregistrant)
                     close_tracker();
                  else
                     if (!reproduint)
                        open_tracker();
            }
         });
         jPanellTracks.add(RecordStop);
         this.etiqueta_mtime = new JLabel(this.cadenes2[this.idioma][C_MTIME]);
         jPanellTracks.add(etiqueta_mtime);
         // With the default of 60, recording stops by itself after 60 snapshots, about one minute.
         MaxTime = new JTextField("60", 4);
         jPanellTracks.add(MaxTime);
         this.etiqueta_sep = new JLabel("    /     ");
         jPanellTracks.add(etiqueta_sep);
         PlayStop = new JButton(this.cadenes2[this.idioma][C_PLAY]);
         PlayStop.setPreferredSize(new Dimension(130,35));
         // Play is ignored while recording; pressing it during replay stops the player.
         PlayStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  if (reproduint)
                     close_player();
                  else
                     if (!enregistrant) 
                        open_player();
               }
         });
         jPanellTracks.add(PlayStop);
         this.etiqueta_placcel = new JLabel(this.cadenes2[this.idioma][C_PLACCEL]);
         jPanellTracks.add(etiqueta_placcel);
         // Default factor 1 replays at the recorded pace.
         Accel = new JTextField("1", 2);
         Accel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Only affects a Player that has been created; without one the text is read when
               // replay starts.
               if (pr!=null) {
                  pr.setAccel(Integer.parseInt(Accel.getText()));
               }
            }            
         });
         jPanellTracks.add(Accel);
      }
      return jPanellTracks;
   }
   
   public void envia_linia (String linia) {     
   }

   public void keyPressed(KeyEvent arg0) {
   }
   public void keyReleased(KeyEvent arg0) {
   }
   public void keyTyped(KeyEvent evt) {
      // '-' and '+' zoom; 'a' and 'd' move the origin west by +0.1 and -0.1, 's' and 'w' move it
      // north by +0.1 and -0.1; other keys are ignored.
      char k = evt.getKeyChar();
      switch (k) {
      case '-':
         PanellGrafic.zoom_out();
         break;
      case '+':
         PanellGrafic.zoom_in();
         break;
      case 'a':
         PanellGrafic.mou_origen_oest(0.1);
         break;
      case 's':
         PanellGrafic.mou_origen_nord(0.1);
         break;
      case 'd':
         PanellGrafic.mou_origen_oest(-0.1);
         break;
      case 'w':
         PanellGrafic.mou_origen_nord(-0.1);
         break;      
      }
   }
   
   // Metode principal que crea un objecte de tipus BELNORIO
   public static void main(String[] args) {
      // The window is built first, then the TCP monitor is attached to its PanellGrafic and
      // started; monitor_tcp is null until this line.
      BELNORIO_2 rm = new BELNORIO_2();
      monitor_tcp = new BelnorioTcpLibs(rm.PanellGrafic);
      monitor_tcp.start();
   }   
}
