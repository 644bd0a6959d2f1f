/*
 * Reports the progress of one background worker to Swing. Each constructor stores one of four
 * workers and sets only that worker's counter to 0, leaving the other three at 100. doInBackground
 * then polls the stored worker's getProgress every 500 ms and passes the value to setProgress, so
 * listeners on the progress property see it.
 */
package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.application.berechnung.Arrangement;
import de.valvonor.adapt.application.server.MailParser;
import de.valvonor.adapt.application.server.MailReciever;
import de.valvonor.adapt.application.server.ServerRequester;

import javax.swing.SwingWorker;

/*Frei verwendbarer SwingWorker der für die Anzeige des Fortschritts auf dem JProgressBar verwendet wird.*/

public class ProcessTask extends SwingWorker<Void, Void> {

	private ServerRequester sr = null;
	private MailParser mp = null;
	private MailReciever mr = null;
	private Arrangement ac = null;

	/**
	 * All four start at 100 so the loop condition depends only on the counter that the constructor
	 * resets.
	 */
	private int progressSR = 100;
	private int progressMR = 100;
	private int progressMP = 100;
	private int progressAC = 100;

	public ProcessTask(ServerRequester sr) {
		this.sr = sr;
		progressSR = 0;
	}

	public ProcessTask(MailReciever mr) {
		this.mr = mr;
		progressMR = 0;
	}

	public ProcessTask(MailParser mp) {
		this.mp = mp;
		progressMP = 0;
	}

	public ProcessTask(Arrangement ac) {
		this.ac = ac;
		progressAC = 0;
	}

	@Override
	protected Void doInBackground() throws Exception {
		setProgress(0);
		// Ends only once the polled worker reports 100 or more; a worker that never does keeps
		// this task running.
		while (progressSR < 100 || progressMR < 100 || progressMP < 100 || progressAC < 100) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ignore) {
			}
			if (sr != null) {
				progressSR = sr.getProgress();
				setProgress(progressSR);
			} else if (mr != null) {
				progressMR = mr.getProgress();
				setProgress(progressMR);
			} else if (mp != null) {
				progressMP = mp.getProgress();
				setProgress(progressMP);
			} else {
				progressAC = ac.getProgress();
				setProgress(progressAC);
			}
		}
		return null;
	}

	@Override
	public String toString() {
		if (sr != null) {
			return "progressSR";
		} else if (mr != null) {
			return "progressMR";
		} else if (mp != null) {
			return "progressMP";
		} else {
			return "progressAC";
		}
	}

}
