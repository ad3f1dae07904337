/*
 * Command-line tool that reads RE patterns from an XML file in batches and feeds every pattern, in
 * read order, into one transformation builder that accumulates them into a single sar-graph. After
 * the input is exhausted, the builder's graph gets the given identifier and is written as XML to
 * the output path.
 */
package de.dfki.lt.dare.sargraph2.transform.xml.main;

import de.dfki.lt.dare.element.io.XmlBatchReader;
import de.dfki.lt.dare.element.io.XmlBatchReaderFactory;
import de.dfki.lt.dare.element.io.XmlIOUtils;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;
import de.dfki.lt.dare.sargraph2.transform.RePatternToSarGraphTransformationFunction;
import de.dfki.lt.dare.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RePatternToSarGraphTransformer {
	private static final Logger LOG = LoggerFactory.getLogger(RePatternToSarGraphTransformer.class);
	
	public static void main(String[] args) throws IllegalArgumentException, InitializationException, IOException, ReflectiveOperationException {
		// Exactly three arguments are accepted: input path, output path and graph identifier.
		if (args.length != 3) {
			LOG.error("Invalid number of arguments. Expected ones are:\n"
					+ "<input XML with RE patterns>\n"
					+ "<output XML for sar-graph>\n"
					+ "<identifier for sar-graph>");
			throw new IllegalArgumentException("Wrong number of arguments.");
		}
		LOG.info("Called with these arguments: " + Arrays.toString(args));

		// sort arguments
		File inputXmlPath = new File(args[0]);
		File outputXmlPath = new File(args[1]);
		
		// Only the output path is checked for being an XML file; a bad input path surfaces later,
		// when the reader is created or read.
		if (!FileUtils.isXmlFile(outputXmlPath)) {
			LOG.error("Output path must point to an XML file.");
			throw new IllegalArgumentException("Path argument invalid.");
		}
		
		// The builder starts from a freshly constructed graph and is told which vertex class to
		// create; it is shared across all batches.
		RePatternToSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge> builder = new RePatternToSarGraphTransformationFunction<>(
				new XmlSerializableSarGraph(), XmlSerializableSarGraphVertex.class);
		
		// read sequence of patterns using XmlBatchReader
		XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, inputXmlPath);
		List<RePattern> rePatterns;
		// A null batch marks the end of input, so the loop stops there; an empty batch only logs
		// size 0 and reading continues.
		while ((rePatterns = reader.read()) != null) {
			LOG.info("Read batch of size " + rePatterns.size());
			for (RePattern rePattern : rePatterns) {
				builder.addRePattern(rePattern);
			}
		}
		// output result
		XmlSerializableSarGraph outputGraph = builder.outputGraph();
		// The identifier is set only after all patterns have been added.
		outputGraph.setGraphId(args[2]);
		// A bare file name has no parent, so directories are created only when a parent is given.
		if (outputXmlPath.getParentFile() != null) {
			outputXmlPath.getParentFile().mkdirs();
		}
		XmlIOUtils.write(outputGraph, outputXmlPath);
		LOG.info(String.format(
				"Done adding patterns to graph! Transformed patterns from %s into sar-graph stored at %s.", inputXmlPath,
				outputXmlPath));
	}
}
