/*
 * Shows the .phyloXML tree files found in the working directory's tree folder as a column of
 * checkboxes, and lets the user open, delete, or select and deselect them. createBoxes rebuilds
 * the checkbox array cb and the panel holding it from the folder contents; the constructor calls
 * it once and the remove action calls it again after deleting. anmelden must be called after
 * construction to wire the buttons: Back goes to an outside listener, while the other three come
 * back to actionPerformed here. The select flag and the Select All button label are kept in step
 * by setSelect.
 */
package de.valvonor.adapt.gui.specialPanel;

import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.application.helper.Forester;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.gui.JSpecialPanel;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.xmlloader.WorkingDir;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class JTreePanel extends JSpecialPanel implements ActionListener {

	/**
	 * Buttons for navigation and tree file actions
	 */
	private JButton backButton, openButton, selallButton, removeButton;

	/**
	 * Holds one checkbox per tree file; each createBoxes call replaces its contents.
	 */
	private JPanel boxPanel;

	/**
	 * Matches the files listed by the last createBoxes call; each label is a file name with the
	 * .phyloXML suffix taken off, and the open and remove actions rely on that.
	 */
	private JCheckBox[] cb;

	/**
	 * Chooses the action command the Back button sends: backToSelection when true, backToAlignment
	 * otherwise.
	 */
	private boolean backToSelection = false;

	/**
	 * Value the next Select All click applies to every checkbox; true means check all.
	 */
	private boolean select;

	private void createBoxes() {
		File f = new File(WorkingDir.get(), System.getProperty("file.separator") + "tree"
				+ System.getProperty("file.separator"));
		FileFilter xml = new FileFilter() {
			public boolean accept(File f) {
				return f.getName().toLowerCase().endsWith(".phyloxml");
			}
		};
		// Creates the tree folder if it is absent, so a first run has an existing, possibly empty
		// folder to list.
		f.mkdirs();
		File[] files = f.listFiles(xml);
		cb = new JCheckBox[files.length];
		// Drops the old checkboxes before adding new ones; updateUI below makes the panel show the
		// new set.
		boxPanel.removeAll();
		for (int i = 0; i < files.length; i++) {
			// Strips the suffix as written, .phyloXML, so the label is the base name handed to
			// Forester.run and used to rebuild the path on delete.
			cb[i] = new JCheckBox(files[i].getName().replaceAll(".phyloXML", ""));
			boxPanel.add(cb[i]);
		}
		boxPanel.updateUI();
	}

	public JTreePanel(boolean back, boolean toSelection) {
		backToSelection = toSelection;
		ImageIcon backIcon = new ImageIcon(MainGUI.class.getResource("icons/previous-32.png"));
		backButton = new JButton("Back", backIcon);
		backButton.setHorizontalTextPosition(SwingConstants.RIGHT);

		openButton = new JButton("Open", new ImageIcon(MainGUI.class.getResource("icons/clipboard-32.png")));
		openButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		removeButton = new JButton("Remove", new ImageIcon(MainGUI.class.getResource("icons/remove-32.png")));
		removeButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		selallButton = new JButton("Select All");
		selallButton.setHorizontalTextPosition(SwingConstants.RIGHT);
		select = true;

		JPanel mainPanel, headerPanel, footerPanel, centerPanel, helperPanel;
		mainPanel = new JPanel(new BorderLayout(0, 15));
		headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class.getResource("icons/treeView.png")));
		footerPanel = new JPanel(new BorderLayout());
		centerPanel = new JPanel(new BorderLayout());

		boxPanel = new JPanel(new FlowLayout());

		helperPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		helperPanel.setPreferredSize(new Dimension(600, 550));
		centerPanel.add(helperPanel, BorderLayout.CENTER);

		// Replaces the FlowLayout panel made above; createBoxes must come after this line because
		// it fills whatever boxPanel refers to at the time.
		boxPanel = new JPanel() {
			private final Insets insets = new Insets(0, 0, 4, 0);

			public Insets getInstets() {
				return insets;
			}
		};
		
		createBoxes();

		helperPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 1));
		helperPanel.setPreferredSize(new Dimension(100, 550));
		boxPanel.setLayout(new BoxLayout(boxPanel, BoxLayout.Y_AXIS));
		boxPanel.setPreferredSize(new Dimension(350, 500));
		boxPanel.setBorder(new TitledBorder(""));
		JScrollPane scrollPane = new JScrollPane(boxPanel);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setPreferredSize(new Dimension(350, 450));

		centerPanel.add(scrollPane, BorderLayout.WEST);
		centerPanel.setPreferredSize(new Dimension(600, 500));

		JPanel backButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// back only decides whether the Back button is shown; anmelden still attaches its listener
		// either way.
		if (back) {
			backButtonPanel.add(backButton);
		}
		backButtonPanel.add(openButton);
		backButtonPanel.add(removeButton);
		backButtonPanel.add(selallButton);
		

		footerPanel.add(backButtonPanel, BorderLayout.WEST);

		mainPanel.add(headerPanel, BorderLayout.NORTH);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(footerPanel, BorderLayout.SOUTH);
		this.setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createTitledBorder(""));
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.add(mainPanel);
		JPanel hp = new JPanel();
		hp.setLayout(new BoxLayout(hp, BoxLayout.Y_AXIS));
		hp.add(Box.createRigidArea(VGAP15));
		hp.add(p);
		hp.add(Box.createRigidArea(VGAP5));
		Logger.log(">>> INFO: gui.specialPanel.JTreePanel():  Layout complete");
		this.add(hp);
	}

	/**
	 * Back is routed to the caller's listener because it changes screens outside this panel; the
	 * tree actions are handled here.
	 */
	public void anmelden(ActionListener al) {
		backButton.addActionListener(al);
		if (backToSelection)
			backButton.setActionCommand("backToSelection");
		else
			backButton.setActionCommand("backToAlignment");
		openButton.addActionListener(this);
		openButton.setActionCommand("openTreeView");
		removeButton.addActionListener(this);
		removeButton.setActionCommand("removeTree");
		selallButton.addActionListener(this);
		selallButton.setActionCommand("selall");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each checked file is passed by base name to Forester.run, one call per selected box;
		// with none selected nothing happens.
		if (e.getActionCommand().equals("openTreeView")) {
			for (int i = 0; i < cb.length; i++) {
				if (cb[i].isSelected()) {
					Forester.run(cb[i].getText());
				}
			}
		}
		if (e.getActionCommand().equals("removeTree"))
			if (JOptionPane.showConfirmDialog(this, "Do you want to remove selected files?", "Remove Tree Files",
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				for (int i = 0; i < cb.length; i++) {
					if (cb[i].isSelected()) {
						new File(WorkingDir.get(), "tree" + File.separator + cb[i].getText() + ".phyloXML").delete();
					}
				}
				// Rebuilds the list so deleted files vanish, and resets the toggle because the new
				// boxes all start unchecked.
				createBoxes();
				setSelect(true);
			}

		if (e.getActionCommand().equals("selall")) {
			for (int i = 0; i < cb.length; i++) {
				cb[i].setSelected(select);
			}
			// Flips the toggle: with select true, every box gets checked, then select becomes
			// false and the button reads Deselect All.
			setSelect(!select);
		}
	}

	private void setSelect(boolean b) {
		this.select = b;
		selallButton.setText(select ? "Select All" : "Deselect All");
	}

}
