/*
 * Polls the mail account for the server's unread answer mails until the expected number has
 * arrived, then collects their contents in a MailList, sorts it and starts the MailParser. Each
 * poll opens INBOX anew, searches unread mails with the server's subject and marks them read, so
 * each mail is counted once. A failed poll reconnects, while a failed connect cancels the request
 * through the wizard controller.
 */
package de.valvonor.adapt.application.server;

import com.sun.mail.imap.IMAPFolder;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.application.helper.MailList;
import de.valvonor.adapt.io.MailSettings;

import java.io.IOException;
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

/**
 * Dieser Thread fragt vom Server die Antwortmails ab.
 * Er liest sie aus und übergibt dem {@link MailParser} zur 
 * Verarbeitung.
 */

public class MailReciever extends Thread{

	private Store store = null;
	private IMAPFolder folder;
	private int numberOfMails;
	private MailList mailList = null;
	private int progress = 0;
	private MailParser mp = null;
	private volatile boolean abbrechen;
	private volatile int numberOfMailsToGet;
	private long SLEEP;

	public MailReciever(int numberOfRequests, MailParser mp, boolean sendSequence) {
		// Three mails per request, one each for bend, G+C and complexity; e.g. 2 requests wait for
		// 6 mails.
		numberOfMails = 3*numberOfRequests;
		mailList = new MailList();
		this.mp = mp;
		// Milliseconds between polls: 2 s when sendSequence is true, otherwise 5 s.
		if (sendSequence)
			SLEEP = 2000;
		else
			SLEEP = 5000;
	}

	@Override
	public void run(){
		connect();
		numberOfMailsToGet = numberOfMails;
		// abbrechen is checked too, as the count set above or below can overwrite its zeroing.
		while(numberOfMailsToGet > 0 && !abbrechen){
			try {
				sleep(SLEEP);
			} catch (InterruptedException e) {
			}
			Logger.log(">>> INFO: application.server.MailReciever.run(): Looking for new Messages ... Waiting for ("+numberOfMailsToGet+") mails !");
			Message[] msg = recieveMails();
			if (msg == null) {
				disconnect();
				connect();
				continue;
			}
			// Can drop below zero if more mails arrive than expected; the loop test only needs it
			// to be at most 0.
			numberOfMailsToGet -= msg.length;
			String[] mailContents = new String[msg.length];
			for (int i = 0;i < msg.length;i++)
				try {
					mailContents[i] = (String)msg[i].getContent();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (MessagingException e) {
					e.printStackTrace();
				}
			mailList.addMessages(mailContents);
			// E.g. 6 mails expected with 3 still missing gives round(3/6*100) = 50.
			progress = Math.round((float)(numberOfMails-numberOfMailsToGet) / numberOfMails * 100);
		}
		if (!abbrechen) {
			disconnect();
			// sortMails must run before mp.start, because the parser reads the sorted names and
			// mails.
			mailList.sortMails();
			mp.start();
		}
		else {
			disconnect();
			connect();
			try {
				sleep(20000);
			} catch (InterruptedException e) {
			}
			// The result is dropped; after the 20 s wait this poll only marks answers that arrived
			// after the cancel as read, so a later search for unread mails skips them.
			recieveMails();
			disconnect();
		}
	}

	/**
	 * Ends the loop after the current sleep and poll.
	 */
	public synchronized void abbrechen() {
		Logger.log(">>> INFO: application.server.MailReciever.abbrechen(): Stopping MailReciever ...");
		abbrechen = true;
		numberOfMailsToGet = 0;
	}

	private void connect() {
		MailSettings mailSettings = mp.wizCTRL.cfr.getMailSettings();
		Properties props = new Properties();

		if (mailSettings.isUseSSL()) {
			props.setProperty("mail.imap.socketFactory.class",
					"javax.net.ssl.SSLSocketFactory");
			props.setProperty("mail.imap.socketFactory.fallback", "true");
			props.setProperty("mail.imap.socketFactory.port", "993");
		}
		try {
			Session session = Session.getInstance(props);
			store = session.getStore("imaps");
			Logger.log(">>> INFO: application.server.MailReciever.connect(): Trying to connect ... ");
			store.connect(mailSettings.getHost(), mailSettings.getUsername(), mailSettings.getPassword());
			Logger.log(">>> INFO: application.server.MailReciever.connect(): Connect to " + mailSettings.getHost());
		} catch (Exception e) {
			Logger.log(">>> ERROR: application.server.MailReciever.connect():" + e.getMessage());
			// The request is cancelled, once; polling an unconnected store would never end.
			if (!abbrechen)
				mp.wizCTRL.pushWithError("Cannot connect to the mail account: \n\n" + e.getMessage());
		}
	}

	private void disconnect() {
		try {
			store.close();
		} catch (MessagingException e) {
			Logger.log(">>> ERROR: application.server.MailReciever.disconnect():" + e.getMessage());
		}
	}

	/**
	 * Returns the unread server mails, now flagged as read, or null if the folder cannot be opened
	 * or searched.
	 */
	private Message[] recieveMails() {
		try {
			// The previous poll's folder is closed before the next one is opened.
			if (folder != null && folder.isOpen())
				folder.close(false);
			folder = (IMAPFolder) store.getFolder("INBOX");
			folder.open(Folder.READ_WRITE);
			SearchTerm st = new AndTerm(new SubjectTerm("From ICGEB DNA servers"),	new FlagTerm(new Flags(Flags.Flag.SEEN), false));
			Message[] msg = folder.search(st);
			for (int i = 0; i < msg.length; i++)
				msg[i].setFlag(Flags.Flag.SEEN, true);
			return msg;
		}catch (MessagingException | IllegalStateException e) {
			// IllegalStateException: the store is not connected.
			e.printStackTrace();
		}
		return null;
	}

	public int getProgress() {
		return progress;
	}

	public MailList getMailList() {
		return mailList;
	}

}
