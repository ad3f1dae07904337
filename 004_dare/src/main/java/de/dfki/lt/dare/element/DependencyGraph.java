/*
 * Holds a sentence's dependency parse as a graph of DependencyVertex nodes joined by labelled
 * DefaultRelationEdge edges. It is built from CoNLL rows by parseGraph or from an XML element by
 * getInstance and load, and written back to XML by toElement or to CoNLL rows by toConll and
 * toString. Both builders add all vertices before any edge, because edges are added by vertex id
 * and need the vertices already present. addVertex stamps each vertex with the graph id as its
 * source unit. The annotator value travels only through the XML form.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.StringUtils;
import de.dfki.lt.dare.util.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DependencyGraph extends DefaultRelationGraph<DependencyVertex> {
	
	// XML elements and entries
	public static final String XML_ELEMENT_TAG = "dependency_graph";
	
	/** The key for the attribute of the graph indicating the annotator that annotated this graph */
	public static final String XML_ANNOTATOR_ATTR = "annotator";
	
	
	private static final long serialVersionUID = 2139451282709475256L;
	
	/**
	 * When null, toElement writes no annotator attribute.
	 */
	private String annotator = null;
	
	private static final Logger LOG = LoggerFactory.getLogger(DependencyGraph.class);
	
	/**
	 * Used only by getInstance; load then sets the graph id from the element.
	 */
	private DependencyGraph(){
	}
	
	public DependencyGraph(String graphId) throws InitializationException{
		super(graphId);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object clone(){
		DependencyGraph graph;
		try{
			// Rebuilds the graph instead of copying fields: vertices are cloned, then edges are
			// recreated between the clones, so the copy shares no vertex objects with this graph.
			// Returns null if the constructor rejects the graph id.
			graph = new DependencyGraph(graphId);
		}catch(InitializationException e){
			return null;
		}
		
		for(DependencyVertex n : this.vertexSet())
			graph.addVertex((DependencyVertex)n.clone());
		
		// Each edge is re-added between the clone vertices found by id, which relies on ids being
		// unique and on every vertex being added in the loop above.
		for(DefaultRelationEdge e : edgeSet()){
			graph.addEdge(graph.getVertex(this.getEdgeSource(e).getVertexId()),
					graph.getVertex(this.getEdgeTarget(e).getVertexId()),
					e.getLabel());				
		}
		return graph;
	}
		
	public String getAnnotator() {
		return annotator;
	}

	public void setAnnotator(String annotator) {
		this.annotator = annotator;
	}
	
	@Override
	public boolean addVertex(DependencyVertex n){
		// A vertex with no source unit is adopted and given this graph's id. A vertex whose source
		// unit names another graph is refused with false and left unchanged.
		if(n.getSourceUnitId() == null || n.getSourceUnitId().equals(graphId)){
			n.setSourceUnitId(graphId);
			return super.addVertex(n);
		}else{
			return false;
		}
	}
		
	/**
	 * Get all the DependencyVertex in this graph that has intervals intersects with the given intervals
	 * @param start The start of the interval
	 * @param endOff The end of the interval
	 * @return a set of DependencyVertices whose intervals intersects with the given interval (start, endOff)
	 */
	public Set<DependencyVertex> getVertices(int start, int endOff){
		HashSet<DependencyVertex> nodes = new HashSet<DependencyVertex>();
		for(DependencyVertex node : vertexSet()){
			// Scans every vertex, so the cost is linear in graph size; whether an overlap counts
			// is decided by MathUtils.intersect on the vertex's start and end.
			if(MathUtils.intersect(start, endOff, node.getStart(), node.getEnd())){
				nodes.add(node);
			}
		}
		return nodes;		
	}
	
	/**
	 * True only if every incoming edge is a punctuation edge; a vertex with no incoming edges,
	 * such as a root, also gives true because the loop never runs.
	 */
	public boolean isPunct(DependencyVertex v){
		for(DefaultRelationEdge e : incomingEdgesOf(v))
			if(!e.isPunct())
				return false;
		return true;
	}
	
	/**
	 * Three checks in order: the edge reports itself passive, its source has a POS tag starting
	 * with "V", and its target's lemma is "be" ignoring case. For example, an edge from
	 * "killed"/VBN to "was" with lemma "be" gives true.
	 */
	public boolean isPassive(DefaultRelationEdge e){
		if(!e.isPassive())
			return false;
		DependencyVertex source = getEdgeSource(e);
		if(!source.isVerb())
			return false;
		DependencyVertex target = getEdgeTarget(e);
		if(!DependencyVertex.BE_LEMMA.equalsIgnoreCase(target.getLemma()))
			return false;
		return true;
		
	}
	
	public Element toElement(){
		Element gEle = super.toElement();
		
		// Renames the superclass element so that load finds its vertices and edges under a
		// dependency_graph element.
		gEle.setName(XML_ELEMENT_TAG);
		
		if(null != annotator)
			gEle.setAttribute(XML_ANNOTATOR_ATTR, annotator);
		
		return gEle;
	}
	
	/**
	 * Reads graph_id and annotator, then both plain and compressed vertex children under
	 * "vertices", ignoring other tags, and then relation_edge children under "edges". Any vertex
	 * that cannot be parsed or added, any non-numeric id, and any edge that addEdge cannot add
	 * stops loading with InitializationException, leaving whatever was already added.
	 */
	public void load(Element ele) throws InitializationException{
		this.setGraphId(ele.getAttributeValue("graph_id"));
		setAnnotator(ele.getAttributeValue(XML_ANNOTATOR_ATTR));
		
		// Parse vertices
		Element vsEle = ele.getChild("vertices");				
		for(Element vEle : vsEle.getChildren()){			
			if(DependencyVertex.XML_ELEMENT_TAG.equals(vEle.getName())){
				DependencyVertex v = DependencyVertex.getInstance(vEle);
				if(null == v){
					throw new InitializationException("can not load vertex from the element!");
				}
				if(!addVertex(v)){
					throw new InitializationException("can not add vertex to the graph with id " + v.getVertexId());
				}
			}
			else if("dependency_compressed_vertex".equals(vEle.getName())){
				DependencyVertex v = DependencyCompressedVertex.getInstance(vEle);
				if(null == v){
					throw new InitializationException("can not load a compressed vertex from the element!");
				}
				if(!addVertex(v)){
					throw new InitializationException("can not add vertex to the graph with id " + v.getVertexId());
				}
			}
		}
		
		// Parse Edges
		Element esEle = ele.getChild("edges");
		for(Element eEle: esEle.getChildren("relation_edge")){
			String label = eEle.getAttributeValue("label");
			short sourceId;
			short targetId;
			try{
				// Ids are shorts, so an absent attribute or a value outside the short range, such
				// as 40000, becomes an InitializationException.
				sourceId = Short.parseShort(eEle.getAttributeValue("source"));
				targetId = Short.parseShort(eEle.getAttributeValue("target"));
			}catch( NumberFormatException | NullPointerException e){
				// Unrecoverable parse error
				LOG.warn("Cant not load dependency edge instance from element: source/target vertex id parsing error!");
				throw new InitializationException(e);
			}
			
			if(null == addEdge(sourceId, targetId, label)){
				throw new InitializationException("can not add edge to the graph from vertex " + sourceId + " to " + targetId + " with label " + label);
			}
		}
	}
	
	/**
	 * Returns null instead of throwing when loading fails with InitializationException, so callers
	 * must check for null.
	 */
	public static DependencyGraph getInstance(Element e){
		DependencyGraph graph = new DependencyGraph();
		
		try {
			graph.load(e);
			return graph;
		} catch (InitializationException ex) {
			LOG.warn("Can not initialize the dependency graph instance from the element");
			return null;
		}		
	}
	
	/**
	 * Parse the CoNLL information of a segmented sentence into a DependencyGraph
	 * @param ss - The segmented sentence carrying the CoNLL information
	 * @return a DependencyGraph parsed from the CoNLL information
	 * @throws InitializationException 
	 */
	public static DependencyGraph parseGraph(SegmentedSentence ss) throws InitializationException{
		return parseGraph(ss.getId(), ss.getConllInfo());
	}
	
	/**
	 * Parse CoNLL formatted words into a DependencyGraph
	 * @param sentId - The id of the sentence, used as graph id
	 * @param conll - The words of the sentence in CoNLL columns
	 * @return a DependencyGraph parsed from the CoNLL words
	 * @throws InitializationException 
	 */
	public static DependencyGraph parseGraph(String sentId, String[][] conll) throws InitializationException{
		// Makes two passes over the rows. The first creates one vertex per distinct id in column 0
		// and skips repeated ids, which toConll emits for a word with several heads. The second
		// adds one edge per row from the head in column 6 to the word, so repeated rows become
		// several incoming edges; head 0 marks a root and adds no edge.
		try{
			DependencyGraph graph = new DependencyGraph(sentId);

			for(String[] word : conll){
				// Column layout: 0 id, 1 word, 2 lemma, 4 POS, 6 head, 7 label, 10 and 11
				// character offsets, so each row needs at least 12 columns.
				short vid = Short.parseShort(word[0]);
				if(null == graph.getVertex(vid)){
					DependencyVertex v = new DependencyVertex(vid, word[1]);
					v.setLemma(word[2]);
					// POS tag from the fifth column
					v.setPosTag(word[4]);
					String start = word[10];
					String end = word[11];
					// An empty offset column leaves the vertex's default start or end.
					if(!StringUtils.isEmpty(start))
						v.setStart(Integer.parseInt(start));
					if(!StringUtils.isEmpty(end))
						v.setEnd(Integer.parseInt(end));
					if(!graph.addVertex(v)){
						throw new InitializationException("can not add the vertex with id " + vid + " to the graph!");
					}
				}
			}

			for(String[] word : conll){
				short vid = Short.parseShort(word[0]);
				short parent = Short.parseShort(word[6]);
				if(0 != parent){
					String label = word[7];
					if(StringUtils.isEmpty(label)){
						throw new InitializationException("relation between vertex " + parent + " and " + vid + " is empty!");
					}else{
						// Edges run from head to dependent, e.g. a row with id 3, head 2 and label
						// nsubj gives edge 2 to 3 labelled nsubj.
						graph.addEdge(parent, vid, label);
					}
				}
			}
				
			return graph;
		}catch(NumberFormatException | NullPointerException e){
			e.printStackTrace();
			throw new InitializationException(e);
		}
		
	}
	
	public String toString(){
		return SegmentedSentence.conllToString(toConll());
	}
	
	public String[][] toConll(){
		List<String[]> words = new ArrayList<String[]>();
		
		List<DependencyVertex> vs = new ArrayList<DependencyVertex>(vertexSet());
		// Sorting by id puts the rows in token order.
		Collections.sort(vs, DependencyVertex.ID_COMPARATOR);
		
		for(DependencyVertex v : vs){
			// A vertex without a head gets head "0" and the literal label "null"; parseGraph
			// treats head 0 as a root and adds no edge for it.
			if(inDegreeOf(v) == 0){
				String[] w = toConll(v);
				w[6] = "0";
				w[7] = "null";
				words.add(w);
			}else{
				// A vertex with several heads yields one row per incoming edge, all with the same
				// id.
				for(DefaultRelationEdge e : incomingEdgesOf(v)){
					String[] w = toConll(v);
					w[6] = getEdgeSource(e).getVertexId() + "";
					w[7] = e.getLabel();
					words.add(w);
				}
			}
		}
		
		return words.toArray(new String[0][]);		
	}
	
	private static String[] toConll(DependencyVertex v){
		// Builds a 12-column row in which columns 5, 8 and 9 stay null. Column 3 holds the first
		// character of the POS tag, e.g. "NNS" gives "N". Offsets are written only when start is
		// not negative, and end is written together with start.
		String[] word = new String[12];
		word[0] = v.getVertexId() + "";
		word[1] = v.getText();
		word[2] = v.getLemma();
		word[4] = v.getPosTag();
		if(!StringUtils.isEmpty(v.getPosTag()))
			word[3] = v.getPosTag().charAt(0) + "";
		if(v.getStart() >=0){
			word[10] = v.getStart() + "";
			word[11] = v.getEnd() + "";
		}
		return word;
	}	
	
}
