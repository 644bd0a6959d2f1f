/*
 * Dialog for handing in a new sequence, either pasted as text into the area or chosen as a FASTA
 * file, with buttons to paste from the clipboard, generate a random sequence, send or cancel. The
 * dialog only builds and shows the widgets; every button sends an action command to the WizardCTRL
 * given to anmelden, and the controller reads and writes the inputs through the getters and
 * setters here. It becomes visible at the end of the constructor, so anmelden is called on a
 * dialog that is already shown. setDNASequenceEnabled and setFASTAEnabled switch either input path
 * on or off.
 */
package de.valvonor.adapt.gui.wizard;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 
 * GUI fuer das Uebergeben einer neuen zu behandelnden Sequenz
 * 
 */
public class JWizardAddSequenceFrame extends JDialog {

	/**
	 * Rigid-area sizes for the vertical box framing the center panel: 1x5 and 1x15 add height,
	 * 10x1 adds width.
	 */
	protected static final Dimension VGAP5 = new Dimension(1, 5);
	protected static final Dimension VGAP15 = new Dimension(1, 15);
	protected static final Dimension HGAP10 = new Dimension(10, 1);

	private static final long serialVersionUID = 5917609466648205149L;

	/**
	 * Preferred size of the file path field so it sits beside its label and button in one row.
	 */
	private static final Dimension INPUTFIELD_SIZE = new Dimension(325, 30);

	/**
	 * Panel zum Anzeigen der Komponenten
	 */
	private JPanel mainPanel;
	/**
	 * Button zum Absenden der Sequenz
	 */
	private JButton sendRequestButton;
	/**
	 * Button zum Erzeugen einer Zufallssequenz
	 */
	private JButton randomButton;
	/**
	 * Button zum Schliessen der Wizard-Leiste
	 */
	private JButton closeButton;

	/**
	 * Starts the FASTA file choice; the chosen path is shown through setFilePath.
	 */
	private JButton fileChooseButton;

	private JTextField input;
	private JTextField inputEmail;
	/**
	 * Read-only display of the chosen file path; the user cannot type a path here, only pick one
	 * through the controller.
	 */
	private JTextField inputFilePath;
	/**
	 * Starts with a hint text, which getDNASequenceText returns unchanged if the user never
	 * replaces it.
	 */
	private JTextArea textInput;

	private JButton clipBoardButton;

	/**
	 * Setzt Eigenschaften des Frames, erstellt Komponenten und ordnet diese
	 * untereinander an
	 */
	public JWizardAddSequenceFrame(String title, JFrame mainGUI) {

		// Owned by the main window passed in, so the dialog is tied to that frame.
		super(mainGUI);
		this.setSize(new Dimension(620, 400));
		// The window close button does nothing; the dialog is closed through the Cancel command
		// handled by the controller.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Called after setSize so the 620x400 window is centered on the screen rather than on its
		// owner.
		this.setLocationRelativeTo(null);
		this.setResizable(false);

		// Setzen des Fenstertitels
		this.setTitle(title);

		// Erstellen des Hauptpanels zur Übersicht sowie eines Headerpanels mit
		// Logo
		mainPanel = new JPanel(new BorderLayout());
		JPanel headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class.getResource("icons/addSequence.png")));
		JPanel footerPanel = new JPanel(new BorderLayout());

		JPanel centerPanel = new JPanel(new BorderLayout());

		textInput = new JTextArea();
		textInput.setText("Paste Sequence (with CTRL+V or  'Paste Clipboard' Button) or select a Fasta File.");
		textInput.setLineWrap(true);
		textInput.setWrapStyleWord(true);
		textInput.setEditable(true);

		JScrollPane areaScrollPane = new JScrollPane(textInput);
		areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		areaScrollPane.setPreferredSize(new Dimension(500, 125));

		JLabel inputLabel = new JLabel("Sequence:");
		JPanel areaScrollHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		areaScrollHelper.add(inputLabel);
		areaScrollHelper.add(areaScrollPane);

		JLabel fileLabel = new JLabel("File:        ");
		inputFilePath = new JTextField(" 'Filepath' ");
		inputFilePath.setEditable(false);
		inputFilePath.setPreferredSize(INPUTFIELD_SIZE);
		fileChooseButton = new JButton("Select FASTA-File ...");
		JPanel fileChooseHelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fileChooseHelperPanel.add(fileLabel);
		fileChooseHelperPanel.add(inputFilePath);
		fileChooseHelperPanel.add(fileChooseButton);
		// The file row goes into the same left-aligned flow panel as the label and text area.
		areaScrollHelper.add(fileChooseHelperPanel);
		centerPanel.add(areaScrollHelper, BorderLayout.CENTER);

		// Erstellen der Hilfspanels und Hinzufuegen zum Footer des Hauptpanels
		JPanel buttonHelperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel button2HelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		ImageIcon closeIcon = new ImageIcon(MainGUI.class.getResource("icons/close-32.png"));
		ImageIcon cbIcon = new ImageIcon(MainGUI.class.getResource("icons/clipboard-32.png"));
		ImageIcon nextIcon = new ImageIcon(MainGUI.class.getResource("icons/next-32.png"));
		ImageIcon randIcon = new ImageIcon(MainGUI.class.getResource("icons/randomICON-32.png"));
		sendRequestButton = new JButton("Send Sequence", nextIcon);
		randomButton = new JButton("Generate Random", randIcon);
		closeButton = new JButton("Cancel", closeIcon);
		clipBoardButton = new JButton("Paste Clipboard", cbIcon);
		buttonHelperPanel.add(randomButton);
		buttonHelperPanel.add(clipBoardButton);
		buttonHelperPanel.add(sendRequestButton);
		button2HelperPanel.add(closeButton);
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

		// Each command string is what WizardCTRL matches to tell the buttons apart, so a change
		// here needs the same change there.
		sendRequestButton.setActionCommand("sendSequence");
		sendRequestButton.addActionListener(wizCTRL);

		closeButton.setActionCommand("closeAddSequence_immedialy");
		closeButton.addActionListener(wizCTRL);

		clipBoardButton.setActionCommand("pasteDNASeq_ADD");
		clipBoardButton.addActionListener(wizCTRL);

		randomButton.setActionCommand("random_Show");
		randomButton.addActionListener(wizCTRL);

		fileChooseButton.setActionCommand("fileChooser_ADD");
		fileChooseButton.addActionListener(wizCTRL);

	}

	/**
	 * Hides rather than disables the Send button; validate and repaint re-lay out the footer so
	 * the change shows at once.
	 */
	public void setRequestButtonEnabled(boolean eR) {
		sendRequestButton.setVisible(eR);
		this.validate();
		this.repaint();
	}

	/**
	 * Returns the raw area text, hint included if untouched; any checking is left to the caller.
	 */
	public String getDNASequenceText() {
		return textInput.getText();
	}

	public String getRequestName() {
		return input.getText();
	}

	public String getMailAdress() {
		return inputEmail.getText();
	}

	/**
	 * Replaces the whole area text, including the starting hint.
	 */
	public void setDNASequenceText(String t) {
		textInput.setText(t);
	}

	public void setFilePath(String s) {
		inputFilePath.setText(s);
	}

	/**
	 * Disables the text area together with its Paste Clipboard button, so the text path is
	 * switched off as one.
	 */
	public void setDNASequenceEnabled(boolean b) {
		textInput.setEnabled(b);
		clipBoardButton.setEnabled(b);
	}

	/**
	 * Counterpart for the file path: the choose button and path field toggle together.
	 */
	public void setFASTAEnabled(boolean b) {
		fileChooseButton.setEnabled(b);
		inputFilePath.setEnabled(b);
	}

	public void setAnfrageName(String s) {
		input.setText(s);
	}
}
