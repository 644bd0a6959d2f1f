/*
 * Holds one sequence: its acid list, one float list per DataType, a name, begin and end positions,
 * and the string sent to the server. The constructor gives every DataType an empty list, so
 * getWerte returns a list for each type until setWerte replaces it. reverse flips the acids and
 * every value list together, so position i still matches across all of them. mittelwert and stdAbw
 * compute statistics over one value list.
 */
package de.valvonor.adapt.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Sequence {
/** 
 * Die Sequenz enthaelt die Aminosaeureliste und deren fuer die Darstellung relevanten Eigenschaften
 */
	
	private static final float GAP = -1;
	/**
	 * getWerte returns the stored list itself, so a caller's changes to it change this sequence.
	 */
	private Map<DataType,List<Float>> werte;
	private List<String> acids;
	private String serverRequestSequenceString;
	private String name;
	private int beginn;
	private int end;
	
	public static float getGAP() {
		return Sequence.GAP;
	}
	/**
	 * std. ctor.
	 */
	public Sequence() {
		this.werte = new EnumMap<DataType, List<Float>>(DataType.class);
		for (DataType dt : DataType.values()) {
			this.werte.put(dt,new ArrayList<Float>());
		}
	}
	/**
	 * gibt einen bestimmten Wert (DataType) der Sequenz zurueck
	 */
	public List<Float> getWerte(DataType dt) {
		return this.werte.get(dt);
	}

	public void setWerte(DataType dt, List<Float> werte) {
		this.werte.put(dt, werte);
	}

	public List<String> getAcids() {
		return this.acids;
	}

	public void setAcids(List<String> acids) {
		this.acids = acids;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
        
        /**
         * Requires setAcids first, because acids is null after construction.
         */
        public String getAcidsAsString(){
            String s = new String();
            for(int i=0; i<this.acids.size(); i++){
                s += this.acids.get(i);
            }
            return s;
        }

	/**
	 * Reversing only some of the lists would misalign values with their acids. This needs acids to
	 * be set.
	 */
	public void reverse() {
		Collections.reverse(this.acids);
		for(List<Float> elem : this.werte.values()) {
		  Collections.reverse(elem);
		}
	}
	
	public void setServerRequestSequenceString(String serverRequestSequenceString)
	{
		this.serverRequestSequenceString = serverRequestSequenceString;
	}
	
	public String getServerRequestSequenceString()
	{
		return this.serverRequestSequenceString;
	}
	
	public void setBeginn(int beginn)
	{
		this.beginn = beginn;
	}
	
	public int getBeginn()
	{
		return this.beginn;
	}
	
	public void setEnd(int end)
	{
		this.end = end;
	}
	
	public int getEnd()
	{
		return this.end;
	}
	
	@Override
	public String toString() {
		return this.name;
	}
	
	public double mittelwert(DataType dt) {
		double summe = 0;
		for(Float w : this.getWerte(dt)) {
			summe += w;
		}
		// Divides the sum by the acid count, so values 1, 2, 3 with three acids give 2.0. With no
		// acids the result is NaN or infinite.
		return summe/this.getAcids().size();
	}
	
	public double stdAbw(DataType dt) {
		double mw = this.mittelwert(dt);
		double summe = 0;
		for(Float w : this.getWerte(dt)) {
			summe += (Math.pow((w - mw), 2.0));
		}
		// Divides by n, not n-1. For values 1, 2, 3 the mean is 2, the squared deviations sum to 2
		// and the variance is 2/3, giving about 0.816.
		double varianz = summe/this.getAcids().size();
		return Math.sqrt(varianz);
	}
}
