/*
 * Parses FASTA text from a string or a file into sequences whose bases become the server request
 * string, and returns null when the input fails the DNA check.
 */
package de.valvonor.adapt.application.server;

import static org.junit.Assert.*;

import de.valvonor.adapt.TestSupport;
import de.valvonor.adapt.entities.Sequence;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RequestParserTest {

	private File dir;

	@Before
	public void workingDir() throws Exception {
		dir = TestSupport.newWorkingDir();
	}

	@Test
	public void parsesFastaText() {
		List<Sequence> seqs = new RequestParser(">one\nACGT\nacgt\n\n>two\nTTTT\n").parse();
		assertEquals(2, seqs.size());
		assertEquals("one", seqs.get(0).getName());
		// The lines of an entry are joined with their case kept, and a blank line ends the entry.
		assertEquals("ACGTacgt", seqs.get(0).getServerRequestSequenceString());
		assertEquals("TTTT", seqs.get(1).getServerRequestSequenceString());
	}

	@Test
	public void parsesFastaFile() throws Exception {
		File fasta = new File(dir, "in.fasta");
		// Text before the first header is skipped.
		Files.writeString(fasta.toPath(), "comment\n>one\nACGT\nGG\n\n>two\nCCCC\n");
		List<Sequence> seqs = new RequestParser(fasta).parse();
		assertEquals(2, seqs.size());
		assertEquals("ACGTGG", seqs.get(0).getServerRequestSequenceString());
		assertEquals("two", seqs.get(1).getName());
	}

	@Test
	public void rejectsNonDnaUnlessMoreSequencesPass() throws Exception {
		// A sole protein entry gives null.
		assertNull(new RequestParser(">prot\nMKVL\n").parse());
		assertNull(new RequestParser(">dna\nACGT\n>prot\nMKVL\n").parse());
		// Two DNA entries outweigh one protein entry, which is dropped, while one against one
		// gives null.
		assertEquals(2, new RequestParser(">a\nACGT\n>b\nGGCC\n>prot\nMKVL\n").parse().size());
		File fasta = new File(dir, "bad.fasta");
		Files.writeString(fasta.toPath(), ">prot\nMKVL\n");
		assertNull(new RequestParser(fasta).parse());
	}
}
