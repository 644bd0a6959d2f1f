/*
 * STAND-IN, not part of the program: starts the outside servers that ADAPT talks to, on this
 * machine only.
 * - the mail account: GreenMail with IMAPS on port 993 (the program always connects to the
 *   default IMAPS port) and SMTP on 127.0.0.1:3025, holding the account of adapt.config.xml
 *   (username, password, address); its key is target/greenmail.p12, made by the stubs build
 *   beside target/truststore.p12, which the program is started with.
 * - the BendIt server: BendItServer at the address of the key "benditurl".
 * Usage: java -jar stubs/target/adapt-stubs.jar [path/to/adapt.config.xml]
 */
package de.valvonor.adapt.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;

public class StandIns {

	public static final int IMAPS_PORT = 993;
	public static final int SMTP_PORT = 3025;

	private final GreenMail greenMail;
	private final HttpServer http;

	private StandIns(GreenMail greenMail, HttpServer http) {
		this.greenMail = greenMail;
		this.http = http;
	}

	/**
	 * Starts both stand-ins with the account and the BendIt address of the given settings file.
	 */
	public static StandIns start(File configFile) throws Exception {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(configFile)) {
			props.loadFromXML(in);
		}
		File dir = new File(StandIns.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		System.setProperty("greenmail.tls.keystore.file", new File(dir, "greenmail.p12").getPath());
		System.setProperty("greenmail.tls.keystore.password", "changeit");
		System.setProperty("greenmail.tls.key.password", "changeit");

		GreenMail greenMail = new GreenMail(new ServerSetup[] {
				new ServerSetup(IMAPS_PORT, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS),
				new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP) });
		greenMail.start();
		greenMail.setUser(props.getProperty("address"), props.getProperty("username"), props.getProperty("password"));

		URL url = new URL(props.getProperty("benditurl"));
		HttpServer http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		http.createContext(url.getPath(), new BendItServer("127.0.0.1", SMTP_PORT));
		http.start();
		System.out.println("Stand-ins running: IMAPS localhost:" + IMAPS_PORT + ", SMTP 127.0.0.1:" + SMTP_PORT
				+ ", BendIt " + url + " (account " + props.getProperty("username") + ")");
		return new StandIns(greenMail, http);
	}

	public void stop() {
		http.stop(0);
		greenMail.stop();
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "adapt.config.xml"));
	}
}
