/*
 * Extends the alignment panel with four sliders for gap, match and mismatch costs and the relative
 * angle difference. It also routes the tree and recalculation buttons to the controller under
 * command strings of its own. The sliders take their start values from the OldParameterSet given
 * at construction. Every later slider move writes straight back into that same object, so any
 * other holder of it reads the current slider values. setAlignSequences prints the two aligned
 * result sequences and the score into the inherited text area.
 */
package de.valvonor.adapt.gui.specialPanel;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.MainGUI;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Der Lokal Align Panel gleicht einem JAlignPanel
 * und wird nur um zusaetzliche Reglerfunktionen
 * ergaenzt.
 * <p>
 * The local align panel resembles a JAlignPanel
 * and is only amended by additional slider functions.
 */
public class JLocalAlignPanel extends JAlignPanel {


	/**
	 * One listener is shared by all four sliders, and it tells them apart only by the component
	 * name each slider gets in createSlider.
	 */
	private SliderListener sl;
	protected JPanel gapSliderHelper, matchSliderHelper, misMatchSliderHelper;
	protected JPanel angleInputHelper;
	/**
	 * Kept by reference as passed in; the listener changes this object in place rather than
	 * keeping values of its own.
	 */
	private OldParameterSet params;

	/**
	 * Any change events fired while the sliders are built are ignored, because the listener stays
	 * inactive until every slider is added. Only after sl.setActive(true) do slider moves write into
	 * params and retitle the panels.
	 */
	public JLocalAlignPanel(JFrame mainFrame, boolean showIsometric, List<Sequence> dnaSeq, OldParameterSet params) {
		super(mainFrame, showIsometric,dnaSeq);
		this.params = params;
		sl = new SliderListener();
		addSlider(createSlider());
		sl.setActive(true);

		headerHelperPanal.setImageIcon(new ImageIcon(MainGUI.class.getResource("icons/LokAlign.png")));

	}



	// ***************************************************
	/**
	 * Erzeugt die Slider fuer Gap, Match, Mismatch, Winkelabweichung
	 * <p>
	 * Creates the sliders for gap, match, mismatch, angle deviation
	 *
	 * @return    the user-interface for the slider
	 */
	//****************************************************
	private List<JPanel> createSlider() {

		// The starting border titles join the raw double into the text, while the listener later
		// formats with one decimal. A start value of -2.25 therefore reads "-2.25" until the first
		// move and shows one decimal after that.
		List<JPanel> erg = new ArrayList<>();

		FactorDoubleSlider gapCostSlider = new FactorDoubleSlider(JSlider.HORIZONTAL, -20.0, 0.0, params.getGapCost(), 10);
		gapCostSlider.setMajorTickSpacing(5.0);
		gapCostSlider.setMinorTickSpacing(1.0);
		gapCostSlider.setPreferredSize(SLIDER_SIZE);
		gapCostSlider.addChangeListener(sl);
		// The name must equal the string tested in SliderListener.stateChanged; otherwise moving
		// this slider changes neither its title nor params.
		gapCostSlider.setName("gapCosts");
		TitledBorder gapBorder = new TitledBorder("Gap Costs = " + params.getGapCost());
		gapSliderHelper = new JPanel(new FlowLayout());
		gapSliderHelper.setBorder(gapBorder);
		gapSliderHelper.add(gapCostSlider);
		gapSliderHelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(gapSliderHelper);


		FactorDoubleSlider matchCostSlider = new FactorDoubleSlider(JSlider.HORIZONTAL, 0.0, 20.0, params.getMatchCost(), 10);
		matchCostSlider.setMajorTickSpacing(5.0);
		matchCostSlider.setMinorTickSpacing(1.0);
		matchCostSlider.setPreferredSize(SLIDER_SIZE);
		matchCostSlider.addChangeListener(sl);
		matchCostSlider.setName("matchCosts");
		TitledBorder matchBorder = new TitledBorder("Match Costs = " + params.getMatchCost());
		matchSliderHelper = new JPanel(new FlowLayout());
		matchSliderHelper.setBorder(matchBorder);
		matchSliderHelper.add(matchCostSlider);
		matchSliderHelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(matchSliderHelper);

		FactorDoubleSlider misMatchCostSlider = new FactorDoubleSlider(JSlider.HORIZONTAL, -20.0, 0.0, params.getMisMatchCost(), 10);
		misMatchCostSlider.setMajorTickSpacing(5.0);
		misMatchCostSlider.setMinorTickSpacing(1.0);
		misMatchCostSlider.setPreferredSize(SLIDER_SIZE);
		misMatchCostSlider.addChangeListener(sl);
		misMatchCostSlider.setName("misMatchCosts");
		TitledBorder misMatchBorder = new TitledBorder("Mismatch Costs = " + params.getMisMatchCost());
		misMatchSliderHelper = new JPanel(new FlowLayout());
		misMatchSliderHelper.setBorder(misMatchBorder);
		misMatchSliderHelper.add(misMatchCostSlider);
		misMatchSliderHelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(misMatchSliderHelper);

		angleInputHelper = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Built with 0.0 and 1.0 as bounds, so the value is a fraction: minor ticks fall every
		// 25d/100d = 0.25, and the title shows it as a percentage, e.g. 0.35 becomes "35%".
		FactorDoubleSlider angleSlider = new FactorDoubleSlider(JSlider.HORIZONTAL, 0.0, 1.0, params.getRelAngleDiff(), 100);
		angleSlider.setMajorTickSpacing(1.0);
		angleSlider.setMinorTickSpacing(25d / 100d);
		angleSlider.setPreferredSize(SLIDER_SIZE);
		angleSlider.addChangeListener(sl);
		angleSlider.setName("angleDiff");
		angleInputHelper.add(angleSlider);
		TitledBorder angleBorder = new TitledBorder("AngleDiff = " + String.format("%.0f%%", 100 * params.getRelAngleDiff()));
		angleInputHelper.setBorder(angleBorder);
		angleInputHelper.setPreferredSize(SLIDER_PANEL_SIZE);
		erg.add(angleInputHelper);

		return erg;
	}



	/**
	 * Anmelden der ActionListener und Item-Listener
	 * @param al the controller receiving the button actions
	 */
	public void anmelden(MainCTRL al) {
		// The base class registers its own controls first. The two command strings set below are
		// what the controller receives when these buttons are pressed on this panel.
		super.anmelden(al);

		treeButton.addActionListener(al);
		treeButton.setActionCommand("local_treeView");

		reCalcButton.addActionListener(al);
		reCalcButton.setActionCommand("neuBerechnen_local");
	}

	/**
	 * The bracketed count is the acid count of the first result sequence only, and the score is
	 * shown under the label Distance.
	 */
	public void setAlignSequences(AlignmentResult res) {
		this.textArea.setText(
			"\n\nRED : " + res.getResultSequence1().getAcidsAsString() +
			"\nBLUE: " + res.getResultSequence2().getAcidsAsString() + " (" +
			res.getResultSequence1().getAcids().size() + ")" +
			"\n" + "\nDistance: " + res.getScore() +
			"\t (If distance is near 0, the similarity is HIGH)");
	}

	// ***************************************************
	private class SliderListener implements ChangeListener {
		private boolean active;

		public void setActive(boolean active) {
			this.active = active;
		}

		public void stateChanged(ChangeEvent e) {
			// Returns early until the constructor has added every slider and switched the listener
			// on.
			if (!active) {
				return;
			}

			// The cast relies on this listener being registered only on FactorDoubleSlider
			// instances, as createSlider does.
			FactorDoubleSlider sl = (FactorDoubleSlider) e.getSource();
			if (sl.getName().equals("gapCosts")) {
				// %.1f rounds only the displayed text, e.g. -7.46 shows as "-7.5", while params
				// receives the unrounded double.
				gapSliderHelper.setBorder(new TitledBorder("Gap Costs = " + String.format("%.1f", sl.getDoubleValue())));
				params.setGapCost(sl.getDoubleValue());
			}
			if (sl.getName().equals("matchCosts")) {
				matchSliderHelper.setBorder(new TitledBorder("Match Costs = " + String.format("%.1f", sl.getDoubleValue())));
				params.setMatchCost(sl.getDoubleValue());
			}
			if (sl.getName().equals("misMatchCosts")) {
				misMatchSliderHelper.setBorder(new TitledBorder("Mismatch Costs = " + String.format("%.1f", sl.getDoubleValue())));
				params.setMisMatchCost(sl.getDoubleValue());
			}
			if (sl.getName().equals("angleDiff")) {
				angleInputHelper.setBorder(new TitledBorder("AngleDiff = " + String.format("%.0f%%", 100 * sl.getDoubleValue())));
				params.setRelAngleDiff(sl.getDoubleValue());
			}
		}
	}


}
