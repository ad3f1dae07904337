/*
 * Holds a term that may cover several separate pieces of text, each kept as a nested Span,
 * together with a weight for each relation name. Whenever a span is added, the overall start and
 * end are widened to enclose it, and the span list is re-sorted with POSITION_COMPARATOR_EXT.
 * toElement writes the spans and then one element per relation weight. load reads them back in
 * that order, and getInstance wraps load so that a failed read yields null.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link SemanticTerm} is a semantically relevant term (e.g., a noun phrase or a date),
 * which might have indirect connection to a relation.
 * It has one or more spans and a weight for each relevant relation.
 *
 */
public class SemanticTerm extends AbstractAnnotation {
    private static final long serialVersionUID = 8484171003367112973L;

    private static final Logger LOG = LoggerFactory.getLogger(SemanticTerm.class);

    public final static String TYPE = "semantic term";

    public static final String XML_ELEMENT_TAG = "semantic_term";

    public static final String XML_RELATION_TAG = "relation_relevant";

    public static final String XML_RELATION_ATTR = "relation";

    public static final String XML_WEIGHT_ATTR = "weight";

    public static final String XML_SPAN_TAG = "span";

    public static final String XML_LEMMA_ATTR = "semantic_lemma";

    private final List<Span> spans = new ArrayList<Span>();

    private final Map<String, Double> relationMap = new HashMap<String, Double>();

    /**
     * Used only by getInstance, which fills the object through load.
     */
    private SemanticTerm() {
    }

    /**
     * The first span also sets the overall bounds, and the weight goes through setWeight, so it is
     * cut to three decimals.
     */
    public SemanticTerm(String relation, double weight, String text, int start, int end) throws InitializationException {
        super.setStart(start);
        super.setEnd(end);
        spans.add(new Span(text, start, end));
        setWeight(relation, weight);
    }

    /**
     * Widens the overall bounds to take in the new span: with bounds 10–20 and a span 5–12, they
     * become 5–20.
     */
    public void addSpan(String text, int start, int end) throws InitializationException {
        super.setStart(Math.min(start, this.start));
        super.setEnd(Math.max(end, this.end));
        spans.add(new Span(text, start, end));
        Collections.sort(spans, POSITION_COMPARATOR_EXT);
    }

    private void addSpan(Span s) throws InitializationException {
        super.setStart(Math.min(s.getStart(), this.start));
        super.setEnd(Math.max(s.getEnd(), this.end));
        spans.add(s);
        Collections.sort(spans, POSITION_COMPARATOR_EXT);
    }


    public int getSpanCount() {
        return spans.size();
    }

    /**
     * An out-of-range index gives -1 here and in getSpanEnd, and null in getText, instead of an
     * exception.
     */
    public int getSpanStart(int i) {
        return i >= 0 && i < spans.size() ? spans.get(i).getStart() : -1;
    }

    public int getSpanEnd(int i) {
        return i >= 0 && i < spans.size() ? spans.get(i).getEnd() : -1;
    }

    public String getText(int i) {
        return i >= 0 && i < spans.size() ? spans.get(i).getText() : null;
    }

    /**
     * A relation with no stored weight reads as 0.
     */
    public double getWeight(String relation) {
        return relationMap.containsKey(relation) ? relationMap.get(relation) : 0;
    }

    /**
     * Cuts the weight toward zero at three decimals: 0.12345 becomes (int)123.45 = 123, then
     * 0.123, and -0.0019 becomes (int)-1.9 = -1, then -0.001.
     */
    public void setWeight(String relation, double weight) {
        weight = (int)(weight * 1000) / 1000.;
        relationMap.put(relation, weight);
    }

    /**
     * Returns the map's live key set, so removing a name from it also removes that weight.
     */
    public Set<String> getRelevantRelation() {
        return relationMap.keySet();
    }

    /**
     * Every term reports the fixed TYPE, and setType further down ignores its argument.
     */
    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public Element toElement() {
        Element ele = super.toElement();
        ele.setName(XML_ELEMENT_TAG);

        for(Span s : spans)
            ele.addContent(s.toElement());

        for(Map.Entry<String, Double> entry : relationMap.entrySet()) {
            Element relE = new Element(XML_RELATION_TAG);
            relE.setAttribute(XML_RELATION_ATTR, entry.getKey());
            // The weight is written in Double's default string form, which Double.parseDouble in
            // load reads back.
            relE.setAttribute(XML_WEIGHT_ATTR, entry.getValue() + "");
            ele.addContent(relE);
        }

        return ele;
    }

    @Override
    public void load(Element ele) throws InitializationException {
        super.load(ele);

        for(Element e : ele.getChildren(XML_SPAN_TAG))
            addSpan(Span.getInstance(e));

        // Weights read here go into the map as they are, without the three-decimal cut of
        // setWeight. A missing or non-numeric weight attribute raises an InitializationException.
        for(Element e : ele.getChildren(XML_RELATION_TAG)) {
            try {
                String rel = e.getAttributeValue(XML_RELATION_ATTR);
                double weight = Double.parseDouble(e.getAttributeValue(XML_WEIGHT_ATTR));
                relationMap.put(rel, weight);
            } catch (NumberFormatException | NullPointerException e1) {
                LOG.warn("Cant not load semantic term instance from element: relation weight parsing error!");
                throw new InitializationException(e1);
            }
        }
    }

    public static SemanticTerm getInstance(Element e) {
        SemanticTerm st = new SemanticTerm();
        try {
            st.load(e);
            return st;
        } catch (InitializationException e1) {
            LOG.warn("Can not initialize the semantic term instance from the element");
            return null;
        }
    }

    @Override
    public void setType(String type) throws InitializationException {}

    /**
     * A single start/end/text piece of a term. Its XML holds only these three values, with the
     * text under the semantic_lemma attribute.
     */
    private static class Span extends AbstractAnnotation {
        private static final long serialVersionUID = 8822285124027355447L;

        public Span() {}

        public Span(String text, int start, int end) throws InitializationException {
            super.setStart(start);
            super.setEnd(end);
            super.setText(text);
        }

        @Override
        public void setType(String type) throws InitializationException {
        }

        @Override
        public Element toElement() {
            Element ele = new Element(XML_SPAN_TAG);
            ele.setAttribute("start", start + "");
            ele.setAttribute("end", end + "");
            ele.setAttribute(XML_LEMMA_ATTR, text);
            return ele;
        }

        @Override
        public void load(Element ele) throws InitializationException {
            try {
                // A missing or non-numeric start or end raises an InitializationException, and the
                // text is read only after both numbers have parsed.
                setStart(Integer.parseInt(ele.getAttributeValue("start")));
                setEnd(Integer.parseInt(ele.getAttributeValue("end")));
            } catch (NumberFormatException | NullPointerException e) {
                SemanticTerm.LOG.warn("Cant not load span instance from element: Integer(start/end position) parsing error!");
                throw new InitializationException(e);
            }
            setText(ele.getAttributeValue(XML_LEMMA_ATTR));
        }

        /**
         * Returns null instead of throwing when the element cannot be loaded.
         */
        public static Span getInstance(Element e) {
            Span span = new Span();
            try {
                span.load(e);
                return span;
            } catch (InitializationException e1) {
                SemanticTerm.LOG.warn("Can not initialize the span instance from the element");
                return null;
            }
        }

    }

}
