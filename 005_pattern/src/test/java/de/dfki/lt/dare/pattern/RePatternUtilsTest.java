/*
 * Runs the command-line modes of the pattern utilities on the example rules and compares the files
 * they write with the expected text.
 */
package de.dfki.lt.dare.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RePatternUtilsTest {

	/**
	 * The path is relative, so the tests expect to run from this module's directory.
	 */
	private static final File EXAMPLES = new File("examples");

	@TempDir
	File dir;

	@Test
	void xmlToConllWritesOneBlockPerPattern() throws Exception {
		File out = new File(dir, "out.conll");
		RePatternUtils.main(new String[] { "xmlToConll", EXAMPLES.getPath(), out.getPath() });
		// Each pattern becomes a block headed #id, followed by one row per vertex (index, lemma,
		// tag, head, relation, role or _) and an empty line. Concept vertices show their C_ label
		// as both lemma and tag.
		assertEquals("#1\n"
				+ "1\tmarry\tVBD\t0\tnull\t_\t\n"
				+ "2\tC_person\tC_person\t1\tnsubj\tspouse1\t\n"
				+ "3\tC_person\tC_person\t1\tdobj\tspouse2\t\n\n"
				+ "#2\n"
				+ "1\twife\tNN\t3\tappos\t_\t\n"
				+ "2\tC_person\tC_person\t1\tposs\tspouse1\t\n"
				+ "3\tC_person\tC_person\t0\tnull\tspouse2\t\n"
				+ "4\tC_date\tC_date\t1\tprep_since\tfrom\t\n\n", Files.readString(out.toPath()));
	}

	@Test
	void xmlToContentWordsFillsADirectory() throws Exception {
		File out = new File(dir, "words");
		RePatternUtils.main(new String[] { "xmlToContentWords", new File(EXAMPLES, "marriage.xml").getPath(), out.getPath() });
		// Only content words remain, as lemma and tag, and the concept vertices are dropped. Both
		// patterns of marriage.xml land in 1.txt.
		assertEquals("#1\nmarry\tVBD\n\n#2\nwife\tNN\n\n", Files.readString(new File(out, "1.txt").toPath()));
	}
}
