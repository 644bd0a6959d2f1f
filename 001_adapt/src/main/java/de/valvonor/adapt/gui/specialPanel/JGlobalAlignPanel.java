/*
 * Extends the alignment view with two sliders that edit a shared global parameter set in place:
 * gap cost from -5 to 0 and relative sigma from 0 to 5. Every slider change goes through one
 * listener. That listener retitles the slider's bordered panel with the new value and writes the
 * value into params. anmelden adds the tree and recalculate commands, and setAlignSequences prints
 * the two aligned sequences and their score.
 */
package de.valvonor.adapt.gui.specialPanel;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel which contains slider for global align. Extends JAlignPanel.
 *
 */
public class JGlobalAlignPanel extends JAlignPanel {
	/**
	 * Created inactive and switched on only after both sliders are built, so no change event
	 * during setup writes into params.
	 */
	private SliderListener sl;

	protected JPanel gapSliderHelper;
	protected JPanel matchSliderHelper;
	protected JPanel misMatchSliderHelper;
	protected JPanel relsigmahelper;

	private NewGlobalParameterSet params;

	public JGlobalAlignPanel(JFrame frame, boolean drawAsLines,
			List<Sequence> auswahl, NewGlobalParameterSet params) {
		super(frame, drawAsLines, auswahl);

		// params must be set and sl created before createSlider runs, because both are used there.
		this.params = params;
		// Create Slider and actionListener
		sl = new SliderListener();
		addSlider(createSlider());
		sl.setActive(true);
		headerHelperPanal.setImageIcon(new ImageIcon(MainGUI.class.getResource("icons/GloAlign.png")));
	}

	private List<JPanel> createSlider() {

		List<JPanel> erg = new ArrayList<>();

		// Gap costs slider
		FactorDoubleSlider gapCostSlider = new FactorDoubleSlider(
				SwingConstants.HORIZONTAL, -5, 0, params.getGapCost(), 10);
		// With factor 10 the slider runs internally from -50 to 0, with major ticks every 10 units
		// labelled -5 to 0. A starting cost of -1.25 truncates to -12, so the knob shows -1.2
		// while params keeps -1.25 until the slider moves.
		gapCostSlider.setMajorTickSpacing(1.0);
		gapCostSlider.setMinorTickSpacing(.5);
		gapCostSlider.setPreferredSize(SLIDER_SIZE);
		gapCostSlider.addChangeListener(sl);
		// The name is how SliderListener tells the two sliders apart.
		gapCostSlider.setName("gapCosts");
		TitledBorder gapBorder = new TitledBorder("Gap Costs = "
				+ params.getGapCost());

		gapSliderHelper = new JPanel(new FlowLayout());
		gapSliderHelper.setBorder(gapBorder);
		gapSliderHelper.add(gapCostSlider);
		gapSliderHelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(gapSliderHelper);

		// relSigma score slider
		relsigmahelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Factor 100 gives internal values 0 to 500, keeping two decimal places. The border shows
		// the value as a percentage, so 0.25 appears as 25%.
		FactorDoubleSlider relsigmaslider = new FactorDoubleSlider(
				SwingConstants.HORIZONTAL, 0, 5, params.getRelsigma(), 100);
		relsigmaslider.setPreferredSize(SLIDER_SIZE);
		relsigmaslider.addChangeListener(sl);
		relsigmaslider.setName("relSigma");
		relsigmaslider.setMajorTickSpacing(1.0);
		relsigmaslider.setMinorTickSpacing(0.5);
		relsigmahelper.add(relsigmaslider);
		TitledBorder angleBorder = new TitledBorder("RelSigma = "
				+ String.format("%.0f%%", params.getRelsigma() * 100));
		relsigmahelper.setBorder(angleBorder);
		relsigmahelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(relsigmahelper);

		return erg;
	}

	/**
	 * Register to the listener dispatcher.
	 */
	@Override
	public void anmelden(MainCTRL al) {
		super.anmelden(al);
		treeButton.addActionListener(al);
		// super.anmelden has already wired the pair combo, type combo and Back; these two commands
		// belong to the global view.
		treeButton.setActionCommand("global_treeView");
		reCalcButton.addActionListener(al);
		reCalcButton.setActionCommand("neuBerechnen_global");
	}

	/**
	 * Set sequence to be aligned.
	 * @param res Result of align algorithm.
	 */
	public void setAlignSequences(AlignmentResult res) {
		textArea.setText("\n\nRED : "
				+ res.getResultSequence1().getAcidsAsString() + "\nBLUE: "
				+ res.getResultSequence2().getAcidsAsString() + "\n"
				+ "\nDistance: " + res.getScore()
				+ "\t (LOW distance means HIGH similarity)");

	}

	// Listener für Slider
	private class SliderListener implements ChangeListener {
		private boolean active;

		public void setActive(boolean active) {
			this.active = active;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			if (!active)
				return;

			// Every change of either slider arrives here, including each intermediate value while
			// dragging, and each one updates params.
			FactorDoubleSlider sl = (FactorDoubleSlider) e.getSource();
			if (sl.getName().equals("gapCosts")) {
				gapSliderHelper.setBorder(new TitledBorder("Gap Costs = "
						+ String.format("%.1f", sl.getDoubleValue())));
				params.setGapCost(sl.getDoubleValue());

			}
			if (sl.getName().equals("relSigma")) {
				relsigmahelper.setBorder(new TitledBorder("Sigma = "
						+ String.format("%.0f%%", sl.getDoubleValue() * 100)));
				params.setRelsigma(sl.getDoubleValue());
			}

		}
	}

}
