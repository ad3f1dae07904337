package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.exception.WrongParameterException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.jdom2.Element;

/**
 * A relation mention is an N-tuple of mentions (with the same type).
 * For example, the sentences
 * "CHN Capital Community Management HK LTD spun off 10% shares in China Gateway Property Management CO LTD for 101.5 Million HKD."
 * may mentions the <code>Sale</code> relation, in which the seller is "China Gateway Property Management CO LTD"
 * and the price is "101.5 Million HKD". Formally, a sale relation mention consists of:
 * <ol>
 * <li>A span which can be null
 * <li>A relation type
 * <li>N relation type-dependent arguments (aka. slots)</li>
 * <ol>
 *
 */
public class RelationMention extends AbstractMention {

    private static final long serialVersionUID = -2857719668897758994L;

    private static final char STRING_DELIMITER = '@';

    public static final String XML_ELEMENT_TAG = "relation_mention";

    public static final String XML_ARGUMENT_TAG = "argument";

    public static final String XML_ARGUMENT_NAME_ATTR = "name";

    public static final ArityComparator ARITY_DESC_COMPARATOR = new ArityComparator();

    /**
     * Maps an argument (slot) name to its filler mentions. A filler may itself be a relation
     * mention, so relations can nest.
     */
    private final Map<String, Set<Mention>> arguments = new HashMap<String, Set<Mention>>();

    protected RelationMention() {
    }

    /**
     * create a relation mention with the given type
     *
     * @param type
     * @throws InitializationException
     */
    public RelationMention(String type) throws InitializationException {
        setType(type);
    }

    @Override
    public void setType(String type) throws InitializationException {
        // An empty type is rejected. This also applies to the constructor, which delegates here.
        Assertion.requireForInitialization(!StringUtils.isEmpty(type), "the relation type can not be empty");
        this.type = type;
    }

    /**
     * Return a set of mentions corresponding to the argument with the
     * given name.
     *
     * @param key
     * @return
     */
    public Set<Mention> getArgument(String key) {
        // An empty set is removed and reported as null, so callers only ever get a non-empty set
        // or null.
        Set<Mention> mention = arguments.get(key);
        if (null != mention && mention.isEmpty()) {
            arguments.remove(key);
            return null;
        }
        return mention;
    }

    public Set<String> getArgumentIds(String key) {
        Set<Mention> mention = arguments.get(key);
        if(mention == null) {
            return null;
        }
        // The set is never null at this point. Only the empty case matters, and it is pruned as in
        // getArgument.
        if(null != mention && mention.isEmpty()) {
            arguments.remove(key);
            return null;
        }
        Set<String> ids = new HashSet<>();
        for(Mention m : mention) {
            // Mentions without an id are skipped, so the result can be smaller than the argument
            // set.
            if(null != m.getId()) {
                ids.add(m.getId());
            }
        }
        return ids;
    }

    /**
     * get a set of all mentions corresponding to all argument
     *
     * @return
     */
    public Collection<Set<Mention>> getArguments() {
        // Prunes empty sets first, so each returned set is non-empty. The view is backed by the
        // map.
        Iterator<Entry<String, Set<Mention>>> it = arguments.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isEmpty()) {
                it.remove();
            }
        }
        return arguments.values();
    }

    /**
     * Get all argument names
     *
     * @return
     */
    public Set<String> getArgumentNames() {
        return arguments.keySet();
    }

    /**
     * Remove the argument from the map and return the removed set of mentions
     *
     * @param key
     * @return
     */
    public Set<Mention> removeArgument(String key) {
        // Returns null when no argument has that name. The span is not shrunk after removal.
        return arguments.remove(key);
    }

    /**
     * adds a mention to the map by the given {@code key}
     *
     * @param key name of the argument
     * @param m the added mention
     * @throws InitializationException
     */
    public void addArgument(String key, Mention m) throws InitializationException {
        // Only a mention with both start and end non-negative widens the span. A negative start or
        // end on this mention means it is unset.
        Assertion.requireForInitialization(!StringUtils.isEmpty(key), "the relation argument name can not be empty");
        Assertion.requireForInitialization(null != m, "the relation argument value can not be empty");
        Set<Mention> ms = arguments.get(key);
        if (null == ms) {
            ms = new HashSet<Mention>();
            arguments.put(key, ms);
        }
        ms.add(m);
        if(m.getStart() >= 0 && m.getEnd() >= 0) {
            // Grows the span to cover the new mention. Example: span [10,20] plus a mention [5,12]
            // gives [5,20].
            start = start < 0 ? m.getStart() : Math.min(start, m.getStart());
            end = end < 0 ? m.getEnd() : Math.max(end, m.getEnd());
        }
    }

    /**
     * set the mentions given key to the given mentions in {@code set}
     *
     * @param key
     * @param set
     * @throws WrongParameterException
     */
    public void setArgument(String key, Set<Mention> set) throws WrongParameterException {
        // The given set is stored as is, not copied. Later changes to it by the caller show up
        // here, and the span is not recomputed for those changes.
        Assertion.requireParameterProperty(!StringUtils.isEmpty(key), "the relation argument name can not be empty");
        Assertion.requireParameterProperty(null != set && !set.isEmpty(),
                "the relation argument value can not be empty");
        arguments.put(key, set);
        for(Mention m : set) {
            if(m.getStart() >= 0 && m.getEnd() >= 0) {
                start = start < 0 ? m.getStart() : Math.min(start, m.getStart());
                end = end < 0 ? m.getEnd() : Math.max(end, m.getEnd());
            }
        }
    }

    /**
     * get all {@link ConceptMention}s appearing in this relation mention.
     * This method should be used with care to avoid dead loop.
     *
     * @return
     */
    public Set<ConceptMention> getConceptMentions() {
        // Collects concept mentions recursively through nested relations. A relation that contains
        // itself, directly or indirectly, would recurse without end.
        Set<ConceptMention> concepts = new HashSet<ConceptMention>();
        for (Set<Mention> set : arguments.values()) {
            for (Mention m : set) {
                if (m instanceof ConceptMention) {
                    concepts.add((ConceptMention) m);
                } else if (m instanceof RelationMention) {
                    concepts.addAll(((RelationMention) m).getConceptMentions());
                }
            }
        }
        return concepts;
    }

    @Override
    public void setStart(int i) {
        this.start = i;
    }

    @Override
    public void setEnd(int i) {
        this.end = i;
    }

    @Override
    public String toString() {
        // Prints the source id and type, then the sorted names and sorted mention ids, so the
        // output is stable. Mentions with a null id are printed as null, first.
        StringBuilder sb = new StringBuilder(sourceId == null ? "" : sourceId);
        sb.append(STRING_DELIMITER).append(type);
        List<String> keys = new ArrayList<String>(arguments.keySet());
        Collections.sort(keys);
        for (String k : keys) {
            List<String> cms = new ArrayList<String>();
            for (Mention m : arguments.get(k)) {
                cms.add(m.getId());
            }
            Collections.sort(cms, Comparator.nullsFirst(Comparator.<String>naturalOrder()));
            sb.append(STRING_DELIMITER).append(k).append("=").append(cms);
        }
        return sb.toString();
    }

    /**
     * returns the number of relation arguments
     *
     * @return
     */
    public int getArity() {
        int a = 0;
        for (Set<Mention> m : arguments.values()) {
            if (null == m) {
                continue;
            }
            a += m.size();
        }
        return a;
    }

    /**
     * returns the number of arguments with label in {@code args}
     * @param args
     * @return
     */
    public int getArity(Collection<String> args) {
        // Unlike getArity(), this counts only the listed names. Looking them up through
        // getArgument also prunes empty sets, and names that are missing count as 0.
        int a = 0;
        for (String arg : args) {
            Set<Mention> m = getArgument(arg);
            if (null == m) {
                continue;
            }
            a += m.size();
        }
        return a;
    }

    /**
     * Maps the relation mention into an object of {@link Element}
     *
     * @return
     */
    @Override
    public Element toElement() {
        Element ele = super.toElement();
        ele.setName(XML_ELEMENT_TAG);
        for (Entry<String, Set<Mention>> entry : arguments.entrySet()) {
            // Each argument name becomes one element holding the full nested mentions. This
            // differs from RelationInstance, which writes one element per id.
            Element aEle = new Element(XML_ARGUMENT_TAG);
            aEle.setAttribute(XML_ARGUMENT_NAME_ATTR, entry.getKey());
            for (Mention m : entry.getValue()) {
                aEle.addContent(m.toElement());
            }
            ele.addContent(aEle);
        }
        return ele;
    }

    @Override
    public void load(Element ele) throws InitializationException {
        super.load(ele);
        for (Element aEle : ele.getChildren(XML_ARGUMENT_TAG)) {
            String k = aEle.getAttributeValue(XML_ARGUMENT_NAME_ATTR);
            Set<Mention> set = new HashSet<Mention>();
            // Only concept and relation mention children are understood. Any other child is logged
            // and skipped, not treated as an error.
            for (Element mEle : aEle.getChildren()) {
                Mention m = null;
                if ("concept_mention".equals(mEle.getName())) {
                    m = ConceptMention.getInstance(mEle);
                } else if (XML_ELEMENT_TAG.equals(mEle.getName())) {
                    m = RelationMention.getInstance(mEle);
                } else {
                    LOG.warn("Can not initialize a mention from the element with tag name: {}", mEle.getName());
                }
                if (null != m) {
                    set.add(m);
                }
            }
            // An argument whose children all failed to load is dropped, which keeps the map free
            // of empty sets. The span is not recomputed here.
            if (!set.isEmpty()) {
                arguments.put(k, set);
            }
        }
    }

    /**
     * create a relation mention from a XML element
     *
     * @param ele
     * @return
     */
    public static RelationMention getInstance(Element ele) {
        RelationMention rm = new RelationMention();
        try {
            rm.load(ele);
            return rm;
        } catch (InitializationException e) {
            LOG.warn("Can not initialize the relation mention instance from the element");
            return null;
        }
    }

    private static class ArityComparator implements Comparator<RelationMention>, Serializable {
        private static final long serialVersionUID = 4641979148637589524L;

        @Override
        public int compare(RelationMention o1, RelationMention o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }
            return o2.getArity() - o1.getArity();
        }

    }

}
