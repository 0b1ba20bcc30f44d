/*
 * A resizable window listing aircraft, with four buttons above a scrolling JList whose rows are
 * painted by NewListRenderer. Buttons and list clicks change mostrar_panell or logvar on AeroNau
 * objects and then call canvi_aeronaus on the viewer's PanellGrafic. Closing the window notifies
 * that viewer through InformaTancaVisualitzadorAvions. The components are built once, lazily, by
 * the get methods during initialize, which also shows the frame.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;

public class VisualitzadorAvions extends JFrame {

	static final long serialVersionUID = 1L;

	JScrollPane jContentPane = null;

	JPanel jGeneralPanel = null;

	JList jLlista = null;

	private VisualitzadorGrafic vg;

	public VisualitzadorAvions() {
		super();
		initialize();
	}

	/**
	 * initialize has already shown the frame before vg is assigned. Until then vg is null, and
	 * with the no-argument constructor it stays null until setVisualitzadorGrafic is called.
	 */
	public VisualitzadorAvions(VisualitzadorGrafic vg) {
		super();
		initialize();
		this.vg = vg;
	}

	public void canvia_ubicacio(int x, int y) {
		this.setLocation(x, y);
	}

	public void setVisualitzadorGrafic(VisualitzadorGrafic vg) {
		this.vg = vg;
	}

	/**
	 * The null check covers a frame that has no viewer yet.
	 */
	private void informa_tancament() {
		if (vg != null) {
			vg.InformaTancaVisualitzadorAvions();
		}

	}

	/**
	 * 310 by 700 pixels. Closing only notifies the viewer; the frame itself is then hidden by
	 * JFrame's default close operation.
	 */
	private void initialize() {
		this.setSize(new Dimension(310, 700));
		this.setResizable(true);
		this.setContentPane(getJGeneralPane());
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				informa_tancament();
			}
		});

		this.setTitle("Aircraft info");
		this.setVisible(true);
	}

	/**
	 * Buttons go in NORTH and the scrolling list fills CENTER, so extra height on resize goes to
	 * the list.
	 */
	private JPanel getJGeneralPane() {
		if (jGeneralPanel == null) {
			jGeneralPanel = new JPanel();
			jGeneralPanel.setLayout(new BorderLayout());
			jGeneralPanel.add(getBotons(), java.awt.BorderLayout.NORTH);
			jGeneralPanel.add(getJContentPane(), java.awt.BorderLayout.CENTER);
		}

		return jGeneralPanel;
	}

	private JScrollPane getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JScrollPane();
			jContentPane.getViewport().setView(getJLlista());
		}
		return jContentPane;
	}

	private JList getJLlista() {
		if (jLlista == null) {

			jLlista = new JList();
			// NewListRenderer casts every element to AeroNau, so the model may hold nothing else.
			jLlista.setCellRenderer(new NewListRenderer());
			jLlista.setEnabled(false);

			// a single click toggles logging of the clicked aircraft
			MouseListener mouseListener = new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 1) {
						int index = jLlista.locationToIndex(e
								.getPoint());
						// locationToIndex returns -1 for an empty list, so those clicks are
						// ignored; a click below the last row maps to the nearest row.
						if (index >= 0) {
							AeroNau selected = (AeroNau) jLlista.getModel()
									.getElementAt(index);

							if (selected != null) {
								selected.toggleLog();
								vg.PanellGrafic.canvi_aeronaus();
								
							}
						}
					}
				}
			};
			jLlista.addMouseListener(mouseListener);

		}
		return jLlista;
	}

	/**
	 * Builds a new panel on each call. GridLayout(0, 2) adds rows as needed with two columns, so
	 * the four buttons form a 2 by 2 grid.
	 */
	private JPanel getBotons() {
		JPanel botonera = new JPanel();

		botonera.setLayout(new GridLayout(0, 2));

		JButton aux_boto = new JButton("select all");
		aux_boto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent e) {
				// Walks every aircraft in PanellGrafic.avionets, sets the same value on each, and
				// then calls canvi_aeronaus once.
				Enumeration<AeroNau> i = vg.PanellGrafic.avionets.elements();
				while (i.hasMoreElements()) {
					AeroNau avionet = i.nextElement();
					avionet.mostrar_panell = true;
				}
				vg.PanellGrafic.canvi_aeronaus();
			}
		});
		botonera.add(aux_boto);

		aux_boto = new JButton("select none");
		aux_boto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent e) {
				Enumeration<AeroNau> i = vg.PanellGrafic.avionets.elements();
				while (i.hasMoreElements()) {
					AeroNau avionet = i.nextElement();
					avionet.mostrar_panell = false;
				}
				vg.PanellGrafic.canvi_aeronaus();
			}
		});
		botonera.add(aux_boto);
		
		aux_boto = new JButton("log all");
		aux_boto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent e) {
				// startLog and stopLog set logvar directly, while a list click toggles it.
				Enumeration<AeroNau> i = vg.PanellGrafic.avionets.elements();
				while (i.hasMoreElements()) {
					AeroNau avionet = i.nextElement();
					avionet.startLog();
				}
				vg.PanellGrafic.canvi_aeronaus();
			}
		});
		botonera.add(aux_boto);
		
		aux_boto = new JButton("log none");
		aux_boto.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(
					java.awt.event.ActionEvent e) {
				Enumeration<AeroNau> i = vg.PanellGrafic.avionets.elements();
				while (i.hasMoreElements()) {
					AeroNau avionet = i.nextElement();
					avionet.stopLog();
				}
				vg.PanellGrafic.canvi_aeronaus();
			}
		});
		botonera.add(aux_boto);

		return botonera;
	}

	/**
	 * One panel is reused for every row: each call overwrites its text and checkbox state and
	 * returns itself, and the list paints it once per cell.
	 */
	class NewListRenderer extends JPanel implements ListCellRenderer {
		static final long serialVersionUID = 1L;
		AeroNau valor_t = null;
		JTextArea t = new JTextArea();
		JCheckBox jcb = new JCheckBox("log");

		public Component getListCellRendererComponent(JList lista,
				Object valor, int indice, boolean seleccionado, boolean conFoco) {

			// Border, layout and background are reset on every call. Re-adding the same JTextArea
			// and JCheckBox builds up no duplicates, because Container.add first removes a child
			// from its current parent.
			setBorder(new BevelBorder(javax.swing.border.BevelBorder.RAISED));
			setLayout(new BorderLayout());
			setBackground(Color.lightGray);

			valor_t = (AeroNau) valor;

			// Shows raw coordinates (r_latitud, r_longitud), not normalized ones, on three
			// tab-separated lines: identity, then position and altitude, then speed, vertical rate
			// and track.
			t.setText(valor_t.Callsign + " \t" + valor_t.HexIdent
					+ " \t" + valor_t.Squawk + "\n" + valor_t.pos.r_latitud
					+ "ºN \t" + valor_t.pos.r_longitud + "ºE\t" + valor_t.alt
					+ "ft\n" + valor_t.vel + " kts \t" + valor_t.VerticalRate
					+ " fpm \t" + valor_t.Track + "º");

			t.setBackground(Color.lightGray);
			t.setForeground(Color.black);
			add(t, java.awt.BorderLayout.CENTER);
			
			// The checkbox only mirrors logvar while painting; a renderer gets no clicks, so
			// logging changes through the list's mouse listener.
			if (valor_t.logvar)
			{
				jcb.setSelected(true);
			}
			else
			{
				jcb.setSelected(false);
			}
			
			jcb.setBackground(Color.lightGray);
			add(jcb, java.awt.BorderLayout.EAST);
				
			return this;
		}
	}
}
