/*
 * Opens a resizable window with a disabled JList in a scroll pane, where NewListRenderer draws
 * each aeroNau element as a three-line text block. initialize runs from the constructor, so the
 * frame is shown as soon as it is built. The list starts empty and jLlista is public, so its data
 * must be set from outside. The closing handler is empty, so the frame's default close operation
 * still applies.
 */
package servidor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.border.BevelBorder;

import priviria.monitor.aeroNau;

public class PanellAvions extends JFrame {

	static final long serialVersionUID = 1L;
	JScrollPane jContentPane = null;
	public JList jLlista = null;
	/**
	 * This is the default constructor
	 */
	public PanellAvions() {
		super();
		initialize();
	}

	public void canvia_ubicacio(int x,int y)
	{
		setLocation(x,y);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(new Dimension(280, 350));
        this.setResizable(true);
        this.setContentPane(getJContentPane());
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {    
            }
        });
        this.setTitle("Aircraft info");
        this.setVisible(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JScrollPane();
			jContentPane.getViewport().setView(getJLlista());
		}
		return jContentPane;
	}
	/**
	 * This method initializes jLlista	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJLlista() {
		if (jLlista == null) {
			jLlista = new JList();
			jLlista.setCellRenderer(new NewListRenderer());
			// Disabled so rows cannot be selected; the renderer ignores selection and focus
			// anyway.
			jLlista.setEnabled(false);
		}
		return jLlista;
	}
	
	/**
	 * One JTextArea is reused for every row, so each call sets the border and colours again before
	 * returning it.
	 */
	class NewListRenderer extends JTextArea implements ListCellRenderer {
		static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList lista, Object valor, int indice, boolean seleccionado, boolean conFoco) {
			//Este método devuelve un componente configurado para ser pintado de una
			// manera determinada.
			setBorder(new BevelBorder(BevelBorder.RAISED));
			
			if(valor!=null)
			{
				// The cast requires every list element to be an aeroNau; any other type throws
				// ClassCastException.
				aeroNau valor_t=(aeroNau) valor;
				setText(valor_t.Callsign+" \t"+valor_t.HexIdent+" \t"+valor_t.Squawk+"\n"+
						valor_t.lat+"\u00baN \t"+valor_t.lon+"\u00baE\t"+valor_t.alt+"ft\n"+valor_t.vel+" kts \t"+
						valor_t.VerticalRate+" fpm \t"+valor_t.Track+"\u00ba");
			}
			
	        setBackground(Color.lightGray);
	        setForeground(Color.black);		
			
			return this;
		}	

	}	
	
}
