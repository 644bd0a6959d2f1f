/*
 * Builds a panel with a titled, scrollable single-selection list of request names above a column
 * of four buttons, all wired to one controller. The constructor only lays things out. No listener
 * is attached until anmelden is called. Show and Remove start disabled and change state only
 * through enableAuswahlButton. getSelectedRequest reads the current list choice back for the
 * caller.
 */
package de.valvonor.adapt.gui.requestPanel;

import de.valvonor.adapt.gui.MainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class JServerRequestPanel extends JPanel {

	/**
	 * One pixel wide and 15 pixels tall; used as a rigid gap above the list so it sits clear of
	 * the header.
	 */
	private static final Dimension VGAP15 = new Dimension(1, 15);
	
	private JList requestList;
	
	private JButton addButton;
	private JButton remButton;
	private JButton auswahlButton;
	private JButton treeButton;

	/**
	 * Holds the request strings shown by requestList; created together with it in setListContent.
	 */
	private DefaultListModel listModel;

	public JServerRequestPanel(String[] requests) {
		// Panel Layout
		this.setLayout(new BorderLayout());
		
		// Erzeuge Header Panel
		JPanel headerHelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel headerLabel = new JLabel("<html><font size=\"+1\"><b>Server Requests</b></font></html>");
		headerHelperPanel.add(headerLabel);
		this.add(headerHelperPanel, BorderLayout.NORTH);
		
		// Erzeuge Hilfspanel für Listendarstellung
		JPanel listHelperPanel = new JPanel();
		listHelperPanel.setLayout(new BoxLayout(listHelperPanel, BoxLayout.Y_AXIS));
		
		// Erzeuge JList mit Inhalt und JScrollPane dafür
		this.setListContent(requests);
		// setListContent must run first, since it creates requestList; configuring the list before
		// that would throw a NullPointerException. Single selection means getSelectedRequest has
		// at most one answer.
		requestList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		requestList.setLayoutOrientation(JList.VERTICAL);
		requestList.setVisibleRowCount(10);
		
		JScrollPane scrollRequestList = new JScrollPane(requestList);
		scrollRequestList.setPreferredSize(new Dimension(200, 500));
		
		listHelperPanel.add(Box.createRigidArea(VGAP15));
		listHelperPanel.add(scrollRequestList);
		
		this.add(listHelperPanel, BorderLayout.CENTER);
		
		// Erzeuge Buttons
		ImageIcon checkIcon = new ImageIcon(MainGUI.class.getResource("icons/check-16.png"));
		// Show and Remove start disabled, so they cannot fire before enableAuswahlButton(true) is
		// called.
		this.auswahlButton = new JButton("    Show Request    ", checkIcon);
		this.auswahlButton.setEnabled(false);
		
		ImageIcon remIcon = new ImageIcon(MainGUI.class.getResource("icons/remove-16.png"));
		this.remButton = new JButton("  Remove Request  ", remIcon);
		this.remButton.setEnabled(false);
		
		ImageIcon addIcon = new ImageIcon(MainGUI.class.getResource("icons/add-16.png"));
		this.addButton = new JButton("  Add new Request  ", addIcon);
		
		ImageIcon treeIcon = new ImageIcon(MainGUI.class.getResource("icons/treeICON-16.png"));
		this.treeButton = new JButton("      Tree Viewer      ", treeIcon);
		
		// Füge Buttons hinzu
		JPanel buttonHelperPanel = new JPanel(new GridLayout(4,1));
		buttonHelperPanel.add(auswahlButton);
		buttonHelperPanel.add(remButton);
		buttonHelperPanel.add(addButton);
		buttonHelperPanel.add(treeButton);
		
		JPanel gridHelperPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		gridHelperPanel.add(buttonHelperPanel);

		this.add(gridHelperPanel, BorderLayout.SOUTH);
		
	}
	
	/**
	 * Copies the array into a fresh model in order and wraps it in a new JList. An empty array
	 * yields an empty list, and a null array throws at requests.length.
	 */
	private void setListContent(String[] requests) {
		listModel = new DefaultListModel();
		for (int i=0; i<requests.length; i++)
			listModel.addElement(requests[i]);
		requestList = new JList(listModel);
	}

	
	/**
	 * Gives each button its own action command so the one shared ActionListener can tell them
	 * apart; for example, the Add button reports "addRequest". Selection changes and mouse events
	 * on the list go to their own listeners.
	 */
	public void anmelden(ActionListener al, ListSelectionListener ll, MouseAdapter ma) {
		// MainController
		addButton.setActionCommand("addRequest");
		addButton.addActionListener(al);
		
		remButton.setActionCommand("remRequest");
		remButton.addActionListener(al);
		
		treeButton.setActionCommand("openTreeView");
		treeButton.addActionListener(al);
		auswahlButton.setActionCommand("selection");
		auswahlButton.addActionListener(al);
		
		// direktes Interface
		requestList.addListSelectionListener(ll);
		
		requestList.addMouseListener(ma);

	}
	

	/**
	 * Toggles Show and Remove together; Add and Tree Viewer stay enabled throughout.
	 */
	public void enableAuswahlButton(boolean b) {
		auswahlButton.setEnabled(b);
		remButton.setEnabled(b);
	}

	/**
	 * Returns null when nothing is selected. The cast holds because the model only ever receives
	 * strings from setListContent.
	 */
	public String getSelectedRequest() {
		return (String)requestList.getSelectedValue();
	}
	
}
