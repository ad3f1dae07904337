/*
 * Represents a typed concept that gathers a name, variant spellings, features and ids of similar
 * concepts, and reads and writes itself as a JDOM element. A concept is built either from an id,
 * name and type, or from a ConceptMention through load(Mention). The first mention loaded sets
 * type and name; later mentions only add variants and features. Equality and hashing use only name
 * and type, so two concepts with different ids but the same name and type are equal.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Concept extends AbstractInstance{
	private static final long serialVersionUID = -1600601923038230236L;

	public static final String XML_ELEMENT_TAG = "concept";
	public static final String XML_NAME_ATTR = "name";

	public static final String XML_VARIANT_TAG = "variant";
	public static final String XML_SIMILAR_TAG = "similar_concept";

	private static final Logger LOG = LoggerFactory.getLogger(Concept.class);

	private String name = null;
	private Set<String> variants = new HashSet<>();
	private Set<Long> similarConcepts = new HashSet<>();
	
	// used by loading method
	private Concept(){}

	public Concept(long id, String name, String type) throws InitializationException{
		this.setId(id);
		this.setName(name);
		this.setType(type);
	}

	/**
	 * The id is set before load so that load can pass it on to the mention.
	 */
	public Concept(long id, ConceptMention mentioning) throws InitializationException{
		this.setId(id);
		load(mentioning);
	}
	@Override
	public int hashCode(){
		return this.name.hashCode() + this.type.hashCode();
	}
	@Override
	public boolean equals(Object o){
		if(!(o instanceof Concept))
			return false;
		Concept c = (Concept) o;
		return this.name.equals(c.getName())
				&& this.type.equals(c.getType());
	}
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(this.id).append(", ").append(name).append(", ").append(this.type);
		sb.append("\n[\t Alias:").append(this.variants);
		sb.append("\n\t Similar Concept Ids:").append(this.similarConcepts);
		sb.append("\n\t Features:").append(this.features);
		sb.append("]\n");
		return sb.toString();
	}
	public String getName(){
		return this.name;
	}

	private void setName(String n) throws InitializationException{
		Assertion.requireForInitialization(!StringUtils.isEmpty(n),
				"concept content(name) can not be empty!");
		this.name = n;
	}

	@Override
	public String getType(){
		return this.type;
	}

	public Set<String> getVariants(){
		return this.variants;
	}

	@Override
	public long getId() {
		return this.id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public Set<String> getMentions(){
		return null;
	}
	@Override
	public void addMention(Mention m){
		m.setInstanceId(this.id);
	}
	@Override
	public void addMention(String mid){}

	@Override
	public void load(Mention mentioning) throws InitializationException {
		// Mentions of any other kind are ignored silently rather than rejected.
		if(!(mentioning instanceof ConceptMention))
			return;
		// The first loaded mention sets the type; a later mention with a different type raises
		// InitializationException before anything is merged.
		ConceptMention cm = (ConceptMention) mentioning;
		// ISSUE, what if the mention is not compatible with the object? Let's see
		if(null == this.type)
			this.setType(cm.getType());
		else if(!this.type.equals(cm.getType()))
			throw new InitializationException("Can not load concept from a mentioning with another concept type");

		// Names are compared case-insensitively: with name "Berlin", a mention named "BERLIN" adds
		// nothing, while "Berlin City" adds the variant "berlin city".
		if(null == this.name)
			this.setName(cm.getName());
		else if(!this.name.equalsIgnoreCase(cm.getName()))
			this.variants.add(cm.getName().toLowerCase());

		this.variants.addAll(cm.getVariants());
		this.features.putAll(cm.getFeatures());

		// With a negative id the mention's instance id is left untouched.
		if(this.id >= 0)
			mentioning.setInstanceId(this.id);
	}

	public Set<Long> getSimilarConcepts(){
		return this.similarConcepts;
	}

	@Override
	public Element toElement(){
		// Starts from the element built by the superclass and renames it, so the superclass
		// attributes stay; variants and similar ids become repeated child elements that
		// load(Element) reads back.
		Element ele = super.toElement();
		ele.setName(XML_ELEMENT_TAG);

		ele.setAttribute(XML_NAME_ATTR, this.name);
		for(String s: this.variants){
			ele.addContent(new Element(XML_VARIANT_TAG)
						.setText(s));
		}
		for(long sid: this.similarConcepts){
			ele.addContent(new Element(XML_SIMILAR_TAG)
						.setText(sid+""));
		}
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		super.load(ele);
		// The name attribute goes through setName, so an empty name makes loading fail.
		this.setName(ele.getAttributeValue(XML_NAME_ATTR));

		for(Element ve: ele.getChildren(XML_VARIANT_TAG)){
			this.variants.add(ve.getText());
		}
		// A similar-concept id that Long.parseLong cannot read aborts the load with
		// InitializationException.
		try{
			for(Element se: ele.getChildren(XML_SIMILAR_TAG)){
				this.similarConcepts.add(Long.parseLong(se.getText()));
			}
		}catch(NumberFormatException|NullPointerException e){
			LOG.warn("Cant not load concept from element: id of similar concpet parsing error!");
			throw new InitializationException(e);
		}
	}

	/**
	 * Builds a concept from an element through the private no-argument constructor. Returns null
	 * instead of throwing when loading fails, so callers must check for null.
	 */
	public static Concept getInstance(Element e){
		Concept sent = new Concept();
		try {
			sent.load(e);
			return sent;
		} catch (InitializationException e1) {
			LOG.warn("Can not initialize the concept instance from the element");
		}
		return null;
	}
}
