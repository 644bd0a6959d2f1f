/*
 * Builds the fixed-size main window around one BorderLayout panel and swaps panels inside it: the
 * request panel goes in the west region and an optional special panel in the center. Every swap
 * ends with revalidate, validate and repaint so Swing lays out and redraws the changed content.
 */
package de.valvonor.adapt.gui;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.gui.requestPanel.JServerRequestPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class JMainFrame extends JFrame {

	private JServerRequestPanel reqPanel;
	private JPanel mainPanel;
	
	public JMainFrame(String title) {
		try {
			// An IOException while reading the icon is only logged, and the window is still built
			// without it.
			Image img = ImageIO.read(MainGUI.class.getResource("icons/DialerICON_48.png"));
			setIconImage(img);
		} catch (IOException e) {
			Logger.log(">>> ERROR: gui.MainFrame(): Program ICON not found!");
		} 
		
		setTitle(title);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(new Dimension(900,760));
		setResizable(false);
		setLocationRelativeTo(null);
		
		mainPanel = new JPanel(new BorderLayout(20, 0));
		getContentPane().add(mainPanel);
		
		// The frame becomes visible inside its own constructor, so panels are added later to a
		// window already on screen.
		setVisible(true);
	}
	
	public void setRequestPanel(JServerRequestPanel reqPanel) {
		if(this.reqPanel != null)
			mainPanel.remove(this.reqPanel);
		
		this.reqPanel = reqPanel;
		mainPanel.add(reqPanel,BorderLayout.WEST);
		mainPanel.revalidate();
		validate();
		repaint();
	}
	
	/**
	 * This method and removeSpecialPanel clear the panel and re-add reqPanel, so setRequestPanel
	 * should have run first.
	 */
	public void setSpecialPanel(JSpecialPanel specPanel) {
		mainPanel.removeAll();
		mainPanel.add(reqPanel,BorderLayout.WEST);
		if(specPanel != null)	// null leaves only the request panel
			mainPanel.add(specPanel,BorderLayout.CENTER);
		mainPanel.revalidate();
		validate();
		repaint();
	}
	
	public void removeSpecialPanel() {
		mainPanel.removeAll();
		mainPanel.add(reqPanel,BorderLayout.WEST);
		mainPanel.revalidate();
		validate();
		repaint();
	}
	
	public void removeAllPanel() {
		mainPanel.removeAll();
		getContentPane().remove(mainPanel);
		// Replaces the container with a new, empty one of the same layout, so a later
		// setRequestPanel starts from a blank layout.
		mainPanel = new JPanel(new BorderLayout(20, 0));
		getContentPane().add(mainPanel);
		mainPanel.revalidate();
		validate();
		repaint();
	}

}
