package de.valvonor.adapt.application;

import static de.valvonor.adapt.TestSupport.*;
import static org.junit.Assert.*;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;
import de.valvonor.adapt.gui.specialPanel.DataCheckBox;
import de.valvonor.adapt.application.server.MailAccountCleaner;
import de.valvonor.adapt.gui.wizard.JWizardAddSequenceFrame;
import de.valvonor.adapt.gui.wizard.JWizardOptionFrame;
import de.valvonor.adapt.gui.wizard.JWizardServerRequestFrame;
import de.valvonor.adapt.stubs.StandIns;
import de.valvonor.adapt.xmlloader.AlignFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * New request and Add Sequence, through WizardCTRL, the BendIt stand-in and the IMAPS stand-in.
 */
public class ServerRequestTest {

	private static final String ONE = "ATGCGTACGTTAGCAAATTTGGCCCATATATGCGCG";
	private static final String TWO = "TTAACCGGTATCGATCGATTTAAACCCGGGATCGA";

	private static StandIns standIns;
	private File dir;

	@BeforeClass
	public static void startStandIns() throws Exception {
		standIns = StandIns.start(new File(newWorkingDir(), "adapt.config.xml"));
	}

	@AfterClass
	public static void stopStandIns() {
		standIns.stop();
	}

	@Before
	public void start() throws Exception {
		dir = startWithSample();
	}

	@After
	public void stop() throws Exception {
		// all() searches every showing window and the tests take get(0), so windows left open
		// would be found by the next test.
		closeAllWindows();
	}

	/**
	 * Besides the acids matching the sent bases, every profile must hold one value per base, e.g.
	 * 36 values for ONE.
	 */
	private static void assertProfiles(Sequence seq, String bases) {
		assertEquals(bases, seq.getAcidsAsString());
		for (DataType dt : DataType.values())
			assertEquals(dt.toString(), bases.length(), seq.getWerte(dt).size());
	}

	@Test
	public void newRequestOfTwoSequencesIsStoredWithTheirProfiles() throws Exception {
		click("Add new Request");
		JWizardServerRequestFrame wizard = all(JWizardServerRequestFrame.class).get(0);
		onEdt(() -> {
			wizard.setAnfrageName("mailed");
			// TWO is sent in lower case after a blank line, yet it must be stored in upper case,
			// as the profile check against TWO demands.
			wizard.setDNASequenceText(">one\n" + ONE + "\n\n>two\n" + TWO.toLowerCase() + "\n");
		});
		click("Send");
		assertTrue(answer("OK").contains("successfully"));

		AlignFile file = new AlignFile(new File(dir, "data/mailed.align").getPath(), false, false);
		assertEquals(Set.of("one", "two"), new TreeSet<String>(Arrays.asList(file.getSequenceNames())));
		assertProfiles(file.getSequence("one"), ONE);
		assertProfiles(file.getSequence("two"), TWO);
		// The stored window settings are those of the shipped config.
		assertArrayEquals(new int[] { 0, 31, 31, 0, 0 }, file.getServerConfig());
		waitFor("the new request in the list", () -> all(JList.class).size() == 1
				&& all(JList.class).get(0).getModel().getSize() == 2, 5000);
	}

	@Test
	public void configurationSavesOnlyWindowSizesThatAreNotNegative() throws Exception {
		click("Add new Request");
		click("Configuration");
		JWizardOptionFrame options = all(JWizardOptionFrame.class).get(0);
		// The first text field inside the option frame is taken as the curvature window, whose
		// value is the second entry of the stored semicolon list.
		JTextField curvatureWindow = all(JTextField.class).stream()
				.filter(f -> SwingUtilities.isDescendingFrom(f, options)).findFirst().get();
		Path config = new File(dir, "adapt.config.xml").toPath();
		onEdt(() -> curvatureWindow.setText("-5"));
		// clickLater is used because OK opens a modal dialog, which would block invokeAndWait.
		clickLater("OK");
		assertTrue(answer("OK").startsWith("Windowsize is not a valid number"));
		// A rejected value leaves the config file as it was.
		assertTrue(Files.readString(config).contains(">0;31;31;0;0<"));

		onEdt(() -> curvatureWindow.setText("21"));
		clickLater("OK");
		answer("Yes");
		assertEquals("Save configuration successful!", answer("OK"));
		// The value 21 replaces 31 in the second place only.
		assertTrue(Files.readString(config).contains(">0;21;31;0;0<"));
	}

	@Test
	public void aFailedMailLoginCancelsTheRequestBeforeItIsSent() throws Exception {
		List<Throwable> uncaught = recordUncaught();
		// The main window reads its config when it is built, so the changed password only takes
		// effect in a window opened after the edit.
		closeAllWindows();
		Path config = new File(dir, "adapt.config.xml").toPath();
		Files.writeString(config, Files.readString(config).replace("\"password\">adapt<", "\"password\">wrong<"));
		openMainWindow();
		click("Add new Request");
		JWizardServerRequestFrame wizard = all(JWizardServerRequestFrame.class).get(0);
		onEdt(() -> {
			wizard.setAnfrageName("denied");
			wizard.setDNASequenceText(">one\n" + ONE + "\n");
		});
		click("Send");
		answer("OK");
		// The cleaner threads must end before the check, so that any exception they throw is
		// already recorded.
		waitForThreads(MailAccountCleaner.class);
		assertEquals(List.of(), uncaught);
		assertFalse(new File(dir, "data/denied.align").exists());
	}

	private Set<String> storedNames(String request) throws Exception {
		AlignFile file = new AlignFile(new File(dir, "data/" + request + ".align").getPath(), false, false);
		return new TreeSet<String>(Arrays.asList(file.getSequenceNames()));
	}

	@Test
	public void afterARequestFromAFastaFileTheNextWizardSendsItsPastedText() throws Exception {
		File fasta = new File(dir, "filed.fasta");
		Files.writeString(fasta.toPath(), ">one\n" + ONE + "\n\n>two\n" + TWO + "\n");
		click("Add new Request");
		JWizardServerRequestFrame fileWizard = all(JWizardServerRequestFrame.class).get(0);
		clickLater("Select FASTA-File ...");
		waitFor("the file chooser", () -> !all(JFileChooser.class).isEmpty(), 10000);
		JFileChooser chooser = all(JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(fasta);
			chooser.approveSelection();
		});
		// The request name is the file name without its extension: filed.fasta gives filed.
		waitFor("the chosen file", () -> fileWizard.getRequestName().equals("filed"), 10000);
		click("Send");
		assertTrue(answer("OK").contains("successfully"));
		assertEquals(Set.of("one", "two"), storedNames("filed"));

		click("Add new Request");
		JWizardServerRequestFrame wizard = all(JWizardServerRequestFrame.class).get(0);
		onEdt(() -> {
			wizard.setAnfrageName("pasted");
			wizard.setDNASequenceText(">three\n" + TWO + "\n");
		});
		click("Send");
		assertTrue(answer("OK").contains("successfully"));
		// Only the pasted sequence is stored, so the second wizard does not resend the file chosen
		// in the first.
		assertEquals(Set.of("three"), storedNames("pasted"));
	}

	@Test
	public void addSequenceAddsToTheShownRequest() throws Exception {
		showSample();
		click("Add Sequence");
		JWizardAddSequenceFrame add = all(JWizardAddSequenceFrame.class).get(0);
		onEdt(() -> add.setDNASequenceText(">added\n" + ONE + "\n"));
		click("Send Sequence");
		assertTrue(answer("OK").contains("Sequence was add"));

		// The shown request is reloaded, with the added sequence as a fourth check box.
		waitFor("the reload", () -> all(DataCheckBox.class).size() == 4, 10000);
		AlignFile file = new AlignFile(new File(dir, "data/sample.align").getPath(), false, false);
		// The new sequence is appended after the stored ones.
		assertArrayEquals(new String[] { "s1", "s2", "s3", "added" }, file.getSequenceNames());
		assertProfiles(file.getSequence("added"), ONE);
	}
}
