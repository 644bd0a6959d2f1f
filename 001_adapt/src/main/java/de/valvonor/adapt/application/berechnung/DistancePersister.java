/*
 * Writes each distance as text on its own line into the named file in the working directory, first
 * deleting any file already there.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DistancePersister {

	public static void persist(double[] dists, String fn) throws IOException {
		File f = new File(WorkingDir.get(), fn);
		if (f.exists()) {
			f.delete();
		}
		BufferedWriter fw = new BufferedWriter(new FileWriter(f));
		for (double d : dists) {
			fw.append(d + "\n");
		}
		
		fw.close();
	}

}
