/*
 * Derives the working directory from the location given to set, which must be called before get.
 */
package de.valvonor.adapt.xmlloader;

import java.io.File;

public class WorkingDir {
	public static void set(File r) {
		WorkingDir.running = r;
	}

	public static String get() {
		// A directory location gives the JVM's current directory, while a file such as a jar gives
		// its parent folder.
		if(running.isDirectory()) {
			return System.getProperty("user.dir");
		} else {
			return running.getParent();
		}
	}
	
	private static File running;
}
