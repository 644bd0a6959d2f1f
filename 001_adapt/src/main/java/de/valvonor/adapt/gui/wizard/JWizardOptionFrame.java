package de.valvonor.adapt.gui.wizard;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for editing the five-entry server configuration used by the wizard.
 */
public class JWizardOptionFrame extends JDialog {

	private static final long serialVersionUID = -1593943384982502124L;

	/** Abstaende fuer das Layout */
	protected static final Dimension VGAP5 = new Dimension(1, 5);
	protected static final Dimension VGAP15 = new Dimension(1, 15);
	protected static final Dimension HGAP10 = new Dimension(10, 1);

	private static final Dimension INPUTFIELD_SIZE = new Dimension(100, 30);

	/**
	 * Panel zum Anzeigen der Komponenten
	 */
	private JPanel mainPanel;
	/**
	 * Button zum Uebernehmen der Einstellungen
	 */
	private JButton okButton;
	
	/**
	 * The selected index, not the text, is what gets stored, so reordering entries changes the
	 * meaning of saved settings.
	 */
	private JComboBox curvParam = new JComboBox(new String[]{"Consensus scale (DNasel + nucleosome positioning data)", "Derived from DNasel digestion"});
	private JTextField inputCURVwindowSize;
	private JTextField inputBENDwindowSize;
	/**
	 * Same index rule as curvParam; both smoothing boxes must keep identical order.
	 */
	private JComboBox smoothingCURV = new JComboBox(new String[]{"Kein","Einfach","Cubic Spline","Bezier"});
	private JComboBox smoothingBEND = new JComboBox(new String[]{"Kein","Einfach","Cubic Spline","Bezier"});

	/**
	 * Setzt Eigenschaften des Frames, erstellt Komponenten und zeichnet diese
	 * in einen zweispaltigen Grid
	 */
	public JWizardOptionFrame(String title, JDialog dia, int[] serverConfig) {

		// serverConfig needs at least five entries; entries 0, 3 and 4 must be valid indices for
		// their boxes, or setSelectedIndex throws IllegalArgumentException.
		super(dia);
		this.setSize(new Dimension(620, 400));
		// The close control is ignored, so the dialog closes only through the OK command.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(null);
		this.setResizable(false);

		// Erstellen des Hauptpanels zur Übersicht sowie eines Headerpanels mit
		// Logo
		mainPanel = new JPanel(new BorderLayout());
		JPanel headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class.getResource("icons/Servereinstellungen.png")));
		JPanel footerPanel = new JPanel(new BorderLayout());

		JPanel centerPanel = new JPanel(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		// Stretches inputs to the column width so combo boxes and text fields line up.
		c.fill = GridBagConstraints.HORIZONTAL;
		
		JLabel curvParamLabel = new JLabel("Curvature Parameter:");
		// Input-Felder bereits nach gespeicherten Einstellungen belegt
		curvParam.setSelectedIndex(serverConfig[0]);
		// One constraints object is reused; each row resets gridy and gridx, with labels in column
		// 0 and inputs in column 1.
		c.gridy = 0;
		c.gridx = 0;
		centerPanel.add(curvParamLabel, c);
		c.gridx = 1;
		centerPanel.add(curvParam, c);
		

		JLabel curvWindowLabel = new JLabel("Curvature window size:");
		inputCURVwindowSize = new JTextField("" + serverConfig[1]);
		inputCURVwindowSize.setPreferredSize(INPUTFIELD_SIZE);
		c.gridy = 1;
		c.gridx = 0;
		centerPanel.add(curvWindowLabel, c);
		c.gridx = 1;
		centerPanel.add(inputCURVwindowSize, c);
		
		JLabel bendWindowLabel = new JLabel("Other content window size:");
		inputBENDwindowSize = new JTextField("" + serverConfig[2]);
		inputBENDwindowSize.setPreferredSize(INPUTFIELD_SIZE);
		c.gridy = 2;
		c.gridx = 0;
		centerPanel.add(bendWindowLabel, c);
		c.gridx = 1;
		centerPanel.add(inputBENDwindowSize, c);

		// Trailing spaces widen the label column.
		JLabel curvSmoothLabel = new JLabel("Curvature Smoothing:                ");
		smoothingCURV.setSelectedIndex(serverConfig[3]);
		c.gridy = 3;
		c.gridx = 0;
		centerPanel.add(curvSmoothLabel, c);
		c.gridx = 1;
		centerPanel.add(smoothingCURV, c);
		
		JLabel bendSmoothLabel = new JLabel("Other content Smoothing:   ");
		smoothingBEND.setSelectedIndex(serverConfig[4]);
		c.gridy = 4;
		c.gridx = 0;
		centerPanel.add(bendSmoothLabel, c);
		c.gridx = 1;
		centerPanel.add(smoothingBEND, c);
		
		

		// Erstellen der Hilfspanels und Hinzufuegen zum Footer des Hauptpanels
		JPanel buttonHelperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel button2HelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		ImageIcon okIcon = new ImageIcon(MainGUI.class.getResource("icons/ok-32.png"));
		okButton = new JButton("OK", okIcon);
		buttonHelperPanel.add(okButton);
		footerPanel.add(buttonHelperPanel, BorderLayout.EAST);
		footerPanel.add(button2HelperPanel, BorderLayout.WEST);

		// Hinzufuegen der Komponenten zum Hauptpanel
		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.Y_AXIS));
		hp.add(Box.createRigidArea(VGAP15));
		hp.add(Box.createRigidArea(HGAP10));
		hp.add(centerPanel);
		hp.add(Box.createRigidArea(VGAP15));

		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(hp, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);

		// Hinzufuegen des Hauptpanels zum Fenster
		this.getContentPane().add(mainPanel);

		// Anzeigen des Fensters
		this.setVisible(true);
	}

	/**
	 * Beim WizardCTRL anmelden
	 * 
	 * Alle Listener hinzufuegen
	 * 
	 * @param wizCTRL
	 *            Wizardcontroller
	 */
	public void anmelden(WizardCTRL wizCTRL) {

		okButton.setActionCommand("okOptions");
		okButton.addActionListener(wizCTRL);

	}
	
	/**
	 * Returns the same five-slot layout the constructor reads, e.g. {0, 10, 10, 2, 0}.
	 */
	public int[] getNewServerConfig() throws NumberFormatException {
		int[] sConf = new int[5];
		
		sConf[0] = curvParam.getSelectedIndex();	// curvature parameter
		// parseInt rejects empty text and surrounding spaces such as " 10" with
		// NumberFormatException.
		sConf[1] = Integer.parseInt(inputCURVwindowSize.getText());	// curvature window size
		sConf[2] = Integer.parseInt(inputBENDwindowSize.getText());	// bend window size
		sConf[3] = smoothingCURV.getSelectedIndex(); // curvature smoothing
		sConf[4] = smoothingBEND.getSelectedIndex(); // bend smoothing
		
		// A negative curvature or bend window, or no curvature smoothing selected (-1), is reported
		// as NumberFormatException too, so callers handle it like unparsable text.
		if(sConf[1] < 0 || sConf[2] < 0 || sConf[3] < 0)
			throw new NumberFormatException();
		
		return sConf;
	}
}
