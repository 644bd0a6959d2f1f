/*
 * Loads, validates and saves stored requests in a temporary data folder, addressing them by name.
 * The templates build a request with window attributes and sequences of two bases with two values
 * per profile. Loading checks the names, the window settings, the stored series and the theta
 * series derived from the angles, and a saved request is loaded again.
 */
package de.valvonor.adapt.xmlloader;

import static org.junit.Assert.*;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.junit.Before;
import org.junit.Test;

public class AlignFileTest {

	private static final String VALUES = "<Value angle=\"1.5\"/><Value angle=\"-2\"/>";
	private static final String SEQUENCE = "<Sequence Name=\"%s\"><SequenceString><AS acid=\"A\"/><AS acid=\"T\"/></SequenceString>"
			+ "<SequenceBend>" + VALUES + "</SequenceBend><SequenceCurv>" + VALUES + "</SequenceCurv>"
			+ "<SequenceGCcontent>" + VALUES + "</SequenceGCcontent><SequenceComplexity>" + VALUES
			+ "</SequenceComplexity></Sequence>";
	/**
	 * getServerConfig returns these attributes in the order scale, curvWindowSize, bendWindowSize,
	 * smoothCurv, smoothBendGC, which gives 1, 31, 21, 2, 3 here.
	 */
	private static final String REQUEST = "<Request scale=\"1\" curvWindowSize=\"31\" bendWindowSize=\"21\" smoothCurv=\"2\" smoothBendGC=\"3\">%s</Request>";

	private File data;

	@Before
	public void workingDir() throws Exception {
		File dir = Files.createTempDirectory("adapt").toFile();
		WorkingDir.set(new File(dir, "adapt.jar"));
		// Request names such as probe resolve to data/probe.align under the working folder.
		XmlRequestNaming.getInstance().init("data");
		data = new File(dir, "data");
		data.mkdirs();
	}

	private void store(String name, String xml) throws Exception {
		Files.writeString(new File(data, name + ".align").toPath(), xml);
	}

	@Test
	public void loadsStoredRequestAndItsSequences() throws Exception {
		store("probe", String.format(REQUEST, String.format(SEQUENCE, "one") + String.format(SEQUENCE, "two")));
		store("alignment", String.format(REQUEST, String.format(SEQUENCE, "one")));
		// Names are listed without the .align ending.
		assertEquals(Set.of("probe", "alignment"), Set.of(AlignFile.getAlignFileNames()));

		AlignFile file = new AlignFile("probe", false, true);
		assertArrayEquals(new String[] { "one", "two" }, file.getSequenceNames());
		assertArrayEquals(new int[] { 1, 31, 21, 2, 3 }, file.getServerConfig());
		Sequence two = file.getSequences(new String[] { "two" })[0];
		assertEquals("two", two.getName());
		assertEquals("AT", two.getAcidsAsString());
		for (DataType dt : DataType.visibleValues())
			assertEquals(List.of(1.5f, -2f), two.getWerte(dt));
		// 10 * sqrt(pi/2 * (radians² + 2 bases * 3.40909e-10 m * 4.06e-21 J / 1.85e-28 J m))
		List<Float> theta = two.getWerte(DataType.THETA);
		assertEquals(2, theta.size());
		// The expected values hold when the stored angle is read in degrees: 1.5 degrees is
		// 0.02618 rad, which squared is 0.000685; plus 0.01496 gives 0.01565, times pi/2 gives
		// 0.02458, its root is 0.15678, and times 10 that is 1.5678.
		assertEquals(1.5678, theta.get(0), 0.0001);
		assertEquals(1.5943, theta.get(1), 0.0001);
	}

	@Test(expected = JDOMException.class)
	public void rejectsFileThatFailsTheSchema() throws Exception {
		// A sequence without its SequenceCurv element fails the schema.
		store("broken", String.format(REQUEST, String.format(SEQUENCE, "one").replace("<SequenceCurv>" + VALUES + "</SequenceCurv>", "")));
		new AlignFile("broken", false, true);
	}

	@Test
	public void savedRequestLoadsAgainWithoutTheDeletedSequence() throws Exception {
		AlignFile created = new AlignFile("made", true, true);
		created.setServerConfig(new int[] { 0, 10, 10, 0, 1 });
		// JDOM only lets an element join another document after it is detached from the document
		// it was parsed into.
		for (String name : new String[] { "a", "b" })
			created.addSequence((Element) new org.jdom.input.SAXBuilder()
					.build(new java.io.StringReader(String.format(SEQUENCE, name))).getRootElement().detach());
		// Deleting before saving must keep sequence a out of the stored file.
		created.deleteSequence("a");
		created.save();

		AlignFile loaded = new AlignFile("made", false, true);
		assertArrayEquals(new String[] { "b" }, loaded.getSequenceNames());
		assertArrayEquals(new int[] { 0, 10, 10, 0, 1 }, loaded.getServerConfig());
	}
}
