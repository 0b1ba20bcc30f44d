/*
 * Builds the monitor's main Swing window: a 700x700 frame whose content pane holds a menu bar
 * above a PanellGraficClass panel where aircraft are drawn, with a companion VisualitzadorAvions
 * window kept against its right edge. Menu actions forward to the panel (layer toggles, default
 * loads, zoom, save) or show and hide the companion window. Every translatable text comes from
 * three parallel string tables indexed by language id and text constant, and vector_components
 * records which button shows which constant so CanviaIdioma can relabel them all at once. Closing
 * the frame or choosing quit asks for confirmation, disposes the companion window, stops the
 * optional Destructor_Int and ends the JVM. The Monitor_Int methods at the end pass aircraft add,
 * remove and clear calls to the panel.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

import priviria.monitor.aeroNau;

/**
 * Monitor BELNORIO: Aplicació que mostra una interfície gràfica a l'usuari.
 * A <code>VisualitzadorGrafic</code> podem veure els avions que estan "al servei"
 * i observar-los alterar les seves coordenades.
 * També s'ajuda d'una altre
 * aplicació anomenada <code>VisualitzadorAvions</code>.
 * 
 * <p>Aquesta interfície gràfica està basada termes <code>Swing</code> de Java.
 * 
 * @see PanellGraficClass
 */
public class VisualitzadorGrafic extends JFrame implements Monitor_Int {

	/**
	 * Language ids select a row of cadenes, so their values must follow that array's order:
	 * Valencian, Castilian, English.
	 */
	protected static final int ID_VALENCIA=0;
	protected static final int ID_CASTELLA=1;
	protected static final int ID_ENGLISH=2;
	
	/**
	 * Text constants are column indexes into every string table and also slot indexes into
	 * vector_components, so each table must list its 23 texts in exactly this order. Slot C_TITOL
	 * is never filled because the title is set on the frame, not on a button.
	 */
	protected static final int C_TITOL=0;
	protected static final int C_ARXIU=1;
	protected static final int C_SORTIR=2;
	protected static final int C_VEURE=3;
	protected static final int C_HAZ=4;
	protected static final int C_TRAMA=5;
	protected static final int C_MAPA=6;
	protected static final int C_RUTES=7;
	protected static final int C_OBJECTES=8;
	protected static final int C_IDIOMA=9;
	protected static final int C_VALENCIA=10;
	protected static final int C_CASTELLA=11;
	protected static final int C_ENGLISH=12;
	protected static final int C_INFO_AVIONS=13;
	protected static final int C_MAPA_MOSTRAR=14;
	protected static final int C_MAPA_DEFAULTS=15;
	protected static final int C_RUTES_MOSTRAR=16;
	protected static final int C_RUTES_DEFAULTS=17;
	protected static final int C_TRAMA_MOSTRAR=18;
	protected static final int C_TRAMA_DEFAULTS=19;
	protected static final int C_ZOOM_IN=20;
	protected static final int C_ZOOM_OUT=21;
	protected static final int C_CONF_SURT=22;
	/**
	 * Equals the number of entries in each string table.
	 */
	protected static final int LAST=23;
	
	/**
	 * Current language; the menus read it while being built, so the matching radio item starts
	 * selected.
	 */
	protected int idioma=ID_VALENCIA;
	
	/**
	 * Entry i is the text for the constant with value i, e.g. index 20 (C_ZOOM_IN) is "Acostar
	 * (+)"; the repeated show/load pairs belong to the map, routes and grid menus in that order.
	 */
	protected String[] cadenes_val={
			"Monitor BELNORIO (Sistema d'Aprenentatge de Control del Tràfic Aeri)",
			"Arxiu",
			"Surt",
			"Veure",
			"Feix",
			"Trama",
			"Mapa",
			"Rutes",
			"Tràfics",
			"Idioma",
			"Valencià",
			"Castellano",
			"English",
			"Info Avions",
			"Mostra",
			"Carrega",
			"Mostra",
			"Carrega",
			"Mostra",
			"Carrega",
			"Acostar (+)",
			"Allunyar (-)",
			"¿Segur que voleu sortir?"};
	
	protected String[] cadenes_cast={
			"Monitor BELNORIO (Sistema de Aprendizaje de Control de Tráfico Aéreo)",
			"Archivo",
			"Salir",
			"Ver",
			"Haz",
			"Trama",
			"Mapa",
			"Rutas",
			"Tráficos",
			"Idioma",
			"Valencià",
			"Castellano",
			"English",
			"Info Aviones",
			"Mostrar",
			"Cargar",
			"Mostrar",
			"Cargar",
			"Mostrar",
			"Cargar",
			"Acercar (+)",
			"Alejar (-)",
			"¿Seguro que desea salir?"};
	
	protected String[] cadenes_eng={
			"Monitor BELNORIO (Air Traffic Control educational system)",
			"File",
			"Quit",
			"Show",
			"Beam",
			"Frame",
			"Map",
			"Routes",
			"Traffics",
			"Language",
			"Valencià",
			"Castellano",
			"English",
			"Aircraft Info",
			"Show",
			"Load",
			"Show",
			"Load",
			"Show",
			"Load",
			"Zoom in",
			"Zoom out",
			"Are you sure you want to quit?"};
	
	/**
	 * Rows follow the language ids, so cadenes[ID_CASTELLA][C_SORTIR] gives "Salir".
	 */
	protected String[][] cadenes={
			cadenes_val,
			cadenes_cast,
			cadenes_eng};

	/**
	 * SerialVersionUID consta con a aixecador de warnings, no serveix
	 * d'una altra manera
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Vector amb els components que tenen un text traduïble.
	 */
	protected AbstractButton[] vector_components=
		new AbstractButton[30];

	/**
	 * Conté la barra de menús i el panell gràfic
	 */
	protected JPanel jContentPane = null;
	/**
	 * Conté el panell sobre el qual es dibuixen els avions
	 */
	public PanellGraficClass PanellGrafic = null;

    /**
     * Finestra amb la informació dels avions
     */
    protected VisualitzadorAvions va = null;

	/**
	 * Barra de menús de Visualitzador
	 */
	protected JMenuBar barraMenu = null;

	/**
	 * Destructor que ha de desallotjar el fil d'execució associat al 
	 * visualitzador
	 */
	protected Destructor_Int ter=null;

	/**
	 * This is the default constructor
	 */
	public VisualitzadorGrafic() {
		// The companion window is created before initialize because initialize positions it and
		// getJPanel passes it to the drawing panel.
		super();
		va = new VisualitzadorAvions(this);
		initialize();
	}
	
	/**
	 * This is the complex constructor
	 */
	public VisualitzadorGrafic(Destructor_Int a) {
		// Same as the default constructor, plus a Destructor_Int that preparaSortida stops on
		// exit.
		super();
		va = new VisualitzadorAvions(this);
		initialize();
		// Stored only after initialize has already shown the frame; preparaSortida checks for
		// null, so a quit before this point just skips the stop.
		ter=a;
	}

	/**
	 * This is the complex constructor
	 */
	public VisualitzadorGrafic(VisualitzadorAvions va) {
		// Uses an existing companion window; if it is null, initialize skips the placement
		// listener, but CanviaIdioma, preparaSortida and the info menu item still call it, so
		// callers must pass a real window.
		super();
		this.va=va;
		initialize();
	}
	
	/**
	 * Mètode callback que realitza el procés de sortida desallotjant els fils
	 * d'execució associats quan aquests existeixin.
	 */
	private void preparaSortida() {
		// Anything but Yes, including closing the dialog, returns and leaves the program running.
		if(JOptionPane.showConfirmDialog(this, cadenes[idioma][C_CONF_SURT], 
				"", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
				new ImageIcon(""))!=JOptionPane.YES_OPTION) return;
		// Es feixen les tasques de fi de programa, en realitat ha d'esperar a
		// que es completen les tasques de fil_dibuix i fil_entrada
		va.dispose();
		// The default and companion-window constructors leave ter null, so stopping it is
		// optional.
		if(ter!=null) ter.para();
		System.out.println("Adéu");
		// Ends the whole JVM, including any other threads still running.
		System.exit(0);
	}

	/**
	 * Switches language by retitling the frame, then walking every slot of vector_components and
	 * setting each non-null button to the text with the same index, and finally retitling the
	 * companion window. For example, choosing ID_ENGLISH sets slot C_SORTIR (2) to "Quit".
	 */
	protected void CanviaIdioma(int nou_idioma) {
		idioma=nou_idioma;
		this.setTitle(cadenes[idioma][C_TITOL]);
		// The array has 30 slots but only indexes 1 to 22 are filled; empty slots are skipped, and
		// any slot at 23 or above that was filled would overrun the 23-entry string tables.
		for(int i=0; vector_components.length>i; i++) {
			if(vector_components[i]!=null)
				vector_components[i].setText(cadenes[idioma][i]);
		}
		va.setTitle(cadenes[idioma][C_INFO_AVIONS]);
	}
	
	/**
	 * Unticks the info-aircraft checkbox so it matches a hidden companion window; the cast holds
	 * because getMenuVeure stores a JCheckBoxMenuItem in that slot, so this must not run before
	 * the menus are built.
	 */
	protected void InformaTancaVisualitzadorAvions() {
		((JCheckBoxMenuItem)vector_components[C_INFO_AVIONS]).setSelected(false);
		return;
	}

	/**
	 * Puts the companion window flush against this frame's right edge at the same top and gives it
	 * this frame's height, keeping its own width. E.g. a frame at (100,50) sized 700x700 moves it
	 * to (800,50) with height 700.
	 */
	private void informaCanviTamany() {
		 Dimension tamany=this.getSize();
		 Point posicio=this.getLocation();
		 va.setLocation(posicio.x+tamany.width, posicio.y);
		 va.setSize(va.getSize().width, tamany.height);
	}
	
	/**
	 * Inicia les variables de la interfície amb el valor correcte, crea el panell i la barra
	 * de menús.
	 *
	 */
	private void initialize() {
		this.setSize(new Dimension(700, 700));
		// Building the content pane also builds every menu and creates PanellGrafic, which the
		// menu listeners use later.
		this.setContentPane(getJContentPane());
		// Only the windowClosing event closes the program; the frame does nothing by itself, so it
		// stays shown after preparaSortida returns on No.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				preparaSortida();
			}
		});
		// The placement listener is added only when a companion window exists.
		if (va != null) {
			this.addComponentListener(new java.awt.event.ComponentAdapter() {
				public void componentResized(java.awt.event.ComponentEvent e) {
					informaCanviTamany();
				}
				public void componentMoved(java.awt.event.ComponentEvent e) {
					informaCanviTamany();
				}
			});
			// Places the companion window once now, since no move or resize event has fired yet.
			informaCanviTamany();
		}
		this.setTitle(cadenes[idioma][C_TITOL]);
		// Every constructor goes through here, so each new frame is shown immediately.
		this.setVisible(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once; the menu bar goes to the north slot and the drawing panel fills the centre.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setBackground(java.awt.Color.blue);
			jContentPane.add(getbarraMenu(), BorderLayout.NORTH);
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes barraMenu	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getbarraMenu() {
		// Menus appear in the order file, view, language, map, routes, grid; each builder also
		// registers its texts in vector_components.
		if (barraMenu == null) {
			barraMenu = new JMenuBar();
			barraMenu.add(this.getMenuArxiu());
			barraMenu.add(this.getMenuVeure());
			barraMenu.add(this.getMenuIdioma());
			barraMenu.add(this.getMenuMapa());
			barraMenu.add(this.getMenuRutes());
			barraMenu.add(this.getMenuGrid());
		}
		return barraMenu;
	}

	/**
	 * This method initializes menuArxiu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuArxiu() {
		// The file menu holds quit, which runs the same confirmation as closing the window, and
		// save.
		JMenu menu = new JMenu();
		vector_components[C_ARXIU]=menu;
		menu.setText(cadenes[idioma][C_ARXIU]);
		menu.setMnemonic(KeyEvent.VK_A);
		JMenuItem menuItem=null;
		menuItem = new JMenuItem();
		vector_components[C_SORTIR]=menuItem;
		menuItem.setText(cadenes[idioma][C_SORTIR]);
		menuItem.setMnemonic(java.awt.event.KeyEvent.VK_S);
		menuItem.addActionListener(
			new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						preparaSortida();
					}
			}
		);
		menu.add(menuItem);
		menuItem = new JMenuItem();
		// This item has no slot in vector_components, so a language change never updates it.
		menuItem.setText("Desa");
		menuItem.addActionListener(
			new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Asks the drawing panel to save its resources.
						PanellGrafic.guardaResources();
					}
			}
		);
		menu.add(menuItem);
		return menu;
	}
	
	/**
	 * This method initializes menuIdioma	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuIdioma() {
		// The ButtonGroup keeps only one of the three language items selected; each item's action
		// calls CanviaIdioma with its own id.
		JMenu menu = new JMenu();
		menu.setText(cadenes[idioma][C_IDIOMA]);
		vector_components[C_IDIOMA]=menu;
		menu.setMnemonic(KeyEvent.VK_I);
	    ButtonGroup grup = new ButtonGroup();
		JRadioButtonMenuItem menuItem=null;
		menuItem = new JRadioButtonMenuItem();
		vector_components[C_VALENCIA]=menuItem;
		menuItem.setText(cadenes[idioma][C_VALENCIA]);
		menuItem.setMnemonic(KeyEvent.VK_V);
		// Initial selection follows the language active when the menu is built.
		if(idioma==ID_VALENCIA) menuItem.setSelected(true);
		else menuItem.setSelected(false);
		menuItem.addActionListener(
			new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						CanviaIdioma(ID_VALENCIA);
					}
			}
		);
		grup.add(menuItem);
		menu.add(menuItem);
		menuItem=new JRadioButtonMenuItem();
		vector_components[C_CASTELLA]=menuItem;
		menuItem.setText(cadenes[idioma][C_CASTELLA]);
		menuItem.setMnemonic(KeyEvent.VK_C);
		if(idioma==ID_CASTELLA) menuItem.setSelected(true);
		else menuItem.setSelected(false);
		menuItem.addActionListener(
			new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						CanviaIdioma(ID_CASTELLA);
					}
			}
		);
		grup.add(menuItem);
		menu.add(menuItem);
		menuItem=new JRadioButtonMenuItem();
		vector_components[C_ENGLISH]=menuItem;
		menuItem.setText(cadenes[idioma][C_ENGLISH]);
		menuItem.setMnemonic(KeyEvent.VK_E);
		if(idioma==ID_ENGLISH) menuItem.setSelected(true);
		else menuItem.setSelected(false);
		menuItem.addActionListener(
			new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						CanviaIdioma(ID_ENGLISH);
					}
			}
		);
		grup.add(menuItem);
		menu.add(menuItem);
		return menu;
	}

	/**
	 * This method initializes menuMapa	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuMapa() {
		JMenu menu = new JMenu();
		menu.setText(cadenes[idioma][C_MAPA]);
		vector_components[C_MAPA]=menu;
		menu.setMnemonic(KeyEvent.VK_M);
		// The checkbox starts ticked; its action never reads the tick and just flips the panel's
		// map flag and repaints, so tick and flag change together on each click.
		JCheckBoxMenuItem cbmenuItem = new JCheckBoxMenuItem();
		cbmenuItem.setText(cadenes[idioma][C_MAPA_MOSTRAR]);
		vector_components[C_MAPA_MOSTRAR]=cbmenuItem;
		cbmenuItem.setSelected(true);
		cbmenuItem.setMnemonic(KeyEvent.VK_M);
		cbmenuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.toogle_mapa();
							PanellGrafic.repaint();
						}
				}
			);
			menu.add(cbmenuItem);
			// Loads the panel's default map; unlike the toggle, no repaint is requested here.
			JMenuItem menuItem = new JMenuItem();
			vector_components[C_MAPA_DEFAULTS]=menuItem;
			menuItem.setText(cadenes[idioma][C_MAPA_DEFAULTS]);
			menuItem.setMnemonic(KeyEvent.VK_C);
			menuItem.addActionListener(
					new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent e) {
								PanellGrafic.loadDefaultMap();
							}
					}
				);
				menu.add(menuItem);
		return menu;
	}

	/**
	 * This method initializes menuRutes	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuRutes() {
		// Same pattern as the map menu: a ticked toggle for routes plus an item that loads the
		// default routes.
		JMenu menu = new JMenu();
		menu.setText(cadenes[idioma][C_RUTES]);
		vector_components[C_RUTES]=menu;
		menu.setMnemonic(KeyEvent.VK_R);
		JCheckBoxMenuItem cbmenuItem = new JCheckBoxMenuItem();
		cbmenuItem.setText(cadenes[idioma][C_RUTES_MOSTRAR]);
		vector_components[C_RUTES_MOSTRAR]=cbmenuItem;
		cbmenuItem.setSelected(true);
		cbmenuItem.setMnemonic(KeyEvent.VK_M);
		cbmenuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.toogle_rutes();
							PanellGrafic.repaint();
						}
				}
			);
			menu.add(cbmenuItem);
			JMenuItem menuItem = new JMenuItem();
			vector_components[C_RUTES_DEFAULTS]=menuItem;
			menuItem.setText(cadenes[idioma][C_RUTES_DEFAULTS]);
			menuItem.setMnemonic(KeyEvent.VK_C);
			menuItem.addActionListener(
					new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent e) {
								PanellGrafic.loadDefaultRoutes();
							}
					}
				);
				menu.add(menuItem);
		return menu;
	}

	/**
	 * This method initializes menuGrid	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuGrid() {
		// Same pattern for the grid, labelled with the C_TRAMA texts.
		JMenu menu = new JMenu();
		menu.setText(cadenes[idioma][C_TRAMA]);
		vector_components[C_TRAMA]=menu;
		menu.setMnemonic(KeyEvent.VK_T);
		JCheckBoxMenuItem cbmenuItem = new JCheckBoxMenuItem();
		cbmenuItem.setText(cadenes[idioma][C_TRAMA_MOSTRAR]);
		vector_components[C_TRAMA_MOSTRAR]=cbmenuItem;
		cbmenuItem.setSelected(true);
		cbmenuItem.setMnemonic(KeyEvent.VK_M);
		cbmenuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.toogle_trama();
							PanellGrafic.repaint();
						}
				}
			);
			menu.add(cbmenuItem);
			JMenuItem menuItem = new JMenuItem();
			vector_components[C_TRAMA_DEFAULTS]=menuItem;
			menuItem.setText(cadenes[idioma][C_TRAMA_DEFAULTS]);
			menuItem.setMnemonic(KeyEvent.VK_C);
			menuItem.addActionListener(
					new java.awt.event.ActionListener() {
							public void actionPerformed(java.awt.event.ActionEvent e) {
								PanellGrafic.loadDefaultGrid();
							}
					}
				);
				menu.add(menuItem);
		return menu;
	}

	/**
	 * This method initializes menuVeure	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getMenuVeure() {
		// The view menu holds zoom in and out followed by three checkboxes: aircraft info, beam
		// and traffic objects.
		JMenu menu = new JMenu();
		menu.setText(cadenes[idioma][C_VEURE]);
		vector_components[C_VEURE]=menu;
		menu.setMnemonic(KeyEvent.VK_V);
		JMenuItem jmenuItem=null;
		jmenuItem = new JMenuItem();
		vector_components[C_ZOOM_IN]=jmenuItem;
		jmenuItem.setText(cadenes[idioma][C_ZOOM_IN]);
		jmenuItem.setMnemonic(KeyEvent.VK_I);
		jmenuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.zoom_in();
						}
				}
			);
		menu.add(jmenuItem);
		jmenuItem = new JMenuItem();
		vector_components[C_ZOOM_OUT]=jmenuItem;
		jmenuItem.setText(cadenes[idioma][C_ZOOM_OUT]);
		jmenuItem.setMnemonic(KeyEvent.VK_O);
		jmenuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.zoom_out();
						}
				}
			);
		menu.add(jmenuItem);
		JCheckBoxMenuItem menuItem = null;
		menuItem = new JCheckBoxMenuItem();
		vector_components[C_INFO_AVIONS]=menuItem;
		menuItem.setText(cadenes[idioma][C_INFO_AVIONS]);
		// Starts ticked; the action toggles the companion window from its actual visibility, not
		// from the tick.
		menuItem.setSelected(true);
		menuItem.setMnemonic(KeyEvent.VK_N);
		menuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							if(va.isVisible()) {
								va.setVisible(false);
							}
							else { va.setVisible(true); }
						}
				}
			);
		menu.add(menuItem);
		menuItem = new JCheckBoxMenuItem();
		vector_components[C_HAZ]=menuItem;
		menuItem.setText(cadenes[idioma][C_HAZ]);
		// Beam starts unticked, unlike the other layer checkboxes.
		menuItem.setSelected(false);
		menuItem.setMnemonic(KeyEvent.VK_H);
		menuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.toogle_haz();
							PanellGrafic.repaint();
						}
				}
			);
		menu.add(menuItem);
		menuItem = new JCheckBoxMenuItem();
		vector_components[C_OBJECTES]=menuItem;
		menuItem.setText(cadenes[idioma][C_OBJECTES]);
		menuItem.setSelected(true);
		menuItem.setMnemonic(KeyEvent.VK_T);
		menuItem.addActionListener(
				new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							PanellGrafic.toogle_objectes();
							PanellGrafic.repaint();
						}
				}
			);
		menu.add(menuItem);
		return menu;
	}

	/**
	 * This method initializes PanellGrafic	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private PanellGraficClass getJPanel() {
		// Created once and given the companion window.
		if (PanellGrafic == null) {
			PanellGrafic = new PanellGraficClass(va);
			PanellGrafic.setBackground(java.awt.Color.black);
		}
		return PanellGrafic;
	}

	/**
	 * Returns whatever the panel returns for the added aircraft, or null when there is no panel.
	 */
	public String afegirAvionet(aeroNau avio) {
		if(PanellGrafic!=null)
			return PanellGrafic.afegirAvionet(avio);
		else return null;
	}

	/**
	 * Clears the panel's drawing; without a panel it does nothing.
	 */
	public void netejarPantalla() {
		if(PanellGrafic!=null) PanellGrafic.netejarPantalla();
	}

	/**
	 * Removes the aircraft identified by s from the panel; without a panel it does nothing.
	 */
	public void esborrarAvionet(String s) {
		if(PanellGrafic!=null)
			PanellGrafic.esborrarAvionet(s);
	}

}
