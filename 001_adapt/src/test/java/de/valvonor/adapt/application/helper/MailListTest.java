/*
 * Files BendIt result mails by sequence name and result kind. The mails come in two batches,
 * sortMails files them, and getMessage returns the lines of a filed mail, or null where no mail of
 * that kind arrived.
 */
package de.valvonor.adapt.application.helper;

import static org.junit.Assert.*;

import de.valvonor.adapt.TestSupport;
import de.valvonor.adapt.entities.DataType;

import java.util.Set;

import org.junit.Test;

public class MailListTest {

	private static String mail(String name, String kind) {
		// The first line carries the quoted sequence name and the second the result kind, followed
		// by one value row.
		return "BendIt results for \"" + name + "\"\nColumn 4 = " + kind + "\n1\tA\t0.1\t0.2\n";
	}

	@Test
	public void sortsMailsBySequenceAndKind() throws Exception {
		TestSupport.newWorkingDir();
		MailList list = new MailList(new String[] { mail("s1", "Complexity"), mail("s2", "Bendability") });
		list.addMessages(new String[] { mail("s1", "G+C content"), mail("s2", "Complexity"),
				mail("s1", "Bendability"), mail("s2", "G+C content"),
				// a mail of an unknown kind and one without a name are not filed
				mail("s3", "Curvature"), "BendIt results\nColumn 4 = Complexity\n" });
		list.sortMails();
		assertEquals(Set.of("s1", "s2"), list.getSeqNames());
		// Index 1 is the mail's second line, the Column line.
		assertEquals("Column 4 = G+C content", list.getMessage(DataType.GC, "s2")[1]);
		assertEquals("Column 4 = Complexity", list.getMessage(DataType.CMPX, "s1")[1]);
		assertEquals("Column 4 = Bendability", list.getMessage(DataType.BEND, "s1")[1]);
		assertNull(list.getMessage(DataType.CURV, "s2"));
	}
}
