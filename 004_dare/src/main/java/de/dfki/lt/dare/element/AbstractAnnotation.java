/*
 * Holds the shared state of a text annotation (ids, text, character span, type, score, annotator
 * and a feature set) and converts it to and from a JDOM element. toElement writes the fields as
 * attributes plus a text child and the feature element. load reads them back through the setters,
 * so the same checks run on loaded data. getId derives and caches an id from the source id and
 * start when none was set. load sets start before end because setEnd checks against the current
 * start.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The abstract implementation of an annotation.
 * 
 */
public abstract class AbstractAnnotation implements Annotation{

	public static final String XML_ELEMENT_TAG = "abstract_annotation";
	public static final String XML_ID_ATTR = "id";
	public static final String XML_TYPE_ATTR = "type";
	public static final String XML_SCORE_ATTR = "score";
	public static final String XML_SOURCEID_ATTR = "source_id";
	public static final String XML_DOCID_ATTR = "doc_id";
	public static final String XML_ANNOTATOR_ATTR = "annotator";
	public static final String XML_START_ATTR  = "start";
	public static final String XML_END_ATTR  = "end";
	public static final String XML_TEXT_TAG  = "text";
	private static final long serialVersionUID = -6046779556679530243L;
	private static final Logger LOG = LoggerFactory
			.getLogger(AbstractAnnotation.class);
	/** The id of its source */
	protected String sourceId = null;
	/** the document id */
	protected String docId = null;
	/** Its identifier. */
	protected String id = null;
	/** The mentioned text. */
	protected String text = null;
	/** The start position */
	protected int start = -1;
	/** The end position */
	protected int end = -1;
	/**
	 * Not set in this class: getType returns it and load fills it through setType, which
	 * subclasses supply.
	 */
	protected String type;
	protected double score = 0.0d;
	protected FeatureSet features = new FeatureSet();
	protected String annotator = null;

	/** The default constructor - must be called by the subclasses. */
	protected AbstractAnnotation() {
	}

	@Override
	public void setId(String id) throws InitializationException {
		// Rejects an id that StringUtils.isEmpty reports as empty, so an explicit id is never
		// replaced by a blank one.
		Assertion.requireForInitialization(!StringUtils.isEmpty(id),
				"empty id (identifier)");
		this.id = id;
	}

	/**
	 * Returns the identifier of the instance.
	 * 
	 * @return the object identifier
	 */
	@Override
	public String getId() {
		// An id once set or derived is cached and returned as is, even if sourceId or start change
		// later.
		if (null != this.id) {
			return id;
		}
		// Derived id example: sourceId "s3" and start 12 give "s3_12"; with no sourceId the same
		// start gives "12"; with start still -1 and no id the result is null.
		if (null != this.sourceId && this.start > -1) {
			this.id = this.sourceId + "_" + this.start;
			return this.id;
		}
		if (this.start > -1) {
			this.id = this.start + "";
			return this.id;
		}
		return null;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getSourceUnitId() {
		return sourceId;
	}

	@Override
	public void setSourceUnitId(String sourceId) {
		this.sourceId = sourceId;
	}

	@Override
	public String getDocId() {
		return docId;
	}

	@Override
	public void setDocId(String docId) {
		this.docId = docId;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public void setStart(int s) throws InitializationException {
		// Only non-negative starts are accepted, so -1 keeps meaning "not set".
		Assertion.requireForInitialization(s >= 0,
				"the sentence start position can not smaller than zero!");
		this.start = s;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public void setEnd(int s) throws InitializationException {
		// Checked against the start held now: while start is still -1 any end from -1 up passes,
		// so set the start first.
		Assertion.requireForInitialization(s >= start,
				"the sentence end position can not smaller than its start position!");
		this.end = s;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setAnnotator(String source) {
		this.annotator = source;
	}

	public String getAnnotator() {
		return annotator;
	}

	/**
	 * Returns the set of features of the annotation instance.
	 * 
	 * @return the object feature.
	 */
	public FeatureSet getFeatures() {
		return features;
	}

	@Override
	public Element toElement() {
		Element ele = new Element(XML_ELEMENT_TAG);
		ele.setAttribute(XML_ID_ATTR, this.getId());
		// The score is always written, e.g. the default gives "0.0"; start and end below are
		// written even when still -1.
		ele.setAttribute(XML_SCORE_ATTR, this.getScore() + "");
		if (null != getSourceUnitId()) {
			ele.setAttribute(XML_SOURCEID_ATTR, this.getSourceUnitId());
		}
		if (null != getDocId()) {
			ele.setAttribute(XML_DOCID_ATTR, this.getDocId());
		}
		if (null != getAnnotator()) {
			ele.setAttribute(XML_ANNOTATOR_ATTR, this.getAnnotator());
		}
		ele.setAttribute(XML_START_ATTR, this.getStart()+"");
		ele.setAttribute(XML_END_ATTR, this.getEnd()+"");
		ele.addContent(new Element(XML_TEXT_TAG).setText(getText()));
		ele.setAttribute(XML_TYPE_ATTR, this.getType());
		// load reads the features back from a child named "features".
		ele.addContent(features.toElement());
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		// A missing start or end makes Integer.parseInt fail with NumberFormatException, which is
		// wrapped here; InitializationException from the setters passes through unchanged.
		try {
			this.setId(ele.getAttributeValue(XML_ID_ATTR));
			this.setStart(Integer.parseInt(ele.getAttributeValue(XML_START_ATTR)));
			this.setType(ele.getAttributeValue(XML_TYPE_ATTR));
			this.setEnd(Integer.parseInt(ele.getAttributeValue(XML_END_ATTR)));
			this.setSourceUnitId(ele.getAttributeValue(XML_SOURCEID_ATTR));
			this.setDocId(ele.getAttributeValue(XML_DOCID_ATTR));
			this.setAnnotator(ele.getAttributeValue(XML_ANNOTATOR_ATTR));
			this.setText(ele.getChildText(XML_TEXT_TAG));
		}catch(NumberFormatException | NullPointerException e) {
			LOG.warn("Cant not load annnotation instance from element: Integer(start/end position) parsing error!");
			throw new InitializationException(e);
		}
		// The score is optional: a missing or empty attribute keeps the current value, and only
		// unparsable text fails.
		try {
			String scoreStr = ele.getAttributeValue(XML_SCORE_ATTR);
			if(!StringUtils.isEmpty(scoreStr)){
				this.setScore(Double.parseDouble(scoreStr));
			}
		} catch (NumberFormatException | NullPointerException e) {
			LOG.warn("Cant not load annnotation instance from element: score(double) parsing error!");
			throw new InitializationException(e);
		}
		Element fEle = ele.getChild("features");
		if(null != fEle) {
			this.features.load(fEle);
		}
	}
}
