package de.valvonor.adapt.application.helper;

import static org.junit.Assert.*;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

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
		seq.setWerte(DataType.CURV, curv);
		return seq;
	}

	private static String sorted(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}

	@Test
	public void sequenceModesBuildOnTheChosenSequence() {
		Sequence chosen = stored("A".repeat(300) + "G".repeat(100));
		Sequence spm = new RandomSequence(chosen, "r", RandomSequence.SEQUENCE_PROBABILITY_MODE).getRadomSequnece();
		String bases = spm.getServerRequestSequenceString();
		assertEquals("r_(SPM)", spm.getName());
		assertEquals(400, bases.length());
		assertTrue(bases.matches("[AG]+"));
		assertEquals(0.75, bases.replace("G", "").length() / 400.0, 0.1);

		StringBuilder sb = new StringBuilder();
		Random random = new Random(7);
		for (int i = 0; i < 200; i++)
			sb.append("ACGT".charAt(random.nextInt(4)));
		String original = sb.toString();
		chosen = stored(original);
		Sequence sbm = new RandomSequence(chosen, "r", RandomSequence.SEQUENCE_BLOCK_MODE_10).getRadomSequnece();
		assertEquals("r_(SBM10)", sbm.getName());
		assertEquals(sorted(original), sorted(sbm.getServerRequestSequenceString()));
		assertNotEquals(original, sbm.getServerRequestSequenceString());
		assertEquals(original, chosen.getAcidsAsString());
		assertNull(chosen.getServerRequestSequenceString());
		// blocks of 50 do not fit twice into 60 bases: the sequence comes back unchanged
		Sequence sbm50 = new RandomSequence(stored(original.substring(0, 60)), "r", RandomSequence.SEQUENCE_BLOCK_MODE_50).getRadomSequnece();
		assertEquals(original.substring(0, 60), sbm50.getServerRequestSequenceString());
	}

	@Test
	public void blockModeMovesBlocksAndKeepsTheLength() throws Exception {
		Sequence bm = new RandomSequence("r", 100, RandomSequence.BLOCK_MODE).getRadomSequnece();
		assertEquals("r_(BM)", bm.getName());
		assertEquals(101, bm.getServerRequestSequenceString().length());

		Method vertausche = RandomSequence.class.getDeclaredMethod("vertausche", String.class, int.class, int.class, int.class);
		vertausche.setAccessible(true);
		RandomSequence none = new RandomSequence("r", 10, -1);
		assertEquals("0563412789", vertausche.invoke(none, "0123456789", 1, 5, 2));
		assertEquals("0563412789", vertausche.invoke(none, "0123456789", 5, 1, 2));
	}
}
