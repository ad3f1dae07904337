package de.dfki.lt.dare.pattern;

import de.dfki.lt.dare.element.FeatureSet;
import de.dfki.lt.dare.element.RelationGraphVertex;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.io.Serializable;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** vertices of pattern graph, contain the word, POS-tag and a semantic score */
public class RePatternVertex implements RelationGraphVertex, Serializable {

 		
	private static final long serialVersionUID = 1088806882751940305L;
	
	/** default postag used in case the postag is empty */
	public static final String DEFAULT_POSTAG = "POS";
	
	/** tag name of the vertex element {@value #XML_ELEMENT_TAG} */
	public static final String XML_ELEMENT_TAG = "vertex";
	
	protected final FeatureSet featureSet = new FeatureSet();
	
	/** xml attribute name of node id {@value #XML_ID_ATTR} */
	public static final String XML_ID_ATTR = "node_id";
	
	/** xml attribute name of lemma {@value #XML_LEMMA_ATTR} */
	public static final String XML_LEMMA_ATTR = "lemma";
	
	/** xml attribute name of pos-tag {@value #XML_POS_ATTR} */
	public static final String XML_POS_ATTR = "tag";
	
	/** xml attribute name of semantic score {@value #XML_SEMANTIC_ATTR} */
	public static final String XML_SEMANTIC_ATTR = "semantic_score";
	
	/** logger */
	private static final Logger LOG = LoggerFactory.getLogger(RePatternVertex.class);
	
	/** lemma of the vertex, i.e. the label */
	private String lemma = null;
	
	/** pos-tag of the vertex */
	private String postag = null;
	
	/** semantic score of the vertex label */
	private double semanticScore = 0.0d;
	
	/** id of the vertex */
	private short id = -1;
	
	/** private constructor, used by {@link #getInstance(Element)} */
	private RePatternVertex() {
		
	}

	/**
	 * constructor
	 * 
	 * @param lemma - lemma (label) of the vertex
	 * @param posTag - pos-tag of the vertex
	 */
	public RePatternVertex( final String lemma, final String posTag ) throws InitializationException {
		this.setLemma( lemma );
		this.setPostag( posTag );
	}

	
	/** constructor - convert an abstract RelationGraphVertex to a specific pattern node 
	 * @throws InitializationException if the lemma is empty */
	public RePatternVertex( final RelationGraphVertex v ) throws InitializationException {
		this.setLemma( v.getLemma() );
		this.setPostag( v.getPosTag() );
		// The source id is carried over; the two-argument constructor leaves it at -1.
		this.setVertexId(  v.getVertexId() );
	}
	

	/**
	 * @return the semantic score of the vertex (default value: 0.0)
	 */
	public double getSemanticScore() {
		return semanticScore;
	}

	/**
	 * @param semanticScore semantic score to be set for the vertex
	 */
	public void setSemanticScore(double semanticScore) {
		this.semanticScore = semanticScore;
	}

	
	/**
	 * @param pos - pos-tag of the vertex to set, the default postag is used if empty
	 */
	private void setPostag(final String pos) {
		// Null and empty tags both become DEFAULT_POSTAG, so toElement never writes an empty tag
		// attribute.
		postag = StringUtils.isEmpty(pos) ? DEFAULT_POSTAG : pos;
	}


	/**
	 * @param lemma set the lemma (label) of vertex
	 * @throws InitializationException if the lemma is empty
	 */
	private void setLemma(final String lemma) throws InitializationException {
		// Every construction path goes through here, so a successfully built vertex never has an
		// empty lemma.
		Assertion.requireForInitialization(!StringUtils.isEmpty(lemma), "the vertex lemma (label) of in a extraction pattern can not be empty!");
		this.lemma = lemma;
	}


	
	/**
	 * @return id of the node
	 */
	@Override
	public short getVertexId() {
		return id;
	}


	/** setter for the vertex id */
	protected void setVertexId(final short i) {
		this.id = i;
	}
	
	@Override
	public String getLemma() {
		return lemma;
	}


	@Override
	public String getPosTag() {
		return postag;
	}
	
	@Override
	public String toString() {
		return id + "," + lemma + "," + postag;
	}

	public Element toElement() {
		Element ele = new Element( XML_ELEMENT_TAG );
		// The short id is written in decimal, e.g. 7 becomes "7", which is the form
		// Short.parseShort reads back in load.
		ele.setAttribute(XML_ID_ATTR, getVertexId() + "");
		ele.setAttribute(XML_LEMMA_ATTR, lemma);
		ele.setAttribute(XML_POS_ATTR, postag);
		ele.setAttribute(XML_SEMANTIC_ATTR, semanticScore + "");
		// The feature set is nested as a child element and is read back by load only if that child
		// is named "features".
		ele.addContent(featureSet.toElement());
		return ele;
	}
	
	/** configurator from jdom element */
	public void load(final Element ele) throws InitializationException {
		try {
			// Any failure in the numeric attributes (id or semantic score) becomes a
			// NumberFormatException and is rethrown as an InitializationException, though the log
			// message names only the score. Fields set before the failing attribute keep their new
			// values.
			setVertexId( Short.parseShort( ele.getAttributeValue(XML_ID_ATTR) ) ); 
			setLemma( ele.getAttributeValue(XML_LEMMA_ATTR) );
			setPostag( ele.getAttributeValue(XML_POS_ATTR) );
			setSemanticScore( Double.parseDouble( ele.getAttributeValue(XML_SEMANTIC_ATTR) ) );
			Element fEle = ele.getChild("features");
			if ( null !=  fEle ) {
				featureSet.load(fEle);
			}
		} catch ( NumberFormatException e ) {
			LOG.warn("Cant not load a pattern vertex from element: double(semantic score) parsing error!");
			throw new InitializationException(e);
		}
	}

	
	/**
	 * @return instance for a given jdom element, or null in case of load error
	 */
	public static RePatternVertex getInstance(final Element e) {
		// The no-argument constructor leaves lemma and postag null until load runs, so this
		// instance must not escape if loading fails.
		RePatternVertex node = new RePatternVertex();
		try {
			node.load(e);
			return node;
		} catch (InitializationException e1) {
			LOG.warn("Can not initialize the pattern vertex instance from the element");
			// Callers get null instead of an exception and must check for it.
			return null;
		}
	}

	
	public boolean isConceptVertex() {
		// A concept vertex carries the same string as lemma and tag, and that string starts with
		// "C_". Since load never touches the fields, postag is non-null once any constructor or
		// load has finished.
		return postag.equals(lemma) && postag.startsWith( "C_" );
	}


	/** getter for the feature set of the vertex */
	public FeatureSet getFeatureSet() {
		return featureSet;
	}

}
