/*
 * Provides a directed graph of relation vertices on top of JGraphT's SimpleDirectedGraph, which
 * allows no self-loops and at most one edge per ordered vertex pair. Alongside the vertex set it
 * keeps nodeMap, an index from each vertex's short id to the vertex. The add and remove overrides
 * keep this index up to date so that getVertex, getEdge and the id-based addEdge can resolve ids.
 * Edges carry a label and are serialized by the ids of their end vertices. The connectivity
 * helpers treat edges as undirected and consider only direct edges between the given vertices.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;
import org.jgrapht.graph.SimpleDirectedGraph;

/**
 * Directed relation graph
 *
 * @param <V> Vertex type
 */
public abstract class DefaultRelationGraph<V extends RelationGraphVertex> extends
		SimpleDirectedGraph<V, DefaultRelationEdge> implements
		RelationGraph<V, DefaultRelationEdge> {
	
	/**
	 * Orders edges by source vertex id, then by target id. It is an inner class because it needs
	 * the enclosing graph's getEdgeSource and getEdgeTarget.
	 */
	private class EdgeComparator implements Comparator<DefaultRelationEdge>, Serializable{
		private static final long serialVersionUID = 7569113653335716819L;

		@Override
		public int compare(DefaultRelationEdge e1, DefaultRelationEdge e2) {
			int c = RelationGraphVertex.ID_COMPARATOR.compare(getEdgeSource(e1),
					getEdgeSource(e2));
			if(0 == c){
				c = RelationGraphVertex.ID_COMPARATOR.compare(getEdgeTarget(e1), getEdgeTarget(e2));
			}
			return c;
		}
	}
	public final Comparator<DefaultRelationEdge> EDGE_ENDNODES_COMPARATOR = new EdgeComparator();

	public final static String XML_ELEMENT_TAG = "relation_graph";
	public final static String XML_ID_ATTR = "graph_id";

	public final static String XML_VERTICES_TAG = "vertices";
	public final static String XML_EDGES_TAG = "edges";
	public final static String XML_EDGE_TAG = "relation_edge";
	public final static String XML_EDGE_SOURCE_ATTR = "source";
	public final static String XML_EDGE_TARGET_ATTR = "target";
	public final static String XML_EDGE_LABEL_ATTR = "label";
	private static final long serialVersionUID = 1543052753763532582L;
	/**
	 * Must mirror vertexSet: every vertex added through addVertex is indexed by getVertexId, and
	 * removals drop the same key.
	 */
	protected final Map<Short, V> nodeMap = new HashMap<>();
	protected String graphId = null;

	/**
	 * (Default) Constructor
	 */
	protected DefaultRelationGraph() {
		super(DefaultRelationEdge.class);
	}

	public DefaultRelationGraph(String graphId) throws InitializationException {
		super(DefaultRelationEdge.class);
		setGraphId(graphId);
	}

	public String getGraphId() {
		return graphId;
	}

	protected void setGraphId(String graphId) throws InitializationException {
		Assertion.requireForInitialization(!StringUtils.isEmpty(graphId),
				"graph id can not be empty!");
		this.graphId = graphId;
	}

	public DefaultRelationEdge addEdge(V sourceVertex, V targetVertex,
			String label) {
		// SimpleDirectedGraph.addEdge returns null when an edge between the pair already exists;
		// in that case the existing edge's label is left unchanged.
		DefaultRelationEdge e = this.addEdge(sourceVertex, targetVertex);
		if(null != e)
			e.setLabel(label);
		return e;
	}

	/**
	 * Returns null when either id is not in nodeMap, so unknown ids never reach the underlying
	 * graph.
	 */
	public DefaultRelationEdge addEdge(short sourceId, short targetId, String label){
		V sourceVertex = this.getVertex(sourceId);
		if(null == sourceVertex)
			return null;
		V targetVertex = this.getVertex(targetId);
		if(null == targetVertex)
			return null;
		DefaultRelationEdge e = this.addEdge(sourceVertex, targetVertex);
		if(null != e)
			e.setLabel(label);
		return e;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.jgrapht.graph.AbstractBaseGraph#addVertex(java.lang.Object)
	 */
	@Override
	public boolean addVertex(V n) {
		// Only a vertex that the graph really added is indexed, so adding an already present
		// vertex leaves nodeMap untouched.
		if (super.addVertex(n)) {
			this.nodeMap.put(n.getVertexId(), n);
			return true;
		}
		return false;
	}

	@Override
	public V getVertex(short nId) {
		return this.nodeMap.get(nId);
	}

	@Override
	public DefaultRelationEdge getEdge(short sourceId, short targetId) {
		V source = getVertex(sourceId);
		V target = getVertex(targetId);
		if (null == source || null == target)
			return null;
		return this.getEdge(source, target);
	}

	@Override
	public boolean removeVertex(V n) {
		if (super.removeVertex(n)) {
			this.nodeMap.remove(n.getVertexId());
			return true;
		}
		return false;
	}

	@Override
	public boolean removeAllVertices(Collection<? extends V> vertices) {
		if (super.removeAllVertices(vertices)) {
			for (V n : vertices)
				this.nodeMap.remove(n.getVertexId());
			return true;
		}
		return false;
	}

	@Override
	public Set<V> rootSet() {
		// Roots are vertices with no incoming edge; an empty graph gives an empty set.
		Set<V> roots = new HashSet<>();
		for (V v : vertexSet()) {
			if (inDegreeOf(v) == 0)
				roots.add(v);
		}
		return roots;
	}

	@Override
	public Element toElement() {
		Element gEle = new Element(XML_ELEMENT_TAG);
		gEle.setAttribute(XML_ID_ATTR, this.graphId);
		{
			Element vsEle = new Element(XML_VERTICES_TAG);
			for(V v: this.vertexSet()){
				vsEle.addContent(v.toElement());
			}
			gEle.addContent(vsEle);
		}
		{
			Element edgesEle = new Element(XML_EDGES_TAG);
			for(DefaultRelationEdge e: this.edgeSet()){
				Element eEle = new Element(XML_EDGE_TAG);
				eEle.setAttribute(XML_EDGE_LABEL_ATTR, e.getLabel());
				// Edges refer to their end vertices by vertex id, which must match the ids written
				// in each vertex's own element.
				eEle.setAttribute(XML_EDGE_SOURCE_ATTR, this.getEdgeSource(e).getVertexId() + "");
				eEle.setAttribute(XML_EDGE_TARGET_ATTR, this.getEdgeTarget(e).getVertexId() + "");
				edgesEle.addContent(eEle);
			}
			gEle.addContent(edgesEle);
		}
		return gEle;
	}

	public boolean isConnected(Collection<? extends V> vertices){
		if(null == vertices || vertices.isEmpty())
			return false;
		if(vertices.size() == 1)
			return true;
		// pick a vertex
		List<V> connected = new ArrayList<>();
		// Grows a component from the last vertex by sweeping the rest repeatedly. Each sweep moves
		// every vertex that has an edge, in either direction, to one already reached. A sweep that
		// moves nothing means the rest cannot be reached. Example: with vertices a, b, c and only
		// edge a→b, starting from c no sweep moves anything, so the result is false. Paths through
		// vertices outside the collection are not followed.
		List<V> rest = new ArrayList<>(vertices);
		connected.add(rest.remove(rest.size()-1));
		while(!rest.isEmpty()){
			int lastRestSize = rest.size();
			for(Iterator<V> it = rest.iterator(); it.hasNext(); ){
				V v = it.next();
				boolean hasNeigbor = false;
				for(V c: connected){
					if(isRelated(v, c)){
						hasNeigbor = true;
						break;
					}
				}
				if(hasNeigbor){
					connected.add(v);
					it.remove();
				}
			}
			if(rest.size() == lastRestSize)
				return false;
		}
		return true;
	}

	public Set<Set<V>> getConnectedSubgraphs(Collection<? extends V> vertices){
		if(null == vertices || vertices.isEmpty())
			return null;
		Set<Set<V>> sets = new HashSet<>();
		if(vertices.size() == 1){
			sets.add(new HashSet<>(vertices));
			return sets;
		}
		// pick a vertex
		Set<V> connected = new HashSet<>();
		List<V> rest = new ArrayList<>(vertices);
		// Uses the same growth as isConnected, but splits an unreachable remainder recursively.
		// For a, b, c with only a→b, the first component is {c} and recursion on [a, b] yields {a,
		// b}, giving {{c}, {a, b}}. Null or empty input gives null, not an empty set.
		connected.add(rest.remove(rest.size()-1));
		while(!rest.isEmpty()){
			int lastRestSize = rest.size();
			for(Iterator<V> it = rest.iterator(); it.hasNext(); ){
				V v = it.next();
				boolean hasNeigbor = false;
				for(V c: connected){
					if(isRelated(v, c)){
						hasNeigbor = true;
						break;
					}
				}
				if(hasNeigbor){
					connected.add(v);
					it.remove();
				}
			}
			if(rest.size() == lastRestSize)
				break;
		}
		sets.add(connected);
		if(!rest.isEmpty()){
			sets.addAll(getConnectedSubgraphs(rest));
		}

		return sets;
	}

	public boolean isRelated(V v1, V v2){
		return null != this.getEdge(v1, v2) || null != this.getEdge(v2, v1);
	}

	public DefaultRelationEdge getUndirectEdge(V v1, V v2){
		DefaultRelationEdge e = this.getEdge(v1, v2);
		if(null == e)
			e = this.getEdge(v2, v1);
		return e;
	}
}
