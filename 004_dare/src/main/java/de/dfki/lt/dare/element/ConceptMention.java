/*
 * Holds one mention of a concept in a source sentence: its type, start and end offsets, a
 * non-empty name, variant spellings and coreference set ids, plus inherited features and source
 * and instance ids. It round-trips through JDOM: toElement adds name, variant and coref children
 * to the superclass element, and load reads them back under the same tag names. getInstance is the
 * loading entry point and yields null when the element cannot be loaded.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.jdom2.Element;

/**
 * Concept mention representation
 * content: readable concept
 * type: concept type
 * start: start offset, which is included in the span
 * end: the end offset, which is not included in the span
 * sourceId: id of source sentence from which the concept mentioned
 */
public class ConceptMention extends AbstractMention{
	private static final long serialVersionUID = -7432030945999793527L;
	public static final String XML_ELEMENT_TAG = "concept_mention";
	public static final String XML_NAME_TAG = "concept_name";
	public static final String XML_VARIANT_TAG = "variant";
	public static final String XML_COREFID_TAG = "coref_set_id";
	private String name = null;
	private final Set<String> corefIds = new HashSet<>();
	private Set<String> variants = new HashSet<>();

	private ConceptMention(){
	}

	public ConceptMention(String type, int start, int end, String name) throws InitializationException{
		this.setType(type);
		this.setStart(start);
		this.setEnd(end);
		this.setName(name);
	}

	@Override
	public int hashCode(){
		// The hash mixes offsets, type and, when present, the source id. Mentions that are equal
		// under equals share all of these, so the hash stays consistent.
		return start + end + type.hashCode() + (sourceId == null? 0: sourceId.hashCode());
	}
	@Override
	public boolean equals(Object o){
		if(!(o instanceof ConceptMention))
			return false;
		if(this == o)
			return true;
		// Without a source id a mention equals only itself, even if its offsets and type match
		// another mention.
		if(null == this.sourceId)
			return false;
		ConceptMention cm = (ConceptMention) o;
		return this.sourceId.equals(cm.sourceId)
				&& this.start == cm.start
				&& this.end == cm.end
				&& this.type.equals(cm.type);
	}

	@Override
	public String toString(){
		return new StringBuilder()
			.append(this.getId()).append(", ")
			.append(this.type).append(", \"")
			.append(this.name).append("\", ")
			.append("(")
			.append(this.start).append(", ").append(this.end)
			.append(") source id:").append(this.sourceId)
			.append(this.instanceId >= 0? "instance id: " + this.instanceId: "")
			.append(" features:").append(this.features)
			.toString();
	}

	public String getName() {
		return this.name;
	}
	public void setName(String name) throws InitializationException{
		Assertion.requireForInitialization(!StringUtils.isEmpty(name),
				"the name of concept can not be empty!");
		this.name = name;
	}
	public Set<String> getCorefIds(){
		return corefIds;
	}
	public void addCorefId(String cid){
		// Empty coref ids are dropped silently rather than rejected.
		if(!StringUtils.isEmpty(cid))
			this.corefIds.add(cid);
	}

	public Set<String> getVariants() {
		return this.variants;
	}

	/**
	 * Both key and value must be non-empty; otherwise InitializationException is thrown and the
	 * feature is not stored.
	 */
	public void addFeature(String k, String v) throws InitializationException{
		Assertion.requireForInitialization(!StringUtils.isEmpty(k),
				"empty feature name of concept mention");
		Assertion.requireForInitialization(!StringUtils.isEmpty(v),
				"empty feature value of concept mention");
		this.features.addFeature(k, v);
	}

	@Override
	public void setType(String type) throws InitializationException{
		// Stores the type as given, with no emptiness check here.
		this.type = type;
	}

	@Override
	public Element toElement(){
		Element ele = super.toElement();
		ele.setName(XML_ELEMENT_TAG);
		ele.addContent(new Element(XML_NAME_TAG).setText(name));
		for(String v: this.variants){
			ele.addContent(new Element(XML_VARIANT_TAG)
				.setText(v));
		}
		if(null != this.corefIds){
			for(String cid: this.corefIds){
				ele.addContent(new Element(XML_COREFID_TAG)
					.setText(cid));
			}
		}
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException{
		super.load(ele);
		// setName requires the name child to be non-empty, so an element without it fails to load.
		this.setName(ele.getChildText(XML_NAME_TAG));

		for(Element vEle: ele.getChildren(XML_VARIANT_TAG)){
			this.variants.add(vEle.getText());
		}
		for(Element cidEle: ele.getChildren(XML_COREFID_TAG)){
			this.corefIds.add(cidEle.getText());
		}
		return;
	}

	/**
	 * Uses the private no-argument constructor, so all fields come from the element; failures are
	 * logged and turned into null.
	 */
	public static ConceptMention getInstance(Element ele){
		ConceptMention cm = new ConceptMention();
		try {
			cm.load(ele);
			return cm;
		} catch (InitializationException e) {
			LOG.warn("Can not initialize the concept mention instance from the element");
		}
		return null;
	}
}
