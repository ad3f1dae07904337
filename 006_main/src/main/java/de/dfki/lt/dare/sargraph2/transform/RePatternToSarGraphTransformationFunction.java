package de.dfki.lt.dare.sargraph2.transform;

import de.dfki.lt.dare.element.DefaultRelationEdge;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.pattern.RePatternVertex;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraph;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphEdge;
import de.dfki.lt.dare.sargraph2.element.xml.XmlSerializableSarGraphVertex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges extraction patterns into one sar-graph. A pattern vertex becomes the graph vertex with the
 * same relation type, lemma, tag and role, made new if there is none yet; a pattern edge becomes
 * the graph edge with the same source, target and label. Every vertex and edge lists the ids of
 * the patterns it comes from in the feature {@value #PATTERN_ID}, and every vertex its relation
 * type in {@value #RELATION_TYPE}.
 *
 * @param <G> graph type
 * @param <V> vertex type, made through its no-argument constructor
 * @param <E> edge type
 */
public class RePatternToSarGraphTransformationFunction<G extends XmlSerializableSarGraph, V extends XmlSerializableSarGraphVertex, E extends XmlSerializableSarGraphEdge> {

	public static final String PATTERN_ID = "pattern_id";
	public static final String RELATION_TYPE = "relation_type";

	private final G graph;
	private final Class<V> vertexClass;
	/** graph vertices by relation type, lemma, tag and role */
	private final Map<List<String>, V> vertices = new HashMap<>();

	public RePatternToSarGraphTransformationFunction(G graph, Class<V> vertexClass) {
		this.graph = graph;
		this.vertexClass = vertexClass;
	}

	/**
	 * Vertices and edges from earlier patterns are reused, and this pattern's id is added to each
	 * one it touches.
	 */
	public void addRePattern(RePattern pattern) throws ReflectiveOperationException {
		String patternId = pattern.getId() + "";
		Map<RePatternVertex, V> mapped = new HashMap<>();
		for (RePatternVertex pv : pattern.vertexSet()) {
			String role = pattern.getRole(pv);
			// The relation type is part of the key, so equal lemmas from different relation types
			// stay apart. A null role is a valid key part and matches other null roles.
			List<String> key = Arrays.asList(pattern.getRelationType(), pv.getLemma(), pv.getPosTag(), role);
			V v = vertices.get(key);
			if (null == v) {
				v = vertexClass.getDeclaredConstructor().newInstance();
				// Ids count 1, 2, ... in creation order when the graph starts empty. Vertices
				// already in the given graph are not in the lookup map and are never reused.
				v.setVertexId(graph.vertexSet().size() + 1);
				v.setLemma(pv.getLemma());
				v.setPosTag(pv.getPosTag());
				v.setRole(role);
				// Set only on creation, since the relation type is part of the key and cannot
				// differ later.
				v.getFeatureSet().addFeature(RELATION_TYPE, pattern.getRelationType());
				graph.addVertex(v);
				vertices.put(key, v);
			}
			v.getFeatureSet().addFeature(PATTERN_ID, patternId, false);
			// Per pattern, so this pattern's edges are laid between the merged vertices.
			mapped.put(pv, v);
		}
		for (DefaultRelationEdge pe : pattern.edgeSet()) {
			V source = mapped.get(pattern.getEdgeSource(pe));
			V target = mapped.get(pattern.getEdgeTarget(pe));
			XmlSerializableSarGraphEdge edge = null;
			// Edges with the same ends but different labels stay separate; only an equal label is
			// shared.
			for (XmlSerializableSarGraphEdge e : graph.getAllEdges(source, target)) {
				if (e.getLabel().equals(pe.getLabel()))
					edge = e;
			}
			if (null == edge) {
				edge = graph.addEdge(source, target);
				edge.setLabel(pe.getLabel());
			}
			edge.getFeatureSet().addFeature(PATTERN_ID, patternId, false);
		}
	}

	public G outputGraph() {
		return graph;
	}
}
