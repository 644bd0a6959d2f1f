package de.valvonor.adapt.application.server;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.application.helper.ServerRequestList;
import de.valvonor.adapt.entities.Sequence;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * ServerRequester conducts HTTP POST requests to the BendIt server. Returned mails are handled by MailReciever.java
 *
 */
public class ServerRequester extends Thread {

	/**
	 * Used only by getRequestDelayInSeconds.
	 */
	private static final long REQUEST_DELAY = 1000;

	private ServerRequestList list = null;
	private String bend = "";
	private String curv = "";

	private String scaleString = "";
	private String smoothBend = "";
	private String smoothCurv = "";
	WizardCTRL wizCTRL = null;

	private MailReciever mr = null;

	private int progress = 0;

	private String[] scale = { "Consensus", "DNaseI" };
	private String[] smooth = { "None", "Simple", "Cubic spline", "Bezier" };

	public ServerRequester(ServerRequestList list, WizardCTRL wC,
			MailReciever mr, int[] serverConf) {
		this.list = list;
		wizCTRL = wC;
		this.mr = mr;
		// serverConf layout: [0] scale index, [1] curvature window, [2] bendability window, [3]
		// curvature smoothing index, [4] bendability smoothing index. An index outside scale or
		// smooth throws ArrayIndexOutOfBoundsException.
		scaleString = scale[serverConf[0]];
		curv = "" + serverConf[1];
		bend = "" + serverConf[2];
		smoothCurv = smooth[serverConf[3]];
		smoothBend = smooth[serverConf[4]];
		Logger.log(">>> INFO: application.server.ServerRequester(): Reading "
				+ " server configuration");
	}

	/**
	 * run
	 * 
	 * @see java.lang.Thread#run()
	 * 
	 * Starts the MailReciever and sends, for every sequence in the list, one
	 * HTTP POST request per sequence attribute [Bendability, G+C content,
	 * Complexity] to the BendIt server. Results are returned by e-mail.
	 */
	@Override
	public void run() {
		Sequence reqSeq = null;
		Logger.log(">>> INFO: application.server.ServerRequester.run(): Starting ServerRequester ... ");
		// Results come back by e-mail, so the receiver is started before the first request is
		// sent.
		mr.start();
		Logger.log(">>> INFO: application.server.ServerRequester.run(): "
				+ list.size() + " Requests in Queue ...");
		Logger.log(">>> INFO: application.server.ServerRequester.run(): "
				+ "scale=" + scaleString + " " + "curvW=" + curv + " "
				+ "bendW=" + bend + " " + "sCurv" + smoothCurv + " " + "sBend"
				+ smoothBend);

		// abbrechen clears the queue, so the loop stops only after the current sequence's
		// remaining requests finish.
		while (!list.isEmpty()) {
			reqSeq = list.getNextSequence();
			String[] sequenceAttributes = { "Bendability", "G+C content",
					"Complexity" };
			// Each sequence gets three requests, one per attribute; only Var1 differs between
			// them.
			for (int i = 0; i < sequenceAttributes.length; i++) {
				try {
					// ----- Construct parameter string for HTTP POST -----
					String data = URLEncoder.encode("Name", "UTF-8") + "="
							+ URLEncoder.encode(reqSeq.getName(), "UTF-8");
					data += "&"
							+ URLEncoder.encode("Sequence", "UTF-8")
							+ "="
							+ URLEncoder.encode(
									reqSeq.getServerRequestSequenceString(), // Sequence
																				// INPUT
									"UTF-8");
					data += "&" + URLEncoder.encode("Scale", "UTF-8") + "="
							+ URLEncoder.encode(scaleString, "UTF-8"); // SCALE
																		// -
																		// CONSENSUS
																		// or
																		// DNASEI
					data += "&"
							+ URLEncoder.encode("Curvature window", "UTF-8")
							+ "=" + URLEncoder.encode(curv, "UTF-8");
					data += "&"
							+ URLEncoder.encode("Bendability window", "UTF-8")
							+ "=" + URLEncoder.encode(bend, "UTF-8");
					data += "&" + URLEncoder.encode("Type", "UTF-8") + "="
							+ URLEncoder.encode("ASCII text table(e-mail)",
									"UTF-8"); // RESULT PLOT TYPE SEND AS
												// EMAIL
					data += "&" + URLEncoder.encode("Label", "UTF-8") + "="
							+ URLEncoder.encode("None", "UTF-8"); // LABEL NONE
					data += "&" + URLEncoder.encode("xmin", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8"); // X-AXIS
																// (HORIZONTAL)
					data += "&" + URLEncoder.encode("xmax", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8");
					data += "&" + URLEncoder.encode("Var1", "UTF-8") + "="
							+ URLEncoder.encode(sequenceAttributes[i], "UTF-8"); // attribute
																					// requested
																					// in
																					// this
																					// pass
					data += "&" + URLEncoder.encode("ymin", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8"); // Y AXIS
																// (VERTICAL)
					data += "&" + URLEncoder.encode("ymax", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8");
					// Smooth1 takes the bendability smoothing and Smooth2 the curvature smoothing.
					data += "&" + URLEncoder.encode("Smooth1", "UTF-8") + "="
							+ URLEncoder.encode(smoothBend, "UTF-8"); // SMOOTH
																		// NONE,
																		// SIMPLE,
																		// CUBIC,
																		// BEZIER
					data += "&" + URLEncoder.encode("y2min", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8"); // Y AXIS #2
																// (VERTICAL)
					data += "&" + URLEncoder.encode("y2max", "UTF-8") + "="
							+ URLEncoder.encode("*", "UTF-8");
					data += "&" + URLEncoder.encode("Smooth2", "UTF-8") + "="
							+ URLEncoder.encode(smoothCurv, "UTF-8"); // SMOOTH:
																		// NONE,
																		// SIMPLE,
																		// CUBIC,
																		// BEZIER
					data += "&"
							+ URLEncoder.encode("mail", "UTF-8")
							+ "="
							+ URLEncoder.encode(wizCTRL.cfr.getMailSettings()
									.getAdresse(), "UTF-8"); // e-mail
																// address
																// the
																// results
																// are
																// sent
																// to

					// ----- Open HTTP connection to given URL -----
					URL url = new URL(wizCTRL.cfr.getServerURL(
							"http://hydra.icgeb.trieste.it/dna/cgi-bin/BendIt2.cgi"));
					URLConnection conn = url.openConnection();
					// Enabling output makes the connection send data as a POST body.
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(
							conn.getOutputStream());
					wr.write(data);
					wr.flush();

					// ----- Read the response -----
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					// The response content is not used; lines are read only while ready() reports
					// data available.
					while (rd.ready()) {
						rd.readLine();
					}
					wr.close();
					rd.close();

					// ----- Update progress of the current sequence -----
					progress = Math.round(((i + 1) / (float) sequenceAttributes.length) * 100);
				} catch (Exception e) {
					e.printStackTrace();
					wizCTRL.pushWithError("Fehler bei der Serveranfrage: \n\n"
							+ e.getMessage());
					// pushWithError cancels the whole request, the receiver included, and empties
					// the queue, so the outer loop ends too.
					break;
				}
			}
		}

	}

	/*
	 * Cancels ServerRequester manually
	 */
	public synchronized void abbrechen() {
		// An empty queue is the only stop condition run checks.
		list.clear();

		Logger.log(">>> INFO: application.server.ServerRequester.abbrechen(): Stopping ServerRequester ... ");
	}

	public int getProgress() {
		// Percent of the current sequence's three attributes done: 33, 67, then 100. It is not
		// reset when the next sequence starts.
		return progress;
	}

	public int getRequestDelayInSeconds() {
		// 1000 ms / 1000 gives 1 second; the integer cast truncates.
		return (int) (REQUEST_DELAY / 1000);
	}

}
