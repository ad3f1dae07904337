/*
 * Represents a raw text document named by a non-empty identifier, holding its text and at most one
 * metadata value per MetaDataType, and converts it to and from a "document" XML element. Equality
 * and hash code depend only on the name. String metadata types are upper-cased and matched against
 * the enum constant names; unknown types are logged and ignored.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Document is a unified presentation of raw text documents in different formats.
 * It may have metadata concerning this document.
 * 
 * 
 */
public class Document implements TextUnit{
	
	/** The XML-element tag */
	public static final String XML_ELEMENT_TAG = "document";
	
	/** The XML-element tag for attribute of the name of this document */
	public static final String XML_ID_ATTR = "docname";
	
	/** The XML-element tag */
	public static final String XML_METADATA_TAG = "metadata";
	
	/** The XML-element tag for meta data type */
	public static final String XML_METADATA_TYPE_ATTR = "type";
	
	/** The XML-element tag for meta data value */
	public static final String XML_METADATA_VALUE_ATTR = "value";
	
	/** The XML-element tag */
	public static final String XML_TEXT_TAG = "text";
	
	/** The splitter for paragraphs */
	public static final String PARAGRAPH_SPLITTER = "\n\n";
	
   	private static final long serialVersionUID = 3389895534153084626L;
   	private static final Logger LOG = LoggerFactory.getLogger(Document.class);

	/**
	 * XML and string lookups must match these constant names after upper-casing, e.g. "year"
	 * matches YEAR.
	 */
	public enum MetaDataType{
		URL, 
		PUBLICATION, 
		CATEGORY, 
		YEAR, 
		MONTH, 
		DAY,
		AUTHOUR, 
		TITLE
	}
	
	/**
	 * The only field used by equals and hashCode.
	 */
	private String docName; // The name should be unique for each document
	/**
	 * One value per type; a later setMetaData for the same type replaces the earlier value.
	 */
	private Map<MetaDataType, String> metaDatas = new HashMap<MetaDataType, String>();
	private String text;
	
	/**
	 * Leaves the name null until load sets it; used only by getInstance.
	 */
	private Document(){
		this.docName =  null;
		this.text = null;
	}
	
	public Document(String docName) throws InitializationException{
		setId(docName);
		text = null;
	}

	@Override
	public int hashCode() {
		return docName.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Document ? 
				docName.equals(((Document) o).docName) : false;
	}

	@Override
	public String getId() {
		return docName;
	}
	
	@Override
	public void setId(String docName) throws InitializationException {
		// Names for which StringUtils.isEmpty is true are refused through
		// Assertion.requireForInitialization, keeping the previous name.
		Assertion.requireForInitialization(!StringUtils.isEmpty(docName), "empty document name (identifier)");
		this.docName = docName;
	}
	
	public void setMetaData(String type, String value){
		try{
			// For example "Title" becomes TITLE. An unknown name throws IllegalArgumentException
			// and a null one NullPointerException; both are caught and logged, and nothing is
			// stored.
			setMetaData(Enum.valueOf(MetaDataType.class, type.toUpperCase()), value);
		}catch(IllegalArgumentException | NullPointerException e){
			LOG.warn("No defined document meta data type {}", type);			
		}
	}
	
	public void setMetaData(MetaDataType type, String value){
		// A null type or value is ignored, so passing null never removes an entry.
		if(null != type && null != value)
			metaDatas.put(type, value);
	}
	
	@Override
	public String getText(){
		return text;
	}
	
	@Override
	public void setText(String text){
		this.text = text;
	}

	public String getMetaData(String type){
		try{
			// Returns null both for an unknown type and for a type that has no value.
			return getMetaData(Enum.valueOf(MetaDataType.class, type.toUpperCase()));
		}catch(IllegalArgumentException | NullPointerException e){
			LOG.warn("No defined document meta data type {}", type);
			return null;
		}
	}
	
	public String getMetaData(MetaDataType type){			
		return metaDatas.get(type);
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Document(").append(docName).append("):");
		if(text != null){
			sb.append("\t").append("text = ");
			// Text longer than 50 characters is cut to its first 50 and followed by " ...".
			if(text.length() > 50){
				sb.append(text.substring(0, 50)).append(" ...");
			}else{
				sb.append(text);
			}
		}
		
		MetaDataType[] types = metaDatas.keySet().toArray(new MetaDataType[0]);
		// Sorting by enum declaration order keeps the output stable, since HashMap order is not
		// fixed.
		Arrays.sort(types);
		for(MetaDataType t : types){			
			sb.append("\n\t").append(t).append(" = ").append(metaDatas.get(t));
		}
		return sb.toString();
	}

	@Override
	public Element toElement(){
		Element docE = new Element(XML_ELEMENT_TAG);
		docE.setAttribute(XML_ID_ATTR, docName);
		
		for(Map.Entry<MetaDataType, String> entry : metaDatas.entrySet()){
			docE.addContent(
					new Element(XML_METADATA_TAG).setAttribute(XML_METADATA_TYPE_ATTR, entry.getKey() + "")
					.setAttribute(XML_METADATA_VALUE_ATTR, entry.getValue()));
		}		
		// The text child is written even when the text is null.
		docE.addContent(new Element(XML_TEXT_TAG).setText(text));
		
		return docE;
	}

	@Override
	public void load(Element e) throws InitializationException{
		this.setId(e.getAttributeValue(XML_ID_ATTR));
		this.text = e.getChildText(XML_TEXT_TAG);
		for(Element mE : e.getChildren(XML_METADATA_TAG)){
			setMetaData(mE.getAttributeValue(XML_METADATA_TYPE_ATTR), mE.getAttributeValue(XML_METADATA_VALUE_ATTR));
		}
	}
	
	/**
	 * Returns null when the element has no usable name.
	 */
	public static Document getInstance(Element e){
		Document doc = new Document();
		try {
			doc.load(e);
			return doc;
		} catch (InitializationException ex) {
			LOG.warn("Can not initialize the document instance from the element");
			return null;
		}		
	}
}
