/*
 * Base state of an instance: a numeric id, a type, a score, a feature set and the ids of the
 * mentions that refer to it, with conversion to and from a JDOM element. Mentions are stored only
 * as id strings in a HashSet, so duplicates collapse and order is not kept. Adding a full Mention
 * also records its source unit and document as features. load adds to the current mentions and
 * features and does not clear them first.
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

public abstract class AbstractInstance implements Instance{

	/**
	 * Feature names under which addMention(Mention) records the source unit and document of each
	 * added mention.
	 */
	public static final String MENTION_SOURCE_FEATURE = "mention_source_unit";
	public static final String MENTION_DOC_FEATURE = "mention_document";
	public static final String XML_ELEMENT_TAG = "abstract_instance";
	public static final String XML_ID_ATTR = "id";
	public static final String XML_TYPE_ATTR = "type";
	public static final String XML_SCORE_ATTR = "score";
	public static final String XML_MENTIONS_TAG = "mentions";
	public static final String XML_MENTION_TAG = "mention_id";
	private static final long serialVersionUID = -2066214761127757663L;
	private static final Logger LOG = LoggerFactory
			.getLogger(AbstractInstance.class);
	/**
	 * The identifier is optional.
	 */
	protected long id = -1;
	/** The type. */
	protected String type = null;
	/**
	 * The score of this instance, or the confidence.
	 */
	protected double score = 0.0d;
	/** The set of features for the instance. */
	protected FeatureSet features = new FeatureSet();
	/**
	 * The set of mentions.
	 */
	protected final Set<String> mentioningSet = new HashSet<String>();

	/**
	 * Inhibits the default constructor.
	 */
	protected AbstractInstance() {
	}
	
	@Override
	public Element toElement() {
		Element ele = new Element(XML_ELEMENT_TAG);
		ele.setAttribute(XML_TYPE_ATTR, this.type);
		// The id is written even when it is still the default -1.
		ele.setAttribute(XML_ID_ATTR, this.id + "");
		ele.setAttribute(XML_SCORE_ATTR, this.score + "");
		if (null != this.getFeatures()){
			ele.addContent(this.getFeatures().toElement());
		}
		// The mentions element is written even when the set is empty.
		if (null != this.getMentions()) {
			Element mEle = new Element(XML_MENTIONS_TAG);
			for (String mid : this.getMentions()) {
				mEle.addContent(new Element(XML_MENTION_TAG).setText(mid));
			}
			ele.addContent(mEle);
		}
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		// The type is set before the id is parsed, so it stays set even when id parsing then
		// fails.
		this.setType(ele.getAttributeValue(XML_TYPE_ATTR));
		// The id can not be empty
		try {
			// The id is required: a missing attribute makes Long.parseLong fail, and the error is
			// wrapped as InitializationException.
			this.setId(Long.parseLong(ele.getAttributeValue(XML_ID_ATTR)));
		} catch (NumberFormatException | NullPointerException e) {
			LOG.warn("Cant not load instance from element: id parsing error!");
			throw new InitializationException(e);
		}

		// Parse the score
		String scoreStr = ele.getAttributeValue(XML_SCORE_ATTR);
		// The score is optional; a missing or empty value keeps the current score.
		if (!StringUtils.isEmpty(scoreStr)) {
			try {
				this.setScore(Double.parseDouble(scoreStr));
			} catch (NumberFormatException | NullPointerException e) {
				LOG.warn("Cant not load instance from element: score(double) parsing error!");
				throw new InitializationException(e);
			}
		}
		// Parse the features if any
		Element fEle = ele.getChild("features");
		if (null != fEle) {
			this.features.load(fEle);
		}
		// Parse the mentions if any
		Element mEle = ele.getChild(XML_MENTIONS_TAG);
		if (null != mEle) {
			// Each mention_id child is added by its text; an empty one is rejected by addMention,
			// only logged, and loading goes on with the rest.
			for (Element midE : mEle.getChildren(XML_MENTION_TAG)) {
				try {
					this.addMention(midE.getText());
				} catch (InitializationException e) {
					LOG.warn("can not load the mention id: {}", e.getMessage());
				}
			}
		}
	}
	
	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getType() {
		return type;
	}


	/**
	 * Returns the set of features of the annotation instance.
	 * 
	 * @return the object feature.
	 */
	public FeatureSet getFeatures() {
		return this.features;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * This method sets the type attribute of an annotation instance.
	 * 
	 * @param t
	 *            the type of the given instance.
	 */
	protected void setType(String t) throws InitializationException {
		this.type = t;
	}

	@Override
	public Set<String> getMentions() {
		return this.mentioningSet;
	}

	@Override
	public void addMention(Mention m) throws InitializationException {
		Assertion.requireForInitialization(null != m,
				"can not add null mention to an instance");
		// Goes through the String overload so the mention id gets the same non-empty check.
		this.addMention(m.getId());
		this.features.addFeature(MENTION_SOURCE_FEATURE,
				m.getSourceUnitId(), false);
		this.features.addFeature(MENTION_DOC_FEATURE, m.getDocId(),
				false);
	}

	@Override
	public void addMention(String mid) throws InitializationException {
		Assertion.requireForInitialization(!StringUtils.isEmpty(mid),
				"the id of a mention can not be null");
		// Adding an id already present changes nothing.
		this.mentioningSet.add(mid);
	}

}
