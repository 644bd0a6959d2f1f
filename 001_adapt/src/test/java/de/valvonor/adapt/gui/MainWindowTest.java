/*
 * Tests the main window on the stored sample request (s1, s2, s3): showing it, the previews, local
 * and global alignment of two checked sequences, trees of all checked sequences, and removing
 * sequences, requests and tree files. Each test gets a fresh working folder and main window from
 * startWithSample. The test with changed curvature values calls GenericAlignment directly on
 * sequences read from the stored file.
 */
package de.valvonor.adapt.gui;

import static de.valvonor.adapt.TestSupport.*;
import static org.junit.Assert.*;

import de.valvonor.adapt.application.SequenceLoader;
import de.valvonor.adapt.application.berechnung.GenericAlignment;
import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.specialPanel.DataCheckBox;
import de.valvonor.adapt.gui.specialPanel.JGlobalAlignPanel;
import de.valvonor.adapt.gui.specialPanel.JLocalAlignPanel;
import de.valvonor.adapt.gui.specialPanel.JSelectionPanel;
import de.valvonor.adapt.xmlloader.AlignFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The main window's jobs on a stored request, as StartUP joins MainCTRL and MainGUI.
 */
public class MainWindowTest {

	private File dir;

	@Before
	public void start() throws Exception {
		dir = startWithSample();
	}

	@After
	public void stop() throws Exception {
		// One test's windows must be gone before the next test starts, because all() searches
		// every showing window.
		closeAllWindows();
	}

	/**
	 * doClick fires the listeners as a user click would, so each check toggles the box and the
	 * window reacts.
	 */
	private void check(String... names) throws Exception {
		for (String name : names)
			for (DataCheckBox cb : all(DataCheckBox.class))
				if (cb.getText().equals(name))
					onEdt(cb::doClick);
	}

	private String alignmentText() {
		// The first text area is taken as the alignment result text.
		return all(JTextArea.class).get(0).getText();
	}

	@Test
	public void showRequestListsSequencesAndPreviewsOneOrTwo() throws Exception {
		assertEquals("sample", all(JList.class).get(0).getModel().getElementAt(0));
		List<String> names = new ArrayList<String>();
		for (DataCheckBox cb : showSample())
			names.add(cb.getText());
		assertEquals(List.of("s1", "s2", "s3"), names);
		assertFalse(button("Calculate Alignment").isEnabled());
		check("s1", "s2");
		// There is one preview canvas for each of the two checked sequences; once a third is
		// checked, none show.
		assertEquals(2, all(de.valvonor.adapt.gui.canvas.PreviewCanvas.class).size());
		assertTrue(button("Calculate Alignment").isEnabled());
		assertTrue(button("Calculate Tree").isEnabled());
		check("s3");
		assertEquals(0, all(de.valvonor.adapt.gui.canvas.PreviewCanvas.class).size());
		click("Deselect all");
		assertFalse(button("Calculate Tree").isEnabled());
	}

	@Test
	public void alignsTwoCheckedSequencesLocallyAndGlobally() throws Exception {
		showSample();
		check("s1", "s2");
		// Local alignment is the preselected kind; Global alignment is only picked after Back.
		click("Calculate Alignment");
		assertEquals(1, all(JLocalAlignPanel.class).size());
		// s2 is s1 without its 5th and 6th base: eight matches of 2, two gaps of -2, over 10 columns
		assertTrue(alignmentText(), alignmentText().contains("RED : ACGTACGTAC\nBLUE: ACGT--GTAC (10)"));
		assertTrue(alignmentText(), alignmentText().contains("Distance: 0.4"));

		click("Back");
		click("Global alignment");
		click("Calculate Alignment");
		assertEquals(1, all(JGlobalAlignPanel.class).size());
		// eight matches of 1, two gaps of -1: (10 + 8) / 2 - 6
		assertTrue(alignmentText(), alignmentText().contains("RED : ACGTACGTAC\nBLUE: ACGT--GTAC"));
		assertTrue(alignmentText(), alignmentText().contains("Distance: 3.0"));
	}

	private static AlignmentResult local(Sequence seq1, Sequence seq2, double relAngleDiff) {
		GenericAlignment alignment = GenericAlignment.local(seq1, seq2, DataType.CURV, new OldParameterSet(-2, 2, -1, relAngleDiff));
		alignment.align();
		return alignment.getResult();
	}

	@Test
	public void localAlignmentMatchesWithinTheShareOfTheRangeAndPlacesItsResult() throws Exception {
		AlignFile file = new AlignFile(new File(dir, "data/sample.align").getPath(), false, false);
		Sequence s1 = file.getSequence("s1");
		Sequence near = file.getSequence("s1");
		// curvature of s1 (range 9) with its first five values 0.5 off
		List<Float> curv = near.getWerte(DataType.CURV);
		// The offsets alternate +0.5, -0.5, +0.5, -0.5, +0.5 on values 0 to 4, and the remaining
		// values stay equal to those of s1.
		for (int k = 0; k < 5; k++)
			curv.set(k, curv.get(k) + (k % 2 == 0 ? 0.5f : -0.5f));

		// With a share of 1.0 the 0.5 offsets lie within the tolerance, so all ten bases align,
		// from begin 0 to end 10.
		AlignmentResult whole = local(s1, near, 1.0);
		assertEquals("ACGTACGTAC", whole.getResultSequence1().getAcidsAsString());
		assertEquals(0, whole.getResultSequence1().getBeginn());
		assertEquals(10, whole.getResultSequence2().getEnd());

		// 0.05 of 9 is below 0.5: only the last five bases match
		AlignmentResult part = local(s1, near, 0.05);
		for (Sequence res : new Sequence[] { part.getResultSequence1(), part.getResultSequence2() }) {
			assertEquals("CGTAC", res.getAcidsAsString());
			assertEquals(5, res.getBeginn());
			// End is one past the last base: the five bases at positions 5 to 9 give begin 5 and
			// end 10.
			assertEquals(10, res.getEnd());
		}

		// a series without values aligns without failure
		Sequence empty = file.getSequence("s1");
		empty.setWerte(DataType.CURV, new ArrayList<Float>());
		local(s1, empty, 1.0);
		GenericAlignment.global(empty, s1, DataType.CURV, new NewGlobalParameterSet(1, -1)).align();
	}

	@Test
	public void aRequestFileThatCannotBeReadShowsNoSequences() throws Exception {
		List<Throwable> uncaught = recordUncaught();
		Path file = new File(dir, "data/sample.align").toPath();
		byte[] stored = Files.readAllBytes(file);
		// "<Request>" on its own cannot be read as a stored request.
		Files.writeString(file, "<Request>");
		JList list = all(JList.class).get(0);
		onEdt(() -> list.setSelectedValue("sample", false));
		click("Show Request");
		// The loader runs as its own thread type. Once none is left, the events it queued have run
		// too, because waitFor ends by flushing the event queue.
		waitForThreads(SequenceLoader.class);
		assertTrue(all(DataCheckBox.class).isEmpty());

		// after a request was shown, a failed load does not show it again
		Files.write(file, stored);
		showSample();
		Files.writeString(file, "<Request>");
		click("Show Request");
		waitForThreads(SequenceLoader.class);
		assertTrue(all(DataCheckBox.class).isEmpty());
		// Neither of the two failed loads may throw an uncaught exception.
		assertEquals(List.of(), uncaught);
	}

	@Test
	public void calcTreeFromSelectionWritesTreesOfAllCheckedSequences() throws Exception {
		showSample();
		click("Select all");
		click("Calculate Tree");
		File tree = new File(dir, "tree");
		// The test waits for this one file before it reads the others.
		waitFor("the tree files", () -> new File(tree, "sample-CMPX.distances").exists(), 20000);
		for (String type : new String[] { "THETA", "CURV", "BEND", "GC", "CMPX" }) {
			String xml = Files.readString(new File(tree, "sample-" + type + ".phyloXML").toPath());
			// Each profile type has its own phyloXML file, and each file names every checked
			// sequence.
			assertTrue(xml.contains("<name>s1</name>") && xml.contains("<name>s2</name>") && xml.contains("<name>s3</name>"));
		}
		// The distances file holds one line per checked sequence.
		assertEquals(3, Files.readAllLines(new File(tree, "sample-CURV.distances").toPath()).size());
		waitFor("the tree list", () -> all(JCheckBox.class).size() == 5, 5000);
		click("Back");
		assertEquals(1, all(JSelectionPanel.class).size());
	}

	@Test
	public void removesCheckedSequencesFromTheRequest() throws Exception {
		showSample();
		check("s2");
		clickLater("Remove Sequence");
		// The confirmation button of this dialog reads "Ja".
		answer("Ja");
		waitFor("the reload", () -> all(DataCheckBox.class).size() == 2, 10000);
		AlignFile file = new AlignFile(new File(dir, "data/sample.align").getPath(), false, false);
		// s2 is removed and the other sequences keep their order.
		assertArrayEquals(new String[] { "s1", "s3" }, file.getSequenceNames());
	}

	@Test
	public void removesRequestWithItsTreeFiles() throws Exception {
		new File(dir, "tree").mkdirs();
		File treeFile = new File(dir, "tree/sample-CURV.phyloXML");
		File otherTree = new File(dir, "tree/other-CURV.phyloXML");
		treeFile.createNewFile();
		otherTree.createNewFile();
		showSample();
		clickLater("Remove Request");
		answer("Yes");
		waitFor("the list reload", () -> all(JList.class).get(0).getModel().getSize() == 0, 5000);
		assertFalse(new File(dir, "data/sample.align").exists());
		assertFalse(treeFile.exists());
		// Only the tree files named after the removed request are deleted, so other-CURV stays.
		assertTrue(otherTree.exists());
	}

	@Test
	public void treeViewerListsAndRemovesTreeFiles() throws Exception {
		new File(dir, "tree").mkdirs();
		new File(dir, "tree/sample-CURV.phyloXML").createNewFile();
		new File(dir, "tree/sample-GC.phyloXML").createNewFile();
		click("Tree Viewer");
		List<String> listed = new ArrayList<String>();
		for (JCheckBox cb : all(JCheckBox.class))
			listed.add(cb.getText());
		// Tree files are listed by name, without the .phyloXML ending.
		assertEquals(2, listed.size());
		assertTrue(listed.containsAll(List.of("sample-CURV", "sample-GC")));
		// click finds the check box by its text, since a check box is a button too.
		click("sample-GC");
		clickLater("Remove");
		answer("Yes");
		waitFor("the relisting", () -> all(JCheckBox.class).size() == 1, 5000);
		assertTrue(new File(dir, "tree/sample-CURV.phyloXML").exists());
		assertFalse(new File(dir, "tree/sample-GC.phyloXML").exists());
	}
}
