package de.valvonor.adapt.application;

import de.valvonor.adapt.application.helper.FastaFileFilter;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.application.helper.ProcessTask;
import de.valvonor.adapt.application.helper.RandomSequence;
import de.valvonor.adapt.application.helper.ServerRequestList;
import de.valvonor.adapt.application.server.MailAccountCleaner;
import de.valvonor.adapt.application.server.MailParser;
import de.valvonor.adapt.application.server.MailReciever;
import de.valvonor.adapt.application.server.RequestParser;
import de.valvonor.adapt.application.server.ServerRequester;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.gui.wizard.JWizardAddSequenceFrame;
import de.valvonor.adapt.gui.wizard.JWizardOptionFrame;
import de.valvonor.adapt.gui.wizard.JWizardProgressFrame;
import de.valvonor.adapt.gui.wizard.JWizardRandomSequenceFrame;
import de.valvonor.adapt.gui.wizard.JWizardServerRequestFrame;
import de.valvonor.adapt.io.ConfigFileReader;
import de.valvonor.adapt.xmlloader.AlignFile;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Controller for the server request wizard, the add-sequence frame, the options and
 * random-sequence dialogs and the progress frame. One instance tracks one running request through
 * mp, mr, serverRequester and the three tasks.
 */
public class WizardCTRL implements ActionListener, PropertyChangeListener {

	private JWizardServerRequestFrame gui;
	private JWizardOptionFrame guiOPT;
	private JWizardAddSequenceFrame guiADD;
	private MainGUI mainGUI;
	private JWizardProgressFrame progressFrame;
	
	private MainCTRL mainCTRL;
	
	private File fastaFile = null;
	
	private ProcessTask srTask;
	private ProcessTask mrTask;
	private ProcessTask mpTask;
	
	private ServerRequester serverRequester;
	
	private MailReciever mr;
	
	private MailParser mp;
	
	public ConfigFileReader cfr;
	
	private int[] serverConfig;
	
	private JWizardRandomSequenceFrame randGUI;
	
	private Sequence selectedSeq;
	
	private Sequence[] sequenceArray;
	
	/**
	 * This class outsouses all processing actions which are commanded by the JWizardServerRequestFrame.
	 * For example, the class receives all button actions and processes them. The class 
	 * accesses the loaded data and displays them in the GUI.
	 * @param mainGUI
	 * @param mainCTRL
	 * @param cfr
	 */
	public WizardCTRL(MainGUI mainGUI, MainCTRL mainCTRL,ConfigFileReader cfr) {
		
		this.mainGUI = mainGUI;
		this.mainCTRL = mainCTRL;
		// Starting server settings for new requests. The options dialog replaces this array in
		// memory and writes it to the config file only when the user agrees.
		serverConfig = cfr.getServerRequestConfig();
		this.cfr = cfr;
	}

	
	/**
	 * Only valid after sendSequence or startRequest has run, since the workers, tasks and progress
	 * frame are created there. Each worker is told to stop before its task is cancelled.
	 */
	public void abordServerRequest(){
		
		Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): abbort Request Command");
		
		mp.abbrechen();
		serverRequester.abbrechen();
		mr.abbrechen();
		
		srTask.cancel(true);
		mrTask.cancel(true);
		mpTask.cancel(true);
		
		progressFrame.dispose();
		
	}
	
	/**
	 * All actions, which can be triggerd by pressing any button on the gui will match in this method
	 * to a specific action. This action will be processed after a commandstring that was sended to
	 * the wizardCtrl object as a reaction on a button push.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Commands are checked with separate ifs, not else-if, so each command string must be
		// distinct.
		if(e.getActionCommand().equals("sendSequence")){

			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  sendSequence Command");
			
			// Text starting with "Paste Sequen" is taken as the untouched placeholder and counts
			// as empty.
			if(!guiADD.getDNASequenceText().equals("") && !guiADD.getDNASequenceText().startsWith("Paste Sequen")){
			
			// A chosen FASTA file wins over any pasted text, and it stays set until a close or
			// paste command clears it.
			if(fastaFile == null) {
				
				RequestParser rp = new RequestParser(guiADD.getDNASequenceText());
				ArrayList<Sequence> seqList = rp.parse();
				
				// The parser reports invalid input with null rather than an exception.
				if(seqList != null){
				
					ServerRequestList srList = new ServerRequestList(seqList);
					sendSequence(srList);
				}
				else{
					
					JOptionPane.showMessageDialog(guiADD, "Parsing Error: the DNA sequence is not valid");
					Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Parsing Error: the DNA sequence is not valid!");
	
				}
			}
			else
				
				{
				RequestParser rp = new RequestParser(fastaFile);
				ArrayList<Sequence> seqList = rp.parse();
				
				if(seqList != null){
				
				ServerRequestList srList = new ServerRequestList(seqList);
				sendSequence(srList);
					
				}
				else{
					
					JOptionPane.showMessageDialog(guiADD, "Parsing Error: the fasta-file is not valid");
					Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Parsing Error: the fasta-file is not valid!");
					
				}
			}
				
			}
			else{
				
				JOptionPane.showMessageDialog(guiADD, "Please paste a valid Sequence or select a Faste-file!");
				Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Please paste a valid Sequence or select a Faste-file!");
			}
		}
		
		if(e.getActionCommand().equals("random_ADD")){
			

			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): randomSequence Command");
			
		guiADD.setDNASequenceText(randGUI.getRandomSequenceText());
		randGUI.setVisible(false);
			
		}
		
		if(e.getActionCommand().equals("random_Show")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): showRandomGenerator Command");
			
			randGUI = new JWizardRandomSequenceFrame("Random Sequence Generator",mainGUI.getMainFrame());
			
			randGUI.anmelden(this);
			randGUI.setSequences(mainCTRL.getSequencesOfActualSelection());
			selectedSeq = randGUI.getSelectedSequence();
		}
		
		if(e.getActionCommand().equals("closeRandomSequence_immedialy")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): closeRandomSequence_immedialy Command");
			randGUI.setVisible(false);
			
		}
		
		if(e.getActionCommand().equals("randomMODE")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): randomMODE Command");

			// Modes above 1 take their size from the BEND values of selectedSeq, which must be
			// set. Modes 0 and 1 use the standard size.
			int mode = randGUI.getSelectedRandomMODE();
			
			if(mode > 1)
				randGUI.setSequenceSize(selectedSeq.getWerte(DataType.BEND).size());
			else
				randGUI.setSequenceSizeStandard();
			
		}
		
		if(e.getActionCommand().equals("sequenceCHOOSED")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): sequenceCHOOSED Command");

			selectedSeq = randGUI.getSelectedSequence();
			randGUI.setSequenceSize(selectedSeq.getAcids().size());
		
		}
		
		if(e.getActionCommand().equals("random")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): random Command");
			
			int anzahl = randGUI.getSequenceNumber();
			int size = randGUI.getSequenceSize();
			
			// The array is replaced before the name check, so an empty name still discards the
			// previous batch.
			sequenceArray = new Sequence[anzahl];
			String randomSeqString = "";
			
			int mode = randGUI.getSelectedRandomMODE();
			
			if(randGUI.getRandomSequenceName().equals(""))
				JOptionPane.showMessageDialog(randGUI, "Bitte Namen eingeben!", "Eingabefehler", JOptionPane.ERROR_MESSAGE);
			
			else{
			
			if(mode > 1){
				
			for(int i = 0; i < anzahl ; i++)
				sequenceArray[i] = new RandomSequence(selectedSeq,randGUI.getRandomSequenceName() + (i + 1), mode).getRandomSequence();
			
			}
			else{
				for(int i = 0; i < anzahl ; i++)
					sequenceArray[i] = new RandomSequence(randGUI.getRandomSequenceName() + (i + 1), size, mode).getRandomSequence();

			}			
			
			// Builds FASTA text with a header line and a sequence line per entry, each followed by
			// a blank line. For example, name r with sequence string ACGT gives ">r\nACGT\n\n".
			for(int i = 0; i < sequenceArray.length ; i++)
				randomSeqString += ">" + sequenceArray[i].getName() + "\n" + sequenceArray[i].getServerRequestSequenceString() + "\n\n";
			
			
			randGUI.setRandomSequenceText(randomSeqString);
			
			

			}
		}
		
		if(e.getActionCommand().equals("abbortRequest")){
			
			abordServerRequest();
			
		}
		
		if(e.getActionCommand().equals("closeAddSequence_immedialy")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  close ADD GUI immedialy Command");

			// fastaFile is shared by both frames, so closing either one clears it.
			guiADD.dispose();
			fastaFile = null;
			
		}
		
		if(e.getActionCommand().equals("closeWizard_immedialy")){
			
			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  close Wizard immedialy Command");
			
			gui.dispose();
			fastaFile = null;
			
		}
		
		if(e.getActionCommand().equals("sendRequest")){

			Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  sendRequestCommand");
			
			
			// Both the placeholder and an empty request name are rejected before the sequence is
			// checked.
			if(!gui.getRequestName().equals("Name of server request") && !gui.getRequestName().equals("")){
				
				if(!gui.getDNASequenceText().equals("") && !gui.getDNASequenceText().startsWith("Paste Sequen")){
			
			if(fastaFile == null){
				
				RequestParser rp = new RequestParser(gui.getDNASequenceText());
				ArrayList<Sequence> seqList = rp.parse();
			
				if(seqList != null){
					
				ServerRequestList srList = new ServerRequestList(seqList);
				startRequest(srList);
				}	
				else{
					
					JOptionPane.showMessageDialog(gui, "Parsing Error: the DNA sequence is not valid");
					Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Parsing Error: the DNA sequence is not valid");
	
				}
				
			}
			else
				
				{
					
				RequestParser rp = new RequestParser(fastaFile);
				ArrayList<Sequence> seqList = rp.parse();
				
				
				if(seqList != null){
	
				ServerRequestList srList = new ServerRequestList(seqList);
				startRequest(srList);
				
				}
				else{
					
					JOptionPane.showMessageDialog(gui, "Parsing Error: the fasta-file is not valid");
					Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Parsing Error: the fasta-file is not valid");
					
				}
				
			}
		

		
				}
				else{
					
					JOptionPane.showMessageDialog(gui, "Please paste a valid Sequence or select a Faste-file!");
					Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed():  Please paste a valid Sequence or select a Faste-file!");
				}
		}
			else{
				
				JOptionPane.showMessageDialog(gui, "Name of Sequnece is not vaild!");
				Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed():  Name of Sequnece is not vaild!");
				}
		}
		
		// Wenn der Fenster-Button "fileChooser" geklickt wird.
				if(e.getActionCommand().equals("fileChooser")){
					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  fileChooser Command");
					JFileChooser fc = new JFileChooser();
					// Nur Dateien sollen zum Auswaehlen angeboten werden
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fc.setFileFilter(new FastaFileFilter());

					int returnVal = fc.showOpenDialog(gui);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						// The field is disabled so that the file, not typed text, feeds the
						// request.
						gui.setDNASequenceText("Fasta-File selected");
						gui.setDNASequenceEnabled(false);
						fastaFile = file;
						// The request name defaults to the file name up to its last dot:
						// "sample.v2.fasta" gives "sample.v2", and a name without a dot is used
						// whole.
						int dotIndex = file.getName().lastIndexOf(".");
						gui.setAnfrageName(dotIndex >= 0 ? file.getName().substring(0, dotIndex) : file.getName());
						gui.setFilePath(file.getAbsolutePath());
					}
					else {
						// INFO: Log-File
						Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  Cancel FileChooser ");
					}	
				}
				
				
				// Wenn der Fenster-Button "fileChooser_ADD" geklickt wird.
				if(e.getActionCommand().equals("fileChooser_ADD")){
					

					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  fileChooser_ADD Command");

					JFileChooser fc = new JFileChooser();
					
					// Nur Dateien sollen zum Auswaehlen angeboten werden
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					
					fc.setFileFilter(new FastaFileFilter());

					int returnVal = fc.showOpenDialog(guiADD);
					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						guiADD.setDNASequenceText("Fasta-File selected");
						guiADD.setDNASequenceEnabled(false);
						fastaFile = file;
						
						guiADD.setFilePath(file.getAbsolutePath());
					}
					else {
						// INFO: Log-File
						Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  Cancel FileChooser ");
					}	
				}
				
				if(e.getActionCommand().equals("options")){
					
					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  options Command");
								
					guiOPT = new JWizardOptionFrame("Einstellungen",gui,serverConfig);
					guiOPT.anmelden(this);
				}
				
				
				if(e.getActionCommand().equals("okOptions")){
					
					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  options Command");
					
					try{
					
					// Any exception in this block, such as a malformed number from the option
					// fields, ends in the same window size message.
					serverConfig = guiOPT.getNewServerConfig();
					
					Object[] op = new Object[2];
					op[0] = "Yes";
					op[1] = "No";
					
				// Index 0 is "Yes". Closing the dialog returns -1 and is handled like "No", which
				// skips saving but keeps the new values in serverConfig.
				int meldung = JOptionPane.showOptionDialog(guiOPT, "Do you want to save this configuration?", "Save Config",JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,null,op,null);
					
				if(meldung == 0){
				
					cfr.setServerRequestConfig(serverConfig);	
			
					if(cfr.save()){
					 
						JOptionPane.showMessageDialog(guiOPT, "Save configuration successful!", "Sucess", JOptionPane.INFORMATION_MESSAGE);
						Logger.log(">>> INFO: application.WizardCTRL.actionPerformed(): Save configuration successful");
						guiOPT.dispose();
					}
					else{
						
						JOptionPane.showMessageDialog(guiOPT, "Error: Could not save configuration!", "Error", JOptionPane.ERROR_MESSAGE);
						Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Error: Could not save configuration");

					}
				
				}
				else{
					
					guiOPT.dispose();
				}
				
					}catch(Exception e2){
						
						JOptionPane.showMessageDialog(guiOPT, "Windowsize is not a valid number, please make sure its a positiv integer Number!", "Error", JOptionPane.ERROR_MESSAGE);
						Logger.log(">>> ERROR: application.WizardCTRL.actionPerformed(): Windowsize is not a valid number, please make sure its a positiv integer Number!");

					}
					
				}
				
				// Wenn der Button "pasteDNASeq" geklickt wird.
				if(e.getActionCommand().equals("pasteDNASeq")){
				
					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  paste DNA Sequence Command");

					Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard(); 
					Transferable transfer = cb.getContents(null); 
				
					try { 
						// A clipboard without text leaves the field unchanged. The chosen file is
						// dropped, its label reset and FASTA input disabled in every case.
						String data = (String) transfer.getTransferData(DataFlavor.stringFlavor); 
						gui.setDNASequenceText(data);
	            } 
	            catch (UnsupportedFlavorException e1) { 
	            	e1.getMessage();
	            } 
	            catch (IOException e1) { 
	            	e1.getMessage();
	            } 
					fastaFile = null;
					gui.setFilePath("keine Datei ausgew\u00e4hlt !");
					gui.setFASTAEnabled(false);
					
				}
				
				// Wenn der Button "pasteDNASeq_ADD" im Add-Sequence-Dialog geklickt wird.
				if(e.getActionCommand().equals("pasteDNASeq_ADD")){
				
					Logger.log(">>> INFO: application.WizardCTRL.actionPerformed():  paste DNA Sequence ADD Command");

					try { 
						guiADD.setDNASequenceText((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	            } 
	            catch (UnsupportedFlavorException | IOException e1) { 
	            	e1.getMessage();
	            } 
					fastaFile = null;
					guiADD.setFilePath("keine Datei ausgew\u00e4hlt !");
					guiADD.setFASTAEnabled(false);
					
				}
		
	}

	/**
	 * PropertyChanges which has been send by the thread, implicated loading a progress bar on
	 * the gui. This method receives the progresschanges and updates the progressbar on the
	 * JWizardProgress-GUI
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events are routed by the string form of their source. A value that is not an Integer, or
		// a missing progress frame, is silently ignored.
		if(evt.getSource().toString().equals("progressSR")){
			try{
				int progress = (Integer)evt.getNewValue();
				// aktualisiere den Fortschrittsbalken
				progressFrame.setValueOfServerRequestBar(progress);
			}catch(Exception ignore){}
		}
		
		if(evt.getSource().toString().equals("progressMR")){
			try{
				int progress = (Integer)evt.getNewValue();
				// aktualisiere den Fortschrittsbalken
				progressFrame.setValueOfMailRecieveBar(progress);
			}catch(Exception ignore){}
		}
		
		if(evt.getSource().toString().equals("progressMP")){
			try{
				int progress = (Integer)evt.getNewValue();
				// aktualisiere den Fortschrittsbalken
				progressFrame.setValueOfMailParseBar(progress);
			}catch(Exception ignore){}
		}
		
	}

	
	/**
	 * Method makes the WizardServerRequest GUI-object accessable for
	 * the wizardCTRL that they can communicate with each other
	 * @param gui WizardServerRequestFrame object 
	 */
	public void setGUI(JWizardServerRequestFrame gui) {
		
		this.gui = gui;
		fastaFile = null;
	}


	/**
	 * Saves the given document with the actual server configuration,
	 * closes the wizard and reloads the server request panel.
	 * @param doc - a new Document, which should override the existing one
	 */
	public void pushWithDoc(AlignFile doc) {
		
		
		// The document takes the wizard's current server settings before it is written.
		doc.setServerConfig(serverConfig);
		
		try {
			doc.save();
			
		} catch (Exception e1) {
			
			// Info: Error !
			JOptionPane.showMessageDialog(mainGUI.getMainFrame(), "Error of the server request, request was not saved.");
			Logger.log(">>> ERROR: application.WizardCTRL.pushWithDoc(): Error of the server request, request was not saved.");
			return;
			
		}
		finally{
			
			// finally also runs after the failed-save return, so the progress frame and wizard
			// close and the request panel reloads on both paths; the half-second pause delays that
			// closing.
			try {
				Thread.sleep(500);
				
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			progressFrame.dispose();
			gui.dispose();
			mainGUI.loadServerRequestPanel(mainCTRL.getRequestNames());
		}
	
		// Info: SUCCESS:
		JOptionPane.showMessageDialog(mainGUI.getMainFrame(), "Server request successfully! Your request has been stored locally.");
		Logger.log(">>> INFO: application.WizardCTRL.pushWithDoc(): Server request successfully! Your request has been stored locally.");

		progressFrame.dispose();
		gui.dispose();
		mainGUI.loadServerRequestPanel(mainCTRL.getRequestNames());
		
	}

	
	/**
	 * Method saves the updated xml-file data of an existing request.
	 * @param document - AlignFile with all server sended sequences
	 */
	public void pushWithNewDoc(AlignFile document){
		
		
		// Both outcomes close the progress and add frames and refresh the selection preview.
		try {
			document.save();
			
		} catch (Exception e1) {
			
			// Info: Error !
			JOptionPane.showMessageDialog(mainGUI.getMainFrame(), "Error of server request, sequence was not add to existing request.");
			Logger.log(">>> ERROR: application.WizardCTRL.pushWithNewDoc(): Error of server request, sequence was not add to existing request.");
			progressFrame.dispose();
			guiADD.dispose();
			mainCTRL.showSelectionPreview();
			return;
			
		}
		
		JOptionPane.showMessageDialog(mainGUI.getMainFrame(), "Server request sucessfully! Sequence was add to existing request.");
		Logger.log(">>> INFO: application.WizardCTRL.pushWithDoc(): Server request successfully! Sequence was add to existing request.");

		progressFrame.dispose();
		guiADD.dispose();
		mainCTRL.showSelectionPreview();
		
		
	}

	
	/**
	 * Method is initializing the main data processing of server requests.
	 * A ServerRequestList object has been produced with all given requests and
	 * given in this method.
	 * 
	 * In addition, this method accepts the transformation of the server response
	 * to a xml that is a result of a parsing process of server answers 
	 * (Sequence, PropertyChangeListener by create the new progress bar on the JProgressWizard- GUI).
	 * @param srList - ServerRequestList object which server sequences has been parsed out of the GUI 
	 */
	private void sendSequence(ServerRequestList srList) {
		
		// Adds to the document of the current selection and uses that selection's server settings.
		// The progress frame gets 0 as its third argument here, unlike startRequest.
		mp = new MailParser(null,srList.size(), this,mainCTRL.getDocumentOfActualSelection());

		mr = new MailReciever(srList.size(), mp,true);
		

        // The parser reads the receiver's mail list, so this link is made before any of the tasks
        // runs.
        mp.setMailList(mr.getMailList());

		serverRequester = new ServerRequester(srList,this,mr,mainCTRL.getServerConfigOfActualSelection());
		
		guiADD.setVisible(false);
		progressFrame = new JWizardProgressFrame("Server Request ...",mainGUI.getMainFrame(),0);
		progressFrame.anmelden(this);
		
		// The account cleaner is started before the three tasks. Each task reports progress back
		// to this object through propertyChange.
		MailAccountCleaner mac = new MailAccountCleaner(serverRequester,progressFrame);
		mac.start();
		
		srTask = new ProcessTask(serverRequester);
		srTask.addPropertyChangeListener(this);
        srTask.execute();
        
        mrTask = new ProcessTask(mr);
		mrTask.addPropertyChangeListener(this);
		mrTask.execute();
		
		mpTask = new ProcessTask(mp);
		mpTask.addPropertyChangeListener(this);
		mpTask.execute();
		
        
		
	}
	/**
	 * Method starts initializing the main data processing of server requests.
	 * A ServerRequestList object has been produced with all given requests and
	 * given in this method.
	 * 
	 * In addition, this method accepts the transformation of the server response
	 * to a xml that is a result of a parsing process of server answers 
	 * (Sequence, PropertyChangeListener by create the new progress bar on the JProgressWizard- GUI).
	 * @param srList - ServerRequestList object which server sequences has been parsed out of the GUI 
	 */
	private void startRequest(ServerRequestList srList) {
		
		// Creates a new request under the wizard's request name, using the wizard's own server
		// settings.
		mp = new MailParser(null,srList.size(), this,gui.getRequestName());
		mr = new MailReciever(srList.size(), mp,false);
        mp.setMailList(mr.getMailList());

		serverRequester = new ServerRequester(srList,this,mr,serverConfig);

		gui.setVisible(false);
		
		int delay = serverRequester.getRequestDelayInSeconds();
		
		// The progress frame gets the delay times twice the number of sequences: a 30 second delay
		// with 3 sequences gives 180.
		progressFrame = new JWizardProgressFrame("Server Request ...",mainGUI.getMainFrame(),(delay*srList.size()*2));
		progressFrame.anmelden(this);
		
		MailAccountCleaner mac = new MailAccountCleaner(serverRequester,progressFrame);
		mac.start();
		
		srTask = new ProcessTask(serverRequester);
		srTask.addPropertyChangeListener(this);
        srTask.execute();
        
        mrTask = new ProcessTask(mr);
		mrTask.addPropertyChangeListener(this);
		mrTask.execute();
		
		mpTask = new ProcessTask(mp);
		mpTask.addPropertyChangeListener(this);
		mpTask.execute();
		
        
		
	}


	/**
	 * Method closes the PrgrossFrame GUI and stops the server access. in case
	 * of any errors with server requests this mehtode is coming in to his activition.
	 * @param string
	 */
	public void pushWithError(String string) {
		
		JOptionPane.showMessageDialog(mainGUI.getMainFrame(), string, "Error", JOptionPane.ERROR_MESSAGE);
		Logger.log(">>> ERROR: application.WizardCTRL.pushWithError(): " + string);
		
		mp.abbrechen();
		serverRequester.abbrechen();
		mr.abbrechen();
		
		srTask.cancel(true);
		mrTask.cancel(true);
		mpTask.cancel(true);
		
		progressFrame.dispose();
		
		gui.dispose();
	
	}


	/**
	 * Method makes the AddSequence GUI-object accessable for
	 * the wizardCTRL that they can communicate with each other
	 * @param guiADD AddSequence GUI object
	 */
	public void setSequenceAddGUI(JWizardAddSequenceFrame guiADD) {
		
		this.guiADD = guiADD;
	}


}
