/*
 * Limits a Swing file chooser to directories and to files whose extension, as returned by
 * FastaFileExtension.getExtension, equals "fasta"; a null extension is rejected.
 */
package de.valvonor.adapt.application.helper;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FastaFileFilter extends FileFilter {


	/**
	 * Akzeptiert nur Files mit der Endung "*.fasta".
	 */
	@Override
	public boolean accept(File f) {
		// Directories pass so the user can still browse into them.
		if (f.isDirectory()) {
			return true;
		}

		String extension = FastaFileExtension.getExtension(f);
		if (extension != null) {
			if (extension.equals("fasta")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Beschreibung der akzeptierten Dateien.
	 */
	@Override
	public String getDescription() {
		return "Choose files in 'Fasta' format !";
	}
	
}
