/*
 * Loads settings from an XML properties file in the working directory once, at construction, and
 * hands them out as typed values: mail settings, the server address, a semicolon-separated list of
 * integers and two sets of numeric parameters parsed as doubles. Read failures only set a flag, so
 * callers check couldntRead() before using the getters. setServerRequestConfig changes only memory
 * until save() writes every property back to the same file.
 */
package de.valvonor.adapt.io;

import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ConfigFileReader {

	private final static String CONFIGFILENAME = "adapt.config.xml";

	private Properties props;
	/**
	 * Set when the file is missing or loading throws; with a missing file props stays null.
	 */
	private boolean couldntRead;

	// MailSettings
	private final static String HOST = "host";
	private final static String USER = "username";
	private final static String PASS = "password";
	private final static String ADDR = "address";
	private final static String SSL = "usessl";

	// BendIt server
	private final static String SERVERURL = "benditurl";

	// ServerRequestConfig
	private final static String SERVERCONFIG = "serverconfig";

	// local Parameter
	private final static String L_GC = "localgapcost";
	private final static String L_MC = "localmatchcost";
	private final static String L_MMC = "localmismatchcost";
	private final static String L_RAD = "localrelanglediff";

	// global Parameter
	private final static String G_GC = "globalgapcost";
	private final static String G_RS = "globalrelsigma";

	public ConfigFileReader() {
		File configFile = new File(WorkingDir.get(), CONFIGFILENAME);
		if (!configFile.exists()) {
			Logger.log(">>> ERROR: io.ConfigFileReader: configFile not exists");
			couldntRead = true;
			return;
		}

		try (FileInputStream input = new FileInputStream(configFile);) {
			this.props = new Properties();
			this.props.loadFromXML(input);
		} catch (IOException e) {
			// The IOException is only flagged, neither logged nor rethrown.
			couldntRead = true;
		}

	}

	public MailSettings getMailSettings() {
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing SSL key means
		// false; other missing keys pass null.
		return new MailSettings(this.props.getProperty(HOST),
				this.props.getProperty(USER),
				this.props.getProperty(PASS),
				this.props.getProperty(ADDR),
				Boolean.parseBoolean(this.props.getProperty(SSL)));
	}

	/**
	 * The address the BendIt requests are posted to; defaultURL where the key is absent.
	 */
	public String getServerURL(String defaultURL) {
		return this.props.getProperty(SERVERURL, defaultURL);
	}

	public int[] getServerRequestConfig() {
		// "3;5;10" gives {3, 5, 10}; a missing key or a non-integer entry throws.
		String[] sa = this.props.getProperty(SERVERCONFIG).split(";");
		int[] requestConfig = new int[sa.length];
		for (int i = 0; i < sa.length; i++)
			requestConfig[i] = Integer.parseInt(sa[i]);
		
		return requestConfig;
	}
	
	public void setServerRequestConfig( int[] requestConfig ) {
		// Inverse of getServerRequestConfig: {3, 5, 10} becomes "3;5;10". Element 0 is read first,
		// so the array needs at least one entry.
		String entryString = requestConfig[0]+"";
		
		for ( int i=1; i<requestConfig.length; i++)
			entryString += ";"+requestConfig[i];
		
		props.setProperty(SERVERCONFIG, entryString);
	}

	public OldParameterSet getLocalParameters() {
		// A missing key or a malformed number throws here.
		return new OldParameterSet(Double.parseDouble(props.getProperty(L_GC)),
				Double.parseDouble(props.getProperty(L_MC)),
				Double.parseDouble(props.getProperty(L_MMC)),
				Double.parseDouble(props.getProperty(L_RAD)));
	}

	public NewGlobalParameterSet getGlobalParameters() {
		// The relative sigma is passed first and the gap cost second.
		return new NewGlobalParameterSet(Double.parseDouble(props.getProperty(G_RS)),
				Double.parseDouble(props.getProperty(G_GC)));
	}

	public boolean couldntRead() {
		return couldntRead;
	}

	public boolean save() {
		File configFile = new File(WorkingDir.get(), CONFIGFILENAME);
		try (FileOutputStream output = new FileOutputStream(configFile);) {
			// Rewrites the whole file from props, untouched keys included, with an empty header
			// comment.
			this.props.storeToXML(output, "");
			return true;

		} catch (IOException e) {
			return false;
		}

	}

}
