/*
 * Shows a fixed-size progress dialog that the user cannot close while a server inquiry runs. It
 * has an estimated-duration line, a cleanup row whose animated loading image cleaningDone swaps
 * for "Done.", and three percentage bars for sending requests, receiving replies and processing
 * replies. The constructor builds and shows the dialog at once, so anmelden has to be called
 * afterwards to route Cancel to the controller. After that, the three setters advance each bar
 * independently.
 */
package de.valvonor.adapt.gui.wizard;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.BackGroundJPanel;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JWizardProgressFrame extends JDialog {
	private static final long serialVersionUID = -4696497160941028586L;

	protected static final Dimension VGAP5 = new Dimension(1, 5);
	protected static final Dimension VGAP15 = new Dimension(1, 15);
	protected static final Dimension HGAP10 = new Dimension(10, 1);

	private JPanel mainPanel;
	private JButton abbortButton;

	private JProgressBar srProgressBar;
	private JProgressBar mrProgressBar;
	private JProgressBar mpProgressBar;
	private JLabel loading;
	private JLabel macLabel;
	private JPanel macHelper;

	public JWizardProgressFrame(String title, JFrame jFrame, int timetoProcess) {
		super(jFrame);
		this.setSize(new Dimension(350, 280));
		// The window's title-bar close button is ignored, so the Cancel button wired in anmelden
		// is the only way for the user to end the inquiry from this dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Called after setSize so that centering on the screen uses the final 350x280 size.
		this.setLocationRelativeTo(null);
		this.setResizable(false);

		mainPanel = new JPanel(new BorderLayout());

		JPanel headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class
				.getResource("icons/Serveranfrage.png")));
		JPanel footerPanel = new JPanel(new BorderLayout());
		// Five rows, one for each helper panel added below in that order; the vertical gap of -5
		// pulls neighbouring rows 5 pixels closer together.
		JPanel centerPanel = new JPanel(new GridLayout(5, 1, 0, -5));

		String timeString = "";
		// Durations of 60 or less leave the label empty. Above that, the value is divided by 60
		// and rounded to whole minutes; for example, 150 gives 2.5, shown as "at least 3 min".
		if (timetoProcess > 60) {
			timeString = "Duration of the inquiry: at least "
					+ Math.round((float) timetoProcess / 60)
					+ " min";
		}
		JLabel timeLabel = new JLabel("<html><b><font color = '#FF7F00'>"
				+ timeString + "</font></b></html>");
		JPanel timeHelper = new JPanel(new FlowLayout(FlowLayout.CENTER));
		timeHelper.add(timeLabel);
		macLabel = new JLabel("<html><b>Cleaning up:</b></html>");
		macHelper = new JPanel(new FlowLayout());
		loading = new JLabel(new ImageIcon(MainGUI.class
				.getResource("icons/loadingbar.gif")));
		macHelper.add(macLabel);
		macHelper.add(loading);
		JLabel srLabel = new JLabel("<html><b>Send Requests:</b></html>");
		JPanel srHelper = new JPanel(new FlowLayout());
		// The range is 0..100, so the setters below take a percentage, and the painted string
		// shows it as text on the bar.
		srProgressBar = new JProgressBar(0, 100);
		srProgressBar.setValue(0);
		srProgressBar.setStringPainted(true);
		srHelper.add(srLabel);
		srHelper.add(srProgressBar);
		JLabel mrLabel = new JLabel("<html><b>Recieve Replys:</b></html>");
		JPanel mrHelper = new JPanel(new FlowLayout());
		mrProgressBar = new JProgressBar(0, 100);
		mrProgressBar.setValue(0);
		mrProgressBar.setStringPainted(true);
		mrHelper.add(mrLabel);
		mrHelper.add(mrProgressBar);
		JLabel mpLabel = new JLabel("<html><b>Process Replys:</b></html> ");
		JPanel mpHelper = new JPanel(new FlowLayout());
		mpProgressBar = new JProgressBar(0, 100);
		mpProgressBar.setValue(0);
		mpProgressBar.setStringPainted(true);
		mpHelper.add(mpLabel);
		mpHelper.add(mpProgressBar);
		centerPanel.add(timeHelper);
		centerPanel.add(macHelper);
		centerPanel.add(srHelper);
		centerPanel.add(mrHelper);
		centerPanel.add(mpHelper);

		JPanel buttonHelperPanel = new JPanel(new FlowLayout(
				FlowLayout.RIGHT));
		JPanel button2HelperPanel = new JPanel(
				new FlowLayout(FlowLayout.LEFT));

		ImageIcon closeIcon = new ImageIcon(MainGUI.class
				.getResource("icons/close-24.png"));

		abbortButton = new JButton("Cancel", closeIcon);

		buttonHelperPanel.add(abbortButton);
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

	public void anmelden(WizardCTRL wizCTRL) {
		// The controller tells this button apart by the "abbortRequest" command. Call this once,
		// because each call adds another listener and the controller would then get every click
		// twice.
		abbortButton.setActionCommand("abbortRequest");
		abbortButton.addActionListener(wizCTRL);
	}

	/**
	 * Values outside 0..100 are clamped by the bar's range model, so callers need not bound them.
	 */
	public void setValueOfServerRequestBar(int vaule) {
		srProgressBar.setValue(vaule);
	}

	public void setValueOfMailRecieveBar(int vaule) {
		mrProgressBar.setValue(vaule);
	}

	public void setValueOfMailParseBar(int vaule) {
		mpProgressBar.setValue(vaule);
	}

	public void cleaningDone() {
		// Replaces the loading image with a text label. Both children are removed and re-added so
		// the new label keeps its place after macLabel, and validate and repaint are needed for
		// the new child to be laid out and drawn.
		loading = new JLabel("               Done.           ");
		macHelper.removeAll();
		macHelper.add(macLabel);
		macHelper.add(loading);
		macHelper.validate();
		macHelper.repaint();
		this.validate();
		this.repaint();
	}
}
