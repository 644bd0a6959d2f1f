package de.valvonor.adapt.application;

import javax.swing.SwingUtilities;

/**
 * Diese Klasse wird benutzt um das Laden der SequenzList in einen Thread auszulagern.
 */
public class SequenceLoader extends Thread{

	private MainCTRL ctrl;
	private TransformXML transXML;
	private String requestName;

	/**
	 * @param ctrl - der Maincontroller
	 * @param tXML - der benoetigte XMLTRANSFORMER
	 * @param rName- der Requestname
	 */
	public SequenceLoader(MainCTRL ctrl,TransformXML tXML,String rName)
	{
		this.ctrl=ctrl;
		this.transXML=tXML;
		this.requestName=rName;
	}
	/**
	 * Versucht ein Dokument zu lesen. Wenn es Gelesen werden konnte werden die Sequenzen an den Controller uebermittelt.
	 */
	public void run()
	{
		// Reads the request on this thread. Its sequence names and server configuration then go to
		// the controller on the event thread, which drives the GUI and the selection.
		transXML.readXML(requestName);

		String[] names = transXML.getSequenceNamesOfActualDocument();
		int[] serverConf = transXML.getServerConfig();
	    SwingUtilities.invokeLater(() -> ctrl.pushWithSelectionSequences(names, serverConf));
	}
}
