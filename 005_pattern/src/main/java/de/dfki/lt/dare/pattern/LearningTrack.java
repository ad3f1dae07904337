/*
 * Records how the vertices of one dependency tree, identified by a text id and an instance id, map
 * onto the vertices of a pattern generalized from it, as short vertex ids in both. toElement
 * writes the two ids as attributes plus one track child per mapping. load reads those attributes
 * and children back, turning bad numbers into InitializationException. getInstance pairs the
 * private no-argument constructor with load and returns null instead of throwing.
 */
package de.dfki.lt.dare.pattern;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.exception.InitializationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A learning track is the projection of mappings between vertices of a dependency tree and a extraction graph which is generalized from
 * the tree. (relationship: tracks in learnings)
 * 
 */
public class LearningTrack implements XmlRepresentable, Serializable{

    private static final long serialVersionUID = -800520578423886745L;

    public static final String XML_ELEMENT_TAG = "learning_track";

    public static final String XML_INSTANCEID_ATTR = "instance_id";

    public static final String XML_TEXTID_ATTR = "text_id";

    public static final String XML_TRACK_TAG = "track";

    public static final String XML_DVID_ATTR = "dependency_vertex_id";

    public static final String XML_PVID_ATTR = "pattern_vertex_id";

    private static final Logger LOG = LoggerFactory.getLogger(LearningTrack.class);

    private String textId;

    private long instanceId;

    /**
     * Keys are dependency vertex ids and values are pattern vertex ids, so each dependency vertex
     * maps to at most one pattern vertex. Being a HashMap, the order of track children in
     * toElement follows hash iteration, not id order.
     */
    private final Map<Short, Short> dvToPvMap = new HashMap<Short, Short>();

    /**
     * Leaves every field unset; only getInstance uses it, and load must fill the fields before the
     * object is usable.
     */
    private LearningTrack() {
    }

    public LearningTrack(String textId, long instanceId) {
        setInstanceId(instanceId);
        setTextId(textId);
    }

    public String getTextId() {
        return textId;
    }

    private void setTextId(String textId) {
        this.textId = textId;
    }

    public long getInstanceId() {
        return instanceId;
    }

    private void setInstanceId(long instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Hands out the live map rather than a copy, and this is the only way mappings get added
     * outside load.
     */
    public Map<Short, Short> getTrack() {
        return dvToPvMap;
    }

    @Override
    public Element toElement() {
        final Element ele = new Element(XML_ELEMENT_TAG);
        // Concatenating with "" turns the long into plain decimal text, for example 42 becomes
        // "42", which Long.parseLong in load reads back unchanged.
        ele.setAttribute(XML_INSTANCEID_ATTR, instanceId + "");
        ele.setAttribute(XML_TEXTID_ATTR, textId);

        for (final Map.Entry<Short, Short> entry : dvToPvMap.entrySet()) {
            ele.addContent(new Element(XML_TRACK_TAG).setAttribute(XML_DVID_ATTR, entry.getKey().toString())
                    .setAttribute(XML_PVID_ATTR, entry.getValue().toString()));
        }
        return ele;
    }

    @Override
    public void load(Element ele) throws InitializationException {
        try {
            setTextId(ele.getAttributeValue(XML_TEXTID_ATTR));
            setInstanceId(Long.parseLong(ele.getAttributeValue(XML_INSTANCEID_ATTR)));

            // For example, <track dependency_vertex_id="3" pattern_vertex_id="1"/> puts 3→1. The
            // map is not cleared first, and a repeated dependency id keeps the last pattern id.
            for (Element tE : ele.getChildren(XML_TRACK_TAG)) {
                dvToPvMap.put(Short.parseShort(tE.getAttributeValue(XML_DVID_ATTR)),
                        Short.parseShort(tE.getAttributeValue(XML_PVID_ATTR)));
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new InitializationException(e);
        }
    }

    /**
     * Callers get null on failure; RePattern.load skips such null tracks rather than aborting the
     * whole pattern.
     */
    public static LearningTrack getInstance(Element ele) {
        final LearningTrack lt = new LearningTrack();
        try {
            lt.load(ele);
        } catch (InitializationException e1) {
            LOG.warn("Can not initialize the leanring track instance from the element");
            return null;
        }
        return lt;
    }
}
