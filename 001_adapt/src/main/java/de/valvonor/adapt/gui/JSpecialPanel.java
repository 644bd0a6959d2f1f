/*
 * Base panel for the main window's center region that holds shared sizes and vertical gaps for
 * subclasses that lay out boxes and sliders.
 */
package de.valvonor.adapt.gui;

import java.awt.Dimension;

import javax.swing.JPanel;

public class JSpecialPanel extends JPanel {

	private static final long serialVersionUID = 810991836052390446L;

	protected static final Dimension BOXSIZE = new Dimension(500,30);
	protected static final Dimension SLIDER_SIZE = new Dimension(120,40);
	protected static final Dimension SLIDER_PANEL_SIZE = new Dimension(150,90);
	protected static final Dimension VGAP15  = new Dimension(1,15);
	protected static final Dimension VGAP5  = new Dimension(1,5);
	
	public JSpecialPanel() {
		super();
	}
	
}
