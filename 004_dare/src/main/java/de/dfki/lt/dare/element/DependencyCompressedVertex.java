/*
 * Represents a dependency vertex that stands for several merged dependency vertices. It keeps the
 * merged vertices and three sets of id-based edges: edges inside the group, edges coming into it
 * and edges leaving it. toElement nests all of these in one compressed_graph child under the
 * renamed superclass element. load reads that child back and skips vertices and edges that cannot
 * be parsed.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DependencyCompressedVertex extends DependencyVertex{
	private static final long serialVersionUID = -9054293263245156785L;

	public static final String XML_ELEMENT_TAG = "dependency_compressed_vertex";
	public static final String XML_COMPRESSED_TAG = "compressed_graph";
	public static final String XML_INTERN_EDGE_TAG = "intern_edge";
	public static final String XML_OUT_EDGE_TAG = "out_edge";
	public static final String XML_IN_EDGE_TAG = "in_edge";

	private static final Logger LOG = LoggerFactory.getLogger(DependencyCompressedVertex.class);

	/**
	 * Refers to vertices by short id rather than by object. It does not override equals or
	 * hashCode, so the edge sets keep every instance separately even when their fields coincide.
	 */
	public static class Edge implements Serializable{
		private static final long serialVersionUID = 7692208775163944660L;
		private short source, target;
		private String label;
		public Edge(short s, short t, String l){
			this.source = s;
			this.target = t;
			this.label = l;
		}
		public short getSource(){
			return this.source;
		}
		public short getTarget(){
			return this.target;
		}
		public String getLabel(){
			return this.label;
		}
		public void setLabel(String l){
			this.label = l;
		}
	}

	// used by loading method
	private DependencyCompressedVertex() {

	}

	public DependencyCompressedVertex(short nId, String word)
			throws InitializationException {
		super(nId, word);
	}

	public DependencyCompressedVertex(short nId, DependencyVertex v)
			throws InitializationException {
		super(nId, v);
	}

	/**
	 * The getters return these sets themselves, so callers fill them directly; load fills them
	 * from XML.
	 */
	private final Set<DependencyVertex> compressed = new HashSet<>();
	private final Set<Edge> inEdges = new HashSet<>();
	private final Set<Edge> outEdges = new HashSet<>();
	private final Set<Edge> internEdges = new HashSet<>();
	public Set<DependencyVertex> getCompressed(){
		return this.compressed;
	}
	public Set<Edge> getInEdges(){
		return this.inEdges;
	}
	public Set<Edge> getOutEdges(){
		return this.outEdges;
	}
	public Set<Edge> getInternEdges(){
		return this.internEdges;
	}
	@Override
	public void load(Element ele) throws InitializationException {
		super.load(ele);
		// Expects the compressed_graph child written by toElement. Each group is read by its tag
		// name, so the order of children in the element does not matter.
		Element cgEle = ele.getChild(XML_COMPRESSED_TAG);
		for(Element vE: cgEle.getChildren("dependency_vertex")){
			// Compressed vertices are stored under the tag dependency_vertex and parsed by
			// DependencyVertex.getInstance; null results are skipped rather than failing the load.
			DependencyVertex v = DependencyVertex.getInstance(vE);
			if(null != v)
				this.compressed.add(v );
		}
		for(Element eE: cgEle.getChildren(XML_INTERN_EDGE_TAG)){
			Edge edge = loadEdge(eE);
			if(null != edge)
				this.internEdges.add(edge );
		}
		for(Element eE: cgEle.getChildren(XML_IN_EDGE_TAG)){
			Edge edge = loadEdge(eE);
			if(null != edge)
				this.inEdges.add(edge);
		}
		for(Element eE: cgEle.getChildren(XML_OUT_EDGE_TAG)){
			Edge edge = loadEdge(eE);
			if(null != edge)
				this.outEdges.add(edge );
		}

		return;
	}

	@Override
	public Element toElement(){
		Element ele = super.toElement();
		ele.setName(XML_ELEMENT_TAG);

		Element cg = new Element(XML_COMPRESSED_TAG);
		for(DependencyVertex v: this.compressed){
			// Renamed to dependency_vertex so that load finds them under that tag, whatever tag
			// the vertex's own toElement uses.
			cg.addContent(v.toElement().setName("dependency_vertex"));
		}
		for(Edge e: this.inEdges){
			cg.addContent(toElement(e, XML_IN_EDGE_TAG));
		}
		for(Edge e: this.outEdges){
			cg.addContent(toElement(e, XML_OUT_EDGE_TAG));
		}
		for(Edge e: this.internEdges){
			cg.addContent(toElement(e, XML_INTERN_EDGE_TAG));
		}
		ele.addContent(cg);
		return ele;
	}

	private static Element toElement(Edge e, String name){
		Element ele = new Element(name);
		ele.setAttribute("label", e.label);
		ele.setAttribute("source", e.source+"");
		ele.setAttribute("target", e.target+"");

		return ele;
	}

	private static Edge loadEdge(Element e){
		try{
			// A missing or non-numeric source or target makes parseShort throw; the exception is
			// logged and the edge is dropped by returning null.
			short s = Short.parseShort(e.getAttributeValue("source"));
			short t = Short.parseShort(e.getAttributeValue("target"));
			String l = e.getAttributeValue("label");
			return new Edge(s, t, l);
		}catch(Exception e1){
			LOG.warn("can not load an edge within a compressed vertex for the XML element."
					+ e1.getMessage());
		}
		return null;
	}
	public static DependencyCompressedVertex getInstance(Element e){
		DependencyCompressedVertex v = new DependencyCompressedVertex();
		try {
			v.load(e);
			return v;
		} catch (InitializationException e1) {
			LOG.warn("Can not initialize a dependency compressed vertex from the element");
		}
		return null;
	}
}
