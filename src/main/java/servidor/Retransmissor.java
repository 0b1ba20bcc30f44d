package servidor;

import ralnetia.ComunicacioDifussio;
import ralnetia.ComunicacioFSD;
import ralnetia.ComunicacioRawTcp;
import ralnetia.ComunicacioRawUdp;
import ralnetia.ComunicacioRetransmissio;
import ralnetia.ComunicacioTcp;
import ralnetia.ComunicacioUdp;

import javax.swing.JTextField;

import priviria.monitor.aeroNau;

public class Retransmissor extends LlistaAeronaus implements ClientLlistaAeronaus_Int {
    // Contenidor de naus
    private LlistaAeronaus llista = null;

    // Comunicacio TCP
    private ComunicacioTcp canal_tcp = null;
    private ComunicacioRawTcp canal_raw_tcp = null;

    // Comunicacio UDP
    private ComunicacioUdp canal_udp = null;
    private ComunicacioRawUdp canal_raw_udp = null;

    // Comunicacio difussio
    private ComunicacioDifussio canal_difussio = null;

    // Retrasmissor
    private ComunicacioRetransmissio retrasmissor = null;

    // FSD Sender
    private ComunicacioFSD fsd_sender = null;

    // Panell Avions
    private PanellAvions va = null;

    // Panell Retrasmissor
    private PanellRetransmissor sg = null;

    // Parametres
    private int port_tcp = 2220;
    private int port_udp = 2220;
    private int port_difussio = 2220;
    private String host_difussio = "226.1.1.1";
    private int delay_difussio = 100;
    private int port_retrasmissio = 30003;

    private int port_fsd;
    private String host_fsd = "localhost";

    /**
     * Registering itself as an observer makes informa_canvi run on every change to the aircraft
     * list.
     */
    public Retransmissor() {
        // Crear la interficie grafica
        sg = new PanellRetransmissor(this);

        // Finestra d'avions
        va = new PanellAvions();

        // Registrar la classe com observer
        super.register(this);
    }

    // Quan es notifiqui un canvi enviem l'informació a través de sistema de comunicacions.
    @Override
    public void informa_canvi() {
        // Enviar informacio als clients
        byte enviar[] = this.getByteArray();
        // Enviar fsd als clients
        byte enviarFSD[] = null;

        // Modificar els objectes a comunicar
        // Canal difussio
        if (canal_difussio != null)
            canal_difussio.setObject(enviar);
        // Clients TCP
        if (canal_tcp != null)
            canal_tcp.setObject(enviar);
        if (canal_raw_tcp != null)
            canal_raw_tcp.setObject(enviar);
        // Canal UDP
        if (canal_udp != null)
            canal_udp.setObject(enviar);
        if (canal_raw_udp != null)
            canal_raw_udp.setObject(enviar);
        // Canal FSD
        if (fsd_sender != null) {
            // The FSD array is built only when an FSD sender is open, so no work is done for it
            // otherwise; the other channels all share the one byte array.
            enviarFSD = this.getFSDArray();
            fsd_sender.setObject(enviarFSD);
        }
        // Actualitzar la llista
        if (va != null)
            va.jLlista.setListData(naus.values().toArray(new aeroNau[0]));
    }

    // Enviar una trama al sistema de comunicacions
    public void envia_linia(String linia) {
        // Lines are dropped silently when the relay is not open or no longer alive.
        if ((retrasmissor != null) && retrasmissor.alive())
            retrasmissor.envia_linia(linia);
    }

    // Consultar el estat del retrasmissor
    public boolean alive() {
        return (retrasmissor != null) && retrasmissor.alive();
    }

    // Canal TCP
    public void open_tcp(int port, int raw) {
        // Obrir el canal
        port_tcp = port;
        // Tancar si estava obert
        this.close_tcp();
        // Obrir segons el tipus
        if (raw == 0) {
            // raw == 0 selects the raw TCP channel and any other value the plain one; each new
            // channel starts with the current aircraft data so clients get a full state before the
            // next change.
            canal_raw_tcp = new ComunicacioRawTcp(port_tcp, this.getByteArray());
            canal_raw_tcp.start();
        } else {
            canal_tcp = new ComunicacioTcp(port_tcp, this.getByteArray());
            canal_tcp.start();
        }
    }

    /**
     * Both TCP variants are stopped, because open_tcp may have left either of them open depending
     * on the raw flag.
     */
    public void close_tcp() {
        if (canal_tcp != null) {
            canal_tcp.para();
            canal_tcp = null;
        }
        if (canal_raw_tcp != null) {
            canal_raw_tcp.para();
            canal_raw_tcp = null;
        }
    }

    // Canal UDP
    public void open_udp(int port, int raw) {
        // Obrir el canal
        port_udp = port;
        // Tancar si estava obert
        this.close_udp();
        // Obrir segons el tipus
        if (raw == 0) {
            // raw == 0 selects the raw UDP channel and any other value the plain one, mirroring
            // open_tcp.
            canal_raw_udp = new ComunicacioRawUdp(port_udp, this.getByteArray());
            canal_raw_udp.start();
        } else {
            canal_udp = new ComunicacioUdp(port_udp, this.getByteArray());
            canal_udp.start();
        }
    }

    /**
     * Both UDP variants are stopped, because only one of them is open at a time and which one
     * depends on the raw flag.
     */
    public void close_udp() {
        if (canal_udp != null) {
            canal_udp.para();
            canal_udp = null;
        }
        if (canal_raw_udp != null) {
            canal_raw_udp.para();
            canal_raw_udp = null;
        }
    }

    // Canal Difussio
    public void open_difussio(int port, String ip_difussio, int retard) {
        // Canviar parametres del canal
        port_difussio = port;
        // The parameters are stored before the old channel is closed, so the new channel always
        // uses the values passed in.
        host_difussio = ip_difussio;
        delay_difussio = retard;

        // Obrir el canal
        if (canal_difussio != null)
            this.close_difussio();
        // The new channel starts with the current aircraft data and broadcasts to host_difussio
        // with the given delay.
        canal_difussio = new ComunicacioDifussio(host_difussio, port_difussio, this.getByteArray(), delay_difussio);
        canal_difussio.start();
    }

    public void close_difussio() {
        if (canal_difussio != null) {
            canal_difussio.para();
            canal_difussio = null;
        }
    }

    // Canal de retransmissio
    public void open_retrasmissor(int port, JTextField nclients) {
        port_retrasmissio = port;

        // Obrir la comunicacio
        if (retrasmissor != null)
            this.close_retrasmissor();
        // The text field is handed to the relay channel, which receives it together with the
        // client count.
        retrasmissor = new ComunicacioRetransmissio(port_retrasmissio, nclients);
        retrasmissor.start();
    }

    public void close_retrasmissor() {
        if (retrasmissor != null) {
            retrasmissor.para();
            retrasmissor = null;
        }
    }

    // Canal de comunicacio al monitor.
    public void open_fsd(String host, int port) {
        host_fsd = host;
        port_fsd = port;

        // Obrir la comunicacio
        this.close_fsd();

        // creem la classe d'enviament
        fsd_sender = new ComunicacioFSD(host_fsd, port_fsd, sg);
        // Inicialitzar amb les dades actuals
        fsd_sender.setObject(getFSDArray());
        // Data is set before start so the sender never runs without an object to send.
        fsd_sender.start();
    }

    public void close_fsd() {
        if (fsd_sender != null) {
            fsd_sender.para();
            fsd_sender = null;
        }
    }

    // Programa modalitat grafica
    public static void main(String[] args) {
        // Crear el retransmissor
        new Retransmissor();
    }
}
