/*
 * A single shared instance maps request names to .align files under a data folder. init must run,
 * after WorkingDir.set, before getFile or getPath.
 */
package de.valvonor.adapt.xmlloader;

import java.io.File;

public class XmlRequestNaming {

	public static XmlRequestNaming getInstance() {
		return instance;
	}
	
	private static XmlRequestNaming instance = new XmlRequestNaming();
	private String dataPath;

	private String dataExt;

	private XmlRequestNaming() {
	}

	/**
	 * After init("data"), the request probe maps to data/probe.align inside the working directory.
	 */
	public File getFile(String reqName) {
		return new File(this.dataPath + reqName + this.dataExt);
	}

	public File getPath() {
		return new File(this.dataPath);
	}

	public void init(String path) {
		this.dataPath = WorkingDir.get()
				+ File.separator + path + File.separator;
		this.dataExt = ".align";
	}
}
