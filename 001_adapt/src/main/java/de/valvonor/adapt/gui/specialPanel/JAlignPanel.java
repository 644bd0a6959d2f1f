/*
 * Lays out the shared view for one pairwise alignment. At the top are a header image and a
 * draw-as-lines option. Below come a row for subclass sliders, a combo of sequence pairs and a
 * combo of alignment types, and a canvas area with a read-only text strip beneath it, with Back,
 * Recalculate and TreeView buttons at the bottom. Subclasses call the constructor, then add their
 * sliders through addSlider. anmelden here connects only the pair combo, the type combo and Back,
 * leaving treeButton and reCalcButton to subclasses, as JGlobalAlignPanel does. setSequences can
 * refill the pair combo at any time, and setAlignCanvas swaps what the canvas area shows.
 */
package de.valvonor.adapt.gui.specialPanel;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.JSpecialPanel;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.gui.canvas.AlignmentCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * View to display alignment result.
 */
public abstract class JAlignPanel extends JSpecialPanel {

	protected JButton backButton;
	protected JButton treeButton;
	protected JButton reCalcButton;

	protected JComboBox auswahlBox;
	protected JComboBox alignAuswahl;
	protected JLabel alignPic;

	protected JTextArea textArea;

	protected JCheckBox drawLines;
	protected BackGroundJPanel headerHelperPanal;
	protected JPanel canvasHelperPanel;
	protected JFrame frame;

	/**
	 * Set by anmelden; null until then.
	 */
	protected MainCTRL mainCTRL;
	/**
	 * Row at the top of the center area that addSlider fills; it is private, so subclasses reach
	 * it only through addSlider.
	 */
	private JPanel sliderHelperPanel;

	/**
	 * Set new Sequences pairs for algnemnt.
	 * @param seqs All sequences.
	 */
	public void setSequences(List<Sequence> seqs) {
		// With null the combo gets a single message string instead of pairs, so its selected item
		// is then a String rather than a Pair.
		if (seqs == null) {
			auswahlBox.setModel(new DefaultComboBoxModel<>(
					new String[] { "More than 5000 sequence pairs" }));
			return;
		}

		// Builds every unordered pair once, with the lower index first. Sequences A, B, C give
		// (A,B), (A,C), (B,C), and n sequences give n(n-1)/2 pairs. Fewer than two sequences leave
		// the combo empty.
		Vector<Pair<Sequence>> pairs = new Vector<>();
		for (int i = 0; i < seqs.size(); i++)
			for (int j = i + 1; j < seqs.size(); j++)
				pairs.add(new Pair<>(seqs.get(i), seqs.get(j)));

		// A DefaultComboBoxModel built from a non-empty vector selects its first element, so the
		// first pair becomes the current selection.
		auswahlBox.setModel(new DefaultComboBoxModel<Pair<Sequence>>(pairs));

	}

	/**
	 * Creates the view for the alignment.
	 * @param frame Main application frame.
	 * @param drawAsLines Draw as lines.
	 * @param auswahl Sequences whose pairs are offered for selection.
	 */
	public JAlignPanel(JFrame frame, boolean drawAsLines, List<Sequence> auswahl) {
		// Register frame
		this.frame = frame;

		// Create Icons
		ImageIcon treeIcon = new ImageIcon(
				MainGUI.class.getResource("icons/treeICON-32.png"));
		ImageIcon backIcon = new ImageIcon(
				MainGUI.class.getResource("icons/previous-32.png"));

		ImageIcon reLoadIcon = new ImageIcon(
				MainGUI.class.getResource("icons/refresh-32.png"));

		// Create Buttons and Boxes
		backButton = new JButton("Back", backIcon);
		backButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		treeButton = new JButton("TreeView", treeIcon);
		reCalcButton = new JButton("Recalculate", reLoadIcon);

		// Must exist before setSequences is called below, because that call sets its model.
		auswahlBox = new JComboBox();

		// Add Sequence comination to list
		setSequences(auswahl);

		auswahlBox.setSize(BOXSIZE);
		// Offers DataType.visibleValues() as alignment types. The action command SetPreviewMode
		// identifies its events once anmelden attaches the controller.
		alignAuswahl = new JComboBox(DataType.visibleValues());
		alignAuswahl.setActionCommand("SetPreviewMode");

		// Create Panels
		JPanel mainPanel = new JPanel(new BorderLayout(0, 15));
		JPanel headerPanel = new JPanel(new BorderLayout());
		JPanel footerPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new BorderLayout());

		// Add panels to main panel
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);

		// Init background panel
		headerHelperPanal = new BackGroundJPanel();
		// header

		drawLines = new JCheckBox("Als Linien darstellen");
		drawLines.setSelected(drawAsLines);
		headerPanel.add(headerHelperPanal, BorderLayout.NORTH);
		headerPanel.add(drawLines, BorderLayout.SOUTH);

		// Add box
		JPanel boxHelperPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel northOptionPanel = new JPanel(new BorderLayout());
		sliderHelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		boxHelperPanel.add(auswahlBox);
		boxHelperPanel.add(alignAuswahl);

		northOptionPanel.add(sliderHelperPanel, BorderLayout.NORTH);
		northOptionPanel.add(boxHelperPanel, BorderLayout.SOUTH);

		// Center
		textArea = new JTextArea();
		// No wrapping, together with an always-visible horizontal scrollbar and no vertical one,
		// makes long alignment lines scroll sideways. The monospaced font keeps the characters of
		// both rows in matching columns.
		textArea.setLineWrap(false);
		textArea.setEditable(false);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));

		JScrollPane areaScrollPane = new JScrollPane(textArea);
		areaScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		areaScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		areaScrollPane.setPreferredSize(new Dimension(615, 100));

		canvasHelperPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		ImageIcon alignBsp = new ImageIcon(MainGUI.class.getResource("icons/seq_bg.png"));
		// Placeholder image shown until setAlignCanvas replaces the canvas area's content.
		alignPic = new JLabel(alignBsp);
		canvasHelperPanel.add(alignPic);
		canvasHelperPanel.setBackground(Color.WHITE);
		canvasHelperPanel.setOpaque(true);
		canvasHelperPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		JPanel containerPanel = new JPanel(new BorderLayout());

		containerPanel.add(canvasHelperPanel, BorderLayout.CENTER);
		containerPanel.add(areaScrollPane, BorderLayout.SOUTH);

		centerPanel.add(northOptionPanel, BorderLayout.NORTH);
		centerPanel.add(containerPanel, BorderLayout.CENTER);

		// FOOTER
		JPanel backButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel treeButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel reCalcButtonPanel = new JPanel(new FlowLayout());

		backButtonPanel.add(backButton);
		treeButtonPanel.add(treeButton);
		reCalcButtonPanel.add(reCalcButton);

		footerPanel.add(backButtonPanel, BorderLayout.WEST);
		footerPanel.add(treeButtonPanel, BorderLayout.EAST);
		footerPanel.add(reCalcButtonPanel, BorderLayout.CENTER);

		this.setLayout(new FlowLayout(FlowLayout.CENTER));

		// Border of main panel
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(""));
		// Negative gaps pull mainPanel tighter inside the titled border than default flow spacing
		// would.
		p.setLayout(new FlowLayout(FlowLayout.CENTER, -5, -8));

		p.add(mainPanel);

		// create vertical helper panel with spacing
		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.Y_AXIS));

		hp.add(Box.createRigidArea(VGAP15));
		hp.add(p);
		hp.add(Box.createRigidArea(VGAP5));

		Logger.log(">>> INFO: " + this.getClass().getName()
				+ "():  Layout complete");

		this.add(hp);
	}

	/**
	 * Add slider to the view.
	 * @param slider
	 */
	protected void addSlider(List<JPanel> slider) {
		// Appends in list order, left to right in the flowing row. sliderHelperPanel is created in
		// the constructor, so this works from a subclass constructor once super has returned.
		for (JPanel p : slider)
			sliderHelperPanel.add(p);
	}

	/**
	 * Is alignment drawn as lines instead of text.
	 * @return
	 */
	public boolean isDrawLinesSelected() {
		return drawLines.isSelected();
	}

	/**
	 * Get current selected sequences which are aligned.
	 * @return Sequence pair.
	 */
	public Pair<Sequence> getSelectedSequences() {
		// Unchecked cast of whatever the pair combo holds; returns null when the combo is empty.
		return (Pair<Sequence>) auswahlBox.getSelectedItem();
	}

	/**
	 * Set current selected alignment type.
	 * @param dt Selected alignment type.
	 */
	public void setSelectedAlignType(DataType dt) {
		alignAuswahl.setSelectedItem(dt);
	}

	/**
	 * Sets custom canvas which is used to display the alignment.
	 * @param alignCanvas the alignment canvas
	 */
	public void setAlignCanvas(AlignmentCanvas alignCanvas) {
		// Removes the placeholder or any previous canvas first, so the area holds one canvas at a
		// time.
		canvasHelperPanel.removeAll();
		canvasHelperPanel.add(alignCanvas);
	}

	/**
	 * Registers view to event dispatcher.
	 */
	public void anmelden(MainCTRL al) {
		// Action commands are read when an event fires, so setting them after addActionListener
		// still works. The pair combo reports "auswahlBox" and Back reports "backToSelection".
		this.mainCTRL = al;
		auswahlBox.addActionListener(al);
		auswahlBox.setActionCommand("auswahlBox");
		backButton.addActionListener(al);
		backButton.setActionCommand("backToSelection");
		alignAuswahl.addActionListener(al);
	}
}
