package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.entities.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Klasse zum Sammeln, Sortieren und Beinhalen der von {@link MailReciever}
 * abgefragten unterschiedlichen Daten der zum Server versendeten Mails. Zuerst
 * werden die "halbfertigen" Mails in einer {@link ArrayList} gesammelt und
 * anschließend sortiert.
 * 
 * @see {@link Sequence}
 */
public final class MailList {

	private ArrayList<String> list = null;
	/**
	 * Maps a sequence name to one mail per data type. It is filled only by sortMails, so
	 * getMessage and getSeqNames need sortMails to run first.
	 */
	private Map<String, Map<DataType, String[]>> sorted;

	/**
	 * Standardkonstruktor
	 */
	public MailList() {
		list = new ArrayList<String>();
	}

	/**
	 * Konstruktor mit Mailinhalten.
	 * 
	 * @param msgs
	 *            Inhalt der Mails.
	 */
	public MailList(String[] msgs) {
		this();
		addMessages(msgs);
	}

	/**
	 * Mails hinzufuegen.
	 * 
	 * @param msgs
	 *            Inhalt der Mails.
	 */
	public void addMessages(String[] msgs) {
		list.addAll(Arrays.asList(msgs));
	}

	/**
	 * Liefert zum entsprechenden Namen und Daten-Typ die entsprechende Mail.
	 * Wenn eine Mail nicht vorhanden ist liefert sie null.
	 * 
	 * @see {@link DataType}
	 * @param dt
	 *            Den Typ der Daten.
	 * @param name
	 *            Name der Sequenz.
	 * @return Die entsprechende Mail.
	 */
	public String[] getMessage(DataType dt, String name) {
		// Returns null when the name has no mail of this type. The name must be one returned by
		// getSeqNames.
		return sorted.get(name).get(dt);
	}

	/**
	 * Sortiert die Mails nach der Sequenz.
	 */
	public void sortMails() {
		Logger.log(">>> INFO: application.helper.MailList.sortMails()...");
		sorted = new HashMap<String, Map<DataType, String[]>>();
		for (int i = 0; i < list.size(); i++) {
			// A later mail with the same name and data type replaces the earlier one in the map.
			String[] lines = list.get(i).split("\n");
			String actName = getSeqName(lines);
			DataType actData = getDataName(lines);
			// A mail of no known type, or without a name, is not filed; the EnumMap takes no null key.
			if (actName == null || actData == null)
				continue;
			if (!sorted.containsKey(actName)) {
				sorted.put(actName, new EnumMap<DataType, String[]>(DataType.class));
			}
			sorted.get(actName).put(actData, lines);
		}
	}

	public Set<String> getSeqNames() {
		return sorted.keySet();
	}

	/**
	 * Returns the text between the first two double quotes on the first line that contains one.
	 * For example, Sequence "s1" gives s1. Returns null if no line has a quote.
	 */
	private String getSeqName(String[] lines) {
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains("\"")) {
				return lines[i].split("\"")[1];
			}
		}
		return null;
	}

	/**
	 * Reads the value after '=' on the first "Column 4 =" line. For example, "Column 4 = G+C
	 * content" gives GC. An unknown value or a missing line gives null.
	 */
	private DataType getDataName(String[] lines) {
		DataType dt = null;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains("Column 4 =")) {
				String name = lines[i].split("=")[1].trim();
				if (name.equals("Complexity")) {
					dt = DataType.CMPX;
				} else if (name.equals("Bendability")) {
					dt = DataType.BEND;
				} else if (name.equals("G+C content")) {
					dt = DataType.GC;
				}
				return dt;
			}
		}
		return null;
	}


}
