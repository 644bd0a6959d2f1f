/*
 * Reads the shipped config of a fresh working folder, saves changed window settings and reads them
 * back with a new reader. A deleted config file makes couldntRead report the failure.
 */
package de.valvonor.adapt.io;

import static org.junit.Assert.*;

import de.valvonor.adapt.TestSupport;

import java.io.File;

import org.junit.Test;

public class ConfigFileReaderTest {

	@Test
	public void readsAndSavesTheServerSettings() throws Exception {
		TestSupport.newWorkingDir();
		ConfigFileReader cfr = new ConfigFileReader();
		assertFalse(cfr.couldntRead());
		assertEquals("localhost", cfr.getMailSettings().getHost());
		assertTrue(cfr.getMailSettings().isUseSSL());
		assertArrayEquals(new int[] { 0, 31, 31, 0, 0 }, cfr.getServerRequestConfig());
		assertEquals(-2.0, cfr.getLocalParameters().getGapCost(), 0);
		assertEquals(1.0, cfr.getGlobalParameters().getRelsigma(), 0);

		cfr.setServerRequestConfig(new int[] { 1, 21, 11, 2, 3 });
		// save reports success, and a second reader sees the new values while the mail settings
		// stay as they were.
		assertTrue(cfr.save());
		ConfigFileReader again = new ConfigFileReader();
		assertArrayEquals(new int[] { 1, 21, 11, 2, 3 }, again.getServerRequestConfig());
		assertEquals("adapt@localhost", again.getMailSettings().getAdresse());
	}

	@Test
	public void missingFileIsReported() throws Exception {
		File dir = TestSupport.newWorkingDir();
		// Without the file, the reader is still constructed and only reports the failure.
		new File(dir, "adapt.config.xml").delete();
		assertTrue(new ConfigFileReader().couldntRead());
	}
}
