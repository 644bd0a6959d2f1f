/*
 * Collects a new server request: a name, plus either a DNA sequence typed or pasted into a text
 * area or a FASTA file path shown in a read-only field. The constructor builds and shows the
 * dialog, then anmelden routes the Send, Close, Paste Clipboard, Configuration and file-chooser
 * buttons to the controller under distinct action commands. The controller reads the inputs
 * through the getters and drives the view through the setters. It switches between the two input
 * paths with setDNASequenceEnabled and setFASTAEnabled and writes the chosen file back with
 * setFilePath.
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

public class JWizardServerRequestFrame extends JDialog {

	protected static final Dimension VGAP5 = new Dimension(1, 5);
	protected static final Dimension VGAP15 = new Dimension(1, 15);
	protected static final Dimension HGAP10 = new Dimension(10, 1);
	private static final long serialVersionUID = 5917609466648205149L;
	private static final Dimension INPUTFIELD_SIZE = new Dimension(325, 30);

	private JPanel mainPanel;
	private JButton sendRequestButton;
	private JButton optionsButton;
	private JButton closeButton;
	private JButton fileChooseButton;

	private JTextField input;
	private JTextField inputEmail;
	private JTextField inputFilePath;
	private JTextArea textInput;

	private JButton clipBoardButton;

	public JWizardServerRequestFrame(String title, JFrame mainGUI) {
		super(mainGUI);

		this.setSize(new Dimension(620, 400));
		// Title-bar closing is ignored; the Close button sends "closeWizard_immedialy" to the
		// controller instead.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(null);
		this.setResizable(false);

		mainPanel = new JPanel(new BorderLayout());

		JPanel headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class
				.getResource("icons/neueServeranfrage.png")));
		JPanel footerPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());
		JLabel anfrageLabel = new JLabel("Name :    ");

		JPanel headerHelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		headerHelperPanel.add(anfrageLabel);
		// Pre-filled with placeholder text, which getRequestName returns as is unless the user or
		// setAnfrageName replaces it.
		input = new JTextField("Name of server request");
		input.setPreferredSize(INPUTFIELD_SIZE);
		headerHelperPanel.add(input);

		centerPanel.add(headerHelperPanel, BorderLayout.NORTH);

		// The instruction text is the initial content, so getDNASequenceText returns it word for
		// word if nothing was typed, pasted or set.
		textInput = new JTextArea(
				"Paste Sequence (with CTRL+V or  'Paste Clipboard' Button) or select a Fasta File.");
		textInput.setLineWrap(true);
		textInput.setWrapStyleWord(true);
		textInput.setEditable(true);

		JScrollPane areaScrollPane = new JScrollPane(textInput);
		areaScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		areaScrollPane.setPreferredSize(new Dimension(500, 125));

		JLabel inputLabel = new JLabel("Sequence:");

		JPanel areaScrollHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		areaScrollHelper.add(inputLabel);
		areaScrollHelper.add(areaScrollPane);

		JLabel fileLabel = new JLabel("FIle:        ");
		inputFilePath = new JTextField(" 'Filepath' ");
		// The field is not editable, so the shown path changes only through setFilePath.
		inputFilePath.setEditable(false);
		inputFilePath.setPreferredSize(INPUTFIELD_SIZE);
		fileChooseButton = new JButton("Select FASTA-File ...");
		JPanel fileChooseHelperPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));

		fileChooseHelperPanel.add(fileLabel);
		fileChooseHelperPanel.add(inputFilePath);
		fileChooseHelperPanel.add(fileChooseButton);

		areaScrollHelper.add(fileChooseHelperPanel);

		centerPanel.add(areaScrollHelper, BorderLayout.CENTER);

		JPanel buttonHelperPanel = new JPanel(new FlowLayout(
				FlowLayout.RIGHT));
		JPanel button2HelperPanel = new JPanel(
				new FlowLayout(FlowLayout.LEFT));

		ImageIcon closeIcon = new ImageIcon(MainGUI.class
				.getResource("icons/close-32.png"));
		ImageIcon cbIcon = new ImageIcon(MainGUI.class
				.getResource("icons/clipboard-32.png"));

		ImageIcon nextIcon = new ImageIcon(MainGUI.class
				.getResource("icons/next-32.png"));
		ImageIcon optIcon = new ImageIcon(MainGUI.class
				.getResource("icons/prefe-32.png"));

		sendRequestButton = new JButton("Send", nextIcon);
		optionsButton = new JButton("Configuration", optIcon);
		closeButton = new JButton("Close", closeIcon);

		clipBoardButton = new JButton("Paste Clipboard", cbIcon);

		buttonHelperPanel.add(optionsButton);
		buttonHelperPanel.add(clipBoardButton);
		buttonHelperPanel.add(sendRequestButton);
		button2HelperPanel.add(closeButton);
		footerPanel.add(buttonHelperPanel, BorderLayout.EAST);
		footerPanel.add(button2HelperPanel, BorderLayout.WEST);

		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.Y_AXIS));
		hp.add(Box.createRigidArea(VGAP15));
		hp.add(Box.createRigidArea(HGAP10));
		hp.add(centerPanel);
		hp.add(Box.createRigidArea(VGAP15));

		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(hp, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);

		this.getContentPane().add(mainPanel);
		this.setVisible(true);
	}

	/**
	 * Each call adds one more listener, so calling this twice delivers every click twice. The
	 * controller tells the five buttons apart only by these command strings, so they must match
	 * what it expects.
	 */
	public void anmelden(WizardCTRL wizCTRL) {
		sendRequestButton.setActionCommand("sendRequest");
		sendRequestButton.addActionListener(wizCTRL);

		closeButton.setActionCommand("closeWizard_immedialy");
		closeButton.addActionListener(wizCTRL);

		clipBoardButton.setActionCommand("pasteDNASeq");
		clipBoardButton.addActionListener(wizCTRL);

		optionsButton.setActionCommand("options");
		optionsButton.addActionListener(wizCTRL);

		fileChooseButton.setActionCommand("fileChooser");
		fileChooseButton.addActionListener(wizCTRL);
	}

	public void setRequestButtonEnabled(boolean b) {
		// Shows or hides Send; validate and repaint reflow the footer around the change.
		sendRequestButton.setVisible(b);
		this.validate();
		this.repaint();
	}

	public String getDNASequenceText() {
		return textInput.getText();
	}

	public String getRequestName() {
		return input.getText();
	}

	public String getMailAdress() {
		return inputEmail.getText();
	}

	public void setDNASequenceText(String t) {
		textInput.setText(t);
	}

	public void setFilePath(String s) {
		inputFilePath.setText(s);
	}

	public void setDNASequenceEnabled(boolean b) {
		// Turns the text area and the paste button on or off together, so neither can change the
		// sequence while the other is locked. setFASTAEnabled does the same for the file row.
		textInput.setEnabled(b);
		clipBoardButton.setEnabled(b);
	}

	public void setFASTAEnabled(boolean b) {
		// Disabling the button stops a new file from being chosen, and the path field is greyed
		// along with it.
		fileChooseButton.setEnabled(b);
		inputFilePath.setEnabled(b);
	}

	public void setAnfrageName(String s) {
		input.setText(s);
	}

}
