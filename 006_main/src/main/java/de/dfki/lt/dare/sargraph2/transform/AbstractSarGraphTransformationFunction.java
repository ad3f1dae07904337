package de.dfki.lt.dare.sargraph2.transform;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;

/**
 * A function from a sar-graph to a sar-graph. A subclass needs a public no-argument constructor
 * to be run by XmlSerializableSarGraphTransformer, which hands it the remaining command-line
 * arguments through {@link #initialize(String...)} before calling {@link #transformGraph}.
 *
 * @param <G> graph type
 * @param <V> vertex type
 * @param <E> edge type
 */
public abstract class AbstractSarGraphTransformationFunction<G extends XmlSerializableSarGraph, V extends XmlSerializableSarGraphVertex, E extends XmlSerializableSarGraphEdge> {

	/** the arguments given to {@link #initialize(String...)} */
	protected String[] parameters = new String[0];

	/**
	 * Replaces the parameters as a whole. Until this is called they are an empty array, so
	 * transformGraph can always read them.
	 */
	public void initialize(String... parameters) throws InitializationException {
		this.parameters = parameters;
	}

	/**
	 * May change and return the given graph itself, as EdgeLabelFilter does.
	 */
	public abstract G transformGraph(G graph);
}
