/*
 * Paints an ImageIcon at the panel's top-left corner, unscaled and under its child components, and
 * makes the image's size the panel's preferred size so that layouts fit the panel to it.
 */
package de.valvonor.adapt.application.helper;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * JPanel, der ein ImageIcon als Hintergrund zeichnet; seine bevorzugte Groesse ist die des Bildes.
 */
public class BackGroundJPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private ImageIcon imageIcon;

	public BackGroundJPanel() {
		super();
	}

	public BackGroundJPanel(ImageIcon imageIcon) {
		this();
		setImageIcon(imageIcon);
	}

	/**
	 * The preferred size follows the new image, revalidate lets the parent layout pick up that
	 * size, and repaint draws the new picture.
	 */
	public void setImageIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
		setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (imageIcon != null)
			g.drawImage(imageIcon.getImage(), 0, 0, this);
	}
}
