package de.valvonor.adapt.gui.specialPanel;

import javax.swing.JCheckBox;

/**
 * CheckBox with Dataobjekts.
 * @param <T> type of the attached data object
 */
public class DataCheckBox<T> extends JCheckBox {
	
	/**
	 * Stays null for boxes built with the text-only or no-argument constructor.
	 */
	private T data;
	
	public DataCheckBox(String text, T object) {
		super(text);
		this.data = object;
	}

	public T getData() {
		return data;
	}

	public DataCheckBox(String text) {
		super(text);
	}
	
	public DataCheckBox() {
		super();
	}
}
