package de.dfki.lt.crowl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Runs Crowl from its main on the files in examples/ (the working directory of the tests).
 */
public class CrowlTest {
	static String crowl(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			Crowl.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void pelletAndRulesAnswerQueries() throws Exception {
		String out = crowl("-c", "pellet.cfg", "-t", "queries.txt");
		assertTrue(out.matches("(?s).*\\| fam:anna \\|\\s+\\| fam:bert \\|.*?\n2\n.*"), out);
		assertTrue(out.matches("(?s).*\\| fam:anna \\| fam:carl \\|.*?\n1\ntrue\nnull\n.*"), out);
	}
}
