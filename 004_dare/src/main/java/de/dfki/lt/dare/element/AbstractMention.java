/*
 * Adds to the annotation the id of the instance a mention belongs to, -1 until set. Serialization
 * reuses the annotation element, renames it and adds an instance_id attribute; loading requires
 * that attribute.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMention extends AbstractAnnotation  implements Mention{

	private static final long serialVersionUID = -2813485965083730233L;
	protected static final Logger LOG = LoggerFactory
			.getLogger(AbstractMention.class);
	protected long instanceId = -1l;
	
	public static final String XML_ELEMENT_TAG = "abstract_mention";
	public static final String XML_INSTANCE_ID_ATTR = "instance_id";

	/** The default constructor - must be called by the subclasses. */
	protected AbstractMention() {
		super();
	}

	@Override
	public long getInstanceId() {
		return instanceId;
	}

	@Override
	public void setInstanceId(long id) {
		instanceId = id;
	}


	@Override
	public Element toElement() {
		Element ele = super.toElement();
		// Renamed after the parent has built the element, so all inherited attributes and children
		// stay in place.
		ele.setName(XML_ELEMENT_TAG);
		ele.setAttribute(XML_INSTANCE_ID_ATTR, this.instanceId+"");
		return ele;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		
		// instance_id is required: a missing or bad value ends in NumberFormatException and is
		// wrapped; an InitializationException from the parent load passes through unchanged.
		try{
			super.load(ele);
			this.setInstanceId(Long.parseLong(ele.getAttributeValue(XML_INSTANCE_ID_ATTR)));
		}catch(NumberFormatException | NullPointerException e) {
			LOG.warn("Cant not load Mention instance from element: Long(instance id) parsing error!");
			throw new InitializationException(e);
		}
	}
}
