/*
 * Runs Crowl's main in this process with stdin and stdout swapped for in-memory UTF-8 buffers,
 * then checks the printed result tables with regular expressions. Each test passes a configuration
 * and optionally a query file (-t) or a save target (-s). Some tests first write their own
 * configuration into ../target and then run it. The crowl helper restores the real streams before
 * any assertion runs.
 */
package de.dfki.lt.crowl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs Crowl from its main on the files in examples/ (the working directory of the tests, and
 * CROWL_HOME).
 */
public class CrowlTest {
	/**
	 * Swaps System.out and System.in, runs main, and returns everything main printed, decoded as
	 * UTF-8; an empty input string gives main a stdin that ends at once.
	 */
	static String crowl(String input, String... args) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
		try {
			Crowl.main(args);
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		return buffer.toString("UTF-8");
	}

	/**
	 * The regex is wrapped as (?s).*regex.* so it may match anywhere, with . crossing newlines; on
	 * failure the whole output is the message.
	 */
	static void assertHas(String out, String regex) {
		assertTrue(out.matches("(?s).*" + regex + ".*"), out);
	}

	@Test
	public void pelletAndRulesAnswerQueries() throws Exception {
		String out = crowl("", "-c", "pellet.cfg", "-t", "queries.txt");
		// Expects a one-column table headed p: a line of =, then the rows anna and bert in either
		// order, a dashed line and the row count 2.
		assertHas(out, "\\| p +\\|\n=+\n(\\| fam:(anna|bert) \\|\n){2}-+\n2\n");
		assertHas(out, "\\| fam:anna \\| fam:carl \\|.*?\n1\ntrue\nnull\n.*\\| fam:anna \\|.*?\n1\n");
	}

	@Test
	public void interactiveListsUnsatisfiableClassesAndAnswers() throws Exception {
		String out = crowl("SELECT ?a ?c WHERE { ?a fam:hasGrandchild ?c }\n\n\n", "-c", "pellet2.cfg");
		assertHas(out, "Class http://example.org/family#Impossible is unsatisfiable\n.*query> ");
		assertHas(out, "\\| fam:anna \\| fam:carl \\|.*?\n1\nquery> $");
	}

	@Test
	@Timeout(120)
	public void everyBuiltinFinishesAndAddsItsTriples() throws Exception {
		String out = crowl("", "-c", "builtins.cfg", "-t", "builtins-queries.txt");
		assertHas(out, "\\| fam:anna \\| <urn:tag\\d+> +\\|");
		assertHas(out, "\\| fam:carl \\| fam:Person \\|");
		// ex:dora has two direct classes; one is bound
		assertHas(out, "\\| ex:dora +\\| (fam:Person|ex:Clerk) +\\|");
		assertHas(out, "\\| a +\\| c +\\|\n=+\n(\\| fam:(anna|bert) \\| fam:Parent \\|\n){2}-+\n2\n");
		assertHas(out, "\\| ex:t1 \\| ex:t2 \\|");
		assertHas(out, "\\| ex:y1 \\| ex:t1 \\|");
		// doorcleaner and roomcleaner deleted
		assertHas(out, "\n3\nfalse\n.*\n0\n$");
	}

	@Test
	public void twoBaseReasonersAndJenaRuleFiles() throws Exception {
		String out = crowl("", "-c", "two-bases.cfg", "-t", "queries.txt");
		assertHas(out, "\\| p +\\|\n=+\n(\\| fam:(anna|bert|carl) \\|\n){3}-+\n3\n");
		assertHas(out, "\\| fam:bert \\| fam:dan +\\|");
		out = crowl("", "-c", "jena-mini.cfg", "-t", "queries.txt");
		assertHas(out, "\\| p +\\|\n=+\n(\\| fam:(anna|bert) \\|\n){2}-+\n2\n.*\\| fam:anna \\| fam:carl \\|");
	}

	@Test
	public void extraRuleFilesStayInTheirConfiguration() throws Exception {
		crowl("", "-c", "jena-mini.cfg", "-t", "queries.txt");
		// The configuration keeps only one base section with the MINI rule name, so the grandchild
		// query below must find no rows even though jena-mini.cfg ran just before.
		Files.write(Paths.get("../target/mini.cfg"), ("$ Globals\n$$ PREFIXES\nPREFIX fam: <http://example.org/family#>\n"
				+ "$ JenaBase\n$$ URIS\nfile:family.owl\n$$ RULES\nMINI\n").getBytes("UTF-8"));
		String out = crowl("", "-c", "../target/mini.cfg", "-t", "queries.txt");
		assertHas(out, "\\| a +\\| c +\\|\n=+\n-+\n0\n");
	}

	@Test
	public void saveWritesInferredTriples() throws Exception {
		crowl("", "-c", "pellet.cfg", "-s", "../target/out.rdf");
		String rdf = new String(Files.readAllBytes(Paths.get("../target/out.rdf")), "UTF-8");
		assertHas(rdf, "<hasGrandchild rdf:resource=\"http://example.org/family#carl\"/>");
	}

	@Test
	public void unknownSectionIsAWrongReasonerName() throws Exception {
		Files.write(Paths.get("../target/bad.cfg"), "$ Globals\n\n$ Hermit\n$$ URIS\nfile:family.owl\n".getBytes("UTF-8"));
		ConfigError e = assertThrows(ConfigError.class, () -> crowl("", "-c", "../target/bad.cfg"));
		assertEquals("wrong reasoner name in line 3", e.getMessage());
	}
}
