/*
 * Lists the per-position value kinds a sequence carries. Each kind has a display name returned by
 * toString and the XML element it is read from. THETA has a null element name because it is
 * computed from the bend values. A visibility flag lets visibleValues filter the kinds.
 */
package de.valvonor.adapt.entities;

import java.util.ArrayList;
import java.util.List;

public enum DataType {
	THETA("Theta",null,false),
	CURV("Curvature","SequenceCurv"),
	BEND("Bendability","SequenceBend"),
	GC("G+C","SequenceGCcontent"),
	CMPX("Complexibility","SequenceComplexity");
	
	private String longName;
	private String xmlName;
	private boolean visible;
	
	/**
	 * Constants built with two arguments default to visible, so THETA is the only hidden kind.
	 */
	private DataType(String longName, String xmlName) {
		this(longName,xmlName, true);
	}
	private DataType(String longName, String xmlName,boolean visible) {
		this.longName = longName;
		this.xmlName = xmlName;
		this.visible = visible;
	}
	
	public String toString() {
		return longName;
	}
	public String getXmlName() {
		return xmlName;
	}
	/**
	 * Keeps declaration order, so with the current constants it returns CURV, BEND, GC and CMPX.
	 */
	public static DataType[] visibleValues() {
		List<DataType> vv = new ArrayList<DataType>();
		for(DataType dt : DataType.values()) {
			if(dt.visible) {
				vv.add(dt);
			}
		}
		return vv.toArray(new DataType[vv.size()]);
	}
	
}
