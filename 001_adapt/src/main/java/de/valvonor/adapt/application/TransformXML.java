package de.valvonor.adapt.application;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.xmlloader.AlignFile;

import java.io.IOException;

import org.jdom.JDOMException;

/**
 * Holds at most one loaded request document. The getters return null and log an error while none
 * is loaded.
 */
public class TransformXML {

	private AlignFile doc = null; 
	
	private String currentRequest = null;
	
		
	/**
	 * Returns the server configuration of the actual document.
	 */
	public int[] getServerConfig() {
		
		if(doc != null)
			return doc.getServerConfig();
		
		Logger.log(">>> ERROR: application.TransformXML.getServerConfig():  NO actual Document");
		
		return null;
	}
	
	
	/**
	 * Returns the genetic Sequence of the actual document with a specific name.
	 * @param name The name of the sequence.
	 * @return Genetic Sequence
	 */
	public Sequence getSequence(String name){
		
		if(doc != null)
			return doc.getSequence(name);
		
		Logger.log(">>> ERROR: application.TransformXML.getSequence():  NO actual Document");
		
		return null;
	}
	
	/**
	 * Returns a set of Sequences.
	 * @param names The names of the sequences.
	 * @return Set of Genetic Sequences
	 */
	public Sequence[] getSequences(String[] names){
		
		if(doc != null)
			return doc.getSequences(names);
		
		Logger.log(">>> ERROR: application.TransformXML.getSequences():  NO actual Document");
		
		return null;
	}

	/**
	 * Returns a list of all stored requests.
	 * @return a list of stored requests.
	 */
	public String[] getRequestNames(){
		
		// Reads the stored names without touching the loaded document, so this works before any
		// readXML.
		return AlignFile.getAlignFileNames();
		
	}

	
	/**
	 * Loads the stored request with the given name as the actual
	 * document, which contains a set of genetic Sequences.
	 * @param requestName - Name of Server Request
	 */
	public void readXML(String requestName){
		
	
			// The previous document is unloaded first, so a failed load leaves no document.
			close();
			try {
				doc = new AlignFile(requestName,false,true);
				currentRequest = requestName;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns a list of names of the actual stored sequences.
	 * The sequence names match with the fasta header of the sequence.
	 * @return String Array of the names of the sequences.
	 */
	public String[] getSequenceNamesOfActualDocument() {
		
		if(doc != null)
			return doc.getSequenceNames();
		
		Logger.log(">>> ERROR: application.TransformXML.getSequenceNamesOfActualDocument():  NO actual Document");
		
		return null;
	}


	/**
	 * Method returns the name of the actual loaded document with the stored sequences.
	 */
	public String getActualRequest() {
		
		return currentRequest;
	}


	/**
	 * Method delete a server request sequence, from a stored
	 * sequences request.
	 * @param selection- Name of the server sequences which should be deleted
	 */
	public void deleteSequence(String selection) {
		
		if(doc != null){
			
			try {
				// The deletion is written to disk at once. If saving fails, only a log line
				// records it.
				doc.deleteSequence(selection);
				doc.save();
			} catch (IOException e) {
				Logger.log(">>> ERROR: on deleting Sequence");
			}
		
		}else
			Logger.log(">>> ERROR: application.TransformXML.getSequence():  NO actual Document");

		
	}


	/**
	 * Unloads the actual document.
	 */
	public void close() {

		doc = null;
		currentRequest = null;
		
	}


	public AlignFile getActualDocument() {

		return doc;
	}



	
}
