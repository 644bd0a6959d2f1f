/*
 * Drives the main window by reacting to Swing events: button commands through actionPerformed,
 * sequence check boxes and the local/global radio buttons through itemStateChanged, and the
 * request list through valueChanged and mouseClicked. Opening a request starts a SequenceLoader
 * thread that reads the XML and then calls pushWithSelectionSequences on the event thread, which
 * fills seqs. The check boxes then build detailList, and the pairwise alignment and tree commands
 * work on it. Tree commands start an Arrangement with a ProcessTask whose progress arrives in
 * propertyChange. pushWithArrangements writes one tree and one distance file per DataType. setGUI
 * must run before any event arrives, since almost every handler uses gui.
 */
package de.valvonor.adapt.application;

import de.valvonor.adapt.application.berechnung.Arrangement;
import de.valvonor.adapt.application.berechnung.DistancePersister;
import de.valvonor.adapt.application.berechnung.GenericAlignment;
import de.valvonor.adapt.application.berechnung.TreePersister;
import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.ArrangementResult;
import de.valvonor.adapt.application.entities.DistanzMatrix;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.helper.Forester;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.application.helper.ProcessTask;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.JProgressFrame;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.gui.canvas.AlignmentCanvas;
import de.valvonor.adapt.gui.specialPanel.DataCheckBox;
import de.valvonor.adapt.gui.wizard.JWizardAddSequenceFrame;
import de.valvonor.adapt.io.ConfigFileReader;
import de.valvonor.adapt.xmlloader.AlignFile;
import de.valvonor.adapt.xmlloader.WorkingDir;
import de.valvonor.adapt.xmlloader.XmlRequestNaming;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Die Steuerungsklasse für das Hauptfenster
 */
public class MainCTRL extends MouseAdapter implements ActionListener,ItemListener,ListSelectionListener,PropertyChangeListener {

	/**
	 * Die gesamtkoordinierende GUI
	 */
	private MainGUI gui;
	/**
	 * Alle Sequenzen eines aktuellen Requests
	 */
	private List<Sequence> seqs;
	/**
	 * Der augenwaehlte Request
	 */
	private String selectedRequest;
	/**
	 * die Liste mit den ausgewaehlten Sequenzen
	 */
	private List<Sequence> detailList = new ArrayList<Sequence>();

	/**
	 * Last state of the draw-lines option, re-read from the GUI each time an alignment canvas is
	 * built.
	 */
	private boolean drawLines = true;

	/**
	 * Replaced by each addSequence command, so it only holds the most recent wizard's controller.
	 */
	private WizardCTRL wizCTRL;

	/**
	 * Datenverwaltung fuer alle die in der lokalen Xml Datencontainer liegen
	 */
	private TransformXML transXML;

	private ConfigFileReader cfr;
	/**
	 * fromGlobalAlign picks whether backToAlignment recomputes a global or a local alignment.
	 * fromSelection is handed to showTreePanel once the arrangement results have been written.
	 */
	private boolean fromGlobalAlign=false;
	private boolean fromSelection=false;

	private JProgressFrame progressFrame;
	private ProcessTask acTask;
	/**
	 * Set by the radio buttons; true chooses the local parameters and aligner, false the global
	 * ones.
	 */
	private boolean localSelected = true;
	/**
	 * Holds the list from the last non-adjusting selection event and stays null until one arrives,
	 * which is why addRequest and mouseClicked test it.
	 */
	private JList requestList;


	private DataType previewMode = DataType.CURV;

	/**
	 * The Arrangement started by the last tree command; abbortCalculation cancels this instance.
	 */
	private Arrangement ac;
	private OldParameterSet localparams;
	private NewGlobalParameterSet globalparams;


	/**
	 * Server configuration of the loaded request, or the config file default when the request
	 * supplies none.
	 */
	private int[] serverConfig;

	/**
	 * Request naming is initialised with "data" before TransformXML is built. Both parameter sets
	 * are read once here. gui and wizCTRL stay null until setGUI.
	 */
	public MainCTRL(ConfigFileReader cfr)
	{
		XmlRequestNaming.getInstance().init("data");
		this.transXML=new TransformXML();
		this.cfr=cfr;
		globalparams = cfr.getGlobalParameters();
		localparams = cfr.getLocalParameters();
	}


	/**
	 * Universeller ActionListener.
	 */
	public void actionPerformed(ActionEvent e) {
		/** ACTION COMMAND FUER DAS ADDEN EINES NEUEN TEST REQUESTS */
		if(e.getActionCommand().equals("addRequest"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  addRequest Command");
			// Dropping the selected request and checked sequences leaves the wizard starting with
			// no selection from a previous request.
			this.selectedRequest=null;
			detailList=new ArrayList<Sequence>();
			// Oeffnet ein neues Wizard anhand des Controllers
			gui.openWizard(wizCTRL);
			if (requestList !=null)
			{
				requestList.getSelectionModel().clearSelection();
				gui.enableAuswahlButton(false);
			}
		}
		/** ACTION COMMAND FUER DAS REMOVEN EINES TEST REQUESTS */
		if(e.getActionCommand().equals("remRequest"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  remRequest Command on "+selectedRequest);
			// The XML file is deleted only after a yes. If the deletion fails the method returns
			// before touching tree files or the list.
			if (JOptionPane.showConfirmDialog(null,
					"Wollen Sie den Request \""+selectedRequest+"\" wirklich l\u00f6schen?", "Request L\u00f6schen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				File XmlToDel = XmlRequestNaming.getInstance().getFile(this.selectedRequest);
				Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  deleting "+XmlToDel.getAbsolutePath());

				if(!XmlToDel.delete())
				{
					JOptionPane.showMessageDialog(null,
							"Die Datei konnte nicht entfernt werden.",
							"L\u00f6schen fehlgeschlagen",
							JOptionPane.ERROR_MESSAGE);
					return;
				}


				// Directory "tree" below the working directory, where this request's tree files
				// are looked up.
				File f = new File(WorkingDir.get(),System.getProperty("file.separator")+"tree"+System.getProperty("file.separator"));
				FileFilter xml = new FileFilter(){
					@Override
					public boolean accept(File f) {
						String name = f.getName().toLowerCase();
						// Lower-casing both sides makes the match case-insensitive, and
						// Pattern.quote treats the request name literally. For request "Probe1",
						// the file "Probe1-CURV.phyloXML" becomes "probe1-curv.phyloxml" and
						// matches.
						return name.matches(Pattern.quote(selectedRequest.toLowerCase())+"-[a-z]{2,5}.phyloxml");
					}

				};

				// listFiles returns null when the directory is missing or unreadable, hence the
				// check. Results of the single deletions are ignored.
				File[] treefiles = f.listFiles(xml);
				if(treefiles!=null)
				{
					for(File treefile:treefiles)
					{
						treefile.delete();
					}
				}

				Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  "+XmlToDel.getAbsolutePath()+" deleted successfully");
				// When the deleted request is the one open in transXML, its panel is cleared and
				// the document closed. The request list is then rebuilt either way.
				if (transXML.getActualRequest()!=null) {
					if (transXML.getActualRequest().equals(this.selectedRequest))
					{
						gui.getMainFrame().setSpecialPanel(null);
						transXML.close();
					}
				}
				gui.loadServerRequestPanel(getRequestNames());
			}
		}
		/** ACTION COMMAND FUER DIE ANZEIGE DES AUSGEWAEHLTEN REQUEST*/
		if (e.getActionCommand().equals("selection"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  selection Command");
			showSelectionPreview();
		}
		/** ACTION COMMAND FUER DAS ABBRECHEN DER AKTUELLEN BERECHNUNG*/
		if (e.getActionCommand().equals("abbortCalculation"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  abbort Calc Command");
			// Only valid after a tree command has set ac and progressFrame.
			ac.cancelCalculation();
			progressFrame.setVisible(false);
			progressFrame.dispose();
		}
		/** ACTION COMMAND FUER DEN PREVIEWMODE */
		if (e.getActionCommand().equals("SetPreviewMode"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  previewMode Selection");
			JComboBox cb = (JComboBox)e.getSource();
			this.previewMode = (DataType)cb.getSelectedItem();
			// Details are refreshed only for one or two checked sequences, the same cases
			// itemStateChanged shows in full.
			if(detailList.size()>0 && detailList.size()<3)
				gui.showSequenceDetails(new ArrayList<Sequence>(detailList),false, 0);
			gui.setMode(previewMode);
		}

		/** ACTION COMMAND Alles auswaehlen */
		if (e.getActionCommand().equals("checkAll"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  checkAll Command");
			gui.selectAllSequences();
			// Needs seqs to be loaded. detailList becomes a copy so later check-box changes do not
			// alter seqs.
			detailList=new ArrayList<Sequence>(seqs);
		}
		/** ACTION COMMAND Alles ABwaehlen */
		if (e.getActionCommand().equals("checkNothing"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  checkNothing Command");
			gui.deSelectAllSequences();
			detailList.clear();
		}
		/** ACTION COMMAND FUER DAS ADDEN EINER NEUEN SEQUENZ IN DAS AKTUELLE REQUEST */
		if (e.getActionCommand().equals("addSequence"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  addSequence Command");
			 // A fresh wizard controller and frame are created for every add; the frame reports to
			 // the new controller.
			 wizCTRL=new WizardCTRL(gui,this,cfr);
			 JWizardAddSequenceFrame f = new JWizardAddSequenceFrame("Add Sequence",gui.getMainFrame());
			f.anmelden(wizCTRL);
			wizCTRL.setSequenceAddGUI(f);
		}
		/** ACTION COMMAND FUER DAS REMOVEN VON SEQUENZEN IN DEM AKTUELLEN REQUEST*/
		if (e.getActionCommand().equals("removeSequence"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  removeSequence Command");
			 Object[]  op = {"Ja","Nein"  };

			 int meldung = JOptionPane.showOptionDialog(null,
				      "Wollen Sie wirklich "+detailList.size()+" Sequenz(en) l\u00f6schen?",
				      "Sequenz l\u00f6schen",
				      JOptionPane.OK_CANCEL_OPTION,
				      JOptionPane.QUESTION_MESSAGE,
				      null, op, null);
			 // Index 0 is "Ja". Closing the dialog returns -1, so nothing is deleted then.
			 // Sequences are removed by their toString name, and reloading the preview also resets
			 // detailList in pushWithSelectionSequences.
			 if (meldung==0)
			 {
				    for(int i =0;i<detailList.size();i++)
				     {
					 	transXML.deleteSequence(detailList.get(i).toString());
				     }
				    showSelectionPreview();
			 }
		}
		/** ACTION COMMAND FUER DAS AUSFUEHREN DES ZWEI PAARWEISEN ALIGNMENTS */
		if (e.getActionCommand().equals("alignment"))
		{



		    // Initialisierung des Alignments
			Sequence seq1 = detailList.get(0);
			// At least two sequences must be checked, and the alignment button is only enabled
			// then; only the first two in check order are aligned.
			Sequence seq2 = detailList.get(1);

			// Stored so that backToAlignment can later rebuild the same kind of alignment.
			this.fromGlobalAlign=!localSelected;
			this.fromSelection=false;

			GenericAlignment aligner;
			if(localSelected)
			aligner = GenericAlignment.local(seq1, seq2, previewMode, localparams);
			else
				aligner = GenericAlignment.global(seq1, seq2, previewMode, globalparams);
			aligner.align();

			// Berechnung des Alignments und erstellen des AligmnentCavas
			AlignmentResult alRes = aligner.getResult();
			AlignmentCanvas alignCanvas = new AlignmentCanvas(
					alRes.getResultSequence1().getWerte(previewMode),
					alRes.getResultSequence2().getWerte(previewMode),
						alRes.getResultSequence1(),
						alRes.getResultSequence2(), gui.isDrawLinesSelected());


			drawLines = gui.isDrawLinesSelected();

			// Uebergabe an die GUI damit die ClickListener auf dem Canvas gesaetzt werden
			if (!localSelected)
			{
				// n*(n-1) is the count of ordered pairs among n checked sequences. With 71
				// sequences 71*70=4970 and the list is passed; with 72, 72*71=5112 exceeds 5000
				// and null is passed instead.
				if((detailList.size()*(detailList.size()-1))>5000)
					gui.showGlobalAlignPanel(drawLines,null, globalparams);
				else
					gui.showGlobalAlignPanel(drawLines,selectedSequences(), globalparams);



					gui.setGlobalAlignmentCanvas(alignCanvas);
					gui.setGlobalAlignSequences(alRes);
			}
			else
			{
				if((detailList.size()*(detailList.size()-1))>5000)
					gui.showLocalAlignPanel(drawLines,null,
							localparams);
				else
					gui.showLocalAlignPanel(drawLines,selectedSequences(),
						localparams);

					gui.setLocalAlignmentCanvas(alignCanvas);
					gui.setLocalAlignSequences(alRes);
			}

		}
		/** ACTION COMMAND FUER DEN BAUM AUSBAU ANHAND DER GEWAEHLTEN SEQUENZEN*/
		if (e.getActionCommand().equals("calcTree"))
		{
			// Both branches copy detailList and start an Arrangement. They differ only in the
			// parameter set read from the config and the boolean given to Arrangement.
			if (!localSelected)
			{
				this.fromGlobalAlign=false;
				this.fromSelection=true;
				Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  global Tree Calc");
				//Creation of clustering list
				ArrayList<Sequence> seqList = new ArrayList<Sequence>();
				for (int i = 0; i<detailList.size();i++)
				{
					seqList.add(detailList.get(i));
				}

				//creation of progress frame and calcflow object
				ac = new Arrangement(this,seqList,cfr.getGlobalParameters(),false);
				// The calculation count is read before the thread starts. Divided by 500 in
				// integer division it sizes the progress frame, so 1200 calculations give 2.
				int berechnungen = ac.getBerechnungen();
				ac.start();

				progressFrame =new JProgressFrame("Berechnung", gui.getMainFrame(),berechnungen/500);
				progressFrame.anmelden(this);
				acTask = new ProcessTask(ac);
				// Progress events from the task reach propertyChange on this controller.
				acTask.addPropertyChangeListener(this);
				acTask.execute();

				//Loader Panel initialisieren


				this.gui.showTreePanel(true, true);

			}
			else
			{
				this.fromGlobalAlign=false;
				this.fromSelection=true;
				ArrayList<Sequence> seqList = new ArrayList<Sequence>();
				for (int i = 0; i<detailList.size();i++)
				{
					seqList.add(detailList.get(i));
				}
				//creation of progress frame OldCalculation Calcflow object

				ac = new Arrangement(this,seqList,cfr.getLocalParameters(),true);
				int berechnungen = ac.getBerechnungen();
				ac.start();

				progressFrame =new JProgressFrame("Berechnung", gui.getMainFrame(),berechnungen/500);
				progressFrame.anmelden(this);
				acTask = new ProcessTask(ac);
				acTask.addPropertyChangeListener(this);
				acTask.execute();

				//Loader Panel initialisieren

				this.gui.showTreePanel(true, true);

			}


		}
		/** ACTION COMMAND FUER DIE BOX WO DIE AUSWAHL DES ANZEIGEMODUS GETROFFEN WERDEN KANN */
		if (e.getActionCommand().equals("auswahlBox"))
		{
			JComboBox cb = (JComboBox)e.getSource();
			Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  AuwahlBox: "+cb.getSelectedItem()+" selected");
		}
		/** ACTION COMMAND FUER DEN BUTTON IM SEQUENZPANEL WENN MAN DIE SEQUENZAUSWAHL VERLAESSEN WILL */
		if (e.getActionCommand().equals("backToSelection"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  backToSelection Command");
			// Returns to the selection panel and restores the radio buttons to the mode kept in
			// localSelected.
			this.gui.showSelectionPanel(null, null,null);
			this.gui.setRadioButtonSelection(localSelected);
		}
		if (e.getActionCommand().equals("neuBerechnen_global"))
		{
			// Recomputes the global alignment for the pair currently chosen in the global panel
			// rather than for detailList.
			Pair<Sequence> seq12 = gui.getGlobalSelectedSequences();
			GenericAlignment aligner;

			aligner = GenericAlignment.global(seq12, previewMode, globalparams);
			aligner.align();
			AlignmentResult alRes = aligner.getResult();

			Logger.log(">>> INFO: application.MainCTRL.actionPerformed(): recalculate global "+previewMode+" Align");
			AlignmentCanvas alignCanvas = new AlignmentCanvas(
					alRes.getResultSequence1().getWerte(previewMode),
					alRes.getResultSequence2().getWerte(previewMode),
						alRes.getResultSequence1(),
						alRes.getResultSequence2(), gui.isDrawLinesSelected());
			drawLines = gui.isDrawLinesSelected();
			gui.setGlobalAlignmentCanvas(alignCanvas);
			gui.setGlobalAlignSequences(alRes);
		}

		/** ACTION COMMAND FUER DEN BAUM AUSBAU IM GLOBAL ALIGNMENT FALLS NOETIG ANHAND DER GEWAEHLTEN SEQUENZEN*/
		if (e.getActionCommand().equals("global_treeView"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():  treeView Command");
			// fromSelection keeps its earlier value here, so the tree panel shown later reflects
			// how the last calcTree or alignment set it.
			this.fromGlobalAlign=true;
			ArrayList<Sequence> seqList = new ArrayList<Sequence>(detailList);


			//creation of progress frame and calcflow object
			ac = new Arrangement(this,seqList,globalparams,false);
			int berechnungen = ac.getBerechnungen();
			ac.start();

			progressFrame =new JProgressFrame("Berechnung", gui.getMainFrame(),berechnungen/500);
			progressFrame.anmelden(this);
			acTask = new ProcessTask(ac);
			acTask.addPropertyChangeListener(this);
			acTask.execute();

			//Loader Panel initialisieren


			this.gui.showTreePanel(true, false);
		}

		if (e.getActionCommand().equals("neuBerechnen_local"))
		{
			Pair<Sequence> seq12 = gui.getLocalSelectedSequences();
			GenericAlignment aligner;

			aligner = GenericAlignment.local(seq12, previewMode, localparams);
			aligner.align();
			AlignmentResult alRes = aligner.getResult();

			Logger.log(">>> INFO: application.MainCTRL.actionPerformed(): recalculate local "+previewMode+" Align");
			AlignmentCanvas alignCanvas = new AlignmentCanvas(
					alRes.getResultSequence1().getWerte(previewMode),
					alRes.getResultSequence2().getWerte(previewMode),
						alRes.getResultSequence1(),
						alRes.getResultSequence2(), gui.isDrawLinesSelected());
			drawLines = gui.isDrawLinesSelected();
			gui.setLocalAlignmentCanvas(alignCanvas);
			gui.setLocalAlignSequences(alRes);
		}

		/** ACTION COMMAND FUER DEN BAUM AUSBAU IM LOCAL ALIGNMENT FALLS NOETIG ANHAND DER GEWAEHLTEN SEQUENZEN*/
		if (e.getActionCommand().equals("local_treeView"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():   treeView Command");
			// Like global_treeView, but with the local parameters and true for Arrangement, and
			// backToAlignment will recompute locally.
			this.fromGlobalAlign=false;
			ArrayList<Sequence> seqList = new ArrayList<Sequence>(detailList);





			//creation of progress frame OldCalculation Calcflow object
			ac = new Arrangement(this,seqList,localparams,true);
			int berechnungen = ac.getBerechnungen();
			ac.start();

			progressFrame =new JProgressFrame("Berechnung", gui.getMainFrame(),berechnungen/500);
			progressFrame.anmelden(this);
			acTask = new ProcessTask(ac);
			acTask.addPropertyChangeListener(this);
			acTask.execute(); // führt run methode aus

			//Loader Panel initialisieren


			this.gui.showTreePanel(true, false);
		}
		/** ACTION COMMAND nur zum den BaumKomponenten daten zu füllen */
		if (e.getActionCommand().equals("openTreeView"))
		{

			// Shows the tree panel with both flags false and starts no calculation.
			this.gui.showTreePanel(false, false);
		}
		/** Action Command bei der Betaetigung des Button Feldes backToAlignment */
		if (e.getActionCommand().equals("backToAlignment"))
		{
		    Logger.log(">>> INFO: application.MainCTRL.actionPerformed():   backToAlignment Command");
			// Recomputes from the first two checked sequences in the mode stored in
			// fromGlobalAlign. This path always passes the full selection list, without the
			// 5000-pair cap.
			Sequence seq1 = detailList.get(0);
			Sequence seq2 = detailList.get(1);
			GenericAlignment aligner;
			if(this.fromGlobalAlign)
			aligner = GenericAlignment.global(seq1, seq2, previewMode, globalparams);
			else
				aligner = GenericAlignment.local(seq1, seq2, previewMode, localparams);
			aligner.align();
			// Berechnung des Alignments und erstellen des AligmnentCavas
			AlignmentResult alRes = aligner.getResult();
			AlignmentCanvas alignCanvas = new AlignmentCanvas(
					alRes.getResultSequence1().getWerte(previewMode),
					alRes.getResultSequence2().getWerte(previewMode),
						alRes.getResultSequence1(),
						alRes.getResultSequence2(), gui.isDrawLinesSelected());
			drawLines = gui.isDrawLinesSelected();

			if(this.fromGlobalAlign)
			{
			gui.showGlobalAlignPanel(drawLines,selectedSequences(),globalparams);
			gui.setGlobalAlignmentCanvas(alignCanvas);
			gui.setGlobalAlignSequences(alRes);
			}
			else
			{
				gui.showLocalAlignPanel(drawLines,selectedSequences(), localparams);
				gui.setLocalAlignmentCanvas(alignCanvas);
				gui.setLocalAlignSequences(alRes);
			}


		}

	}
	 /**
	  * Listener für die Item Events für die SequenzenAnzeige mit der DatacheckBox
	  */
	public void itemStateChanged(ItemEvent e) {
		// DataCheckBox events maintain detailList. Any other source is taken to be a radio button
		// for local or global mode.
		if(e.getSource() instanceof DataCheckBox)
		{
			DataCheckBox<Sequence> cb = (DataCheckBox<Sequence>) e.getSource();
			// if  one box is Selected
			if (e.getStateChange()==ItemEvent.SELECTED)
			{
				detailList.add(cb.getData());
				// Once every loaded sequence is checked, the add button's text is switched.
				if(this.seqs.size()==this.detailList.size())
					gui.switchAddButtonText();
				// Above two checked sequences only their count is shown, not their details.
				if(detailList.size()>2)
					gui.showSequenceDetails(null, true,detailList.size());
				else
					gui.showSequenceDetails(new ArrayList<Sequence>(detailList),false, 0);

				if(detailList.size()>1)
					gui.enableAlignmentButton(true);

				if(detailList.size()>0&&cb.isSelected())
					gui.showButtonRemoveSequence(true);


			}
			// if a box is deselected
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				// Removes the first entry equal to the box's sequence.
				detailList.remove(cb.getData());
				if(detailList.size()>2)
					gui.showSequenceDetails(null, true,detailList.size());
				else
					gui.showSequenceDetails(new ArrayList<Sequence>(detailList),false, 0);


				if(detailList.size()<2)
					gui.enableAlignmentButton(false);


				if(detailList.size()==0)
					gui.showButtonRemoveSequence(false);




			}

		}
		else
		{
			if (e.getStateChange()==ItemEvent.SELECTED)
			{
				JRadioButton jb = (JRadioButton)  e.getSource();
				// A button named "l" selects local mode; any other name selects global.
				if(jb.getName().equals("l"))
				{
					this.localSelected=true;
					this.gui.setRadioButtonSelection(true);
				}
				else
				{
					this.localSelected=false;
					this.gui.setRadioButtonSelection(false);
				}

			}

		}
	}

	/**
	 * Listener für die Request Liste im Startframe
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are skipped; only the final selection updates the
		// request and enables the selection button.
		if (!e.getValueIsAdjusting()) {
			requestList = (JList)e.getSource();
			Logger.log(">>> INFO: application.MainCTRL.valueChanged():  selected Value: "+requestList.getSelectedValue());
			gui.enableAuswahlButton(true);
			selectedRequest=(String) requestList.getSelectedValue();
		 }
	}
	/**
	 * Listener Zu der Progress Bar
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		// Only events whose source prints as "progressAC" update the bar. A missing frame or a
		// non-integer value is swallowed by the empty catch.
		if (evt.getSource().toString().equals("progressAC"))
		{
			try {
			int progress = (Integer) evt.getNewValue();
				progressFrame.setValueOfProgressBar(progress);
			}catch (Exception e)
			{}

		}

	}

	/**
	 * Sets the preview mode in the GUI and builds the first wizard controller, both of which need
	 * gui.
	 */
	public void setGUI(MainGUI gui) {
		this.gui=gui;
		this.gui.setMode(previewMode);

		wizCTRL=new WizardCTRL(gui,this,cfr);

	}
	/**
	 * @return Alle Requestnamen
	 */
	public String[] getRequestNames()
	{
		return transXML.getRequestNames();
	}

	/**
	 * For each DataType, builds a distance matrix from the results, takes its distances, grows the
	 * tree and writes both files. A failure is printed and the loop moves on to the next type.
	 * After all types the progress frame is closed and the tree panel shown.
	 */
	public void pushWithArrangements(List<ArrangementResult> arrangeList)
	{

		for(DataType dt : DataType.values())
		{
			DistanzMatrix dm = new DistanzMatrix(arrangeList, dt);

			//Datentyp spezifischen Distanzenarray erzeugen
			double[] dists = dm.getDistanzen();

			//Bestimme Baum für den Distanzarray
			dm.grow();

			try {
				// For request "Probe1" and type CURV the file is "tree/Probe1-CURV.phyloXML", with
				// the distances beside it as "Probe1-CURV.distances".
				TreePersister.persist(dm.getRoot(), "tree"+File.separator+selectedRequest + "-" + dt.name() + ".phyloXML");
				DistancePersister.persist(dists, "tree"+File.separator+this.selectedRequest + "-" + dt.name() + ".distances");



				// Forester gets only the base name, the same prefix as the written files.
				Forester.run(selectedRequest + "-" + dt.name());



				} catch (Exception e) {
				e.printStackTrace();
			}
		}
			progressFrame.dispose();
		    gui.showTreePanel(true, fromSelection);
	}


	public void showSelectionPreview()
	{
		// The preview panel is shown first. The loader thread then reads the request and hands it
		// to pushWithSelectionSequences on the event thread.
		SequenceLoader sl = new SequenceLoader(this,transXML,this.selectedRequest);
		gui.showSelectionPanelPreview();
		sl.start();
	}
	public void pushWithSelectionSequences(String[] seq, int[] serverConf)
	{
		// A null result from transXML leaves seqs null and is logged as an error below.
		// serverConfig falls back to the config file when the request has none.
		Sequence[] loaded = this.transXML.getSequences(seq);
		seqs= loaded == null ? null : Arrays.asList(loaded);
		serverConfig = serverConf;
		if(serverConfig == null)
			serverConfig = this.cfr.getServerRequestConfig();
    	if(seqs!=null)
    	{
    		gui.showSelectionPanel(seqs,gui.getSelectedRequest(),serverConfig);
    		// The new panel starts with nothing checked, so detailList is emptied to match.
    		detailList =new ArrayList<Sequence>();
    	}
    	else
		{
    		Logger.log(">>> ERROR: application.MainCTRL.pushWithSelectionSequences():  Execution of selection Command FAILED: Document is null !");
		}
	}
	/**
	 * ClickListener for the JList
	 */
    public void mouseClicked(MouseEvent evt) {

        // A double click reuses the list from the last selection event and opens its current
        // value.
        if (evt.getClickCount() == 2 &&requestList !=null)
        {
        	selectedRequest=(String) requestList.getSelectedValue();
        	showSelectionPreview();

        }
    }

	public AlignFile getDocumentOfActualSelection() {
		return transXML.getActualDocument();
	}

	public String getSelectedRequest() {
		return this.selectedRequest;
	}

	public int[] getServerConfigOfActualSelection() {
		return serverConfig;
	}

	public List<Sequence> getSequencesOfActualSelection()
	{
		return this.seqs;
	}
	public Sequence getSequence(String name)
	{
	 return this.transXML.getSequence(name);
	}

	/**
	 * Copy, so the GUI cannot change detailList through the returned list.
	 */
	private List<Sequence> selectedSequences()
	{
		return new ArrayList<Sequence>(this.detailList);
	}
}
