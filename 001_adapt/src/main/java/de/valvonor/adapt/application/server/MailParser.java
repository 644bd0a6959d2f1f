/*
 * Turns the sorted server mails into Sequence elements of an alignment file and hands that file to
 * the wizard controller. run goes through each sequence name in the MailList, takes its bend, G+C
 * and complexity mails, and adds one element built by parseSequence. The first constructor creates
 * a new AlignFile from the request name. The second fills a given file and sends the result
 * through pushWithNewDoc instead of pushWithDoc. Cancelling stops only the final handoff, not the
 * parsing loop.
 */
package de.valvonor.adapt.application.server;

import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.application.helper.MailList;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.xmlloader.AlignFile;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Erzeugt nach Einlesen der vom Server erhaltenen Mails eine Alignment-Datei
 * mit dem entsprechenden Mail-Inhalt.
 * 
 * 
 */
public class MailParser extends Thread {

	private AlignFile document;
	private MailList mailList;
	/**
	 * Expected number of sequences, used as the divisor of the progress percentage.
	 */
	private int numberOfSequences = 0;
	WizardCTRL wizCTRL = null;
	private int progress = 0;
	private int numberOfSeqenecesToParse = 0;
	private volatile boolean abbrechen = false;
	private boolean sendSequence;

	public MailParser(MailList mailList, int nOS, WizardCTRL wC, String RequestName) {
		wizCTRL = wC;
		try {
			document = new AlignFile(RequestName, true, true);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		this.mailList = mailList;
		this.numberOfSequences = nOS;
	}

	public MailParser(MailList mailList, int nOS, WizardCTRL wC, AlignFile doc) {
		wizCTRL = wC;
		this.document = doc;
		this.mailList = mailList;
		this.numberOfSequences = nOS;
		sendSequence = true;
	}

	@Override
	public void run() {
		Logger.log(">>> INFO: application.MailParser.run():  Starting Mailparser ...");
		// Needs sortMails to have run on mailList. A name without its bend, G+C and complexity
		// mails is left out, as parseSequence needs all three.
		for (String seqName : mailList.getSeqNames()) {
			String[] bendMsg = mailList.getMessage(DataType.BEND, seqName);
			String[] gcMsg = mailList.getMessage(DataType.GC, seqName);
			String[] compMsg = mailList.getMessage(DataType.CMPX, seqName);
			if (bendMsg == null || gcMsg == null || compMsg == null) {
				Logger.log(">>> ERROR: application.MailParser.run(): Mails missing for Sequence: '" + seqName + "'");
				continue;
			}
			document.addSequence(parseSequence(seqName, bendMsg, gcMsg, compMsg));
			// Rounded share of finished sequences; e.g. 4 sequences with 1 left gives
			// round(3/4*100) = 75.
			progress = Math.round((float) (numberOfSequences - numberOfSeqenecesToParse) / numberOfSequences * 100);
		}
		if (!abbrechen) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
			}
			if (sendSequence) {
				wizCTRL.pushWithNewDoc(document);
			} else
				wizCTRL.pushWithDoc(document);
		}
	}

	public synchronized void abbrechen() {
		this.numberOfSeqenecesToParse = 0;
		abbrechen = true;
	}

	/**
	 * Reads the tab-separated data lines of the three mails in step. It finds the first line
	 * holding a tab in the bend mail and uses that index for all three mails, so the G+C and
	 * complexity mails need the same header length and at least as many lines. A line with more
	 * than three fields gives column 1 as the acid, column 2 as curvature, column 3 as bend, and
	 * column 3 of the other two mails as G+C and complexity. For example, "5\tA\t0.42\t3.10" adds
	 * acid A, curvature 0.42 and bend 3.10.
	 */
	private Element parseSequence(String name, String[] bendMsg, String[] gcMsg, String[] compMsg) {
		Element sequenceString = new Element("SequenceString");
		Element sequenceBend = new Element("SequenceBend");
		Element sequenceCurv = new Element("SequenceCurv");
		Element sequenceGCcontent = new Element("SequenceGCcontent");
		Element sequenceComplex = new Element("SequenceComplexity");
		Logger.log(">>> INFO: application.MailParser.parseMails(): Parsing Sequence: '" + name + "'...");
		int tabIndex = 0;
		for (int j = 0; j < bendMsg.length; j++) {
			if (bendMsg[j].contains("\t")) {
				tabIndex = j;
				break;
			}
		}
		for (int k = tabIndex; k < bendMsg.length; k++) {
			String[] bendMsgLine = bendMsg[k].split("\t");
			String[] gcMsgLine = gcMsg[k].split("\t");
			String[] compMsgLine = compMsg[k].split("\t");
			if (bendMsgLine.length > 3) {
				Element e1 = new Element("AS");
				e1.setAttribute(new Attribute("acid", bendMsgLine[1]));
				sequenceString.addContent(e1);

				Element e2 = new Element("Value");
				e2.setAttribute(new Attribute("angle", bendMsgLine[3].trim()));
				sequenceBend.addContent(e2);

				Element e3 = new Element("Value");
				e3.setAttribute(new Attribute("angle", bendMsgLine[2].trim()));
				sequenceCurv.addContent(e3);

				Element e4 = new Element("Value");
				e4.setAttribute(new Attribute("angle", gcMsgLine[3].trim()));
				sequenceGCcontent.addContent(e4);

				Element e5 = new Element("Value");
				e5.setAttribute(new Attribute("angle", compMsgLine[3].trim()));
				sequenceComplex.addContent(e5);
			}
		}
		// Children go in the order string, bend, curvature, G+C, complexity, and every value sits
		// in an "angle" attribute.
		Element sequence = new Element("Sequence");
		sequence.setAttribute(new Attribute("Name", name));
		sequence.addContent(sequenceString);
		sequence.addContent(sequenceBend);
		sequence.addContent(sequenceCurv);
		sequence.addContent(sequenceGCcontent);
		sequence.addContent(sequenceComplex);
		return sequence;
	}

	public int getProgress() {
		return progress;
	}

	public void setMailList(MailList ml) {
		this.mailList = ml;
	}

}
