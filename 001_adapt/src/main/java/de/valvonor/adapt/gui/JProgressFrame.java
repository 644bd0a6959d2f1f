/*
 * Builds a non-modal progress dialog owned by the given frame, with an image header, a duration
 * label, a 0 to 100 progress bar and a Cancel button. The close button in the window bar does
 * nothing, so cancelling goes through the button, which anmelden wires to a MainCTRL listener.
 * Callers move the bar with setValueOfProgressBar while the work runs.
 */
package de.valvonor.adapt.gui;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.helper.BackGroundJPanel;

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

public class JProgressFrame extends JDialog{

	private static final long serialVersionUID = -4696497160841028586L;
	
	/**
	 * Expected duration, read as seconds because the label divides it by 60 to show minutes; it
	 * only shapes the label text, which is built once.
	 */
	private int timetoProcess;
	
	private JPanel mainPanel;
	private JButton abbortButton;

	private JProgressBar srProgressBar;
	
	protected static final Dimension VGAP5  = new Dimension(1,5);
	protected static final Dimension VGAP15  = new Dimension(1,15);
	protected static final Dimension HGAP10 = new Dimension(10,1);
	
	public JProgressFrame(String title, JFrame jFrame, int ttP) {
		super(jFrame);
		setSize(new Dimension(350,220));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLocationRelativeTo(null);
		setResizable(false);
		timetoProcess = ttP;
		
		mainPanel = new JPanel(new BorderLayout());
		JPanel headerPanel = new BackGroundJPanel(new ImageIcon(MainGUI.class.getResource("icons/Berechnung.png")));
		JPanel footerPanel = new JPanel(new BorderLayout());
		JPanel centerPanel = new JPanel(new GridLayout(4, 1, 0, -5));
		
		/*
		 * Line 1
		 */
		String timeString = "";
		// An estimate of 60 or less leaves the label empty; for example, 150 gives 150/60 = 2.5,
		// which rounds to 3 min.
		if(timetoProcess > 60)
			timeString = "Duration of Calculation: at least " + Math.round(((float)timetoProcess/60)) + " min";
		JLabel timeLabel = new JLabel("<html><b><font color = '#FF7F00'>" + timeString + "</font></b></html>");
		JPanel timeHelper = new JPanel(new FlowLayout(FlowLayout.CENTER));
		timeHelper.add(timeLabel);

		/*
		 * Line 2
		 */
		JLabel srLabel = new JLabel("<html><b>Process:" + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</b></html>");
		JPanel srHelper = new JPanel(new FlowLayout());
		srProgressBar = new JProgressBar(0,100);
		srProgressBar.setValue(0);
		srProgressBar.setStringPainted(true);
		srHelper.add(srLabel);
		srHelper.add(srProgressBar);

		centerPanel.add(timeHelper);
		centerPanel.add(srHelper);


		JPanel buttonHelperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		//abort Button:
		JPanel button2HelperPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ImageIcon closeIcon = new ImageIcon(MainGUI.class.getResource("icons/close-24.png"));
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
		
		getContentPane().add(mainPanel);
		
		// The dialog shows itself at the end of construction, before any listener is attached by
		// anmelden.
		setVisible(true);
	}
	
	public void anmelden(MainCTRL ctrl) {
		// Tags the click with the command string abbortCalculation for MainCTRL; each call adds
		// one more listener, so call it once per dialog.
		abbortButton.setActionCommand("abbortCalculation");
		abbortButton.addActionListener(ctrl);
	}
	
	/**
	 * The value is on the bar's 0 to 100 scale; JProgressBar clamps values outside that range.
	 */
	public void setValueOfProgressBar(int vaule) {
		srProgressBar.setValue(vaule);
	}
	
	/**
	 * Only stores the value, cast to int; the label was built in the constructor, so what the
	 * dialog shows does not change.
	 */
	public void setTimeToProcess(long value) {
		timetoProcess = (int) value;
	}
}
