package de.valvonor.adapt.application.server;

import com.sun.mail.imap.IMAPFolder;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.gui.wizard.JWizardProgressFrame;
import de.valvonor.adapt.io.MailSettings;

import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.AndTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;
import javax.swing.JOptionPane;

/**
 * Dieser Thread räumt erhaltene Mail-Objekte auf dem Server-Mail-Konto auf.
 * Alle ungelesenen Mails, die von einem Server verschickt wurden, werden gelöscht. Das Löschen 
 * garantiert, dass es zu keiner Inkompatibilität der zu verarbeitenden Mail-Objekte 
 * kommt. Nach dem Löschen wird die Sequenz an den Server versendet, indem der
 * {@link ServerRequester} Thread gestartet wird.
 * 
 * 
 */
public class MailAccountCleaner extends Thread {

	private Store store = null;
	private IMAPFolder folder = null;
	private ServerRequester serverRequester;
	private JWizardProgressFrame jwpf;

	public MailAccountCleaner(ServerRequester sr, JWizardProgressFrame jwpf) {
		serverRequester = sr;
		this.jwpf = jwpf;
	}

	@Override
	public void run() {
		// The order matters. Old unread replies are deleted before serverRequester starts, so the
		// receiver's search for unread replies cannot count them as answers to the new request.
		connect();
		// A failed connect has cancelled the request, so nothing is cleaned or sent.
		if (store == null || !store.isConnected())
			return;
		cleanUP();
		disconnect();
		jwpf.cleaningDone();
		serverRequester.start();

	}

	private void connect() {
		MailSettings mailSettings = serverRequester.wizCTRL.cfr.getMailSettings();
		Properties props = new Properties();

		if (mailSettings.isUseSSL()) {
			// With SSL enabled, sockets use SSLSocketFactory on port 993, and fallback=true allows
			// a plain socket if SSL fails.
			props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			props.setProperty("mail.imap.socketFactory.fallback", "true");
			props.setProperty("mail.imap.socketFactory.port", "993");
		}
		try {
			Session session = Session.getInstance(props);

			// The store protocol is "imaps" whether or not SSL is enabled in the settings.
			store = session.getStore("imaps");
			Logger.log(">>> INFO: application.server.MailAccountCleaner.connect(): Trying to connect ... ");
			store.connect(mailSettings.getHost(), mailSettings.getUsername(), mailSettings.getPassword());
			Logger.log(">>> INFO: application.server.MailAccountCleaner.connect(): Connect to " + mailSettings.getHost());
		} catch (MessagingException e) {
			Logger.log(">>> ERROR: application.server.MailAccountCleaner.connect():" + e.getMessage());
			JOptionPane.showMessageDialog(jwpf, e.getMessage(), "Cannot connect.", JOptionPane.ERROR_MESSAGE);
			serverRequester.wizCTRL.abordServerRequest();
		} catch (Exception e) {
			Logger.log(">>> ERROR: application.server.MailAccountCleaner.connect():" + e.getMessage());
		}
	}

	private void disconnect() {
		try {
			store.close();
			Logger.log(">>> INFO: application.server.MailAccountCleaner.disconnect(): disconnected ");
		} catch (MessagingException e) {
			Logger.log(">>> ERROR: application.server.MailReciever.disconnect():" + e.getMessage());
		}
	}

	private void cleanUP() {
		try {

			folder = (IMAPFolder) store.getFolder("INBOX");
			folder.open(Folder.READ_WRITE);
			// Matches only unread mails whose subject contains "From ICGEB DNA servers". Read
			// mails and other subjects stay untouched.
			SearchTerm st = new AndTerm(new SubjectTerm("From ICGEB DNA servers"), new FlagTerm(new Flags(Flags.Flag.SEEN), false));

			Message[] msg = folder.search(st);

			for (int i = 0; i < msg.length; i++) {
				msg[i].setFlag(Flags.Flag.DELETED, true);
			}
			Logger.log(">>> INFO: application.server.MailAccountCleaner.cleanUP(): " + msg.length + " unread Mails found and deleted on MailAccount");
			// close(true) expunges the folder, so the flagged mails are removed here. Without it
			// they would only carry the DELETED flag.
			folder.close(true);

		} catch (MessagingException e) {
			e.printStackTrace();
			Logger.log(e.getMessage());
		}
	}
}
