/*
 * Starts forester.jar from the working directory as a separate java process, passing it
 * tree/<filename>.phyloXML, and returns without waiting for that process.
 */
package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.File;
import java.io.IOException;

public class Forester {

	public static void run(String filename) {
		try {
			Logger.log("Running Forester: tree" + File.separator + filename + ".phyloXML");
			Runtime.getRuntime().exec(new String[]{"java","-jar",WorkingDir.get() + File.separator + "forester.jar",WorkingDir.get()+ File.separator + "tree" + File.separator + filename+".phyloXML"});
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
