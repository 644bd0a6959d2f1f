/*
 * Builds the application's main window and switches its central "special" area between a selection
 * panel, a global alignment panel, a local alignment panel and a tree panel, with a server request
 * panel kept alongside. The controller `ctrl` is registered with each panel as it is created, so
 * user actions flow to it, and the controller calls back into the public methods here to change
 * views or push results. Most methods delegate to one panel field and need that panel to have been
 * shown first, since they call it without a null check. The chosen `DataType` mode is kept in
 * `previewMode` and applied to panels that are created later.
 */
package de.valvonor.adapt.gui;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.WizardCTRL;
import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.canvas.AlignmentCanvas;
import de.valvonor.adapt.gui.requestPanel.JServerRequestPanel;
import de.valvonor.adapt.gui.specialPanel.JGlobalAlignPanel;
import de.valvonor.adapt.gui.specialPanel.JLocalAlignPanel;
import de.valvonor.adapt.gui.specialPanel.JSelectionPanel;
import de.valvonor.adapt.gui.specialPanel.JTreePanel;
import de.valvonor.adapt.gui.wizard.JWizardServerRequestFrame;

import java.util.List;

public class MainGUI {

  private String title = "ADAPT 1.00";

  /**
   * Created when the object is constructed, before the constructor body runs, so every method can
   * use the frame.
   */
  private JMainFrame jMainFrame = new JMainFrame(title);
  private JWizardServerRequestFrame jWizardFrame;

  private JServerRequestPanel jServerRequestPanel;
  private JSelectionPanel jSelectionPanel;
  private JGlobalAlignPanel jGlobalAlignPanel;
  private JLocalAlignPanel jLocalAlignPanel;
  private JTreePanel jTreePanel;
  private MainCTRL ctrl;

  /**
   * Null until `setMode` is first called; new selection and alignment panels are given this value
   * so they start in the current mode.
   */
  private DataType previewMode;

  public MainGUI(MainCTRL ctrl, String[] reqNames) {
    this.ctrl = ctrl;
    jServerRequestPanel = new JServerRequestPanel(reqNames);
    // The same controller is passed as all three listener arguments.
    jServerRequestPanel.anmelden(ctrl, ctrl, ctrl);
    jMainFrame.setRequestPanel(jServerRequestPanel);
    // After a component is swapped, Swing needs `validate` to lay out the new child and `repaint`
    // to draw it; the same pair follows every panel change below.
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  /**
   * Replaces the current request panel with a fresh one built from `reqNames`, so any selection in
   * the old panel is lost.
   */
  public void loadServerRequestPanel(String[] reqNames) {
    Logger.log(">>> INFO: gui.MainGUI.loadServerRequestPanel():  Creating New ServerRequestPanel");
    jServerRequestPanel = new JServerRequestPanel(reqNames);
    jServerRequestPanel.anmelden(ctrl, ctrl, ctrl);
    jMainFrame.setRequestPanel(jServerRequestPanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showSelectionPanel(List<Sequence> seqs, String requestName, int[] serverconf) {
    // Calling with all three arguments null re-shows the existing selection panel unchanged,
    // keeping its list and checkboxes. No `validate` or `repaint` is called in this branch. If no
    // panel exists yet, the code falls through and builds one from the null arguments.
    if (seqs == null &&
        requestName == null &&
        serverconf == null &&
        jSelectionPanel != null) {
      jMainFrame.setSpecialPanel(jSelectionPanel);
      return;
    }
    Logger.log(">>> INFO: gui.MainGUI.loadServerRequestPanel():  Creating SelectionPanel");

    jSelectionPanel = new JSelectionPanel(requestName, ctrl, serverconf);
    jSelectionPanel.loadSequenzListe(seqs);
    jSelectionPanel.setPreviewMode(previewMode);
    if (jSelectionPanel == null) {
      Logger.log(">>> ERROR: gui.MainGUI.showSelectionPanel():  jSelectionPanel is null");
    }

    jSelectionPanel.setActionListener(ctrl);
    // The alignment button starts disabled; the controller turns it on later through
    // `enableAlignmentButton`.
    jSelectionPanel.enableAlignmentButton(false);

    jMainFrame.setSpecialPanel(jSelectionPanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showSelectionPanelPreview() {
    Logger.log(">>> INFO: gui.MainGUI.loadServerRequestPanel():  Creating SelectionPanelPreview");
    // Built with an empty request name and no server configuration, and no sequence list is loaded
    // into it.
    jSelectionPanel = new JSelectionPanel("", ctrl, null);
    jSelectionPanel.setPreviewMode(previewMode);
    jSelectionPanel.showButtonRemoveSequence(false);
    jMainFrame.setSpecialPanel(jSelectionPanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showSequenceDetails(List<Sequence> sequences, boolean toMuch, int size) {
    Logger.log(">>> INFO: gui.MainGUI.showSelectionPanel():  Creating Detail View");
    // Needs a selection panel from `showSelectionPanel` or `showSelectionPanelPreview`.
    jSelectionPanel.showSequencePreviews(sequences, toMuch, size);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showGlobalAlignPanel(boolean drawLines,
      List<Sequence> auswahl, NewGlobalParameterSet params) {
    Logger.log(">>> INFO: gui.MainGUI.showSelectionPanel():  Creating global Align Panel");
    // The global panel is built only once and reused afterwards. Later calls only replace its
    // sequences, so `drawLines` and `params` take effect only on the first call.
    if ( jGlobalAlignPanel == null) {
      jGlobalAlignPanel = new JGlobalAlignPanel(jMainFrame, drawLines, auswahl, params);
      jGlobalAlignPanel.anmelden(ctrl);
      jGlobalAlignPanel.setSelectedAlignType(previewMode);
    } else {
      jGlobalAlignPanel.setSequences(auswahl);
    }

    jMainFrame.setSpecialPanel(jGlobalAlignPanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showLocalAlignPanel(boolean drawLines, List<Sequence> auswahl,
      OldParameterSet params) {
    Logger.log(">>> INFO: gui.MainGUI.showSelectionPanel():  Creating local Align Panel");

    // Reuse works as in `showGlobalAlignPanel`: `drawLines` and `params` are used only when the
    // panel is first built.
    if ( jLocalAlignPanel == null) {
      jLocalAlignPanel = new JLocalAlignPanel(jMainFrame, drawLines, auswahl, params);
      jLocalAlignPanel.anmelden(ctrl);
      jLocalAlignPanel.setSelectedAlignType(previewMode);
    } else {
      jLocalAlignPanel.setSequences(auswahl);
    }
    jMainFrame.setSpecialPanel(jLocalAlignPanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void showTreePanel(boolean back, boolean toSelection) {
    // Unlike the alignment panels, the tree panel is rebuilt on every call from the two flags.
    this.jTreePanel = new JTreePanel(back, toSelection);
    jTreePanel.anmelden(ctrl);
    jMainFrame.setSpecialPanel(jTreePanel);
    jMainFrame.validate();
    jMainFrame.repaint();
  }

  public void enableAuswahlButton(boolean b) {
    jServerRequestPanel.enableAuswahlButton(b);
  }

  public String getSelectedRequest() {
    return jServerRequestPanel.getSelectedRequest();
  }

  public void openWizard(WizardCTRL wizCTRL) {
    Logger.log(">>> INFO: gui.MainGUI.openWizard():  Open Wizard JFrame");
    // Dropping the selection panel means the next `showSelectionPanel(null, null, null)` builds a
    // new panel instead of restoring the old one.
    jSelectionPanel = null;
    jMainFrame.removeSpecialPanel();
    jWizardFrame = new JWizardServerRequestFrame("Server Request Wizard", jMainFrame);
    jWizardFrame.anmelden(wizCTRL);
    // The wizard controller receives the wizard frame, and the main frame is passed as the wizard
    // frame's parent.
    wizCTRL.setGUI(jWizardFrame);
  }

  /**
   * Needs the global panel to exist, so `showGlobalAlignPanel` must have run first; the same holds
   * for the local variant below.
   */
  public void setGlobalAlignmentCanvas(AlignmentCanvas alignCanvas) {
    jGlobalAlignPanel.setAlignCanvas(alignCanvas);
    jGlobalAlignPanel.validate();
    jGlobalAlignPanel.repaint();
  }

  public void setLocalAlignmentCanvas(AlignmentCanvas alignCanvas) {
    jLocalAlignPanel.setAlignCanvas(alignCanvas);
    jLocalAlignPanel.validate();
    jLocalAlignPanel.repaint();
  }

  public void setGlobalAlignSequences(AlignmentResult res) {
    jGlobalAlignPanel.setAlignSequences(res);
    jGlobalAlignPanel.validate();
    jGlobalAlignPanel.repaint();
  }

  public void setLocalAlignSequences(AlignmentResult res) {
    jLocalAlignPanel.setAlignSequences(res);
    jLocalAlignPanel.validate();
    jLocalAlignPanel.repaint();
  }

  public boolean isDrawLinesSelected() {
    // The panel is chosen by the selection panel's local/global choice, so a selection panel must
    // exist. If the chosen alignment panel has not been built yet, the result defaults to true.
    if (localAlignmentSelected()) {
      if (jLocalAlignPanel == null) return true;
      return jLocalAlignPanel.isDrawLinesSelected();
    } else {
      if (jGlobalAlignPanel == null) return true;
      return jGlobalAlignPanel.isDrawLinesSelected();
    }
  }

  public Pair<Sequence> getGlobalSelectedSequences() {
    return jGlobalAlignPanel.getSelectedSequences();
  }

  public Pair<Sequence> getLocalSelectedSequences() {
    return jLocalAlignPanel.getSelectedSequences();
  }

  public void enableAlignmentButton(boolean b) {
    jSelectionPanel.enableAlignmentButton(b);
  }

  public void selectAllSequences() {
    jSelectionPanel.selectAllSequences();
  }

  public void deSelectAllSequences() {
    jSelectionPanel.deSelectAllSequences();
  }

  public JMainFrame getMainFrame() {
    return jMainFrame;
  }

  public void switchAddButtonText() {
    jSelectionPanel.switchAddButtonText();
  }

  public void setRadioButtonSelection(boolean local) {
    jSelectionPanel.setRadioButton(local);
  }

  public boolean localAlignmentSelected() {
    return jSelectionPanel.isLocalAlignmentSelected();
  }

  /**
   * Pushes the mode to each panel that currently exists and stores it for panels created later.
   */
  public void setMode(DataType dt) {
    if ( jSelectionPanel != null)
      jSelectionPanel.setPreviewMode(dt);
    if ( jGlobalAlignPanel != null)
      jGlobalAlignPanel.setSelectedAlignType(dt);
    if ( jLocalAlignPanel != null)
      jLocalAlignPanel.setSelectedAlignType(dt);
    previewMode = dt;
    Logger.log("MODE: " + dt);
  }

  public void showButtonRemoveSequence(boolean value) {
    jSelectionPanel.showButtonRemoveSequence(value);
  }
}
