package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A relation instance is an N-tuple of instances (with the same type).
 * For example, the sentences
 * "CHN Capital Community Management HK LTD spun off 10% shares in China Gateway Property Management CO LTD for 101.5 Million HKD."
 * may mentions the <code>Sale</code> relation, in which the seller is "China Gateway Property Management CO LTD"
 * and the price is "101.5 Million HKD". Formally, a relation instance consists of:
 * <ol>
 * <li>A relation instance id
 * <li>A relation type
 * <li>A list of mention of this relation in the sentence
 * <li>N arguments</li>
 * <ol>
 *
 *
 */
public class RelationInstance extends AbstractInstance {
    private static final long serialVersionUID = 2899038263368392019L;

    private static final Logger LOG = LoggerFactory.getLogger(RelationInstance.class);

    private static final char STRING_DELIMITER = '@';

    public static final String XML_ELEMENT_TAG = "relation_instance";

    public static final String XML_ARGUMENT_TAG = "argument";

    public static final String XML_ARGUMENT_NAME_ATTR = "name";

    public static final String XML_ARGUMENT_VALUE_ATTR = "value";

    public static final String SUB_RI_FEATURE = "sub_relation_instance";

    public static final Comparator<RelationInstance> ARITY_DESC_COMPARATOR = new Comparator<RelationInstance>() {

        @Override
        public int compare(RelationInstance o1, RelationInstance o2) {
            if (null == o1) {
                return null == o2 ? 0 : 1;
            }
            if (null == o2) {
                return -1;
            }
            // Sorts by descending arity, so a relation with more argument ids comes first. Nulls
            // sort after all non-null instances. Subtraction is fine here because arities are
            // non-negative sizes.
            return o2.getArity() - o1.getArity();
        }
    };

    /**
     * Maps an argument name to the ids of the instances filling it. One name may hold several ids,
     * and duplicates of the same id collapse.
     */
    private final Map<String, Set<Long>> arguments = new HashMap<String, Set<Long>>();

    protected RelationInstance() {
    }

    /**
     * create a relation instace with the given id and relation type
     *
     * @param id
     * @param relName
     */
    public RelationInstance(long id, String relName) {
        setId(id);
        setType(relName);
    }

    /**
     * Create a relation instance by loading information from a relation mention
     * @param id
     * @param rm
     * @throws InitializationException
     */
    public RelationInstance(long id, RelationMention rm) throws InitializationException {
        setId(id);
        load(rm);
    }

    public RelationInstance(long id, RelationMention rm, boolean flatten) throws InitializationException {
        setId(id);
        load(rm, flatten);
    }

    /**
     * Adds a mention for this instance. Only relation mention will be accepted
     *
     * @param m
     */
    @Override
    public void addMention(Mention m) throws InitializationException {
        if (m instanceof RelationMention) {
            super.addMention(m);
        }
    }

    /**
     * Gets the instance ids of the arguments with given argument name
     *
     * @param key
     * @return
     */
    public Set<Long> getArgument(String key) {
        // An empty id set is removed here and reported as null, so callers see "absent" and
        // "empty" the same way.
        Set<Long> value = arguments.get(key);
        if (null != value && value.isEmpty()) {
            arguments.remove(key);
            return null;
        }
        return value;
    }

    public Collection<Set<Long>> getArguments() {
        // Empty sets are pruned before returning, so every set in the returned view has at least
        // one id. The view is live and backed by the map.
        Iterator<Entry<String, Set<Long>>> it = arguments.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isEmpty()) {
                it.remove();
            }
        }
        return arguments.values();
    }

    /**
     * Gets all argument names
     *
     * @return
     */
    public Set<String> getArgumentNames() {
        // Returns the live key set, which may still include names whose set is empty until
        // getArgument or getArguments prunes them.
        return arguments.keySet();
    }

    /**
     * add an argument with the given name and the instance id.
     *
     * @param arg
     * @param i
     */
    public void addArgument(String arg, Instance i) throws InitializationException {
        // The name check is done here only. The id overload below accepts any name, including an
        // empty one.
        Assertion.requireForInitialization(!StringUtils.isEmpty(arg), "the relation argument name can not be empty");
        Assertion.requireForInitialization(null != i, "the relation argument value can not be empty");
        addArgument(arg, i.getId());
    }

    /**
     * returns the number of relation arguments
     *
     * @return
     */
    public int getArity() {
        // Arity counts every argument id across all names. A name with two ids adds 2, not 1.
        int a = 0;
        for (Set<Long> m : arguments.values()) {
            if (null == m) {
                continue;
            }
            a += m.size();
        }
        return a;
    }

    /**
     * add an argument with the given name and the instance id
     *
     * @param arg
     * @param id
     * @throws InitializationException
     */
    public void addArgument(String arg, long id) throws InitializationException {
        // Ids below 0 are rejected. An instance with no assigned id cannot become an argument this
        // way.
        Assertion.requireForInitialization(id > -1, "the relation argument value can not have a id less than 0!");
        // The first id for a name creates its set. Later ids join it.
        Set<Long> ids = arguments.get(arg);
        if (null == ids) {
            ids = new HashSet<Long>();
            arguments.put(arg, ids);
        }
        ids.add(id);
    }

    /**
     * assume the {@link Instance#getId()} is pre-assigned, it load information
     * (including arguments and mention) from a mention.
     */
    @Override
    public void load(Mention mentioning) throws InitializationException {
        load(mentioning, false);
    }

    /**
     * assume the {@link Instance#getId()} is pre-assigned, it load information
     * (including arguments and mention) from a mention.
     */
    public void load(Mention mentioning, boolean flatten) throws InitializationException {
        // A mention that is not a relation mention is ignored silently rather than rejected.
        if (!(mentioning instanceof RelationMention)) {
            return;
        }
        RelationMention rm = (RelationMention) mentioning;
        // The first loaded mention fixes the type. Any later mention must match it exactly, or
        // loading fails.
        if (null == type) {
            type = mentioning.getType();
        } else if (!type.equals(mentioning.getType())) { // having different type
            throw new InitializationException("Can not load relation instance from mentioning with other types!");
        }
        for (String arg : rm.getArgumentNames()) {
            Set<Mention> ms = rm.getArgument(arg);
            for (Mention m : ms) {
                // With flattening, a nested relation mention does not add itself. Its leaf
                // argument names and instance ids are lifted into this instance, and the outer
                // argument name is dropped.
                if (flatten && m instanceof RelationMention) {
                    Map<String, Mention> map = getFlatteArguments((RelationMention) m);
                    for (Entry<String, Mention> entry : map.entrySet()) {
                        addArgument(entry.getKey(), entry.getValue().getInstanceId());
                    }
                } else {
                    addArgument(arg, m.getInstanceId());
                }
            }
        }
        // A mention is linked back to this instance only when the id is non-negative, which is why
        // the id must be assigned before loading.
        if (id >= 0) {
            rm.setInstanceId(id);
        }
        addMention(rm);
    }

    /**
     * Recurses through nested relation mentions and keeps only non-relation leaves. Each name
     * keeps one mention: a later leaf with the same name overwrites an earlier one, so several
     * fillers of one slot shrink to one.
     */
    private static Map<String, Mention> getFlatteArguments(RelationMention rm) {
        Map<String, Mention> map = new HashMap<String, Mention>();
        for (String k : rm.getArgumentNames()) {
            for (Mention m : rm.getArgument(k)) {
                if (m instanceof RelationMention) {
                    map.putAll(getFlatteArguments((RelationMention) m));
                } else {
                    map.put(k, m);
                }
            }
        }
        return map;
    }

    @Override
    public String toString() {
        // Keys and ids are sorted so equal instances print the same text whatever the hash order.
        // Example: Sale@price=[7]@seller=[3, 5].
        StringBuilder sb = new StringBuilder(type);
        List<String> keys = new ArrayList<String>(arguments.keySet());
        Collections.sort(keys);
        for (String k : keys) {
            List<Long> cms = new ArrayList<Long>(arguments.get(k));
            Collections.sort(cms);
            sb.append(STRING_DELIMITER).append(k).append("=").append(cms);
        }
        return sb.toString();
    }

    @Override
    protected void setType(String type) {
        this.type = type;
    }

    /**
     * Maps the relation instance into an object of {@link Element}
     *
     * @return
     */
    @Override
    public Element toElement() {
        Element ele = super.toElement();
        ele.setName(XML_ELEMENT_TAG);
        // Each id becomes its own argument element. Each is inserted at index 0, so the arguments
        // come before the content written by the superclass.
        for (Entry<String, Set<Long>> entry : arguments.entrySet()) {
            for (Long mid : entry.getValue()) {
                ele.addContent(0, new Element(XML_ARGUMENT_TAG).setAttribute(
                        XML_ARGUMENT_NAME_ATTR, entry.getKey()).setAttribute(
                        XML_ARGUMENT_VALUE_ATTR, mid + ""));
            }
        }
        return ele;
    }

    /**
     * Creates a relation instance from {@code ele}.
     *
     * @param ele
     * @throws InitializationException
     */
    @Override
    public void load(Element ele) throws InitializationException {
        // Any missing attribute or unparsable id makes the whole load fail with
        // InitializationException.
        super.load(ele);
        try {
            for (Element aEle : ele.getChildren(XML_ARGUMENT_TAG)) {
                addArgument(aEle.getAttributeValue(XML_ARGUMENT_NAME_ATTR), Long.parseLong(aEle
                        .getAttributeValue(XML_ARGUMENT_VALUE_ATTR)));
            }
        } catch (NumberFormatException | NullPointerException e) {
            throw new InitializationException(e);
        }
    }

    /**
     * create a relation instance from a XML element
     *
     * @param ele
     * @return
     */
    public static RelationInstance getInstance(Element ele) {
        // Returns null, not a partial object, when the element cannot be loaded.
        RelationInstance ri = new RelationInstance();
        try {
            ri.load(ele);
            return ri;
        } catch (InitializationException e) {
            LOG.warn("Can not initialize the relation instance from the element");
            return null;
        }
    }
}
