/*
 * Accepts TCP listeners on a port and relays text lines to all of them. run() accepts connections
 * in a loop and stores each as a connexio. envia_linia() writes a line to each stored connection
 * and drops those that sent data or failed a write. Both synchronize on this object, so accepting
 * and broadcasting never touch the list at once. para() clears the running flag; the accept loop
 * then ends, and the next envia_linia() call closes every socket. An optional text field is kept
 * showing the client count.
 */
package ralnetia;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTextField;

public class ComunicacioRetransmissio extends Thread implements
        Retransmissio_Int {

    int port = 30003;

    Socket so = null;

    ServerSocket ss = null;

    /**
     * Volatile so that para(), called from another thread, is seen by the accept loop and by
     * envia_linia().
     */
    private volatile boolean en_marxa = false;

    /**
     * Shared between the accept thread and broadcasters, guarded by the monitor of this object:
     * run() adds inside a synchronized block and envia_linia() is synchronized.
     */
    List<connexio> llista_sockets = new LinkedList<connexio>();

    ListIterator<connexio> iterador = llista_sockets.listIterator();

    private JTextField jtf_nclients = null;

    /**
     * Kept in step with the list: raised on accept, lowered on each drop, set to 0 by para() or by
     * the bulk close in envia_linia().
     */
    int nclients = 0;

    public ComunicacioRetransmissio(int port) {
        this.port = port;
    }

    /**
     * info receives the client count as text each time the count changes.
     */
    public ComunicacioRetransmissio(int port, JTextField info) {
        this.port = port;
        this.jtf_nclients = info;
    }

    /**
     * One relay target: the writer used to send lines, its socket for closing and probing, and the
     * creation time in milliseconds.
     */
    public class connexio {
        PrintWriter pw;

        Socket so;

        long timestamp;

        public connexio(PrintWriter pw, Socket so) {
            this.pw = pw;
            this.so = so;
            timestamp = System.currentTimeMillis();
        }

    }

    public boolean alive() {
        return en_marxa;
    }

    /**
     * Uses a fresh local iterator, so removal during the pass is done through it without
     * disturbing the loop.
     */
    public synchronized void envia_linia(String linia) {
        ListIterator<connexio> iterador = llista_sockets.listIterator();
        while (iterador.hasNext()) {
            connexio con = iterador.next();
            try {
                // available() is nonzero only if the client wrote something; that is taken as the
                // signal to disconnect it.
                // checkError is true once a write has failed, so a listener that has gone away is
                // closed and dropped too.
                if (con.so.getInputStream().available() == 0 && !con.pw.checkError()) {
                    con.pw.println(linia);
                    con.pw.flush();
                } else {
                    try {
                        con.so.close();
                        System.out.println("Socket tancat");
                    } catch (IOException ex) {
                    }
                    iterador.remove();
                    nclients--;
                    if (jtf_nclients != null) {
                        jtf_nclients.setText(String.valueOf(nclients));
                    }
                }
            } catch (IOException ex) {
                // An IOException from probing the input leaves that connection in the list; the
                // pass continues with the next one.
                System.err.println("Problemes amb client standalone");
                ex.printStackTrace();
            }
        }
        // After the pass, if the relay is stopped or more than 50 clients remain, every connection
        // is closed and removed; for example, with 51 live clients all 51 go and the count ends at
        // 0.
        if (!en_marxa || nclients > 50) {
            iterador = llista_sockets.listIterator();
            while (iterador.hasNext()) {
                connexio con = iterador.next();
                try {
                    con.so.close();
                } catch (IOException ex1) {
                }
                iterador.remove();
                // Taken from the list size, so after the last removal the count is exactly 0.
                nclients = llista_sockets.size();
                if (jtf_nclients != null) {
                    jtf_nclients.setText(String.valueOf(nclients));
                }
            }
            return;
        }
    }

    public void run() {
        // With port 0 or negative, run() returns at once and alive() stays false.
        if (port > 0) {
            try {
                ss = new ServerSocket(port);
                // Set only after the bind succeeds, so alive() is false if the port cannot be
                // opened.
                en_marxa = true;
                while (en_marxa) {
                    try {
                        // The 3 s timeout lets the loop re-check en_marxa, so para() takes effect
                        // within about 3 s.
                        ss.setSoTimeout(3000);
                        try {
                            so = ss.accept();
                            System.out.println("Client nou");
                            try {
                                PrintWriter pw = new PrintWriter(so
                                        .getOutputStream());
                                // Locks the same monitor as envia_linia(), so a broadcast never
                                // sees the list and count mid-update.
                                synchronized (this) {
                                    llista_sockets.add(new connexio(pw, so));
                                    nclients++;
                                    if (jtf_nclients != null) {
                                        jtf_nclients.setText(String.valueOf(nclients));
                                    }
                                }
                            } catch (IOException ex) {
                                System.err
                                        .println("Error al obrir un Stream de sortida");
                                so.close();
                            }

                        } catch (SocketTimeoutException ex2) {
                        }
                    } catch (IOException ex) {
                        System.err.println("Error al acceptar una petici\ufffd");
                    }
                }
                ss.close();
            } catch (IOException ex) {
                System.err.println("Error al obrir el port d'escolta");
                en_marxa = false;
            }
            ss = null;
        }
    }

    /**
     * Does not close sockets itself; they are closed by the !en_marxa branch of the next
     * envia_linia() call.
     */
    public void para() {
        en_marxa = false;
        nclients = 0;
        if (jtf_nclients != null) {
            jtf_nclients.setText(String.valueOf(nclients));
        }
    }
}
