/*
 * Builds one sentence from a CoNLL string and attaches its dependency graph and a marriage
 * relation between Jim and Maria. It then passes the sentence through each writer and reader pair.
 * After each round trip, assertSentence checks the text, the number of mentions and the
 * CoNLL-style table. The sentence helpers build fresh objects on every call, so no test shares
 * state with another. Files go to a temporary directory managed by JUnit.
 */
package de.dfki.lt.dare.element.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.dfki.lt.dare.element.AnnotatedSentence;
import de.dfki.lt.dare.element.ConceptMention;
import de.dfki.lt.dare.element.DependencyGraph;
import de.dfki.lt.dare.element.DependencyVertex;
import de.dfki.lt.dare.element.RelationMention;
import de.dfki.lt.dare.element.SegmentedSentence;
import de.dfki.lt.dare.element.util.ConllTransformationUtils;
import de.dfki.lt.dare.util.io.CsvBatchReader;
import de.dfki.lt.dare.util.io.CsvBatchWriter;
import de.dfki.lt.dare.util.io.ObjectZipLoader;
import de.dfki.lt.dare.util.io.ObjectZipSaver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A small annotated sentence written and read back through the XML, zip and CoNLL formats. */
class AnnotatedSentenceIOTest {

	/**
	 * The header is id@start@end@text. Each token row has ten CoNLL columns followed by the
	 * token's start and end character in the text, so Maria runs from 12 to 17. Token 2 has head 0
	 * and relation null as the root.
	 */
	private static final String CONLL = "s1@0@19@Jim married Maria .\n"
			+ "1\tJim\tJim\tN\tNNP\t_\t2\tnsubj\t_\t_\t0\t3\n"
			+ "2\tmarried\tmarry\tV\tVBD\t_\t0\tnull\t_\t_\t4\t11\n"
			+ "3\tMaria\tMaria\tN\tNNP\t_\t2\tdobj\t_\t_\t12\t17\n"
			+ "4\t.\t.\t.\t.\t_\t2\tpunct\t_\t_\t18\t19\n";

	/** words and the marriage column of the sentence, the content every round trip must keep */
	private static final String[][] TABLE = { { "Jim", "(marriage:spouse1*)" }, { "married", "*" },
			{ "Maria", "(marriage:spouse2*)" }, { ".", "*" } };

	@TempDir
	File dir;

	private static AnnotatedSentence sentence() throws Exception {
		// Maria starts at character 12 of "Jim married Maria .", matching the offsets in its CoNLL
		// row.
		return sentence(CONLL, 12);
	}

	/** the sentence of conll, with Jim at 0 and Maria at mariaStart as the spouses of a marriage */
	private static AnnotatedSentence sentence(String conll, int mariaStart) throws Exception {
		SegmentedSentence ss = SegmentedSentence.parse(conll).get(0);
		AnnotatedSentence s = new AnnotatedSentence(ss);
		s.setGraph(DependencyGraph.parseGraph(ss));
		RelationMention rm = new RelationMention("marriage");
		rm.addArgument("spouse1", new ConceptMention("person", 0, 3, "Jim"));
		// Each argument spans its word's length: Jim from 0 to 3, Maria five characters from
		// mariaStart.
		rm.addArgument("spouse2", new ConceptMention("person", mariaStart, mariaStart + 5, "Maria"));
		s.addRelationMention(rm, true);
		return s;
	}

	private static void assertSentence(AnnotatedSentence s) {
		assertNotNull(s);
		assertEquals("Jim married Maria .", s.getText());
		assertEquals(2, s.getConceptMentions().size());
		assertArrayEquals(TABLE, ConllTransformationUtils.toConllStyleRepresentation(s));
	}

	@Test
	void conllParsesToGraphAndBack() throws Exception {
		SegmentedSentence ss = SegmentedSentence.parse(CONLL).get(0);
		assertEquals("s1", ss.getId());
		DependencyGraph g = DependencyGraph.parseGraph(ss);
		// Four tokens with one root give three edges, since the root has no incoming edge.
		assertEquals(3, g.edgeSet().size());
		// Vertices are looked up by short token index, so 4 is the final period, whose relation is
		// punct.
		DependencyVertex dot = g.getVertex((short) 4);
		assertEquals(true, g.isPunct(dot));
		// Converting the graph back to CoNLL must give exactly the rows it was parsed from.
		assertArrayEquals(ss.getConllInfo(), g.toConll());
		assertSentence(sentence());
	}

	@Test
	void conllTableKeepsArgumentsOnAdjacentTokensApart() throws Exception {
		// Jim and Maria are the adjacent tokens 1 and 2, and Maria starts at character 4. The
		// table must close Jim's argument before it opens Maria's, keeping them as two spans.
		AnnotatedSentence s = sentence("s2@0@15@Jim Maria wed .\n"
				+ "1\tJim\tJim\tN\tNNP\t_\t3\tnsubj\t_\t_\t0\t3\n"
				+ "2\tMaria\tMaria\tN\tNNP\t_\t1\tconj\t_\t_\t4\t9\n"
				+ "3\twed\twed\tV\tVBD\t_\t0\tnull\t_\t_\t10\t13\n"
				+ "4\t.\t.\t.\t.\t_\t3\tpunct\t_\t_\t14\t15\n", 4);
		assertArrayEquals(new String[][] { { "Jim", "(marriage:spouse1*)" }, { "Maria", "(marriage:spouse2*)" },
				{ "wed", "*" }, { ".", "*" } }, ConllTransformationUtils.toConllStyleRepresentation(s));
	}

	@Test
	void csvRowStartingWithHashIsReadBack() throws Exception {
		File csv = new File(dir, "t.csv");
		try (CsvBatchWriter w = new CsvBatchWriter(csv, new String[] { "tag", "count" })) {
			// The first data row starts with # and must still be read as data. Two rows come back,
			// so the header row is not among them, and the first row keeps its count 3.
			w.write(new String[] { "#berlin", "3" }, new String[] { "paris", "4" });
		}
		List<String[]> rows = new CsvBatchReader(csv).read();
		assertEquals(2, rows.size());
		assertEquals("3", rows.get(0)[1]);
	}

	@Test
	void xmlBatchWriterSplitsFilesAndReaderReadsThemBack() throws Exception {
		File out = new File(dir, "sentences");
		// With the last argument 1, two sentences end up in the two files 1.xml and 2.xml, as the
		// next assertion checks.
		try (XmlBatchWriter<AnnotatedSentence> w = XmlBatchWriterFactory.getWriter(AnnotatedSentence.class, out, 1)) {
			w.write(sentence(), sentence());
		}
		// list() returns names in no fixed order, so they are sorted before comparing.
		assertEquals(Arrays.asList("1.xml", "2.xml"), Arrays.asList(out.list()).stream().sorted().toList());
		int n = 0;
		try (XmlBatchReader<AnnotatedSentence> r = XmlBatchReaderFactory.getReader(AnnotatedSentence.class, out)) {
			List<AnnotatedSentence> batch;
			// read returns one batch at a time until null. n counts the sentences across all
			// files.
			while (null != (batch = r.read())) {
				for (AnnotatedSentence s : batch) {
					assertSentence(s);
					n++;
				}
			}
		}
		assertEquals(2, n);
	}

	@Test
	void zipSaversAndLoadersKeepTheSentence() throws Exception {
		File one = new File(dir, "one.zip");
		// Each saver is closed by its try block before the loader for the same file opens it, so
		// the zip is fully written when read.
		try (XmlZipSaver<AnnotatedSentence> saver = XmlZipSaverFactory.getSaver(one)) {
			saver.save("s1", sentence());
		}
		try (XmlZipLoader<AnnotatedSentence> loader = XmlZipLoaderFactory.getLoader(AnnotatedSentence.class, one)) {
			assertSentence(loader.load("s1"));
		}

		File lists = new File(dir, "lists.zip");
		try (XmlListZipSaver<AnnotatedSentence> saver = XmlZipSaverFactory.getListSaver(AnnotatedSentence.class, lists)) {
			saver.save("batch", Arrays.asList(sentence(), sentence()));
		}
		try (XmlListZipLoader<AnnotatedSentence> loader = XmlZipLoaderFactory.getListLoader(AnnotatedSentence.class, lists)) {
			List<AnnotatedSentence> list = loader.load("batch");
			assertEquals(2, list.size());
			assertSentence(list.get(1));
		}

		File objects = new File(dir, "graphs");
		// With 1 as the second argument, the two saved graphs end up as two entries in the
		// directory, which the count below checks.
		try (ObjectZipSaver<DependencyGraph> saver = new ObjectZipSaver<>(objects, 1)) {
			saver.save("g1", sentence().getGraph());
			saver.save("g2", sentence().getGraph());
		}
		assertEquals(2, objects.list().length);
		try (ObjectZipLoader<DependencyGraph> loader = new ObjectZipLoader<>(objects)) {
			DependencyGraph g = loader.load("g2");
			// The graphs are compared through their CoNLL rows against a freshly built graph.
			assertArrayEquals(sentence().getGraph().toConll(), g.toConll());
			// the graph stays usable after deserialisation
			assertNotNull(g.addEdge((short) 3, (short) 4, "dep"));
		}
	}
}
