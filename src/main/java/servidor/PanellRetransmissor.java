package servidor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Control window for the server: one titled panel per service, each with start/stop buttons that
 * call the Retransmissor passed in. Every panel except the radar one starts disabled and is
 * enabled only after a successful radar connection.
 */
public class PanellRetransmissor extends JFrame {    
	static final long serialVersionUID = 1L;
	
	Retransmissor pare=null;
	
	//Definimos les constants per diferenciar els diferents idiomes.
	private static final int ID_VALENCIA=0;	
	
	//Definim les constants que contenen els indexos de les cadenes de text.
	//aixo ens permet tindre definits els textos en diferents idiomes.
	private static final int TITOL = 0; //Titol de la finestra.
	private static final int TITOL_RADAR = 1; //Titol del panell "Conexió al Radar"
	private static final int TITOL_TCP = 2; //Titol del panell "Configuració TCP"
	private static final int TITOL_UDP = 3; //Titol del panell "Configuració UDP"
	private static final int TITOL_DIFUSSIO = 4; //Titol del panell "Configuració Difussió".
	private static final int RADAR_HOST = 5; //Etiqueta host serveut de radar.
	private static final int RADAR_PORT = 6; //Etiqueta port per al servicet de radar.
	private static final int RADAR_CONNECTA = 7; //Texte del botó connecta al radar.
	private static final int RADAR_DESCONNECTA = 8; //Text del botó desconnecta del radar.
	private static final int TCP_PORT = 9; //Etiqueta port de l'SCT via TCP.
	private static final int TCP_ARRANCA = 10; //Text del botó iniciar escolta TCP
	private static final int TCP_PARA = 11; //text del botó per parar l'escolta TCP.
	private static final int UDP_PORT = 12; //Etiqueta del port de l'SCT via UDP.
	private static final int UDP_ARRANCA = 13; //Text del botó per iniciar l'escolta UDP.
	private static final int UDP_PARA = 14; //Text del botó per parar l'escolta UDP.
	private static final int DIFUSSIO_IP = 15; //Etiqueta IP del grup de difusió.
	private static final int DIFUSSIO_PORT = 16; //Etiqueta del port de difusió.
	private static final int DIFUSSIO_RETARD = 17; //Etiqueta del retard de difusió.
	private static final int DIFUSSIO_ARRANCA = 18; //Text del botó per arrancar difusió.
	private static final int DIFUSSIO_PARA = 19; //Text del boto per parar la difusió.	
	private static final int TITOL_RETRASMISSIO = 20; //Titol de la retransmissió.
	private static final int RETRASMISSIO_PORT = 21; //Etiqueta del port pel servei de retransmisió.
	private static final int RETRASMISSIO_TEMPS = 22; //Etiqueta del temps màxim del servei de retransmisió.
	private static final int RETRASMISSIO_ARRANCA = 23; //Texte del botó iniciar retransmissió.
	private static final int RETRASMISSIO_PARA = 24; //Texte del botó parar retransmissió.
	private static final int RETRASMISSIO_CLIENTS = 25; //Etiqueta del nombre de clients.
	private static final int TCP_RAW=26; //Etiqueta del tipus de TCP que pasem: bytes.
	private static final int UDP_RAW=27; //Etiqueta del tipus de UDP que pasem: bytes.
	private static final int TCP_JAVA=28; //Etiqueta del tipus de TCP que pasem: objectes java.
	private static final int UDP_JAVA=29; //Etiqueta del tipus de UDP que pasem: objectes java.
    private static final int TITOL_FSD=30; //Titol connexio a FSD
	
	//Array de strings amb els texes en valencià.
	private String[] cadenes_val={
			"Servidor BELNORIO", //0
			"Connexió al Radar", //1
			"Configuració TCP", //2
			"Configuració UDP", //3
			"Configuració Difussió", //4
			"Host:", //5
			"Port:", //6
			"Connecta", //7
			"Desconnecta", //8
			"Port TCP:", //9
			"Arranca", //10
			"Para", //11
			"Port UDP:", //12
			"Arranca", //13
			"Para", //14
			"IP del grup", //15
			"Port:", //16
			"Retard:", //17
			"Arranca", //18
			"Para", //19
			"Retrasmissió", //20
			"Port", //21
			"Temps max", //22
			"Arranca", //23
			"Para", //24
			"Clients", //25
			"Byte stream", //26
			"Byte stream", //27
			"Java objects", //28
			"Java objects", //29
            "Configuració FSD"}; //30

	//Array de strings amb el texts en castellà.
	private String[] cadenes_cast={
			"Servidor BELNORIO",
			"Conexión al Radar",
			"Configuración TCP",
			"Configuración UDP",
			"Configuración Difusión",
			"Host:",
			"Puerto:",
			"Conecta",
			"Desconecta",
			"Puerto TCP:",
			"Arranca",
			"Para",
			"Puerto UDP:",
			"Arranca",
			"Para",
			"IP del grupo",
			"Puerto:",
			"Retardo:",
			"Arranca",
			"Para",
			"Retrasmisión",
			"Puerto",
			"Tiempo max",
			"Arranca",
			"Para",
			"Clientes",
			"Byte stream",			
			"Byte stream",
			"Java objects",			
			"Java objects",
            "Configuración FSD"};

	//Array bidimensional que conté els textos en ambdos idiomes.
	private String[][] cadenes={cadenes_val,cadenes_cast};
	
	//índex que ens permet treballar amb eixa array apuntant al idioma 
	//correcte.
	private int idioma = ID_VALENCIA;
	
	
	//Declaració de les varibales com a objectes swing.
	private JPanel jPContent = null;
	private JPanel jPRadar = null;
	private JPanel jPTCP=null;
	private JPanel jPUDP=null;
	private JPanel jPDifussio=null;
	private JPanel jPRetrasmissio=null;
	private JPanel jPFSD=null;	
	private JButton JBRadar = null;
	private JButton JBDifussio = null;
	private JButton JBUDP = null;
	private JButton JBTCP = null;
	private JButton JBRetrasmissio=null;
	private JButton JBFSD=null;
	private JLabel JLRadarHost = null;
	private JLabel JLRadarPort = null;
	private JLabel JLDifussioIP = null;
	private JLabel JLDifussioPort = null;
	private JLabel JLDifussioRetard = null;
	private JLabel JLUDPPort = null;
	private JLabel JLTCPPort = null;
	private JLabel JLRetrasmissioPort=null;
	private JLabel JLRetrasmissioNClients = null;
    private JLabel JLFSDHost = null;
    private JLabel JLFSDPort = null;	
	private JTextField JTFRadarHost = null;
	private JTextField JTFRadarPort = null;
	private JTextField JTFDifussioIP = null;
	private JTextField JTFDifussioPort = null;
	private JTextField JTFDifussioRetard = null;
	private JTextField JTFUDPPort = null;
	private JTextField JTFTCPPort = null;
	private JTextField JTFRetrasmissioPort=null;
	private JTextField JTFRetrasmissioNClients=null;
    private JTextField JTFFSDHost = null;
    private JTextField JTFFSDPort = null;	
	private JComboBox JCmBTCP=null;
	private JComboBox JCmBUDP=null;
	//Estat de cada servei.
	private boolean Radar = false;
	private boolean Difussio = false;
	private boolean UDP = false;
	private boolean TCP = false;
	private boolean Retrasmissio=false;
	private boolean FSD=false;
	
	/**
	 * initialize builds the whole UI and makes it visible, so the frame is on screen when the
	 * constructor returns.
	 */
	public PanellRetransmissor(Retransmissor r){
		super();
		pare=r;
		initialize();
	}
	
	public void initialize(){
		this.setSize(new Dimension(550,450));
		// cadenes[idioma] selects the language row, and the constant selects the text within it.
		// Both rows hold 31 entries (0 to 30), so any index up to TITOL_FSD works for either
		// language.
		this.setTitle(cadenes[idioma][TITOL]);
		this.getContentPane().add(getJContentPane(),BorderLayout.CENTER);
		// Closing the window goes through preparaSortida, so every connection is closed before
		// exit.
		this.addWindowListener(new java.awt.event.WindowAdapter(){
			public void windowClosing(WindowEvent e){
				preparaSortida();
			}
		});
		this.setVisible(true);		
	}
	
    private JPanel getJContentPane() {
        if (jPContent == null)
        {
        	jPContent = new JPanel();
        	// Zero rows with one column makes every added panel its own row of equal height, in
        	// the order added below.
        	jPContent.setLayout(new GridLayout(0,1));
        	jPContent.add(getRadarPane());
        	jPContent.add(getRetrasmissioPane());
        	jPContent.add(getTCPPane());
        	jPContent.add(getUDPPane());        	
        	jPContent.add(getDifussioPane());
            jPContent.add(getFSDPane());
        }
        return jPContent;
    }
    
	private JPanel getRadarPane(){
		if(jPRadar==null){
			jPRadar=new JPanel();
			jPRadar.setBorder(new TitledBorder(cadenes[idioma][TITOL_RADAR]));
			
			JLRadarHost=new JLabel(cadenes[idioma][RADAR_HOST]);
			jPRadar.add(JLRadarHost);
			JTFRadarHost=new JTextField("localhost",8);
			jPRadar.add(JTFRadarHost);
			
			JLRadarPort=new JLabel(cadenes[idioma][RADAR_PORT]);
			jPRadar.add(JLRadarPort);
			// Default radar port. The text field width is in columns, not characters of the value.
			JTFRadarPort=new JTextField("30003",4);
			jPRadar.add(JTFRadarPort);
			
			JBRadar = new JButton(cadenes[idioma][RADAR_CONNECTA]);
			JBRadar.setPreferredSize(new Dimension(120,29));
			JBRadar.addActionListener(new java.awt.event.ActionListener(){ 
				public void actionPerformed(java.awt.event.ActionEvent e){ 
					// The Radar flag decides whether this press disconnects or connects. The
					// button label is kept in step with it.
					if(Radar){
						//Si tenim el servicet de retransmissió arrancat
						//aturem la retransmissió.
						if(Retrasmissio){
							//Aturem la retransmissió.
							Retrasmissio=false;
							// Retransmission is stopped before the antenna is closed and its
							// button label is reset, so a later radar connection starts with the
							// "Arranca" state.
							pare.close_retrasmissor();
							JBRetrasmissio.setText(cadenes[idioma][RETRASMISSIO_ARRANCA]);
						}
						
						//deshabilitem la resta d'opcions.
						retrasmissio_setEnabled(false);
						UDP_setEnabled(false);
						TCP_setEnabled(false);
						difussio_setEnabled(false);
						FSD_setEnabled(false);
						
						//desconnectem del radar.
						Radar=false;
						pare.close_antena();
						JBRadar.setText(cadenes[idioma][RADAR_CONNECTA]);
						
					}else{
						//conectem amb el radar.
						try{
							// Any of the three exceptions skips the rest of this block, so the
							// flag, the button label and the other panels change only when the port
							// parses and the antenna opens. A port like "30OO" raises
							// NumberFormatException before new_antena is called.
							pare.new_antena(JTFRadarHost.getText(), Integer.valueOf(JTFRadarPort.getText()));
							Radar = true;
							//Cambiem l'etiqueta del botó.
							JBRadar.setText(cadenes[idioma][RADAR_DESCONNECTA]);
							
							//re-habilitem la resta d'opcions.
							retrasmissio_setEnabled(true);
							UDP_setEnabled(true);
							TCP_setEnabled(true);
							difussio_setEnabled(true);
							FSD_setEnabled(true);
							
						}catch (NumberFormatException nfe){
							System.err.println("PanellRetransmissor: NumberFormatException en el port");
						}
						catch (UnknownHostException uhe){
							System.err.println("PanellRetransmissor: Host desconegut"+JTFRadarHost.getText());
						}catch (IOException ioe){
							System.err.println("PanellRetransmissor: Impossible establir connexió");
						};
					}
				}
			});
			jPRadar.add(JBRadar);
		}return jPRadar;
	}
	
	private JPanel getUDPPane(){
		if(jPUDP==null){
			jPUDP=new JPanel();
			jPUDP.setBorder(new TitledBorder(cadenes[idioma][TITOL_UDP]));
			JLUDPPort=new JLabel(cadenes[idioma][UDP_PORT]);
			jPUDP.add(JLUDPPort);
			JTFUDPPort=new JTextField("2220",3);
			jPUDP.add(JTFUDPPort);
			JBUDP = new JButton();
			JBUDP.setText(cadenes[idioma][UDP_ARRANCA]);
			JBUDP.setPreferredSize(new Dimension(120,29));
			JBUDP.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){
					// The UDP flag flips after open_udp is called. A non-numeric port throws
					// NumberFormatException out of this listener with the flag still false.
					if(UDP){
						//Tenim l'objecte UDP connectat i cal desconnectar-lo.
						UDP=false;
						pare.close_udp();
						//Habilitem el combo box del tipus d'UDP.
						JCmBUDP.setEnabled(true);
						JBUDP.setText(cadenes[idioma][UDP_ARRANCA]);
					}else{
						//No tenim cap objecte UDP i preparem l'escolta 
						//UDP
						// The selected index picks the format: 0 is byte stream and 1 is Java
						// objects, matching the order the items are added below. Changing that
						// order changes what is sent.
						pare.open_udp(Integer.valueOf(JTFUDPPort.getText()),
						JCmBUDP.getSelectedIndex());
						UDP=true;
						//Deshabilitem el combo-box per seleccionar el tipus
						//d'UDP.
						JCmBUDP.setEnabled(false);
						JBUDP.setText(cadenes[idioma][UDP_PARA]);
					}
				}
			});
			jPUDP.add(JBUDP);
			//Creació del combo box pel tipus de UDP.
			JCmBUDP=new JComboBox();
			JCmBUDP.addItem(cadenes[idioma][UDP_RAW]);
			JCmBUDP.addItem(cadenes[idioma][UDP_JAVA]);
			JCmBUDP.setSelectedIndex(0);
			jPUDP.add(JCmBUDP);
		}
		// This runs on every call, not only on first build, so calling the getter again disables
		// the panel even if it was enabled.
		UDP_setEnabled(false);
		return jPUDP;
	}
	
	public void UDP_setEnabled(boolean tag){
		JTFUDPPort.setEnabled(tag);
		JLUDPPort.setEnabled(tag);
		JBUDP.setEnabled(tag);
		jPUDP.setEnabled(tag);
		JCmBUDP.setEnabled(tag && !UDP);
	}
	
	private JPanel getTCPPane(){
		if(jPTCP==null){
			jPTCP=new JPanel();
			jPTCP.setBorder(new TitledBorder(cadenes[idioma][TITOL_TCP]));
			JLTCPPort=new JLabel(cadenes[idioma][TCP_PORT]);
			jPTCP.add(JLTCPPort);
			JTFTCPPort=new JTextField("2220",3);
			jPTCP.add(JTFTCPPort);
			JBTCP=new JButton();
			JBTCP.setText(cadenes[idioma][TCP_ARRANCA]);
			JBTCP.setPreferredSize(new Dimension(120,29));
			JBTCP.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){
					// The TCP flag works like UDP: it flips after open_tcp, and the selected
					// combo index picks the format.
					if(TCP){
						//Desconnectem el servicet TCP.
						TCP=false;
						pare.close_tcp();
						//Habilitem el combo box per la selecció del tipus de TCP.
						JCmBTCP.setEnabled(true);
						JBTCP.setText(cadenes[idioma][TCP_ARRANCA]);
					}else{
						pare.open_tcp(Integer.valueOf(JTFTCPPort.getText()),JCmBTCP.getSelectedIndex());
						TCP=true;
						//Deshabilitem el combo per seleccionar el tipus de TCP.
						JCmBTCP.setEnabled(false);
						JBTCP.setText(cadenes[idioma][TCP_PARA]);
					}
				}
			});
			jPTCP.add(JBTCP);
			//Creació del combo del tipus de TCP.
			JCmBTCP=new JComboBox();
			JCmBTCP.addItem(cadenes[idioma][TCP_RAW]);
			JCmBTCP.addItem(cadenes[idioma][TCP_JAVA]);
			JCmBTCP.setSelectedIndex(0);
			jPTCP.add(JCmBTCP);
		}
		// This runs on every call, as in the UDP pane, so the TCP controls start disabled until
		// the radar connects.
		TCP_setEnabled(false);
		return jPTCP;
	}
	
	public void TCP_setEnabled(boolean tag){
		JTFTCPPort.setEnabled(tag);
		JLTCPPort.setEnabled(tag);
		JBTCP.setEnabled(tag);
		jPTCP.setEnabled(tag);
		JCmBTCP.setEnabled(tag && !TCP);
	}
	
	private JPanel getDifussioPane(){
		if(jPDifussio==null){
			jPDifussio=new JPanel();
			jPDifussio.setBorder(new TitledBorder(cadenes[idioma][TITOL_DIFUSSIO]));
			JLDifussioIP=new JLabel(cadenes[idioma][DIFUSSIO_IP]);
			jPDifussio.add(JLDifussioIP);
			JTFDifussioIP=new JTextField("226.1.1.1",6);
			jPDifussio.add(JTFDifussioIP);
			JLDifussioPort=new JLabel(cadenes[idioma][DIFUSSIO_PORT]);
			jPDifussio.add(JLDifussioPort);
			JTFDifussioPort=new JTextField("2221",3);
			jPDifussio.add(JTFDifussioPort);
			JLDifussioRetard=new JLabel(cadenes[idioma][DIFUSSIO_RETARD]);
			jPDifussio.add(JLDifussioRetard);
			JTFDifussioRetard=new JTextField("100",3);
			jPDifussio.add(JTFDifussioRetard);
			JBDifussio=new JButton();
			JBDifussio.setText(cadenes[idioma][DIFUSSIO_ARRANCA]);
			JBDifussio.setPreferredSize(new Dimension(120,29));
			JBDifussio.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){
					if(Difussio){
						//Desconnectem el difusor.
						Difussio=false;
						pare.close_difussio();
						JBDifussio.setText(cadenes[idioma][DIFUSSIO_ARRANCA]);
					}else{
						//Conectem el difusor.
						// The port and delay must both parse as integers. A non-numeric value
						// throws NumberFormatException out of this listener before Difussio is
						// set to true.
						pare.open_difussio(Integer.valueOf(JTFDifussioPort.getText()),
										   JTFDifussioIP.getText(),
										   Integer.valueOf(JTFDifussioRetard.getText()));
						Difussio=true;
						JBDifussio.setText(cadenes[idioma][DIFUSSIO_PARA]);
					}
				}
			});
			jPDifussio.add(JBDifussio);
		}
		// This runs on every call, so the broadcast controls start disabled until the radar
		// connects.
		difussio_setEnabled(false);
		return jPDifussio;
	}
	
	public void difussio_setEnabled(boolean tag){
		JLDifussioIP.setEnabled(tag);
		JTFDifussioIP.setEnabled(tag);
		JLDifussioPort.setEnabled(tag);
		JTFDifussioPort.setEnabled(tag);
		JLDifussioRetard.setEnabled(tag);
		JTFDifussioRetard.setEnabled(tag);
		JBDifussio.setEnabled(tag);
		jPDifussio.setEnabled(tag);
	}
	
	private JPanel getRetrasmissioPane(){
		if(jPRetrasmissio==null){
			jPRetrasmissio=new JPanel();
			jPRetrasmissio.setBorder(new TitledBorder(cadenes[idioma][TITOL_RETRASMISSIO]));
			JLRetrasmissioPort=new JLabel(cadenes[idioma][RETRASMISSIO_PORT]);
			jPRetrasmissio.add(JLRetrasmissioPort);
			JTFRetrasmissioPort=new JTextField("30002",5);
			jPRetrasmissio.add(JTFRetrasmissioPort);
			JBRetrasmissio=new JButton();
			JBRetrasmissio.setText(cadenes[idioma][RETRASMISSIO_ARRANCA]);
			JBRetrasmissio.setPreferredSize(new Dimension(120,29));
			JBRetrasmissio.addActionListener(new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){
					if(Retrasmissio){
						//Parem la retransmissió.
						Retrasmissio=false;
						pare.close_retrasmissor();
						
						//Fem una espera de 3 segons.
						try{
							// This runs on the Swing event thread, so the window does not repaint
							// or respond to clicks for these 3 seconds. An interruption ends the
							// wait early and the label is still reset.
							Thread.sleep(3000);
						}catch (InterruptedException go){};
						
						JBRetrasmissio.setText(cadenes[idioma][RETRASMISSIO_ARRANCA]);
					}else{
						//Arranquem la retransmissió.
						// The client-count field itself is passed, not its text, so the
						// retransmitter can write into it. The field is not editable by the user.
						pare.open_retrasmissor(Integer.valueOf(JTFRetrasmissioPort.getText()),
									           JTFRetrasmissioNClients);
						Retrasmissio=true;
						JBRetrasmissio.setText(cadenes[idioma][RETRASMISSIO_PARA]);
					}
				}
			});
			jPRetrasmissio.add(JBRetrasmissio);
			JLRetrasmissioNClients=new JLabel(cadenes[idioma][RETRASMISSIO_CLIENTS]);
			jPRetrasmissio.add(JLRetrasmissioNClients);
			JTFRetrasmissioNClients=new JTextField("0",3);
			JTFRetrasmissioNClients.setEditable(false);
			jPRetrasmissio.add(JTFRetrasmissioNClients);
		}
		// This runs on every call, so retransmission stays disabled until the radar connects.
		retrasmissio_setEnabled(false);
		return jPRetrasmissio;
	}
	
	public void retrasmissio_setEnabled(boolean tag){
		JBRetrasmissio.setEnabled(tag);
		JLRetrasmissioPort.setEnabled(tag);
		JTFRetrasmissioPort.setEnabled(tag);
		JLRetrasmissioNClients.setEnabled(tag);
		JTFRetrasmissioNClients.setEnabled(tag);
		jPRetrasmissio.setEnabled(tag);
	}

    private JPanel getFSDPane() {
        if(jPFSD==null){
            jPFSD=new JPanel();
            jPFSD.setBorder(new TitledBorder(cadenes[idioma][TITOL_FSD]));
            // The FSD panel reuses the radar's host, port and connect/disconnect strings, so
            // editing those entries changes both panels.
            JLFSDHost=new JLabel(cadenes[idioma][RADAR_HOST]);
	        jPFSD.add(JLFSDHost);
            JTFFSDHost=new JTextField("localhost",8);
            jPFSD.add(JTFFSDHost);
            JLFSDPort=new JLabel(cadenes[idioma][RADAR_PORT]);
            jPFSD.add(JLFSDPort);
            JTFFSDPort=new JTextField("6809",4);
            jPFSD.add(JTFFSDPort);
            JBFSD = new JButton(cadenes[idioma][RADAR_CONNECTA]);
            JBFSD.setPreferredSize(new Dimension(120,29));
            JBFSD.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(java.awt.event.ActionEvent e){
                    if(FSD){
                        FSD = false;
                        pare.close_fsd();
                        JBFSD.setText(cadenes[idioma][RADAR_CONNECTA]);
                    } else{
                        // The host and port are read when the button is pressed. The FSD flag is
                        // set after the call, so it stays false if the port does not parse.
                        pare.open_fsd(JTFFSDHost.getText(),
                                      Integer.valueOf(JTFFSDPort.getText()));
                        FSD = true;
                        JBFSD.setText(cadenes[idioma][RADAR_DESCONNECTA]);
                    }}});
            jPFSD.add(JBFSD);
        }
        FSD_setEnabled(false);
        return jPFSD;
    }

    public void FSD_setEnabled(boolean tag) {
        JLFSDHost.setEnabled(tag);
        JTFFSDHost.setEnabled(tag);
        JLFSDPort.setEnabled(tag);
        JTFFSDPort.setEnabled(tag);
        JBFSD.setEnabled(tag);
        jPFSD.setEnabled(tag);
    }

    /**
     * This resets the flag and the button label without a button press, so the next press of the
     * FSD button tries to connect again. It runs on the Swing thread after the press that opened
     * the connection, even when the connection fails at once.
     */
    public void disconnectFSD(){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                FSD=false;
                pare.close_fsd();
                JBFSD.setText(cadenes[idioma][RADAR_CONNECTA]);
            }});
    }

	/**
	 * Every service is closed whether or not it was started, with the antenna first. The window
	 * close event and any other caller both end the process here.
	 */
	public void preparaSortida(){
		//Tanquem totes les connexions.
		pare.close_antena();
		pare.close_difussio();
		pare.close_tcp();
		pare.close_udp();
		pare.close_retrasmissor();
		// System.exit ends the JVM, so nothing after preparaSortida runs, including the frame's
		// default close handling.
		pare.close_fsd();
		//Finalment tancament del servidor 
		System.exit(0);	
	}
}
