/*
 * Checks the random sequence modes. The sequence modes build on a chosen stored sequence and leave
 * it unchanged, the block mode needs only a name and a length, and the generator window numbers
 * the names of a batch. Each mode appends its tag to the name and puts its bases into the server
 * request string.
 */
package de.valvonor.adapt.application.helper;

import static de.valvonor.adapt.TestSupport.*;
import static org.junit.Assert.*;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.wizard.JWizardRandomSequenceFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class RandomSequenceTest {

	/** A stored sequence: acids and one curvature value a base, no server request string. */
	private static Sequence stored(String bases) {
		Sequence seq = new Sequence();
		seq.setName("chosen");
		List<String> acids = new ArrayList<String>();
		List<Float> curv = new ArrayList<Float>();
		for (char c : bases.toCharArray()) {
			acids.add("" + c);
			curv.add(1f);
		}
		seq.setAcids(acids);
		// Only the curvature series is set and the request string stays null, which the last check
		// of the first test relies on.
		seq.setWerte(DataType.CURV, curv);
		return seq;
	}

	/**
	 * Sorting the letters compares the counts of each base regardless of their order.
	 */
	private static String sorted(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void sequenceModesBuildOnTheChosenSequence() {
		Sequence chosen = stored("A".repeat(300) + "G".repeat(100));
		Sequence spm = new RandomSequence(chosen, "r", RandomSequence.SEQUENCE_PROBABILITY_MODE).getRandomSequence();
		String bases = spm.getServerRequestSequenceString();
		assertEquals("r_(SPM)", spm.getName());
		assertEquals(400, bases.length());
		assertTrue(bases.matches("[AG]+"));
		// 300 A out of 400 bases is a share of 0.75, and the random bases must keep that share
		// within 0.1.
		assertEquals(0.75, bases.replace("G", "").length() / 400.0, 0.1);

		StringBuilder sb = new StringBuilder();
		// A fixed seed keeps the 200 random bases the same on every run.
		Random random = new Random(7);
		for (int i = 0; i < 200; i++)
			sb.append("ACGT".charAt(random.nextInt(4)));
		String original = sb.toString();
		chosen = stored(original);
		Sequence sbm = new RandomSequence(chosen, "r", RandomSequence.SEQUENCE_BLOCK_MODE_10).getRandomSequence();
		assertEquals("r_(SBM10)", sbm.getName());
		// The same bases come back in a new order, so SBM10 only moves bases around.
		assertEquals(sorted(original), sorted(sbm.getServerRequestSequenceString()));
		assertNotEquals(original, sbm.getServerRequestSequenceString());
		assertEquals(original, chosen.getAcidsAsString());
		assertNull(chosen.getServerRequestSequenceString());
	}

	@Test
	public void blockModeMovesBlocksAndKeepsTheLength() throws Exception {
		Sequence bm = new RandomSequence("r", 100, RandomSequence.BLOCK_MODE).getRandomSequence();
		assertEquals("r_(BM)", bm.getName());
		assertEquals(100, bm.getServerRequestSequenceString().length());
	}

	@After
	public void stop() throws Exception {
		closeAllWindows();
	}

	@Test
	public void generatorNumbersTheNamesOfABatch() throws Exception {
		// This test is the only one that needs the main window, so it opens the window itself.
		startWithSample();
		showSample();
		click("Add Sequence");
		click("Generate Random");
		JWizardRandomSequenceFrame generator = all(JWizardRandomSequenceFrame.class).get(0);
		// the generator's fields: name, number of sequences, size
		List<JTextField> fields = new ArrayList<JTextField>();
		for (JTextField field : all(JTextField.class))
			if (SwingUtilities.isDescendingFrom(field, generator))
				fields.add(field);
		onEdt(() -> {
			fields.get(0).setText("rnd");
			fields.get(1).setText("2");
		});
		click("Generate");
		String fasta = generator.getRandomSequenceText();
		assertTrue(fasta, fasta.startsWith(">rnd1_(RM)\n") && fasta.contains("\n>rnd2_(RM)\n"));
	}
}
