package de.valvonor.adapt.application.helper;

import java.io.File;

public class FastaFileExtension {

	/**
	 * Liefert die Endung nach dem letzten Punkt in Kleinbuchstaben, z.B. "a.FASTA" gibt "fasta",
	 * oder null, wenn der Name keine hat.
	 */
	public static String getExtension(File f) {
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if (i > 0 && i < s.length() - 1)
			return s.substring(i + 1).toLowerCase();
		return null;
	}
}
