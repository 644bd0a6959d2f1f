/*
 * Builds the start page on which sequences are chosen and an alignment mode is picked. The left
 * column shows a loading animation until loadSequenzListe swaps in a scrolling list of checkboxes,
 * one per sequence, under three grey labels for the server configuration. The right column holds a
 * preview grid whose drawing mode comes from the DataType combo box, and the footer holds the
 * select, add, remove, alignment and tree buttons plus the local/global radio pair. Checkbox and
 * radio item events go to the ItemListener passed at construction, and button and combo actions go
 * to the listener given later to setActionListener. The select and deselect methods use seqList,
 * so they need loadSequenzListe to have run first, and they skip its first three components
 * because those are the labels.
 */
package de.valvonor.adapt.gui.specialPanel;

import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.JSpecialPanel;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.gui.canvas.PreviewCanvas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * GUI für die Sequenzauswahl und der Auswahl des Alignment-Algorithmus<br>Startseite von ADAPT GUI
 * <p>
 * GUI for the sequence selection and the selection of the alignment algorithm <br> home page from ADAPT GUI
 * 
 */

public class JSelectionPanel extends JSpecialPanel {

	/**
	 * Fixed id for Java serialization of this Swing panel.
	 */
	private static final long serialVersionUID = -2823559112123835163L;
	/**
	 * Spacer sizes for Box rigid areas: a 10-pixel horizontal gap and vertical gaps of 5 and 15
	 * pixels.
	 */
	private static final Dimension HGAP10 = new Dimension(10, 1);
	private static final Dimension VGAP5 = new Dimension(1, 5);
	private static final Dimension VGAP15 = new Dimension(1, 15);
	/**
	 * Rebuilt by every loadSequenzListe call; its components 0 to 2 are labels and every later one
	 * is a sequence checkbox.
	 */
	private JPanel seqList;
	/**
	 * Receives item events from both radio buttons and from every sequence checkbox.
	 */
	private ItemListener il = null;

	// labels
	private JLabel listLabel;


	// buttons
	private JButton addAllButton, alignButton, treeButton, addSequenceButton, removeSequenceButton;

	// Panels
	private JPanel preGridPanel, selListHelperPanel;

	// True fuer lokale Sequenenzierung, false fuer Globale
	private JRadioButton localRadio, globalRadio;
	private JComboBox previewMode;

	// Feature Menu
	private String[] scale = {"Consensus", "DNaseI"};
	/**
	 * Lookup tables for the server configuration text: serverconf[0] indexes scale, and both
	 * serverconf[3] and serverconf[4] index smooth.
	 */
	private String[] smooth = {"None", "Simple", "Cubic spline", "Bezier"};

	/**
	 * Stays null when no server configuration is given, and Java string joining then shows it as
	 * "null" in the list label.
	 */
	private String serverConfString;


	/**
	 * serverconf needs at least five entries, with index 0 in 0..1 and indices 3 and 4 in 0..3, or
	 * an array index exception is thrown here.
	 */
	public JSelectionPanel(String requestName, ItemListener il, int[] serverconf) {
		this.il = il;
		if (serverconf != null) {
			// Example: {0, 10, 20, 2, 1} gives "Consensus, 10, 20, Cubic spline, Simple".
			serverConfString = "";
			serverConfString += scale[serverconf[0]] + ", ";       // Scale
			serverConfString += serverconf[1] + ", ";                // From
			serverConfString += serverconf[2] + ", ";               // To
			serverConfString += smooth[serverconf[3]] + ", ";     // Smooth Level
			serverConfString += smooth[serverconf[4]];     // type of smoothening
		}

		listLabel = new JLabel("<html><b>Sequences: </b></html>");

		ImageIcon alignIcon = new ImageIcon(MainGUI.class.getResource("icons/alignICON-32.png"));
		ImageIcon treeIcon = new ImageIcon(MainGUI.class.getResource("icons/treeICON-32.png"));

		alignButton = new JButton("Calculate Alignment", alignIcon);
		treeButton = new JButton("Calculate Tree", treeIcon);

		Logger.log(">>> INFO: gui.specialPanel.JSeletionPanel():  Creating Layout ... ");
		JPanel mainPanel   	    = new JPanel(new BorderLayout(0, 5));

		// ---->  NORTH
		JPanel headerPanel      = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// ---->  SOUTH Ende

		JPanel footerPanel      = new JPanel(new BorderLayout());
		// ---->  CENTER
		JPanel centerPanel      = new JPanel(new BorderLayout());

		// ----> HEADERS: : NORTH
		JPanel headerHelperPanal     	= new BackGroundJPanel(new ImageIcon(MainGUI.class.getResource("icons/Sequenzauswahl.png")));
		headerPanel.add(headerHelperPanal);
		//----> Sequenzenauswahl liste: CENTER
		JPanel selectionListMainPanel   = new JPanel(new BorderLayout());
		// ----> HEADERS: NORTH
		JPanel selHeaderHelperPanel     = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// ----> create panel fuer den Loadingdialog.
		selListHelperPanel        = new JPanel(new FlowLayout());   // CENTER


		selHeaderHelperPanel.add(listLabel);

		JLabel loading 		  = new JLabel(new ImageIcon(MainGUI.class.getResource("icons/loader2.gif")));
		JPanel loadingHelper  = new JPanel(new BorderLayout());
		loadingHelper.setPreferredSize(new Dimension(250, 350));
		loadingHelper.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		loadingHelper.add(loading, BorderLayout.CENTER);

		// The loading animation is only a placeholder; loadSequenzListe removes it and puts in the
		// real list.
		selListHelperPanel.add(loadingHelper);

		selectionListMainPanel.add(selHeaderHelperPanel, BorderLayout.NORTH);
		selectionListMainPanel.add(selListHelperPanel, BorderLayout.CENTER);

		// ----> HEADER Button Panels: NORTH
		JPanel previewMainPanel = new JPanel(new BorderLayout());
		JPanel preHeaderHelperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// The preview combo lists DataType.visibleValues(), and showSequencePreviews draws every
		// canvas in whichever value is selected here at that moment.
		previewMode = new JComboBox(DataType.visibleValues());
		previewMode.setActionCommand("SetPreviewMode");
		preHeaderHelperPanel.add(previewMode);
		// ----> Preview Gridlayout
		preGridPanel = new JPanel(new GridLayout(2, 1));
		preGridPanel.setPreferredSize(new Dimension(300, 350));

		previewMainPanel.add(preHeaderHelperPanel, BorderLayout.NORTH);
		previewMainPanel.add(preGridPanel, BorderLayout.CENTER);

		centerPanel.add(selectionListMainPanel, BorderLayout.WEST);
		centerPanel.add(previewMainPanel, BorderLayout.CENTER);

		JPanel footerButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JPanel locHelperPanel = new JPanel(new FlowLayout());
		JPanel gloHelperPanel = new JPanel(new FlowLayout());

		locHelperPanel.add(alignButton);
		gloHelperPanel.add(treeButton);

		footerButtonPanel.add(locHelperPanel);
		footerButtonPanel.add(gloHelperPanel);

		JPanel footerOptionPanel = new JPanel(new BorderLayout());


		JPanel addButtonHelper = new JPanel(new GridLayout(2, 1));

		ImageIcon addIcon    = new ImageIcon(MainGUI.class.getResource("icons/add-16.png"));
		ImageIcon removeIcon = new ImageIcon(MainGUI.class.getResource("icons/remove-16.png"));

		JPanel seqButtonhelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel removeButtonHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel selButtonHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));

		JPanel spacerPanel1 = new JPanel();
		spacerPanel1.setPreferredSize(new Dimension(300, 50));

		addAllButton        = new JButton("Select all");
		addAllButton.setEnabled(false);
		addSequenceButton   = new JButton("Add Sequence     ", addIcon);
		removeSequenceButton= new JButton("Remove Sequence", removeIcon);
		removeSequenceButton.setEnabled(false);

		selButtonHelper.add(addAllButton);
		seqButtonhelper.add(addSequenceButton);
		removeButtonHelper.add(removeSequenceButton);

		addButtonHelper.add(seqButtonhelper);
		addButtonHelper.add(removeButtonHelper);

		JPanel buttonHelperPanel = new JPanel(new BorderLayout());
		buttonHelperPanel.add(selButtonHelper, BorderLayout.NORTH);
		buttonHelperPanel.add(spacerPanel1, BorderLayout.CENTER);
		buttonHelperPanel.add(addButtonHelper, BorderLayout.SOUTH);

		JPanel radioHelper = new JPanel(new GridLayout(2, 1));

		JPanel localRadioHelper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		localRadio = new JRadioButton("Local alignment  ", true);

		localRadio.setName("l");
		// Local and global share the ItemListener, which can tell them apart by the names "l" and
		// "g".
		localRadio.addItemListener(il);
		localRadioHelper.add(localRadio);

		JPanel globalRadioHelper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		globalRadio = new JRadioButton("Global alignment", false);

		globalRadio.setName("g");

		globalRadio.addItemListener(il);
		globalRadioHelper.add(globalRadio);

		// The group keeps exactly one of local and global selected, with local selected at start.
		ButtonGroup bg = new ButtonGroup();
		bg.add(localRadio);
		bg.add(globalRadio);

		radioHelper.add(localRadioHelper);
		radioHelper.add(globalRadioHelper);


		JPanel spacerPanel2 = new JPanel();
		spacerPanel2.setPreferredSize(new Dimension(300, 90));

		JPanel radioButtonHelper = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		radioButtonHelper.add(radioHelper);

		JPanel radioButtonSpacerHelper = new JPanel(new BorderLayout());
		radioButtonSpacerHelper.add(spacerPanel2, BorderLayout.NORTH);
		radioButtonSpacerHelper.add(radioButtonHelper, BorderLayout.CENTER);


		footerOptionPanel.add(buttonHelperPanel, BorderLayout.WEST);
		footerOptionPanel.add(radioButtonSpacerHelper, BorderLayout.EAST);

		footerPanel.add(footerOptionPanel, BorderLayout.CENTER);
		footerPanel.add(footerButtonPanel, BorderLayout.SOUTH);

		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);

		Logger.log(">>> INFO: gui.specialPanel.JSeletionPanel():  Layout complete");

		setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(""));
		// The negative gaps pull the main panel outward toward the edges of the titled border.
		p.setLayout(new FlowLayout(FlowLayout.CENTER, -5, -8));
		p.add(mainPanel);

		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.PAGE_AXIS));
		hp.add(Box.createRigidArea(VGAP15));
		hp.add(p);
		hp.add(Box.createRigidArea(VGAP5));

		add(hp);


		// The alignment and tree buttons start disabled and are only switched on again through
		// enableAlignmentButton, e.g. by selectAllSequences.
		enableAlignmentButton(false);
	}


	/**
	 * Three modes: toMuch with a size shows only the text "size sequences selected", toMuch with
	 * -1 clears the grid, and otherwise one titled preview canvas is drawn per sequence. sequences
	 * is read only in the last mode, so it may be null in the first two.
	 */
	public void showSequencePreviews(List<Sequence> sequences, boolean toMuch, int size) {
		if (toMuch) {
			if (size != -1) {
				preGridPanel.removeAll();
				JPanel textPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JLabel textLabel = new JLabel("<html><B> <BR><BR>" + size + " sequences selected.</B></html>");
				textPanel.add(textLabel);
				preGridPanel.add(textPanel);
			} else {
				preGridPanel.removeAll();
			}
		} else {
			preGridPanel.removeAll();
			for (int i = 0; i < sequences.size(); i++) {
				JPanel bgPanel = new JPanel(new BorderLayout());


				JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JPanel seqPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JLabel nameLabel = new JLabel("<html><B>" + sequences.get(i).getName() + "</B></html>");
				PreviewCanvas preView = new PreviewCanvas(sequences.get(i), (DataType) previewMode.getSelectedItem());

				labelPanel.add(nameLabel);

				seqPanel.setPreferredSize(new Dimension(300, 80));
				seqPanel.setBackground(Color.WHITE);

				seqPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				seqPanel.add(preView);

				bgPanel.add(labelPanel, BorderLayout.NORTH);
				bgPanel.add(seqPanel, BorderLayout.CENTER);

				preGridPanel.add(bgPanel);

			}


		}

		// Components were removed and added after layout, so the panel has to be laid out again
		// and repainted for the change to show.
		revalidate();
		validate();
		repaint();

	}


	// ***************************************************
	/**
	 * Zeigt die Liste aller DNA Seqenzen in dieser Datei an<br>
	 * Shows all DNA Seqenzen in this file
	 * </p>
	 * @param dnaSeq Zu bearbeitende Sequenzen<br>Displays and returns the to be processed sequences
	 */
	private JPanel createSeqSelectionList(List<Sequence> dnaSeq) {


		JPanel seqPanel = new JPanel();
		seqPanel.setLayout(new BoxLayout(seqPanel, BoxLayout.PAGE_AXIS));

		// The anonymous panel overrides getInsets with a fixed 4-pixel left inset, so any border
		// set on it does not change its insets.
		seqList = new JPanel() {
			private final Insets insets = new Insets(0, 4, 0, 0);

			@Override
			public Insets getInsets() {
				return insets;
			}
		};
		seqList.setLayout(new BoxLayout(seqList, BoxLayout.PAGE_AXIS));

		// ----> SCROLLBAR:
		JScrollPane scrollPane = new JScrollPane(seqList);
		// A unit increment of 10 makes each scroll step move 10 pixels instead of Swing's small
		// default.
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);

		scrollPane.setPreferredSize(new Dimension(250, 350));

		seqPanel.add(scrollPane);
		seqPanel.add(Box.createRigidArea(HGAP10));
		// These three labels always come before the checkboxes, which is why every loop over
		// seqList starts at index 3.
		seqList.add(new JLabel("<html><font color=\"#7F7F99\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Server configuration:</font></html>"));
		seqList.add(new JLabel("<html><font color=\"#7F7F99\">&nbsp;&nbsp;&nbsp;&nbsp;(" + serverConfString + ")</font></html>"));
		seqList.add(new JLabel("<html><font color=\"#7F7F99\">&nbsp;</font></html>"));


		for (int i = 0; i < dnaSeq.size(); i++) {
			addSequenceNames(dnaSeq.get(i));
		}

		return seqPanel;
	}


	/**
	 * Each checkbox starts unselected. Its item events go to the shared listener, and its focus
	 * listener scrolls the list so the box is visible.
	 */
	private void addSequenceNames(Sequence dnaSeq) {
		JCheckBox cb = new DataCheckBox(dnaSeq.getName(), dnaSeq);
		cb.setSelected(false);

		seqList.add(cb);
		cb.addItemListener(il);
		cb.addFocusListener(listFocusListener);

	}

	public void setActionListener(ActionListener al) {

		// The command strings are what the listener receives for each button; the combo keeps the
		// command "SetPreviewMode" set in the constructor.
		addAllButton.setActionCommand("checkAll");
		addAllButton.addActionListener(al);

		alignButton.setActionCommand("alignment");
		alignButton.addActionListener(al);

		treeButton.setActionCommand("calcTree");
		treeButton.addActionListener(al);

		addSequenceButton.setActionCommand("addSequence");
		addSequenceButton.addActionListener(al);

		removeSequenceButton.setActionCommand("removeSequence");
		removeSequenceButton.addActionListener(al);

		previewMode.addActionListener(al);

	}


	/**
	 * Initialised with the other fields before the constructor body runs, so it is ready when
	 * addSequenceNames attaches it. The rectangle is in the component's own coordinates, so the
	 * whole checkbox scrolls into view when focus moves to it, e.g. by tabbing.
	 */
	private final FocusListener listFocusListener = new FocusAdapter() {
		@Override
		public void focusGained(FocusEvent e) {
			JComponent c = (JComponent) e.getComponent();

			c.scrollRectToVisible(new Rectangle(0, 0, c.getWidth(), c.getHeight()));
		}
	};


	public void enableAlignmentButton(boolean b) {
		alignButton.setEnabled(b);
		treeButton.setEnabled(b);
	}


	public void selectAllSequences() {
		// The listener is taken off every checkbox before any selection changes, so the item
		// listener is not called once per box. It is added back afterwards.
		for (int i = 3; i < seqList.getComponents().length; i++) {
			// The cast assumes that every component from index 3 onward is a sequence checkbox, as
			// addSequenceNames adds them.
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.removeItemListener(il);
		}
		for (int i = 3; i < seqList.getComponents().length; i++) {
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.setSelected(true);
		}

		for (int i = 3; i < seqList.getComponents().length; i++) {
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.addItemListener(il);
		}

		// The button now toggles: its next press sends "checkNothing" instead of "checkAll".
		addAllButton.setText("Deselect all");
		addAllButton.setActionCommand("checkNothing");
		enableAlignmentButton(true);

		showButtonRemoveSequence(true);

		// The count excludes the three labels, e.g. 8 components give "5 sequences selected".
		showSequencePreviews(null, true, seqList.getComponents().length -3);

	}

	public void deSelectAllSequences() {
		// Same pattern as selectAllSequences: the listener is removed, the boxes are changed, and
		// the listener is added back, so clearing does not notify the item listener.
		for (int i = 3; i < seqList.getComponents().length; i++) {
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.removeItemListener(il);
		}

		for (int i = 3; i < seqList.getComponents().length; i++) {
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.setSelected(false);
			// Every box is also enabled again here, so any box disabled elsewhere becomes
			// selectable.
			cb.setEnabled(true);
		}

		for (int i = 3; i < seqList.getComponents().length; i++) {
			JCheckBox cb = (JCheckBox) seqList.getComponent(i);
			cb.addItemListener(il);
		}

		addAllButton.setText("Select all");
		addAllButton.setActionCommand("checkAll");
		enableAlignmentButton(false);

		showButtonRemoveSequence(false);

		// -1 clears the preview grid without showing a count.
		showSequencePreviews(null, true, -1);

	}

	/**
	 * Changes only the label and command; the checkbox selection stays as it is.
	 */
	public void switchAddButtonText() {
		addAllButton.setText("Deselect all");
		addAllButton.setActionCommand("checkNothing");
	}

	public void loadSequenzListe(List<Sequence> dnaSeq) {
		// Removes the loading placeholder or any earlier list. seqList is then replaced by a fresh
		// panel, and every checkbox is created again unselected.
		selListHelperPanel.removeAll();

		selListHelperPanel.add(createSeqSelectionList(dnaSeq));
		// Select all is enabled only once a list exists, because its handler works on seqList.
		addAllButton.setEnabled(true);

		revalidate();
		repaint();

	}


	public boolean isLocalAlignmentSelected() {
		return localRadio.isSelected();
	}

	/**
	 * The ButtonGroup keeps the two radios exclusive, and setting both explicitly keeps them
	 * consistent.
	 */
	public void setRadioButton(boolean local) {
		localRadio.setSelected(local);
		globalRadio.setSelected(!local);
	}

	public void setPreviewMode(DataType dt) {
		previewMode.setSelectedItem(dt);
	}

	public void showButtonRemoveSequence(boolean value) {
		removeSequenceButton.setEnabled(value);
	}
}
