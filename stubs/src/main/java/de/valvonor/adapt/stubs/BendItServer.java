/*
 * STAND-IN for the BendIt server (its CGI that takes a sequence by HTTP POST and mails the result
 * table back). It reads the form fields the program posts and computes, from the posted sequence,
 * one value a base for the curvature and for the profile that Var1 names:
 * - Bendability: mean of a trinucleotide scale over the bendability window. The table holds the
 *   DNase I scale (after Brukner et al. 1995); the Consensus scale's numbers are not held here,
 *   so Scale=Consensus is served by the same table.
 * - G+C content: share of G and C over the bendability window.
 * - Complexity: Shannon entropy of the bases over the bendability window, in bits.
 * - Curvature: length of the vector sum of the per-step bends (each trinucleotide's scale value
 *   taken as degrees, turned by 360/10.5 degrees a step) over the curvature window, in degrees
 *   a helical turn of 10.5 base pairs.
 * Windows are centred on the base and cut at the sequence's ends. Smoothing (Smooth1, Smooth2)
 * is left out. The reply is one plain-text mail to the "mail" address.
 */
package de.valvonor.adapt.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class BendItServer implements HttpHandler {

	public static final String SUBJECT = "BendIt results From ICGEB DNA servers";

	private static final double TURN = 10.5;

	/** One trinucleotide of each complementary pair; the other strand reads the same value. */
	private static final String[] TRINUCLEOTIDES = { "AAA", "AAC", "AAG", "AAT", "ACA", "ACC", "ACG", "ACT",
			"AGA", "AGC", "AGG", "ATA", "ATC", "ATG", "CAA", "CAC", "CAG", "CCA", "CCC", "CCG", "CGA", "CGC",
			"CTA", "CTC", "GAA", "GAC", "GCA", "GCC", "GGA", "GTA", "TAA", "TCA" };
	private static final double[] DNASE_I = { -0.274, -0.205, -0.081, -0.280, -0.006, -0.032, -0.033, -0.183,
			-0.154, 0.027, -0.057, 0.182, -0.110, 0.134, 0.015, 0.040, 0.175, -0.246, -0.012, -0.136, -0.003,
			-0.077, 0.090, 0.031, -0.037, -0.013, 0.076, 0.107, 0.013, 0.025, 0.068, 0.194 };

	private static final Map<String, Double> SCALE = new HashMap<String, Double>();
	static {
		for (int i = 0; i < TRINUCLEOTIDES.length; i++) {
			SCALE.put(TRINUCLEOTIDES[i], DNASE_I[i]);
			SCALE.put(reverseComplement(TRINUCLEOTIDES[i]), DNASE_I[i]);
		}
	}

	private final String smtpHost;
	private final int smtpPort;

	public BendItServer(String smtpHost, int smtpPort) {
		this.smtpHost = smtpHost;
		this.smtpPort = smtpPort;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String answer;
		int status = 200;
		try {
			if (!"POST".equals(exchange.getRequestMethod()))
				throw new IllegalArgumentException("POST expected");
			Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String text = resultTable(form.get("Name"), form.get("Sequence"), form.get("Var1"),
					Integer.parseInt(form.get("Curvature window")), Integer.parseInt(form.get("Bendability window")));
			sendMail(form.get("mail"), text);
			answer = "<html><body>Your request was accepted; the results are sent to " + form.get("mail") + ".</body></html>";
		} catch (Exception e) {
			status = 400;
			answer = "<html><body>Error: " + e.getMessage() + "</body></html>";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/**
	 * The mail text: the name in double quotes, "Column 4 = " and the profile's name, then one line
	 * a base: position TAB base TAB curvature TAB value. The lines above the table are the same for
	 * every profile.
	 */
	static String resultTable(String name, String sequence, String var1, int curvWindow, int bendWindow) {
		String seq = sequence.toUpperCase(Locale.ROOT).replaceAll("[^ACGT]", "");
		if (seq.isEmpty())
			throw new IllegalArgumentException("no DNA sequence");
		if (!var1.equals("Bendability") && !var1.equals("G+C content") && !var1.equals("Complexity"))
			throw new IllegalArgumentException("unknown Var1 " + var1);
		StringBuilder sb = new StringBuilder();
		sb.append("BendIt results for \"").append(name).append("\"\n");
		sb.append("Column 1 = Position\n");
		sb.append("Column 2 = Base\n");
		sb.append("Column 3 = Curvature\n");
		sb.append("Column 4 = ").append(var1).append("\n");
		for (int i = 0; i < seq.length(); i++) {
			double value;
			if (var1.equals("Bendability"))
				value = bendability(seq, i, bendWindow);
			else if (var1.equals("G+C content"))
				value = gcContent(seq, i, bendWindow);
			else
				value = complexity(seq, i, bendWindow);
			sb.append(i + 1).append('\t').append(seq.charAt(i)).append('\t')
					.append(String.format(Locale.ROOT, "%.3f", curvature(seq, i, curvWindow))).append('\t')
					.append(String.format(Locale.ROOT, "%.3f", value)).append('\n');
		}
		return sb.toString();
	}

	/** Scale value of the trinucleotide centred on base i; the end bases have none. */
	private static Double step(String seq, int i) {
		if (i < 1 || i > seq.length() - 2)
			return null;
		return SCALE.get(seq.substring(i - 1, i + 2));
	}

	static double bendability(String seq, int i, int window) {
		double sum = 0;
		int n = 0;
		for (int k = i - window / 2; k <= i + window / 2; k++) {
			Double v = step(seq, k);
			if (v != null) {
				sum += v;
				n++;
			}
		}
		return n == 0 ? 0 : sum / n;
	}

	static double curvature(String seq, int i, int window) {
		double x = 0, y = 0;
		int n = 0;
		for (int k = i - window / 2; k <= i + window / 2; k++) {
			Double v = step(seq, k);
			if (v != null) {
				double phase = 2 * Math.PI * k / TURN;
				x += v * Math.cos(phase);
				y += v * Math.sin(phase);
				n++;
			}
		}
		return n == 0 ? 0 : Math.hypot(x, y) * TURN / n;
	}

	static double gcContent(String seq, int i, int window) {
		int gc = 0, n = 0;
		for (int k = Math.max(0, i - window / 2); k <= Math.min(seq.length() - 1, i + window / 2); k++) {
			char c = seq.charAt(k);
			if (c == 'G' || c == 'C')
				gc++;
			n++;
		}
		return (double) gc / n;
	}

	static double complexity(String seq, int i, int window) {
		int[] counts = new int[4];
		int n = 0;
		for (int k = Math.max(0, i - window / 2); k <= Math.min(seq.length() - 1, i + window / 2); k++) {
			counts["ACGT".indexOf(seq.charAt(k))]++;
			n++;
		}
		double h = 0;
		for (int c : counts) {
			if (c > 0) {
				double p = (double) c / n;
				h -= p * Math.log(p) / Math.log(2);
			}
		}
		return h;
	}

	private static String reverseComplement(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length() - 1; i >= 0; i--)
			sb.append("TGCA".charAt("ACGT".indexOf(s.charAt(i))));
		return sb.toString();
	}

	private void sendMail(String to, String text) throws Exception {
		Properties props = new Properties();
		props.setProperty("mail.smtp.host", smtpHost);
		props.setProperty("mail.smtp.port", "" + smtpPort);
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress("bendit@localhost"));
		msg.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		msg.setSubject(SUBJECT);
		msg.setText(text);
		Transport.send(msg);
	}
}
