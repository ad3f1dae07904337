package de.dfki.lt.dare.sargraph2.element.xml;

import de.dfki.lt.dare.element.FeatureSet;
import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import org.jdom2.Element;

/**
 * A vertex of a sar-graph: lemma, tag, the relation role it fills (or none) and its features,
 * e.g. the ids of the patterns it comes from. Equality is identity, as the graph keys vertices by
 * object. The id is an int, since a graph merged from many patterns can have more vertices than a
 * short counts.
 */
public class XmlSerializableSarGraphVertex implements XmlRepresentable {

	public static final String XML_ELEMENT_TAG = "sar_vertex";
	public static final String XML_ID_ATTR = "node_id";
	public static final String XML_LEMMA_ATTR = "lemma";
	public static final String XML_TAG_ATTR = "tag";
	public static final String XML_ROLE_ATTR = "role";

	/**
	 * Stays -1 until set, and toElement then writes "-1" as the id.
	 */
	private int id = -1;
	private String lemma = null;
	private String tag = null;
	private String role = null;
	private final FeatureSet featureSet = new FeatureSet();

	public XmlSerializableSarGraphVertex() {
	}

	public int getVertexId() {
		return id;
	}

	public void setVertexId(int id) {
		this.id = id;
	}

	public void setLemma(String lemma) {
		this.lemma = lemma;
	}

	public void setPosTag(String tag) {
		this.tag = tag;
	}

	/** A null role leaves the vertex without one. */
	public void setRole(String role) {
		this.role = role;
	}

	public FeatureSet getFeatureSet() {
		return featureSet;
	}

	@Override
	public Element toElement() {
		Element ele = new Element(XML_ELEMENT_TAG);
		ele.setAttribute(XML_ID_ATTR, id + "");
		ele.setAttribute(XML_LEMMA_ATTR, lemma);
		ele.setAttribute(XML_TAG_ATTR, tag);
		// The role attribute is written only when set, so load reads a role-less vertex back with
		// a null role.
		if (null != role)
			ele.setAttribute(XML_ROLE_ATTR, role);
		ele.addContent(featureSet.toElement());
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		try {
			// A missing id attribute reaches parseInt as null, which also throws
			// NumberFormatException and is wrapped.
			setVertexId(Integer.parseInt(ele.getAttributeValue(XML_ID_ATTR)));
		} catch (NumberFormatException e) {
			throw new InitializationException(e);
		}
		setLemma(ele.getAttributeValue(XML_LEMMA_ATTR));
		// The lemma is required; tag and role may be absent.
		Assertion.requireForInitialization(!StringUtils.isEmpty(lemma), "the lemma of a sar-graph vertex can not be empty");
		setPosTag(ele.getAttributeValue(XML_TAG_ATTR));
		setRole(ele.getAttributeValue(XML_ROLE_ATTR));
		// Without a features element the vertex keeps the feature set it already has.
		Element fEle = ele.getChild(FeatureSet.XML_ELEMENT_TAG);
		if (null != fEle)
			featureSet.load(fEle);
	}

	@Override
	public String toString() {
		// For example, id 3, lemma "wife", tag "NN" and no role print as "3,wife,NN".
		return id + "," + lemma + "," + tag + (null == role ? "" : "<" + role + ">");
	}
}
