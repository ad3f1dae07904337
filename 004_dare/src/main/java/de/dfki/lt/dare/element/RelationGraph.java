/*
 * Defines a graph of vertices identified by short ids and joined by labelled edges. Edges can be
 * added and looked up either by vertex objects or by vertex id. The graph can be written as XML
 * and is Serializable.
 */
package de.dfki.lt.dare.element;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

public interface RelationGraph<V extends RelationGraphVertex, E extends RelationEdge> extends XmlRepresentable, Serializable {
	
	public E addEdge(V source, V target, String label);
	
	public E addEdge(short sourceId, short targetId, String label);
	
	public boolean addVertex(V vertex);

	public V getVertex(short vertexId);
	
	public E getEdge(V source, V target);
	
	public E getEdge(short sourceId, short targetId);
	
	public Set<E> incomingEdgesOf(V vertex);
	
	public Set<E> outgoingEdgesOf(V vertex);
	
	public boolean removeVertex(V vertex);
	
	public boolean removeAllVertices(Collection<? extends V> vertices);
	
	public V getEdgeSource(E edge);

	public V getEdgeTarget(E edge);
	
	public Set<V> vertexSet();
	
	public Set<E> edgeSet();
	
	public Set<V> rootSet();
}
