/*
 * Immutable holder for the mail connection values that ConfigFileReader reads: host, login name,
 * password, address and an SSL flag, set once and exposed through getters.
 */
package de.valvonor.adapt.io;

public class MailSettings {

	private final String host;
	private final String username;
	private final String password;
	private final String adresse;
	private final boolean useSSL;
	
	/**
	 * Values are stored unchecked and may be null when config keys are absent.
	 */
	public MailSettings( String host, String username, String password, String adresse,
			boolean useSSL ) {
		this.host = host;
		this.username = username;
		this.password = password;
		this.adresse = adresse;
		this.useSSL = useSSL;
	}
	
	public String getHost() {
		return host;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getAdresse() {
		return adresse;
	}
	
	public boolean isUseSSL() {
		return useSSL;
	}

}
