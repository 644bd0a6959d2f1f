package de.valvonor.adapt.gui.specialPanel;

import java.text.DecimalFormat;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JSlider;

/**
 * JSlider which supports doublevalue by multiply the Value with a factor. All value still will be labeled as an double.
 *
 */
public class FactorDoubleSlider extends JSlider {
	/**
	 * The slider works internally with value * factor as an int. With factor 10, -2.5 is stored as
	 * -25. Casts truncate, so 0.25 with factor 10 becomes 2.
	 */
	private int factor;

	/**
	 * Creates a Slider with decimal place support.
	 * @param orientation
	 * @param min
	 * @param max
	 * @param value
	 * @param factor
	 */
	public FactorDoubleSlider(int orientation, double min, double max,
			double value, int factor) {
		super(orientation, (int) (min * factor), (int) (max * factor),
				(int) (value * factor));
		this.setPaintTicks(true);
		this.setPaintLabels(true);
		this.factor = factor;
	}

	/**
	 * Rewrites the generated integer labels as their value divided by factor. With factor 10,
	 * "-30" becomes "-3", and "15" becomes "1.5".
	 */
	private void relabeltable() {
		@SuppressWarnings("rawtypes")
		Dictionary t = this.getLabelTable();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Enumeration<JLabel> e = t.elements();
		while (e.hasMoreElements()) {
			JLabel elem = e.nextElement();
			elem.setText(new DecimalFormat("0.##").format(Integer.parseInt(elem.getText()) / (double) factor));
		}

	}

	/**
	 * Sets major tick spacing.
	 * @param n
	 */
	public void setMajorTickSpacing(double n) {
		// This calls the int overload of JSlider, not this method again. The relabel step that
		// follows relies on the fresh label table that call creates once the old one is dropped.
		this.setLabelTable(null);
		this.setMajorTickSpacing((int) (n * factor));
		relabeltable();

	}

	/**
	 * Sets minor tick spacing.
	 * @param n
	 */
	public void setMinorTickSpacing(double n) {
		this.setMinorTickSpacing((int) (n * factor));
	}

	/**
	 * Returns the slider value divided by the factor.
	 * @return
	 */
	public double getDoubleValue() {
		// Example: a stored value of -25 with factor 10 gives -2.5.
		return ((double) this.getValue()) / factor;
	}
}
