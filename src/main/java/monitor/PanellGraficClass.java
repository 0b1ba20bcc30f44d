/*
 * Draws a Swing radar map: a latitude/longitude grid, coastline and route polylines, coloured
 * polylines, labelled waypoints, aircraft with optional info labels and track logs, a sweep line
 * and a clock. Geometry is kept as fractions of the current view frame (origin LonOeste/LatSur,
 * spans TamEO/TamNS), and paintComponent multiplies these fractions by the panel size. When the
 * frame changes through zoom, panning or SetCoord, posaCoordenades renormalizes every layer. The
 * Set* and BeamUpdate methods parse text payloads line by line, replace or update the stored
 * lists, and each returns "OK". A background thread started by the constructor drops stale
 * aircraft every 5 s, and short-lived rellotge threads batch refreshes after aircraft arrive.
 */
package monitor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

import priviria.monitor.aeroNau;

/**
 * Objecte gràfic per representar el mapa de la pantalla de monitoratge.
 * És un panell (JPanel).
 */
public class PanellGraficClass extends JPanel implements Visualitzador_Int, Monitor_Int, Runnable {

    private static final long serialVersionUID = 1L;

    /**
     * Llista de punts que formen el perfil de la costa.
     *
     */
    private LinkedList<Poligon> mapa = new LinkedList<Poligon>();
    /**
     * Route polylines, drawn light gray when mostra_rutes is set; like mapa, their points are kept
     * in the current normalized frame.
     */
    public LinkedList<Poligon> rutes = new LinkedList<Poligon>();
    /**
     * Polylines that each carry a colour code, where 1 to 9 pick fixed colours and anything else
     * is red; SetPolyline fills this list.
     */
    public LinkedList<PoligonC> linies = new LinkedList<PoligonC>();
    /**
     * Waypoints are drawn as icon plus name and share the mostra_rutes switch with the routes.
     */
    public LinkedList<Waypoint> waypoints = new LinkedList<Waypoint>();
    /**
     * Grid positions are stored as fractions of the frame, not degrees: with the default frame,
     * latitude 39.0 becomes (39.0 - 40.79) / -3.0, about 0.597, which is drawn at y 358 on a
     * 600-pixel-high panel.
     */
    public LinkedList<Double> graella_latituds = new LinkedList<Double>();
    /**
     * Grid longitudes use the same scheme against LonOeste and TamEO.
     */
    public LinkedList<Double> graella_longituds = new LinkedList<Double>();
    /**
     * Aircraft keyed by HexIdent, used by the Monitor_Int calls, the cleanup thread, the mouse
     * handler and painting; Hashtable serializes each single get, put and remove.
     */
    public Hashtable<String, AeroNau> avionets = new Hashtable<String, AeroNau>();
    /**
     * Aircraft whose mostrar_panell flag is set; canvi_aeronaus rebuilds this list from scratch
     * each time and hands it to va.jLlista.
     */
    public ArrayList<AeroNau> aux_llista = new ArrayList<AeroNau>();

    private VisualitzadorAvions va = null;


    // Radar
    private Double angle = Double.valueOf("0");
    /**
     * Clock text drawn near the top-left corner; actualitzaRadar replaces it.
     */
    private String hora = "00:00";


    //Límits de la zona que volem visualiuar:
    private Double LonOeste = Double.valueOf("-1.78");
    private Double LonEste = Double.valueOf("1.22");
    private Double LatNorte = Double.valueOf("37.79");
    private Double LatSur = Double.valueOf("40.79");

    /**
     * Spans are computed once from the initial limits; posaCoordenades updates them together with
     * the four limits, since both normalization and the grid labels use them.
     */
    private Double TamEO = LonEste - LonOeste;
    private Double TamNS = LatNorte - LatSur;

    /**
     * Layer switches read by paintComponent; mostra_haz is the only one that starts off.
     */
    private Boolean mostra_trama = true;
    private Boolean mostra_mapa = true;
    private Boolean mostra_rutes = true;
    private Boolean mostra_linies = true;
    private Boolean mostra_haz = false;
    private Boolean mostra_objectes = true;

    static final BasicStroke stroke = new BasicStroke(2.0f);
    static final BasicStroke wideStroke = new BasicStroke(8.0f);
    static final float dash1[] = {10.0f};
    /**
     * One-pixel line with a 10-on, 10-off dash pattern, used for the grid lines.
     */
    static final BasicStroke dashed =
            new BasicStroke(1.0f,
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER,
                    10.0f, dash1, 0.0f);

    /**
     * Constructor de classe pel defecte
     */
    public PanellGraficClass() {
        // Starts the cleanup loop in run, which never returns, so every panel created keeps its
        // own background thread.
        new Thread(this).start();
    }

    /**
     * Besides starting the cleanup thread, registers one events_ratoli instance as both mouse and
     * motion listener, so the point stored on press is still there for the click event that
     * follows.
     */
    public PanellGraficClass(VisualitzadorAvions va) {
        this.va = va;
        new Thread(this).start();
        events_ratoli manejador = new events_ratoli(this);
        this.addMouseMotionListener(manejador);
        this.addMouseListener(manejador);
    }

    /**
     * Ens permet moure la càmara
     */
    public void mou_origen_nord(double x) {
        // Shifts both latitude limits by x and keeps TamNS unchanged; posaCoordenades renormalizes
        // all geometry before the repaint.
        posaCoordenades(LonOeste, LonEste, LatNorte + x, LatSur + x);
        repaint();
    }

    /**
     * Ens permet moure la càmara
     */
    public void mou_origen_oest(double x) {
        // Shifts both longitude limits by x and keeps TamEO unchanged, the east-west counterpart
        // of mou_origen_nord.
        posaCoordenades(LonOeste + x, LonEste + x, LatNorte, LatSur);
        repaint();
    }

    /**
     * Pixel hit test: each aircraft's normalized position is scaled by the panel size, and it is
     * accepted only if it lies under 3 pixels away on both axes; among the hits, the smallest sum
     * of the two distances wins. On an 800x600 panel, an aircraft at 0.5, 0.5 sits at 400, 300,
     * and a click at 402, 299 gives 2 + 1 = 3, so it is picked unless another is nearer. Returns
     * null when nothing is in range.
     */
    public AeroNau findAeronau(int x, int y) {
        Dimension tamany = this.getSize();
        AeroNau aux = null;
        AeroNau ret = null;
        double lat1, lon1;
        // Any accepted hit has a sum below 6, so this starting value only means no hit yet.
        double ret_dist = 1000;

        Enumeration<AeroNau> i = avionets.elements();

        while (i.hasMoreElements()) {
            aux = i.nextElement();
            lat1 = Math.abs(aux.pos.latitud * tamany.height - y);
            lon1 = Math.abs(aux.pos.longitud * tamany.width - x);
            if ((lat1 < 3) && (lon1 < 3) && ((lat1 + lon1) < ret_dist)) {
                ret_dist = lat1 + lon1;
                ret = aux;
            }
        }

        return ret;
    }

    /**
     * Classe interna per gestionar els events relacionats amb el ratolí
     *
     */
    private class events_ratoli extends MouseInputAdapter {
        PanellGraficClass pg = null;
        Point clic = null;

        public events_ratoli(PanellGraficClass pg) {
            this.pg = pg;
        }

        public void mousePressed(MouseEvent e) {
            // Kept so the single-click test uses the point where the button went down.
            clic = e.getPoint();
        }

        public void mouseClicked(MouseEvent e) {
            // Swing delivers a count of 1 before the count of 2, so the first half of a double
            // click has already toggled any aircraft under the pointer before the zoom.
            if (e.getClickCount() == 2) {
                if (e.isControlDown()) pg.zoom_out();
                else pg.zoom_in();
            } else if (e.getClickCount() == 1) {
                // findAeronau is reached through the enclosing panel, which is the same object as
                // pg.
                AeroNau nau = findAeronau(clic.x, clic.y);
                if (nau != null) {
                    if (nau.mostrar_panell) nau.mostrar_panell = false;
                    else nau.mostrar_panell = true;
                    // Rebuilds the selected list and repaints, so the longer label appears at
                    // once.
                    pg.canvi_aeronaus();
                }
            }
        }
    }

    /**
     * Després de fer les modificacions al mapa, les desem al fitxer en binari
     *
     */
    public void guardaResources() {
        ObjectOutputStream os = null;
        try {
            // Each list goes to its own file in the working directory as one serialized object;
            // the default loaders read the same names, but from the classpath root.
            os = new ObjectOutputStream(new FileOutputStream("mapa.dat"));
            // Escrivim la nova llista de poligons
            os.writeObject(mapa);
            os.close();

            os = new ObjectOutputStream(new FileOutputStream("rutes.dat"));
            // Escrivim la nova llista de poligons
            os.writeObject(rutes);
            os.close();

            os = new ObjectOutputStream(new FileOutputStream("lat.dat"));
            os.writeObject(graella_latituds);
            os.close();

            os = new ObjectOutputStream(new FileOutputStream("lon.dat"));
            os.writeObject(graella_longituds);
            os.close();

            // Ara guardem els waypoints
            os = new ObjectOutputStream(new FileOutputStream("apt.dat"));
            os.writeObject(waypoints);
            os.close();
        } catch (Exception e) {
            // A failure stops the remaining writes, so the files after the failing one are not
            // written on this call.
            System.err.println("Error creant l'arxiu: " + e.getLocalizedMessage());
        } finally {
            // Tanca l'arxiu que ha fallat; els anteriors ja estan tancats
            try {
                if (os != null) os.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Replaces mapa with the polygon list serialized in the classpath resource /mapa.dat, then
     * normalizes each polygon into the current frame so it lines up with the other layers.
     */
    public void loadDefaultMap() {

        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(getClass().getResourceAsStream("/mapa.dat"));
            try {
                // Unchecked cast: the resource must hold a list of Poligon objects, or the loop
                // below fails with ClassCastException.
                mapa = (LinkedList) ois.readObject();
                java.util.Iterator<Poligon> i = mapa.iterator();
                while (i.hasNext()) i.next().normalitza(LatSur, LonOeste, TamNS, TamEO);
                ois.close();
                repaint();
            } catch (IOException e1) {
                System.err.println("Error al carregar el mapa per defecte: " + e1.getLocalizedMessage());
            } catch (ClassNotFoundException e1) {
                System.err.println("Error al carregar el mapa per defecte: " + e1.getLocalizedMessage());
            } finally {
                ois.close();
            }
        } catch (IOException e) {
            System.err.println("Error al carregar el mapa per defecte: " + e.getLocalizedMessage());
        }
    }

    /**
     * Loads routes from /rutes.dat and waypoints from /apt.dat in the same way as loadDefaultMap.
     * A read failure on the routes does not stop the waypoint load, but an IOException while
     * opening apt.dat jumps to the outer catch and skips the repaint.
     */
    public void loadDefaultRoutes() {
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(getClass().getResourceAsStream("/rutes.dat"));
            try {
                rutes = (LinkedList) ois.readObject();
                java.util.Iterator<Poligon> i = rutes.iterator();
                while (i.hasNext()) i.next().normalitza(LatSur, LonOeste, TamNS, TamEO);
                ois.close();
            } catch (IOException e1) {
                System.err.println("Error al carregar les rutes per defecte: " + e1.getLocalizedMessage());
            } catch (ClassNotFoundException e1) {
                System.err.println("Error al carregar les rutes per defecte: " + e1.getLocalizedMessage());
            } finally {
                ois.close();
            }

            ObjectInputStream wis;
            wis = new ObjectInputStream(getClass().getResourceAsStream("/apt.dat"));
            try {
                waypoints = (LinkedList) wis.readObject();
                java.util.Iterator<Waypoint> i = waypoints.iterator();
                while (i.hasNext()) i.next().normalitza(LatSur, LonOeste, TamNS, TamEO);
                wis.close();
            } catch (IOException e1) {
                System.err.println("Error al carregar les rutes per defecte: " + e1.getLocalizedMessage());
            } catch (ClassNotFoundException e1) {
                System.err.println("Error al carregar les rutes per defecte: " + e1.getLocalizedMessage());
            } finally {
                wis.close();
            }

            // One repaint after both lists are in place.
            repaint();
        } catch (IOException e) {
            System.err.println("Error al carregar les rutes per defecte: " + e.getLocalizedMessage());
        }
    }


    /**
     * Five grid lines per axis at whole degrees; graellaSet turns them into frame fractions. Lines
     * outside the frame, such as longitude -2.0 at (-2.0 + 1.78) / 3.0, about -0.07, fall outside
     * the panel and are not seen.
     */
    public void loadDefaultGrid() {
        Double longituds[] = {-2.0, -1.0, 0.0, 1.0, 2.0};
        Double latituds[] = {37.0, 38.0, 39.0, 40.0, 41.0};
        graellaSet(longituds, latituds);
        repaint();
    }

    /**
     * Thread for the pending delayed refresh, or null before the first one.
     */
    rellotge temporitzador = null;
    private int color;

    /**
     * Programa el repintat de la finestra
     */
    public void programar_repintat() {
        // Starts a new rellotge only when none exists or the last one has finished, so aircraft
        // updates that arrive while one is sleeping are folded into that single refresh.
        if ((temporitzador == null) || (temporitzador.getState() == Thread.State.TERMINATED)) {
            temporitzador = new rellotge(this);
            temporitzador.start();
        }
    }

    /**
     * Called from the cleanup thread, the rellotge threads, BeamUpdate and the mouse handler. It
     * shares the panel lock with paintComponent, so the list is never built while a paint is
     * walking the aircraft.
     */
    public synchronized void canvi_aeronaus() {
        if (va != null) {
            // A fresh list on each call, so the array given to the list widget is a snapshot; its
            // order follows the Hashtable enumeration.
            aux_llista = new ArrayList<AeroNau>();
            AeroNau aux_aeronau = null;
            Enumeration<AeroNau> i = this.avionets.elements();
            while (i.hasMoreElements()) {
                aux_aeronau = i.nextElement();
                if (aux_aeronau.mostrar_panell) aux_llista.add(aux_aeronau);
            }
            // Skipped when va is null, as it is after the no-argument constructor; the repaint
            // below still happens.
            va.jLlista.setListData(aux_llista.toArray(new AeroNau[0]));
        }
        repaint();
    }

    /*
     *
     * Funció principal de dibuix de la finestra. En aquest cas queda sincronitzada
     * per evitar problemes amb la llista d'avions
     */
    @Override
    public synchronized void paintComponent(Graphics g) {
        // Layers are painted in this order, each over the previous one: grid, coastline, routes,
        // coloured polylines, waypoints, aircraft, sweep line and clock. The JPanel background is
        // painted first.
        super.paintComponent(g);

        g.setColor(Color.black);
        Dimension tamany = this.getSize();

        Graphics2D g2d = (Graphics2D) g;
        // The font is made one point smaller here and again below, so text ends up two points
        // under the default size; font_orig, saved next, already includes the first step.
        g.setFont(g.getFont().deriveFont(g.getFont().getSize() - 1.0f));


        //Emprem un altre tipus de lletra
        Font font_orig = g2d.getFont();
        Font font2 = font_orig.deriveFont(font_orig.getSize2D() - 1.0f);
        g2d.setFont(font2);

        // One decimal place for grid labels, for example 39.0.
        DecimalFormat formatador_graella = new DecimalFormat("##0.0");

        if (mostra_trama) {
            g.setColor(Color.orange);
            Stroke tras = g2d.getStroke();
            g2d.setStroke(dashed);
            java.util.Iterator<Double> itLatituds = graella_latituds.iterator();
            while (itLatituds.hasNext()) {
                Double valor = itLatituds.next();
                // Fraction times height gives the pixel row. The label converts it back to degrees
                // with valor * TamNS + LatSur, so 0.597 * -3.0 + 40.79 prints 39.0º.
                Double latitud = valor * tamany.height;
                g.drawLine(0, latitud.intValue(), tamany.width, latitud.intValue());
                g2d.drawString(formatador_graella.format(valor * TamNS + LatSur) + "º", 5, latitud.intValue() + 15);
            }
            java.util.Iterator<Double> itLongituds = graella_longituds.iterator();
            while (itLongituds.hasNext()) {
                Double valor = itLongituds.next();
                // Longitude works the same way against the width, with labels along the top edge.
                Double longitud = valor * tamany.width;
                g.drawLine(longitud.intValue(), 0, longitud.intValue(), tamany.height);
                g2d.drawString(formatador_graella.format((valor * TamEO + LonOeste)) + "º", longitud.intValue() + 5, 15);
            }
            // Restores the previous stroke so the layers that follow are drawn solid.
            g2d.setStroke(tras);
        }

        if (mostra_mapa) {

            g.setColor(Color.green);
            java.util.Iterator<Poligon> i = mapa.iterator();
            while (i.hasNext()) {
                Poligon p = i.next();
                Punt aux = null;
                // Each polygon's points are scaled into two parallel pixel arrays, x from longitud
                // and y from latitud, and drawn as an open polyline; a closed outline needs its
                // first point repeated at the end.
                int max = p.LlistaPoligon.size();
                int latituds[] = new int[max];
                int longituds[] = new int[max];
                for (int idx = 0; idx < max; idx++) {
                    aux = p.LlistaPoligon.get(idx);
                    longituds[idx] = (int) (aux.longitud * tamany.width);
                    latituds[idx] = (int) (aux.latitud * tamany.height);
                }
                g.drawPolyline(longituds, latituds, max);
            }
        }
        if (mostra_rutes) {
            // Routes are drawn the same way as the coastline, but in light gray.
            g.setColor(Color.lightGray);
            java.util.Iterator<Poligon> i = rutes.iterator();
            while (i.hasNext()) {
                Poligon p = i.next();
                Punt aux = null;
                int max = p.LlistaPoligon.size();
                int latituds[] = new int[max];
                int longituds[] = new int[max];
                for (int idx = 0; idx < max; idx++) {
                    aux = p.LlistaPoligon.get(idx);
                    longituds[idx] = (int) (aux.longitud * tamany.width);
                    latituds[idx] = (int) (aux.latitud * tamany.height);
                }
                g.drawPolyline(longituds, latituds, max);
            }
        }
        if (mostra_linies) {
            java.util.Iterator<PoligonC> i = linies.iterator();
            while (i.hasNext()) {
                PoligonC p = i.next();
                Punt aux = null;
                int max = p.LlistaPoligon.size();
                // Local copy of this polyline's colour code; it hides the field of the same name.
                int color = p.color;
                int latituds[] = new int[max];
                int longituds[] = new int[max];
                for (int idx = 0; idx < max; idx++) {
                    aux = p.LlistaPoligon.get(idx);
                    longituds[idx] = (int) (aux.longitud * tamany.width);
                    latituds[idx] = (int) (aux.latitud * tamany.height);
                }
                // Codes 1 to 9 pick fixed colours, and zero, negative or larger codes all fall
                // through to red. The waypoints and aircraft below repeat the same table.
                switch (color) {
                    case 1:
                        g.setColor(Color.white);
                        break;
                    case 2:
                        g.setColor(Color.cyan);
                        break;
                    case 3:
                        g.setColor(Color.green);
                        break;
                    case 4:
                        g.setColor(Color.lightGray);
                        break;
                    case 5:
                        g.setColor(Color.magenta);
                        break;
                    case 6:
                        g.setColor(Color.orange);
                        break;
                    case 7:
                        g.setColor(Color.pink);
                        break;
                    case 8:
                        g.setColor(Color.gray);
                        break;
                    case 9:
                        g.setColor(Color.yellow);
                        break;
                    default:
                        g.setColor(Color.red);
                        break;
                }

                g.drawPolyline(longituds, latituds, max);
            }
        }
        // Waypoints are gated by mostra_rutes, so switching the routes off hides them too.
        if (mostra_rutes) {
            java.util.Iterator<Waypoint> i = waypoints.iterator();
            while (i.hasNext()) {
                Waypoint wp = i.next();
                switch (wp.color) {
                    case 1:
                        g.setColor(Color.white);
                        break;
                    case 2:
                        g.setColor(Color.cyan);
                        break;
                    case 3:
                        g.setColor(Color.green);
                        break;
                    case 4:
                        g.setColor(Color.lightGray);
                        break;
                    case 5:
                        g.setColor(Color.magenta);
                        break;
                    case 6:
                        g.setColor(Color.orange);
                        break;
                    case 7:
                        g.setColor(Color.pink);
                        break;
                    case 8:
                        g.setColor(Color.gray);
                        break;
                    case 9:
                        g.setColor(Color.yellow);
                        break;
                    default:
                        g.setColor(Color.red);
                        break;
                }

                // Icon and name share one string; the -3 and +4 pixel offsets place the start of
                // the text near the waypoint position.
                g.drawString(wp.icona + " " + wp.nom, (int) (wp.coor.longitud * tamany.width) - 3, (int) (wp.coor.latitud * tamany.height) + 4);
            }
        }

        if (mostra_objectes) {
            // Pads to at least three digits: a track of 5 prints 005, while 35000 stays 35000.
            DecimalFormat formatador_posicio = new DecimalFormat("000");
            Enumeration<AeroNau> i = avionets.elements();
            while (i.hasMoreElements()) {
                AeroNau avionet = i.nextElement();
                switch (avionet.color) {
                    case 1:
                        g2d.setColor(Color.white);
                        break;
                    case 2:
                        g2d.setColor(Color.cyan);
                        break;
                    case 3:
                        g2d.setColor(Color.green);
                        break;
                    case 4:
                        g2d.setColor(Color.lightGray);
                        break;
                    case 5:
                        g2d.setColor(Color.magenta);
                        break;
                    case 6:
                        g2d.setColor(Color.orange);
                        break;
                    case 7:
                        g2d.setColor(Color.pink);
                        break;
                    case 8:
                        g2d.setColor(Color.gray);
                        break;
                    case 9:
                        g2d.setColor(Color.yellow);
                        break;
                    default:
                        g2d.setColor(Color.red);
                        break;
                }

                // When the sweep is shown, an aircraft whose angle is within 0.5 of the sweep
                // angle is drawn white instead of its own colour.
                if ((Math.abs(avionet.angle - angle) < 0.5) & (mostra_haz)) g2d.setColor(Color.white);
                int lon = (int) (avionet.pos.longitud * tamany.width);
                int lat = (int) (avionet.pos.latitud * tamany.height);
                // A 6-pixel dot centred on the position.
                g2d.fillOval(lon - 3, lat - 3, 6, 6);
                String cs;
                // An empty callsign falls back to HexIdent.
                if (!"".equals(avionet.Callsign)) cs = avionet.Callsign;
                else cs = avionet.HexIdent;

                // Selected aircraft get a longer leader line and two rows of text: callsign and
                // track, then altitude in ft and speed in kts 15 pixels lower. Other aircraft show
                // only the identifier.
                if (avionet.mostrar_panell) {
                    g2d.drawLine(lon, lat, lon + 18, lat - 5);
                    g2d.drawString(cs + "  " + formatador_posicio.format(avionet.Track) + "º", lon + 20, lat + 0);
                    g2d.drawString(formatador_posicio.format(avionet.alt) + "ft, " + formatador_posicio.format(avionet.vel) + "kts", lon + 20, lat + 15);
                } else {
                    g2d.drawLine(lon, lat, lon + 10, lat - 5);
                    g2d.drawString(cs, lon + 11, lat);
                }
                // The track log, whose points are renormalized along with the aircraft, is drawn
                // as a polyline in the aircraft's current colour.
                if (avionet.hasLog()) {
                    Punt p = null;
                    int max = avionet.log.size();
                    int latituds[] = new int[max];
                    int longituds[] = new int[max];
                    int idx = 0;
                    java.util.Iterator<Punt> j = avionet.log.iterator();
                    while (j.hasNext()) {
                        p = j.next();
                        longituds[idx] = (int) (p.longitud * tamany.width);
                        latituds[idx] = (int) (p.latitud * tamany.height);
                        idx++;
                    }
                    g.drawPolyline(longituds, latituds, max);
                }
            }

            // I per acabar “desfem” la configuració de tipus de lletra emprat pel dibuix
            g2d.setFont(font_orig);

        }

        // The sweep runs from the panel centre to a point on the ellipse inscribed in the panel,
        // with sin negated because pixel rows grow downward. An angle of 0 ends at the middle of
        // the right edge, and π/2 ends at the top centre.
        if (mostra_haz && (angle != -1)) {
            g2d.setColor(Color.white);
            int xcentre = (int) (0.5 * tamany.width);
            int ycentre = (int) (0.5 * tamany.height);
            g.drawLine(xcentre, ycentre, (int) ((Math.cos(angle) / 2 + 0.5) * tamany.width), (int) ((Math.sin(-angle) / 2 + 0.5) * tamany.height));
        }

        g.setColor(Color.white);
        // Drawn last so the clock stays above every layer, at 2% of the width and 7% of the height
        // from the top-left corner.
        g.drawChars(hora.toCharArray(), 0, hora.toCharArray().length, (int) (0.02 * tamany.width), (int) (0.07 * tamany.height));
    }

    /**
     * Each toogle method only flips its flag; the caller must repaint for the change to show.
     */
    public void toogle_mapa() {
        if (mostra_mapa) mostra_mapa = false;
        else mostra_mapa = true;
    }

    public void toogle_rutes() {
        if (mostra_rutes) mostra_rutes = false;
        else mostra_rutes = true;
    }

    public void toogle_trama() {
        if (mostra_trama) mostra_trama = false;
        else mostra_trama = true;
    }

    public void toogle_haz() {
        if (mostra_haz) mostra_haz = false;
        else mostra_haz = true;
    }

    public void toogle_objectes() {
        if (mostra_objectes) mostra_objectes = false;
        else mostra_objectes = true;
    }

    /**
     * Moves each longitude limit 0.1° inward. The latitude limits move in the direction that
     * shrinks the negative TamNS, so the first call from the default frame takes TamEO from 3.0 to
     * 2.8 and TamNS from -3.0 to -2.8.
     */
    public void zoom_in() {
        posaCoordenades(LonOeste + 0.1, LonEste - 0.1, LatNorte + 0.1, LatSur - 0.1);
        repaint();
    }

    /**
     * The reverse of zoom_in: on the first call from the default frame, TamEO grows from 3.0 to
     * 3.2 and TamNS goes from -3.0 to -3.2.
     */
    public void zoom_out() {
        posaCoordenades(LonOeste - 0.1, LonEste + 0.1, LatNorte - 0.1, LatSur + 0.1);
        repaint();
    }

    /**
     * Redefineix les coordenades que conformen el mapa
     *
     * @param lonOeste Longitud que queda a l'esquerra
     * @param lonEste  Longitud que queda a la dreta
     * @param latNorte Latitud que queda amunt
     * @param latSur   Latitud que queda avall
     */
    public synchronized void posaCoordenades(Double lonOeste, Double lonEste, Double latNorte, Double latSur) {
        // The new spans keep the same signs as the fields: east minus west, and LatNorte minus
        // LatSur.
        Double tamEO = lonEste - lonOeste;
        Double tamNS = latNorte - latSur;

        // The grid holds only fractions, so it is converted with the old frame still in the fields
        // and the new frame in the parameters. Longitude 0.0 is stored as 0.593 under -1.78 and
        // 3.0; after zoom_in it becomes (0.593 * 3.0 - 1.78 + 1.68) / 2.8, which is 0.6.
        graellaNormalitza(LatSur, LonOeste, latSur, lonOeste, TamNS, TamEO, tamNS, tamEO);

        // The other layers receive only the new frame, through their own normalitza.
        java.util.Iterator<Poligon> i = mapa.iterator();
        while (i.hasNext()) i.next().normalitza(latSur, lonOeste, tamNS, tamEO);
        java.util.Iterator<Poligon> iRutes = rutes.iterator();
        while (iRutes.hasNext()) iRutes.next().normalitza(latSur, lonOeste, tamNS, tamEO);
        java.util.Iterator<PoligonC> iLinies = linies.iterator();
        while (iLinies.hasNext()) iLinies.next().normalitza(latSur, lonOeste, tamNS, tamEO);
        java.util.Iterator<Waypoint> iWaypoints = waypoints.iterator();
        while (iWaypoints.hasNext()) iWaypoints.next().normalitza(latSur, lonOeste, tamNS, tamEO);
        // Each aircraft's logged points are renormalized along with its current position, so the
        // track stays aligned after a zoom or pan.
        Enumeration<AeroNau> enumAvionets = avionets.elements();
        while (enumAvionets.hasMoreElements()) {
            AeroNau avio = enumAvionets.nextElement();
            java.util.Iterator<Punt> iLog = avio.log.iterator();
            while (iLog.hasNext()) iLog.next().normalitza(latSur, lonOeste, tamNS, tamEO);
            avio.normalitza(latSur, lonOeste, tamNS, tamEO);
        }

        // The fields change last, because graellaNormalitza above needs the previous values and
        // later additions normalize against these new ones.
        LonOeste = lonOeste;
        LonEste = lonEste;
        LatNorte = latNorte;
        LatSur = latSur;
        TamEO = tamEO;
        TamNS = tamNS;
    }

    /**
     * Afegeix un polígon a la llista de la costa
     *
     * @param p Conjunt de punts que formen un polígon
     */
    public synchronized void afegirMapa(Poligon p) {
        // Normalized against the current frame before storing, so every entry in mapa shares one
        // frame; the route, line and waypoint adders below do the same.
        p.normalitza(LatSur, LonOeste, TamNS, TamEO);
        mapa.add(p);
    }

    public void netejaMapa() {
        // Empties the coastline without repainting; SetMap calls it before parsing.
        mapa.clear();
    }

    public void afegirRuta(Poligon p) {
        p.normalitza(LatSur, LonOeste, TamNS, TamEO);
        rutes.add(p);
    }

    public void afegirLinia(PoligonC p) {
        p.normalitza(LatSur, LonOeste, TamNS, TamEO);
        linies.add(p);
    }

    public void afegirWaypoint(Waypoint wp) {
        wp.normalitza(LatSur, LonOeste, TamNS, TamEO);
        waypoints.add(wp);
    }

    /**
     * Afegeix un nou avionet al mapa Avions en vol
     * que es mostren a la interfície del radar
     */
    public synchronized String afegirAvionet(AeroNau avio) {
        // The incoming object is normalized first. The lookup uses HexIdent, so repeated reports
        // for one aircraft update a single entry.
        avio.normalitza(LatSur, LonOeste, TamNS, TamEO);
        AeroNau aux = avionets.get(avio.HexIdent);

        // A new aircraft is stored as given. Otherwise the stored object is kept and passed the
        // new position, altitude, speed, colour, callsign, squawk, vertical rate and track, then
        // renormalized; mostrar_panell is not among the values passed.
        if (aux == null) {
            avio.normalitza(LatSur, LonOeste, TamNS, TamEO);
            avionets.put(avio.HexIdent, avio);
        } else {
            aux.actualitza(avio.pos, avio.alt, avio.vel, avio.color, avio.Callsign, avio.Squawk, avio.VerticalRate, avio.Track);
            aux.normalitza(LatSur, LonOeste, TamNS, TamEO);
        }
        return avio.HexIdent;
    }

    /**
     * Afegeix un nou avionet al mapa Avions en vol
     * que es mostren a la interfície del radar
     */
    @Override
    public String afegirAvionet(aeroNau avionet) {
        // Monitor_Int entry point: wraps the aeroNau in an AeroNau and schedules the delayed
        // refresh instead of repainting once per aircraft.
        AeroNau aux = new AeroNau(avionet);
        String res = afegirAvionet(aux);
        programar_repintat();
        return res;
    }

    @Override
    public void esborrarAvionet(String clau) {
        // Removals do not repaint. The aircraft stays on screen until the next refresh from the
        // cleanup loop, a rellotge or a call that repaints.
        avionets.remove(clau);
    }

    @Override
    public void netejarPantalla() {
        avionets.clear();
    }

    /**
     * Stores the clock text and sweep angle for the next paint; BeamUpdate follows this with
     * canvi_aeronaus, which repaints.
     */
    public void actualitzaRadar(String hora, Double angle) {
        this.hora = hora;
        this.angle = angle;
    }

    /**
     * Replaces both grid lists, converting degrees into fractions of the current frame; the
     * parameters take longitudes first. Empty arrays leave no grid lines.
     */
    public void graellaSet(Double longituds[], Double latituds[]) {
        int i;
        graella_latituds.clear();
        graella_longituds.clear();
        for (i = 0; i < latituds.length; i++) {
            Double aux = (latituds[i] - LatSur) / TamNS;
            graella_latituds.add(aux);
        }
        for (i = 0; i < longituds.length; i++) {
            Double aux = (longituds[i] - LonOeste) / TamEO;
            graella_longituds.add(aux);
        }
    }

    /**
     * Converts each stored fraction back to degrees with the old origin and span, then into the
     * new frame. Fresh lists then replace the fields.
     */
    public void graellaNormalitza(Double lat, Double lon, Double n_lat, Double n_lon, Double tam_lat, Double tam_lon, Double n_tam_lat, Double n_tam_lon) {
        java.util.Iterator<Double> itLongituds;
        LinkedList<Double> aux_ll = new LinkedList<Double>();
        java.util.Iterator<Double> itLatituds;

        itLongituds = graella_longituds.iterator();
        while (itLongituds.hasNext()) {
            aux_ll.add(((itLongituds.next() * tam_lon + lon - n_lon) / n_tam_lon));
        }
        graella_longituds = aux_ll;
        aux_ll = new LinkedList<Double>();
        itLatituds = graella_latituds.iterator();
        while (itLatituds.hasNext()) {
            aux_ll.add(((itLatituds.next() * tam_lat + lat - n_lat) / n_tam_lat));
        }
        graella_latituds = aux_ll;
    }

    @Override
    public String Ping() {
        // Fixed reply, useful for checking that the panel answers calls.
        return "Pong!";
    }

    /**
     * Indica quines són les noves coordenades que es volen representar
     */
    @Override
    public String SetCoord(byte[] dades) {
        // Expects one line of four numbers separated by single spaces: west and east longitude,
        // then LatNorte and LatSur, for example -1.78 1.22 37.79 40.79. The -1 split limit keeps
        // empty tokens, so a doubled space produces five parts and the line is rejected.
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        String linia, linia_separada[];
        try {
            linia = br.readLine();
            // An empty payload makes readLine return null, reported as an unfinished read.
            if (linia == null) throw new EOFException();
            linia = linia.trim();
            linia_separada = linia.split(" ", -1);
            if (linia_separada.length != 4)
                System.err.println("No hi havia prou dades (" + linia_separada.length + ")");
            else {
                Double LonOeste = Double.valueOf(linia_separada[0].trim());
                Double LonEste = Double.valueOf(linia_separada[1].trim());
                Double LatNorte = Double.valueOf(linia_separada[2].trim());
                Double LatSur = Double.valueOf(linia_separada[3].trim());
                posaCoordenades(LonOeste, LonEste, LatNorte, LatSur);
            }
        } catch (EOFException e1) {
            System.err.println("No hem pogut acabar de llegir els valors de les noves coordenades");
        } catch (IOException e) {
            System.err.println("No hem pogut llegir els valors de les noves coordenades");
        }
        // Repaints and answers OK even when the line was rejected.
        repaint();

        return "OK";
    }

    @Override
    public synchronized String SetMap(byte[] dades) {
        // The old coastline is cleared before parsing, so a payload with no "#" lines leaves the
        // map empty. Unlike routes, a polygon with no points is still added.
        netejaMapa();
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        boolean eof = false;
        String linia = null;
        String linia_separada[];

        Poligon poli = null;
        Double valor1, valor2;

        while (!eof) {
            try {
                linia = br.readLine();
                if (linia == null) eof = true;
                else {
                    linia = linia.trim();
                    // A line starting with "#" closes the current polygon and starts a new one.
                    // Points before the first "#" have no polygon to go into and are skipped.
                    if (linia.startsWith("#")) {
                        if (poli != null) afegirMapa(poli);
                        poli = new Poligon();
                    } else {
                        // Splits on a single space or tab, passing the two numbers to Punt in that
                        // order; a doubled separator yields an empty token, and the line is
                        // reported rather than read.
                        linia_separada = linia.split("[ \t]", -1);
                        if (linia_separada.length != 2)
                            System.err.println("No hi havia prou dades a la línia: " + linia);
                        else if (poli != null) {
                            valor1 = Double.valueOf(linia_separada[0]);
                            valor2 = Double.valueOf(linia_separada[1]);
                            poli.AfegirPunt(new Punt(valor1, valor2));
                        }
                    }
                }
            } catch (EOFException e1) {

                eof = true;
            } catch (IOException e2) {
                System.err.println("Error al llegir els punts del mapa");
                eof = true;
            }
        }

        // The last polygon has no closing "#", so it is added after the loop.
        if (poli != null) afegirMapa(poli);
        repaint();
        return "OK";
    }

    @Override
    public synchronized String SetGrid(byte[] dades) {
        String linia, longituds[], latituds[], long_lat[];
        LinkedList<Double> llista1 = new LinkedList<Double>();
        LinkedList<Double> llista2 = new LinkedList<Double>();
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader dis = new BufferedReader(new InputStreamReader(bis));
        try {
            // The payload is one line: longitudes separated by single spaces, a semicolon, then
            // latitudes, for example -2 -1 0 1 2;37 38 39 40 41. A line without exactly one
            // semicolon is reported, and the grid is kept.
            linia = dis.readLine();
            if (linia == null) throw new EOFException();
            long_lat = linia.split(";");
            if (long_lat.length == 2) {
                int i;
                Double valor;
                longituds = long_lat[0].trim().split(" ");
                latituds = long_lat[1].trim().split(" ");
                for (i = 0; i < longituds.length; i++) {
                    valor = Double.valueOf(longituds[i].trim());
                    llista1.add(valor);
                }
                for (i = 0; i < latituds.length; i++) {
                    valor = Double.valueOf(latituds[i].trim());
                    llista2.add(valor);
                }
                // Both lists are built in full before graellaSet replaces the grid.
                graellaSet(llista1.toArray(new Double[0]), llista2.toArray(new Double[0]));
            } else System.err.println("Error al llegir les dades de la graella");
        } catch (IOException e) {
            System.err.println("Error al llegir els punts de la graella");
        }
        repaint();
        return "OK";
    }

    /**
     * Substitueix les rutes pels polígons rebuts
     *
     * @param dades dades de les rutes
     */
    @Override
    public synchronized String SetRoutes(byte[] dades) {
        // Same format as SetMap, but point lines are split only on single spaces, and polylines
        // with no points are dropped.
        rutes.clear();
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader dis = new BufferedReader(new InputStreamReader(bis));
        boolean eof = false;
        String linia = null;
        String valors[];

        Poligon polilinia = null;
        Double valor1, valor2;

        while (!eof) {
            try {
                linia = dis.readLine();
                if (linia == null) eof = true;
                else {
                    linia = linia.trim();
                    if (linia.startsWith("#")) {
                        // A route is added only when the next "#" arrives or the input ends, and
                        // only if it has collected points.
                        if ((polilinia != null) && (polilinia.LlistaPoligon.size() > 0)) afegirRuta(polilinia);
                        polilinia = new Poligon();
                    } else {
                        valors = linia.split(" ");
                        if (valors.length != 2)
                            System.err.println("No hi havia prou dades a la línia");
                        else if (polilinia != null) {
                            valor1 = Double.valueOf(valors[0]);
                            valor2 = Double.valueOf(valors[1]);
                            polilinia.AfegirPunt(new Punt(valor1, valor2));
                        }
                    }
                }
            } catch (EOFException e1) {

                eof = true;
            } catch (IOException e2) {
                System.err.println("Error al llegir els punts de les rutes");
                eof = true;
            }
        }
        // Adds the last route, which has no closing "#".
        if ((polilinia != null) && (polilinia.LlistaPoligon.size() > 0)) afegirRuta(polilinia);
        repaint();

        return "OK";
    }

    /**
     * Substitueix les polilínies de colors per les rebudes
     *
     * @param dades dades de les polilínies; "@n" fixa el color de les següents
     */
    @Override
    public synchronized String SetPolyline(byte[] dades) {

        // Same format as SetRoutes, plus "@n" lines whose single digit n becomes the colour code
        // of polylines started after it. The code is captured at the "#" line, so an "@" inside a
        // polyline takes effect from the next one. For example, "@5", then "#", then points gives
        // a magenta line; before any "@" the code is 1, white.
        linies.clear();
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader dis = new BufferedReader(new InputStreamReader(bis));
        boolean eof = false;
        String linia = null;
        String valors[];

        PoligonC polilinia = null;
        Double valor1, valor2;
        int color = 1;

        while (!eof) {
            try {
                linia = dis.readLine();
                if (linia == null) eof = true;
                else {
                    linia = linia.trim();
                    if (linia.startsWith("@")) {
                        // Only one digit is accepted: "@12" has length 3 and is reported, and the
                        // previous code is kept.
                        if (linia.length() != 2) System.err.println("Color de línia no especificat");
                        else color = Integer.parseInt(linia.substring(1, 2));
                    } else if (linia.startsWith("#")) {
                        if ((polilinia != null) && (polilinia.LlistaPoligon.size() > 0)) afegirLinia(polilinia);
                        polilinia = new PoligonC(color);
                    } else {
                        valors = linia.split(" ");
                        if (valors.length != 2) System.err.println("No hi havia prou dades a la línia");
                        else if (polilinia != null) {
                            valor1 = Double.valueOf(valors[0]);
                            valor2 = Double.valueOf(valors[1]);
                            polilinia.AfegirPunt(new Punt(valor1, valor2));
                        }
                    }
                }
            } catch (EOFException e1) {

                eof = true;
            } catch (IOException e2) {
                System.err.println("Error al llegir els punts de les rutes");
                eof = true;
            }
        }
        if ((polilinia != null) && (polilinia.LlistaPoligon.size() > 0)) afegirLinia(polilinia);
        repaint();

        return "OK";
    }

    /**
     * Carrega a la llista tots els waypoints rebuts
     */
    @Override
    public synchronized String SetWaypoints(byte[] dades) {
        // Each waypoint is one "#" line of five space-separated fields: the name joined to the
        // "#", two coordinates passed to Punt in that order, a colour code and the icon text, as
        // in "#ABC 1.5 39.2 9 ∆". Lines that do not start with "#" are ignored.
        waypoints.clear();
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader dis = new BufferedReader(new InputStreamReader(bis));
        boolean eof = false;
        String nom = "", valors[] = null;
        int valor3 = 4;
        String valor4 = "∆";
        String linia = null;

        Waypoint wp = null;
        Double valor1, valor2;


        while (!eof) {
            try {
                linia = dis.readLine();
                if (linia == null) eof = true;
                else {
                    linia = linia.trim();
                    if (linia.startsWith("#")) {
                        valors = linia.split(" ");
                        if (valors.length != 5)
                            System.err.println("No hi havia prou dades al waypoint");
                        else {
                            nom = valors[0].substring(1);
                            valor1 = Double.valueOf(valors[1]);
                            valor2 = Double.valueOf(valors[2]);
                            valor3 = Integer.parseInt(valors[3]);
                            valor4 = valors[4];
                            wp = new Waypoint(nom, new Punt(valor1, valor2), valor3, valor4);
                            // Each waypoint is added as soon as its line is read and is normalized
                            // into the current frame.
                            afegirWaypoint(wp);
                        }
                    }
                }
            } catch (EOFException e1) {
                eof = true;
            } catch (IOException e2) {
                System.err.println("Error al llegir els punts del waypoint");
                eof = true;
            }
        }

        repaint();

        return "OK";
    }

    /**
     * Afegeix els avionets rebuts a la llista del radar i n'actualitza l'angle i l'hora
     */
    @Override
    public String BeamUpdate(byte[] dades) {
        // The first line holds the sweep angle and clock text, for example "1.57 12:30". Each
        // following line describes one aircraft with at least 19 space-separated fields.
        ByteArrayInputStream bis = new ByteArrayInputStream(dades);
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        try {
            try {
                boolean eof = false;
                String linia = null;
                String valor1, valor2, valor3, valor4, valor5, valor6, valor7, valor8, valor9, valor10;
                String valor11, valor12, valor13, valor14, valor15, valor16, valor17;
                int color;
                String primera_linia = br.readLine();
                primera_linia = primera_linia.trim();
                double angle = -1;
                String hora = null;
                String[] valors_pl = primera_linia.split(" ");
                // A malformed first line returns at once, so neither the aircraft nor the sweep is
                // updated.
                if (valors_pl.length == 2) {
                    angle = Double.valueOf(valors_pl[0]);
                    hora = valors_pl[1];
                } else {
                    System.err.println("Primera línia xunga: " + primera_linia + " ");
                    return "OK";
                }
                while (!eof) {
                    linia = br.readLine();

                    if (linia == null) eof = true;
                    else {
                        try {
                            linia = linia.trim();
                            String[] valors = linia.split(" ");
                            // Field 0 is not used, and fields past 18 are ignored. A short line is
                            // reported and skipped without stopping the rest.
                            if (valors.length < 19) {
                                System.err.println("Error al llegir de la linia: " + linia);
                                System.err.println("Nombre de parametres incorrecte (" + valors.length + ")");
                            } else {
                                valor1 = valors[1];
                                valor2 = valors[2];
                                valor3 = valors[3];
                                // Underscores are removed from fields 4 and 5 before use.
                                valor4 = valors[4].replace("_", "");
                                valor5 = valors[5].replace("_", "");
                                valor6 = valors[6];
                                valor7 = valors[7];
                                valor8 = valors[8];
                                valor9 = valors[9];
                                valor10 = valors[10];
                                valor11 = valors[11];
                                valor12 = valors[12];
                                valor13 = valors[13];
                                valor14 = valors[14];
                                valor15 = valors[15];
                                valor16 = valors[16];
                                valor17 = valors[17];
                                color = Integer.parseInt(valors[18]);
                                // Fields reach the aeroNau constructor in a different order from
                                // how they were read: 16 and 17 come right after 3, 5 sits between
                                // 11 and 12, field 18 is the parsed colour code, and 0L goes last.
                                afegirAvionet(new aeroNau(valor1, valor2, valor3, valor16, valor17, valor4, valor6, valor7, valor8, valor9, valor10, valor11, valor5, valor12, valor13, valor14, valor15, color, 0L));

                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a non-numeric colour, costs only this
                            // line.
                            System.err.println("Error al interpretar la línia: " + linia);
                            e.printStackTrace();
                        }
                    }
                }
                // The angle and clock are applied only after every aircraft line; one
                // canvi_aeronaus call then refreshes the list and repaints.
                this.actualitzaRadar(hora, angle);
                canvi_aeronaus();
            } catch (EOFException e) {
                System.err.println("Error: no hem pogut llegir la primera línia del BeamUpdate");
            }
        } catch (IOException e) {
            System.err.println("Error al obtenir dades");
        }

        return "OK";
    }

    /**
     * Elimina periòdicament els avionets dels quals fa més de 15 segons que no se'n rep res
     */
    @Override
    public void run() {
        // Never exits. Each pass removes aircraft whose timestamp is more than 15000 ms behind the
        // clock, refreshes the list, then sleeps 5 s, so a silent aircraft disappears between
        // about 15 and 20 s after its last timestamp.
        while (true) {

            Enumeration<String> claus = this.avionets.keys();
            long ara = System.currentTimeMillis();
            String clau_actual = null;
            AeroNau i = null;
            while (claus.hasMoreElements()) {
                clau_actual = claus.nextElement();
                i = avionets.get(clau_actual);
                // Null when another thread has removed the entry since the keys were taken.
                if (i != null && ara - i.timestamp > 15000) {
                    avionets.remove(clau_actual);
                }
            }
            canvi_aeronaus();
            try {
                // An interrupt only cuts the sleep short; the loop carries on.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Temporitzador per sincronitzar el repintat de la finestra
     */
    public class rellotge extends Thread {
        PanellGraficClass pgc = null;

        public rellotge(PanellGraficClass pgc) {
            this.pgc = pgc;
        }

        public void run() {
            try {
                // The 200 ms wait lets aircraft that arrive in that window share one refresh; an
                // interrupt just ends the wait early.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
            // Runs on this thread, not the Swing event thread, like the calls from the cleanup
            // loop.
            pgc.canvi_aeronaus();
        }
    }
}
