/*
 * Merges the two example marriage patterns into one sar-graph through the command-line
 * transformer. The test then reads the written XML back, checks that it round-trips, runs the
 * second transformer with EdgeLabelFilter and checks what remains. Two further tests call the
 * merging function directly. patternIds reduces vertex or edge elements to a sorted map from name
 * to pattern ids, so assertions compare one string regardless of element order.
 */
package de.dfki.lt.dare.sargraph2.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dfki.lt.dare.element.io.XmlIOUtils;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;
import de.dfki.lt.dare.sargraph2.transform.xml.main.RePatternToSarGraphTransformer;
import de.dfki.lt.dare.sargraph2.transform.xml.main.XmlSerializableSarGraphTransformer;
import de.dfki.lt.dare.util.io.XmlInputUtils;
import de.dfki.lt.dare.util.io.XmlOutputUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SarGraphTransformersTest {

	/**
	 * This relative path points into the pattern module, so the tests must run from this module's
	 * directory.
	 */
	private static final File RULES = new File("../005_pattern/examples/marriage.xml");

	@TempDir
	File dir;

	/** "label source->target" or "lemma<role>" of each edge or vertex element, with its pattern ids */
	private static Map<String, List<String>> patternIds(Element graph, String part) {
		Map<String, List<String>> ids = new TreeMap<>();
		for (Element e : graph.getChild(part).getChildren()) {
			// Edge names include their source and target ids, so equal labels on different ends
			// stay separate keys. Vertex names print null when the role attribute is absent.
			String name = "edges".equals(part)
					? e.getAttributeValue("label") + " " + e.getAttributeValue("source") + "->" + e.getAttributeValue("target")
					: e.getAttributeValue("lemma") + "<" + e.getAttributeValue("role") + ">";
			List<String> values = new ArrayList<>();
			for (Element f : e.getChild("features").getChildren())
				if ("pattern_id".equals(f.getAttributeValue("name")))
					values.add(f.getAttributeValue("value"));
			// An element whose name repeats an earlier one replaces that earlier entry in the map.
			ids.put(name, values);
		}
		return ids;
	}

	@Test
	void patternsMergeIntoOneGraphThatReadsBackAndTransforms() throws Exception {
		File sar = new File(dir, "sar/marriage.xml");
		// The arguments are the rules file, the output file and the graph id to set.
		RePatternToSarGraphTransformer.main(new String[] { RULES.getPath(), sar.getPath(), "marriage_v1" });
		Element written = XmlInputUtils.getDocument(sar).getRootElement();
		assertEquals("marriage_v1", written.getAttributeValue("graph_id"));
		// The two person vertices of both patterns merge, so the seven pattern vertices become
		// five. marry and wife each come from one pattern, and C_date only from pattern 2.
		assertEquals("{C_date<from>=[2], C_person<spouse1>=[1, 2], C_person<spouse2>=[1, 2], marry<null>=[1], wife<null>=[2]}",
				patternIds(written, "vertices").toString());
		// No edge of the two patterns matches in ends and label, so the 2 plus 3 edges give 5.
		assertEquals(5, written.getChild("edges").getChildren().size());

		XmlSerializableSarGraph read = XmlIOUtils.read(XmlSerializableSarGraph.class, sar);
		// Reading the file and writing it again must give the same XML, so load keeps ids, labels
		// and features.
		assertEquals(XmlOutputUtils.toString(written), XmlOutputUtils.toString(read.toElement()));

		File out = new File(dir, "v2.xml");
		// The class name and the arguments after it are passed to the transformation function,
		// which here removes the appos and poss edges.
		XmlSerializableSarGraphTransformer.main(new String[] { sar.getPath(), out.getPath(), "marriage_v2",
				EdgeLabelFilter.class.getName(), "appos", "poss" });
		Element transformed = XmlInputUtils.getDocument(out).getRootElement();
		assertEquals("marriage_v2", transformed.getAttributeValue("graph_id"));
		// Filtering removes only edges, so all five vertices stay.
		assertEquals(5, transformed.getChild("vertices").getChildren().size());
		// Vertex ids follow creation order from 1: marry 1, the persons 2 and 3, wife 4 and C_date
		// 5. That is why the surviving edges read 1->3, 1->2 and 4->5.
		assertEquals("{dobj 1->3=[1], nsubj 1->2=[1], prep_since 4->5=[2]}", patternIds(transformed, "edges").toString());
	}

	@Test
	void graphWithoutIdReadsBack() throws Exception {
		// Used directly, the function never sets a graph id, so this round trip covers an element
		// without an id attribute.
		RePatternToSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge> f =
				new RePatternToSarGraphTransformationFunction<>(new XmlSerializableSarGraph(), XmlSerializableSarGraphVertex.class);
		List<RePattern> patterns = XmlIOUtils.readList(RePattern.class, RULES);
		f.addRePattern(patterns.get(0));
		Element written = f.outputGraph().toElement();
		XmlSerializableSarGraph read = new XmlSerializableSarGraph();
		read.load(written);
		assertEquals(XmlOutputUtils.toString(written), XmlOutputUtils.toString(read.toElement()));
	}

	@Test
	void edgesAreSharedOnlyWithSameEndsAndLabel() throws Exception {
		List<RePattern> patterns = XmlIOUtils.readList(RePattern.class, RULES);
		// Builds a copy of pattern 1 with id 3 and its second edge relabelled iobj.
		Element third = patterns.get(0).toElement().setAttribute("id", "3");
		third.getChild("edges").getChildren().get(1).setAttribute("label", "iobj");
		RePatternToSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge> f =
				new RePatternToSarGraphTransformationFunction<>(new XmlSerializableSarGraph(), XmlSerializableSarGraphVertex.class);
		f.addRePattern(patterns.get(0));
		f.addRePattern(RePattern.getInstance(third));
		// nsubj has the same ends and label in both patterns, so it carries both ids. dobj and
		// iobj share the ends 1->3 but differ in label, so they stay separate edges.
		assertEquals("{dobj 1->3=[1], iobj 1->3=[3], nsubj 1->2=[1, 3]}", patternIds(f.outputGraph().toElement(), "edges").toString());
		// Every vertex of the copy matches an existing one by relation type, lemma, tag and role,
		// so no new vertices are made.
		assertEquals(3, f.outputGraph().vertexSet().size());
	}
}
