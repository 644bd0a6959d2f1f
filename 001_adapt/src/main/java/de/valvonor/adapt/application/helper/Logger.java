/*
 * Writes each message to standard output and to logs/adapt.log under the working directory,
 * through one writer shared by all callers.
 */
package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logger zum Protokollieren von Ereignissen.
 * @see {@link de.valvonor.adapt.application.server.MailReciever}
 *
 *
 */
public class Logger {

	private static final String LOGPATH = WorkingDir.get() + System.getProperty("file.separator") + "logs"
			+ System.getProperty("file.separator") + "adapt.log";
	private static BufferedWriter writer;
	static {
		try {
			File f = new File(LOGPATH);
			f.getParentFile().mkdirs();
			f.createNewFile();
			// FileWriter without append truncates an existing log, so the file holds only messages
			// written since this class was loaded.
			writer = new BufferedWriter(new FileWriter(f));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Synchronized so that lines from different threads do not mix in the shared writer.
	 */
	public static synchronized void log(String s) {
		System.out.println(s);
		try {
			writer.append(s);
			writer.newLine();
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
