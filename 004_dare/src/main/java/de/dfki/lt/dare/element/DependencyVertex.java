package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a vertex in a DependencyGraph. The dependency vertex usually correspond
 * to a single word in the corpus.
 * 
 *
 */
public class DependencyVertex extends AbstractAnnotation implements RelationGraphVertex{

	/** The xml entry of the dependency parse node */
	public static final String XML_ELEMENT_TAG = "dependency_vertex";
	
	/** The key for the attribute of the node indicating the id of this node*/
	public static final String XML_ID_ATTR = "node_id";

	/** The key for the attribute of the node indicating the word of this node */
	public static final String XML_WORD_ATTR = "word";
	
	/** The key for the attribute of the node indicating the lemma of this node */
	public static final String XML_LEMMA_ATTR = "lemma";
		
	/** The key for the attribute of the node indicating the pos tag of this node */
	public static final String XML_POS_ATTR = "tag";
	
	private static final long serialVersionUID = -1809792606886612910L;
	
	private static final Logger LOG = LoggerFactory.getLogger(DependencyVertex.class);
		
	private short nodeId = -1;

	private String lemma = null;
	private String posTag = null;
	
	/**
	 * Used only by getInstance, which fills the fields through load.
	 */
	protected DependencyVertex(){
		
	}
	
	/** Create a dependency node with a given id and a word 
	 * @throws InitializationException 
	 */
	public DependencyVertex(short nId, String word) throws InitializationException{
		setNodeId(nId);
		setWord(word);		
	}
	
	/**
	 * Copies only text, lemma and POS tag, under a new id.
	 */
	public DependencyVertex(short nId, DependencyVertex node) throws InitializationException{
		this(nId, node.getText());
		setLemma(node.getLemma());
		setPosTag(node.getPosTag());
	}
	
	@SuppressWarnings("unchecked")
	public Object clone(){
		try{
			DependencyVertex node = new DependencyVertex(nodeId, this);
			node.setSourceUnitId(this.getSourceUnitId());
			node.setStart(this.getStart());
			node.setEnd(this.getEnd());
			node.setAnnotator(this.getAnnotator());
			node.setScore(this.getScore());
			node.getFeatures().putAll((Map<? extends String, ? extends List<String>>) this.features.clone());
			return node;
		}catch(InitializationException e){
			e.printStackTrace();
			return null;
		}
	}

	public String getLemma() {
		return lemma;
	}

	public void setLemma(String lemma) {
		this.lemma = lemma;
	}

	public String getPosTag() {
		return posTag;
	}

	public void setPosTag(String posTag) {
		this.posTag = posTag;
	}

	public short getVertexId() {
		return nodeId;
	}

	@Override
	public void setText(String t) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void setType(String type){		
	}
	
	
	private void setNodeId(short nId) throws InitializationException{
		// Ids start at 1, because 0 is the head value that parseGraph treats as the root.
		if(nId < 1){
			throw new InitializationException("can not initialize a dependency node with a id " + nId + ". A node id can not smaller than 1");
		}
		nodeId = nId;
	}
	
	private void setWord(String word) throws InitializationException{
		if(StringUtils.isEmpty(word)){
			throw new InitializationException("can not initialize a dependency not with a empty word");
		}
		this.text = word;
	}

	public boolean isVerb(){
		// A null or empty tag is never a verb. Otherwise any tag starting with "V" is.
		return !StringUtils.isEmpty(posTag) && posTag.startsWith(VERB_POSTAG_PREFIX);
	}
	
	/**
	 * Whether this vertex is a concept vertex
	 * @return True if this vertex is a concept vertex
	 */
	public boolean isConceptVertex(){
		// The POS tag must equal the lemma and start with "C_".
		return null != posTag && posTag.equals(lemma) && posTag.startsWith(CONCEPT_POSTAG_PREFIX);
	}
	
	
	public String toString(){
		return getVertexId() + " " + getText();
	}
	
	public Element toElement(){
		Element ele = new Element(XML_ELEMENT_TAG);
		
		// attributes
		ele.setAttribute(XML_ID_ATTR, getVertexId() + "");
		ele.setAttribute("score", getScore() + "");
		if(null != getSourceUnitId())
			ele.setAttribute("source_id", getSourceUnitId());
		if(null != getAnnotator())
			ele.setAttribute("annotator", getAnnotator());
		
		// Start and end are always written, because load rejects a missing start or end.
		ele.setAttribute("start", getStart() + "");
		ele.setAttribute("end", getEnd() + "");
		ele.setAttribute(XML_WORD_ATTR, getText());
		if(null != lemma)
			ele.setAttribute(XML_LEMMA_ATTR, lemma);
		if(null != posTag)
			ele.setAttribute(XML_POS_ATTR, posTag);
		
		// Properties
		ele.addContent(features.toElement());
		
		return ele;
	}

	public void load(Element ele) throws InitializationException{
		
		try{
			// Id, start, end and word are required. A missing or malformed one fails the whole
			// load.
			setNodeId(Short.parseShort(ele.getAttributeValue(XML_ID_ATTR)));
			setSourceUnitId(ele.getAttributeValue("source_id"));
			setAnnotator(ele.getAttributeValue("annotator"));
			setStart(Integer.parseInt(ele.getAttributeValue("start")));
			setEnd(Integer.parseInt(ele.getAttributeValue("end")));
			setWord(ele.getAttributeValue(XML_WORD_ATTR));
			setLemma(ele.getAttributeValue(XML_LEMMA_ATTR));
			setPosTag(ele.getAttributeValue(XML_POS_ATTR));
		}catch(NumberFormatException | NullPointerException e){			
			LOG.warn("Cant not load annnotation instance from element: Integer(start/end position) parsing error!");
			throw new InitializationException(e);
		}
		
		try{
			String scoreStr = ele.getAttributeValue("score");
			// Score is optional and keeps its default when absent.
			if(!StringUtils.isEmpty(scoreStr)){
				setScore(Double.parseDouble(scoreStr));
			}
		}catch(NumberFormatException | NullPointerException e){
			LOG.warn("Cant not load annnotation instance from element: score(double) parsing error!");
			throw new InitializationException(e);
		}
		
		// Properties
		Element fEle = ele.getChild(FeatureSet.XML_ELEMENT_TAG);
		if(null != fEle){
			features.load(fEle);
		}
	}
	
	/**
	 * Returns null rather than throwing on any load failure.
	 */
	public static DependencyVertex getInstance(Element ele){
		
		DependencyVertex node = new DependencyVertex();		
		try {
			node.load(ele);
			return node;
		} catch (InitializationException e) {
			LOG.warn("Can not initialize the dependency node instance from the element");
			return null;
		}		
	}

}
