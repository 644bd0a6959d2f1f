/*
 * Collects the parameters for generating random sequences: a name, one of eight random modes, a
 * base sequence from the request, how many sequences to make and their length. It also holds an
 * editable text area for the result. The constructor builds and shows the dialog, and anmelden
 * then routes the buttons and both combo boxes to the controller under distinct action commands.
 * The controller reads the inputs through the getters and writes back through the setters. Numeric
 * fields are parsed only when read, with logged fallbacks to 1 and 500 when the text is not an
 * integer; setSequenceSize locks the size field and setSequenceSizeStandard unlocks it.
 */
package de.valvonor.adapt.gui.wizard;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JWizardRandomSequenceFrame extends JDialog {
	protected static final Dimension VGAP5 = new Dimension(1, 5);
	protected static final Dimension VGAP15 = new Dimension(1, 15);
	protected static final Dimension HGAP10 = new Dimension(10, 1);
	private static final long serialVersionUID = 5917609466648205149L;
	private static final Dimension INPUTFIELD_SIZE = new Dimension(120, 30);
	private static final Dimension CHOOSER_SIZE = new Dimension(200, 25);

	private JPanel mainPanel;
	private JButton generateButton;
	private JButton closeButton;

	private JTextArea textInput;

	/**
	 * The array order defines the numbers returned by getSelectedRandomMODE, from index 0 for RM
	 * to index 7 for SBM50. Reordering or inserting entries changes the mode number the controller
	 * receives.
	 */
	private String[] randomMODES = new String[] { "Random Mode (RM)",
			"Block Mode (BM)", "Sequence Probability Mode (SPM)",
			"Sequence Block Mode (SBM)", "Sequence Block Mode 5 (SBM5)",
			"Sequence Block Mode 10 (SBM10)",
			"Sequence Block Mode 25 (SBM25)",
			"Sequence Block Mode 50 (SBM50)" };
	private JComboBox randomMODEChooser;
	/**
	 * The sequences of the shown request; modes 2 to 7 build on the chosen one.
	 */
	private JComboBox sequenceChooser;
	private JButton addButton;
	private JTextField inputNumber;
	private JTextField inputSize;
	private JTextField inputName;

	public JWizardRandomSequenceFrame(String title, JFrame mainGUI) {
		super(mainGUI);

		this.setSize(new Dimension(620, 400));
		// Closing through the title bar does nothing; the Cancel button is the way out and sends
		// its own command to the controller.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setLocationRelativeTo(null);
		this.setResizable(false);
		this.setTitle(title);

		mainPanel = new JPanel(new BorderLayout());

		JPanel footerPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());
		JLabel seqLabel = new JLabel("Name: ");
		inputName = new JTextField();
		inputName.setPreferredSize(CHOOSER_SIZE);

		JPanel seqHelper = new JPanel(new FlowLayout());
		seqHelper.add(seqLabel);
		seqHelper.add(inputName);

		JLabel randLabel = new JLabel("Random Mode: ");
		randomMODEChooser = new JComboBox(randomMODES);

		JPanel randomHelper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		randomHelper.add(randLabel);
		randomHelper.add(randomMODEChooser);

		JPanel chooserPanel = new JPanel(new BorderLayout());

		chooserPanel.add(seqHelper, BorderLayout.WEST);
		chooserPanel.add(randomHelper, BorderLayout.EAST);

		JLabel numLabel = new JLabel("Number of sequences: ");
		// The defaults are 1 sequence of size 500. The 500 matches both setSequenceSizeStandard
		// and the fallback in getSequenceSize.
		inputNumber = new JTextField("1");
		inputNumber.setPreferredSize(INPUTFIELD_SIZE);

		JPanel inputNumHelper = new JPanel(new FlowLayout());
		inputNumHelper.add(numLabel);
		inputNumHelper.add(inputNumber);

		JLabel sizeLabel = new JLabel("Size of sequence:");
		inputSize = new JTextField("500");
		inputSize.setPreferredSize(INPUTFIELD_SIZE);
		JPanel inputSizeHelper = new JPanel(new FlowLayout());
		inputSizeHelper.add(sizeLabel);
		inputSizeHelper.add(inputSize);

		JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inputPanel.add(inputNumHelper);
		inputPanel.add(inputSizeHelper);

		JPanel inputHelperPanel = new JPanel(new BorderLayout());
		inputHelperPanel.add(inputPanel, BorderLayout.WEST);

		sequenceChooser = new JComboBox();
		sequenceChooser.setPreferredSize(CHOOSER_SIZE);
		JPanel sequenceHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		sequenceHelper.add(new JLabel("Sequence: "));
		sequenceHelper.add(sequenceChooser);

		JPanel northHelperPanel = new JPanel(new BorderLayout());
		northHelperPanel.add(chooserPanel, BorderLayout.NORTH);
		northHelperPanel.add(sequenceHelper, BorderLayout.CENTER);
		northHelperPanel.add(inputHelperPanel, BorderLayout.SOUTH);

		// Starts with placeholder text, which getRandomSequenceText returns unchanged unless
		// setRandomSequenceText or the user replaces it.
		textInput = new JTextArea("Random Sequences");
		textInput.setLineWrap(true);
		textInput.setWrapStyleWord(true);
		textInput.setEditable(true);
		JScrollPane areaScrollPane = new JScrollPane(textInput);
		areaScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		areaScrollPane.setPreferredSize(new Dimension(600, 125));
		JPanel areaScrollHelper = new JPanel(new FlowLayout(FlowLayout.CENTER));
		areaScrollHelper.add(areaScrollPane);

		centerPanel.add(northHelperPanel, BorderLayout.NORTH);
		centerPanel.add(areaScrollHelper, BorderLayout.CENTER);

		JPanel buttonHelperPanel = new JPanel(new FlowLayout(
				FlowLayout.RIGHT));
		JPanel button2HelperPanel = new JPanel(
				new FlowLayout(FlowLayout.LEFT));

		ImageIcon closeIcon = new ImageIcon(MainGUI.class
				.getResource("icons/close-32.png"));
		ImageIcon nextIcon = new ImageIcon(MainGUI.class
				.getResource("icons/next-32.png"));
		ImageIcon randIcon = new ImageIcon(MainGUI.class
				.getResource("icons/randomICON-32.png"));
		addButton = new JButton("Add", nextIcon);
		generateButton = new JButton("Generate", randIcon);
		closeButton = new JButton("Cancel", closeIcon);

		buttonHelperPanel.add(generateButton);
		buttonHelperPanel.add(addButton);
		button2HelperPanel.add(closeButton);
		footerPanel.add(buttonHelperPanel, BorderLayout.EAST);
		footerPanel.add(button2HelperPanel, BorderLayout.WEST);

		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.Y_AXIS));
		hp.add(Box.createRigidArea(VGAP15));
		hp.add(Box.createRigidArea(HGAP10));
		hp.add(centerPanel);
		hp.add(Box.createRigidArea(VGAP15));

		mainPanel.add(hp, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);

		this.getContentPane().add(mainPanel);
		this.setVisible(true);
	}

	/**
	 * Each call adds another listener, so calling this twice makes the controller see every click
	 * and selection twice. The combo boxes fire their command whenever the selection changes.
	 */
	public void anmelden(WizardCTRL wizCTRL) {
		addButton.setActionCommand("random_ADD");
		addButton.addActionListener(wizCTRL);

		closeButton.setActionCommand("closeRandomSequence_immedialy");
		closeButton.addActionListener(wizCTRL);

		generateButton.setActionCommand("random");
		generateButton.addActionListener(wizCTRL);

		randomMODEChooser.setActionCommand("randomMODE");
		randomMODEChooser.addActionListener(wizCTRL);

		sequenceChooser.setActionCommand("sequenceCHOOSED");
		sequenceChooser.addActionListener(wizCTRL);
	}

	/**
	 * Fills the sequence chooser without firing "sequenceCHOOSED"; the first sequence is chosen.
	 */
	public void setSequences(List<Sequence> seqs) {
		// The list's elements are copied into a new array, so later changes to the list do not
		// reach the chooser; an empty list leaves the chooser empty.
		sequenceChooser.setModel(new DefaultComboBoxModel(seqs.toArray()));
	}

	public Sequence getSelectedSequence() {
		// The chooser holds only Sequence objects placed by setSequences, so the cast holds; this
		// returns null while the chooser is empty.
		return (Sequence) sequenceChooser.getSelectedItem();
	}

	public void setAddButtonEnabled(boolean b) {

		// Shows or hides the Add button; the dialog is then revalidated and repainted so the
		// footer reflows.
		addButton.setVisible(b);
		this.validate();
		this.repaint();
	}

	public String getRandomSequenceText() {
		return textInput.getText();
	}

	public String getRandomSequenceName() {
		return inputName.getText();
	}

	public int getSelectedRandomMODE() {
		// Returns 0..7 following the order of randomMODES, or -1 only if nothing is selected.
		return randomMODEChooser.getSelectedIndex();
	}

	public void setSequenceSize(int size) {
		inputSize.setText("" + size);
		// Disabled so the user cannot change a size fixed by the caller; getSequenceSize still
		// reads the value set here.
		inputSize.setEnabled(false);
	}

	public void setSequenceSizeStandard() {
		inputSize.setText("" + 500);
		inputSize.setEnabled(true);
	}

	public void setRandomSequenceText(String t) {
		textInput.setText(t);
	}

	public int getSequenceNumber() {
		try {
			// Any non-integer text, including empty text or text padded with spaces, ends in the
			// fallback of 1, while zero and negative values pass through. For example, "3" gives 3
			// and "three" logs and gives 1.
			return Integer.parseInt(inputNumber.getText());
		} catch (NumberFormatException e) {
			Logger.log(">>> ERROR: gui.wizard.JWizardRandomSequenceFrame.getSequenceNumber(): NumberFormatException! -> Return 1");
			return 1;
		}

	}

	public int getSequenceSize() {
		try {
			// Parses the same way as getSequenceNumber but falls back to 500, so " 500" logs the
			// error and still yields 500.
			return Integer.parseInt(inputSize.getText());
		} catch (NumberFormatException e) {
			Logger.log(">>> ERROR: gui.wizard.JWizardRandomSequenceFrame.getSequenceSize(): NumberFormatException! -> Return 500");
			return 500;
		}

	}

}
