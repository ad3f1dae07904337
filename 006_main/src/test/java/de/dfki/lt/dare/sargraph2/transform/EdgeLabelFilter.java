package de.dfki.lt.dare.sargraph2.transform;

import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;

import java.util.Arrays;

/** The README's example of a transformation function: drops the edges with the labels given as arguments. */
public class EdgeLabelFilter extends AbstractSarGraphTransformationFunction<XmlSerializableSarGraph, XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge> {

	@Override
	public XmlSerializableSarGraph transformGraph(XmlSerializableSarGraph graph) {
		// The edges are collected into a list before removal, so the edge set is not changed while
		// it is streamed. Labels must match exactly. No parameters means nothing is removed.
		graph.removeAllEdges(graph.edgeSet().stream().filter(e -> Arrays.asList(parameters).contains(e.getLabel())).toList());
		return graph;
	}
}
