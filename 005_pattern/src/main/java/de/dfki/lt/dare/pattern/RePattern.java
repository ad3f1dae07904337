package de.dfki.lt.dare.pattern;

import de.dfki.lt.dare.element.DefaultRelationEdge;
import de.dfki.lt.dare.element.DefaultRelationGraph;
import de.dfki.lt.dare.element.FeatureSet;
import de.dfki.lt.dare.element.RelationGraphVertex;
import de.dfki.lt.dare.element.io.XmlIOUtils;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The representation of pos-generalized extraction pattern. <br>
 * The each vertex in a pattern is a {@link RePatternVertex}.
 * 
 */
public class RePattern extends DefaultRelationGraph<RePatternVertex> {

    public static final String XML_LIST_ROOT_TAG = "re_patterns";

    public static final String XML_ELEMENT_TAG = "re_pattern";

    public static final String XML_ID_ATTR = "id";

    public static final String XML_RETYPE_ATTR = "re_type";

    public static final String XML_SCORE_ATTR = "re_score";

    public static final String XML_REARGUMENT_ATTR = "re_argument";

    public static final String XML_LTRACKS_TAG = "learning_tracks";

    public static final String STRING_SPLITTER = ",";

    /**
     * Sorts patterns with more role vertices first; the subtraction cannot overflow since arity is
     * a map size.
     */
    public static final Comparator<RePattern> ARITY_DESC_COMPARATOR = new Comparator<RePattern>() {
        @Override
        public int compare(RePattern p1, RePattern p2) {
            return p2.getArity() - p1.getArity();
        }
    };

    private static final Logger LOG = LoggerFactory.getLogger(RePattern.class);

    private static final long serialVersionUID = 5694828745939079531L;

    static {
        // Registers the list root tag so the XML batch readers can map re_patterns files to this
        // class when it is loaded.
        XmlIOUtils.register(RePattern.class, XML_LIST_ROOT_TAG);
    }

    /**
     * the relation type this pattern represent
     */
    protected String relType = null;

    /**
     * a map from a vertex to its argument name, representing the roles of a extraction pattern
     */
    protected final Map<RePatternVertex, String> roleNodes = new HashMap<RePatternVertex, String>();

    /**
     * the id of the pattern
     */
    protected long id = -1;

    /**
     * the score of the pattern given by the score function
     */
    protected double score = 0.0;

    /**
     * the set of learning tracks. A learning track is the mappings between a dependency tree and this pattern.
     */
    protected final Set<LearningTrack> learningTracks = new HashSet<LearningTrack>();

    /**
     * the feature set of this pattern
     */
    protected final FeatureSet featureSet = new FeatureSet();

    /**
     * Leaves relType null; only getInstance uses it, and load sets the relation type before
     * anything else.
     */
    private RePattern() {

    }

    /**
     * construct a pattern with relation type
     * 
     * @param relType
     * @throws InitializationException
     */
    public RePattern(String relType) throws InitializationException {
        setRelationType(relType);
    }

    /**
     * assign indicators to all vertices of this graph. indicate vertices in such way: DFS the the tree, when have to choose among child
     * vertices, first compare: string(edge label) > string(child subtree) > string(child supertree).
     * 
     */
    public void indicateVertices() {
        // Subtree and supertree strings are computed once per vertex before renumbering, since the
        // comparators look them up many times during sorting.
        final Map<RePatternVertex, String> subtreeMap = new HashMap<RePatternVertex, String>();
        final Map<RePatternVertex, String> suptreeMap = new HashMap<RePatternVertex, String>();
        for (final RePatternVertex v : vertexSet()) {
            subtreeMap.put(v, subtree2String(v));
            suptreeMap.put(v, suptree2String(v));
        }

        final Comparator<DefaultRelationEdge> edgeC = new Comparator<DefaultRelationEdge>() {
            @Override
            public int compare(DefaultRelationEdge e1, DefaultRelationEdge e2) {
                int c = e1.getLabel().compareTo(e2.getLabel());
                if (c != 0) {
                    return c;
                }

                // Edges with equal labels are ordered by the target's subtree string, then by its
                // supertree string, so vertex ids do not depend on hash iteration order.
                final RePatternVertex v1 = getEdgeTarget(e1), v2 = getEdgeTarget(e2);
                c = subtreeMap.get(v1).compareTo(subtreeMap.get(v2));
                if (c != 0) {
                    return c;
                }
                return suptreeMap.get(v1).compareTo(suptreeMap.get(v2));
            }
        };

        final Comparator<RePatternVertex> rootC = new Comparator<RePatternVertex>() {
            @Override
            public int compare(RePatternVertex v1, RePatternVertex v2) {
                return subtreeMap.get(v1).compareTo(subtreeMap.get(v2));
            }
        };

        final Set<RePatternVertex> visited = new HashSet<RePatternVertex>();
        final List<RePatternVertex> roots = new ArrayList<RePatternVertex>(rootSet());
        // Roots are sorted by subtree string so multiple roots are numbered in the same order for
        // equal patterns.
        Collections.sort(roots, rootC);
        // Ids start at 1 because indicate pre-increments; a pattern with three vertices gets ids
        // 1, 2 and 3.
        short index = 0;
        for (final RePatternVertex root : roots) {
            index = indicate(root, index, edgeC, visited);
        }
        // re-set the index map
        nodeMap.clear();
        for (final RePatternVertex v : vertexSet()) {
            nodeMap.put(v.getVertexId(), v);
        }
    }

    private short indicate(RePatternVertex root, short index, Comparator<DefaultRelationEdge> edgeC, Set<RePatternVertex> visited) {
        // A vertex reachable from two parents keeps the id from its first visit, and the index is
        // passed on unchanged.
        if (visited.contains(root)) {
            return index;
        }
        visited.add(root);
        root.setVertexId(++index);
        if (0 == outDegreeOf(root)) {
            return index;
        }

        final List<DefaultRelationEdge> edges = new ArrayList<DefaultRelationEdge>(outgoingEdgesOf(root));
        Collections.sort(edges, edgeC);
        for (final DefaultRelationEdge e : edges) {
            index = indicate(getEdgeTarget(e), index, edgeC, visited);
        }
        return index;
    }

    /**
     * transform a vertex to it string based on its lemma and argument (if have)
     * 
     * @param v
     * @return
     */
    private String vertex2String(RePatternVertex v) {
        String arg = roleNodes.get(v);
        // The role is appended in angle brackets, so two vertices with the same lemma and tag but
        // different roles give different strings.
        arg = arg == null ? "" : "<" + arg + ">";
        return v.getLemma() + "(" + v.getPosTag() + ")" + arg;
    }

    /**
     * * transform a subtree into string based on vertex strings and edges building from tree
     * 
     * @param v
     * @return
     */
    private String subtree2String(RePatternVertex v) {
        final String vstr = vertex2String(v);
        final int degree = outDegreeOf(v);
        if (degree == 0) {
            return vstr;
        }

        final List<String> children = new ArrayList<String>(degree);
        for (final DefaultRelationEdge edge : outgoingEdgesOf(v)) {
            children.add(edge.getLabel() + ": " + subtree2String(getEdgeTarget(edge)));
        }
        // Child strings are sorted so the result does not depend on edge iteration order; the list
        // prints as a bracketed, comma separated sequence.
        Collections.sort(children);
        return vstr + children;
    }

    /**
     * transform a supertree into string based on vertex strings and edges generate from these trees
     * 
     * @param v
     * @return
     */
    private String suptree2String(RePatternVertex v) {
        final String vstr = vertex2String(v);
        final int degree = inDegreeOf(v);
        if (degree == 0) {
            return vstr;
        }

        final List<String> parents = new ArrayList<String>(degree);
        for (final DefaultRelationEdge edge : incomingEdgesOf(v)) {
            parents.add(edge.getLabel() + ": " + suptree2String(getEdgeSource(edge)));
        }
        Collections.sort(parents);
        return vstr + parents;
    }

    private static final int CONLL_SIZE = 6;

    private static final int CONLL_ID_INDEX = 0;

    private static final int CONLL_STEM_INDEX = 1;

    private static final int CONLL_POS_INDEX = 2;

    private static final int CONLL_PARENT_INDEX = 3;

    private static final int CONLL_REL_INDEX = 4;

    private static final int CONLL_ARGUMENT_INDEX = 5;

    /**
     * write the graph in CoNLL style:
     * <ul>
     * <li>the 1th column is the vertex name, that is the order of it in the {@link RelationGraphVertex#ID_COMPARATOR} </li>
     * <li>the 2nd column is the vertex label that here is the lemma of the word represents</li>
     * <li>the 3rd column is the POS tag of the vertex</li>
     * <li>the 4th column is the vertex names of the parent nodes on which this vertex has edges</li>
     * <li>the 5th column is the labels on the edges between the parent nodes and the node in this line</li>
     * <li>the 6th column is the argument role of the vertex if it has one</li>
     * </ul>
     * With this representation, an extraction pattern will be written in a list of CoNLL-like line where the line irrelative order is the same.
     * 
     * @return
     */
    public String toConllString() {
        final List<String[]> words = new ArrayList<String[]>();
        final List<RePatternVertex> vs = new ArrayList<RePatternVertex>(vertexSet());
        Collections.sort(vs, RelationGraphVertex.ID_COMPARATOR);
        for (final RePatternVertex v : vs) {
            // Root vertices get parent 0 and relation null; a vertex with several parents is
            // written once per incoming edge.
            if (0 == inDegreeOf(v)) {
                final String[] w = toConll(v);
                w[CONLL_PARENT_INDEX] = "0";
                w[CONLL_REL_INDEX] = "null";
                words.add(w);
            } else {
                for (final DefaultRelationEdge e : incomingEdgesOf(v)) {
                    final String[] w = toConll(v);
                    w[CONLL_PARENT_INDEX] = getEdgeSource(e).getVertexId() + "";
                    w[CONLL_REL_INDEX] = e.getLabel();
                    words.add(w);
                }
            }
        }

        // Empty cells, such as a missing role, are written as an underscore.
        return StringUtils.toString(words.toArray(new String[0][]), "_");
    }

    private String[] toConll(RePatternVertex v) {
        final String[] varray = new String[CONLL_SIZE];
        varray[CONLL_ID_INDEX] = v.getVertexId() + "";
        varray[CONLL_STEM_INDEX] = v.getLemma();
        varray[CONLL_POS_INDEX] = v.getPosTag();
        varray[CONLL_ARGUMENT_INDEX] = getRole(v);
        return varray;
    }

    @Override
    public String toString() {
        final StringBuilder argStr = new StringBuilder();
        final List<RePatternVertex> vs = new ArrayList<RePatternVertex>(roleNodes.keySet());
        Collections.sort(vs, RelationGraphVertex.ID_COMPARATOR);
        for (final RePatternVertex v : vs) {
            argStr.append(v.getVertexId()).append(STRING_SPLITTER).append(roleNodes.get(v)).append("\n");
        }
        // Role lines are listed by vertex id as id,role after the graph lines.
        return graphToString() + "\n" + argStr.toString().trim();
    }

    public String graphToString() {
        return relType + "\n" + graphToStringWithoutRelType();
    }

    public String graphToStringWithoutRelType() {
        final StringBuilder sb = new StringBuilder();
        final List<RePatternVertex> vs = new ArrayList<RePatternVertex>(vertexSet());
        Collections.sort(vs, RelationGraphVertex.ID_COMPARATOR);
        for (final RePatternVertex v : vs) {
            sb.append(v.toString());
            sb.append("\n");
        }
        final List<DefaultRelationEdge> es = new ArrayList<DefaultRelationEdge>(edgeSet());
        Collections.sort(es, EDGE_ENDNODES_COMPARATOR);
        for (final DefaultRelationEdge e : es) {
            sb.append(getEdgeSource(e).getVertexId()).append(STRING_SPLITTER).append(getEdgeTarget(e).getVertexId()).append(STRING_SPLITTER)
                    .append(e.getLabel()).append("\n");
        }
        return sb.toString().trim();
    }

    public String getRelationType() {
        return relType;
    }

    public int getArity() {
        return roleNodes.size();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getScore() {
        return score;
    }

    public Set<LearningTrack> getLearningTracks() {
        return learningTracks;
    }

    public Set<String> getSourceSentences() {
        final Set<String> set = new HashSet<String>();
        for (final LearningTrack t : learningTracks) {
            set.add(t.getTextId());
        }
        return set;
    }

    public Set<Long> getSourceInstances() {
        final Set<Long> set = new HashSet<Long>();
        for (final LearningTrack t : learningTracks) {
            set.add(t.getInstanceId());
        }
        return set;
    }

    public void setScore(double score) {
        this.score = score;
    }

    private void setRelationType(String t) throws InitializationException {
        // Rejects null or empty relation types, which also makes load fail on a missing re_type
        // attribute.
        Assertion.requireForInitialization(!StringUtils.isEmpty(t), "The relation type of a extraction pattern can not be empty");
        this.relType = t;
    }

    @Override
    public boolean addEdge(RePatternVertex sourceVertex, RePatternVertex targetVertex, DefaultRelationEdge edge) {
        // Edges without a label are refused because the labels drive both the string forms and the
        // vertex ordering.
        if (StringUtils.isEmpty(edge.getLabel())) {
            LOG.warn("the label in a pattern graph can not be empty!");
            return false;
        }
        return super.addEdge(sourceVertex, targetVertex, edge);
    }

    @Override
    public DefaultRelationEdge addEdge(RePatternVertex sourceVertex, RePatternVertex targetVertex, String label) {
        if (StringUtils.isEmpty(label)) {
            LOG.warn("the label in a pattern graph can not be empty!");
            return null;
        }
        return super.addEdge(sourceVertex, targetVertex, label);
    }

    @Override
    public DefaultRelationEdge addEdge(short sourceId, short targetId, String label) {
        if (StringUtils.isEmpty(label)) {
            LOG.warn("the label in a pattern graph can not be empty!");
            return null;
        }
        return super.addEdge(sourceId, targetId, label);
    }

    /**
     * add a vertex with its argument
     * 
     * @param v
     * @param role
     * @return
     */
    public boolean addVertex(RePatternVertex v, String role) {
        if (!addVertex(v)) {
            return false;
        }

        // An empty or null role adds the vertex without a role, so it does not count towards the
        // arity.
        if (!StringUtils.isEmpty(role)) {
            roleNodes.put(v, role);
        }
        return true;
    }

    /**
     * set the argument of an existing vertex
     * 
     * @param v
     * @param role
     * @return
     * @throws InitializationException
     */
    public boolean setRole(RePatternVertex v, String role) throws InitializationException {
        // A role cannot be cleared through setRole; use removeRole for that.
        Assertion.requireForInitialization(!StringUtils.isEmpty(role), "the argument value of a vertex can not be empty");
        if (!containsVertex(v)) {
            return false;
        }
        roleNodes.put(v, role);
        return true;
    }

    /**
     * set the argument of an existing vertex
     * 
     * @param vid
     * @param role
     * @return
     * @throws InitializationException
     */
    public boolean setRole(short vid, String role) throws InitializationException {
        Assertion.requireForInitialization(!StringUtils.isEmpty(role), "the argument value of a vertex can not be empty");
        final RePatternVertex v = getVertex(vid);
        if (null == v) {
            return false;
        }
        roleNodes.put(v, role);
        return true;
    }

    /**
     * @param v
     * @return the removed argument, or null if the vertex had none
     */
    public String removeRole(RePatternVertex v) {
        return roleNodes.remove(v);
    }

    /**
     * @param v
     * @return the argument that has been associated with the vertex, or null if there is no such association
     */
    public String getRole(RePatternVertex v) {
        return roleNodes.get(v);
    }

    /**
     * Returns the live key set of the role map, so removing from it removes the roles.
     */
    public Set<RePatternVertex> getVerticesWithRole() {
        return roleNodes.keySet();
    }

    @Override
    public Element toElement() {
        final Element gEle = new Element(XML_ELEMENT_TAG);
        gEle.setAttribute(XML_ID_ATTR, id + "");
        gEle.setAttribute(XML_SCORE_ATTR, score + "");
        gEle.setAttribute(XML_RETYPE_ATTR, relType);

        final Element vsEle = new Element("vertices");
        for (final RePatternVertex v : vertexSet()) {
            final Element vE = v.toElement();
            final String arg = roleNodes.get(v);
            if (null != arg) {
                vE.setAttribute(XML_REARGUMENT_ATTR, arg);
            }
            vsEle.addContent(vE);
        }
        gEle.addContent(vsEle);

        final Element edgesEle = new Element("edges");
        for (final DefaultRelationEdge e : edgeSet()) {
            final Element eEle = new Element("relation_edge");
            eEle.setAttribute("label", e.getLabel());
            eEle.setAttribute("source", getEdgeSource(e).getVertexId() + "");
            eEle.setAttribute("target", getEdgeTarget(e).getVertexId() + "");
            edgesEle.addContent(eEle);
        }
        gEle.addContent(edgesEle);

        final Element ltEle = new Element(XML_LTRACKS_TAG);
        for (final LearningTrack lt : learningTracks) {
            ltEle.addContent(lt.toElement());
        }
        gEle.addContent(ltEle);

        gEle.addContent(featureSet.toElement());
        return gEle;
    }

    @Override
    public void load(Element ele) throws InitializationException {
        // The relation type is checked outside the try block because setRelationType throws
        // InitializationException itself.
        setRelationType(ele.getAttributeValue(XML_RETYPE_ATTR));
        try {
            setId(Long.parseLong(ele.getAttributeValue(XML_ID_ATTR)));
            setScore(Double.parseDouble(ele.getAttributeValue(XML_SCORE_ATTR)));
        } catch (NumberFormatException | NullPointerException e) {
            throw new InitializationException(e);
        }

        final Element vsEle = ele.getChild("vertices");
        // Vertices must be loaded before edges, since edges are added by vertex id and fail if an
        // id is unknown.
        for (final Element vEle : vsEle.getChildren()) {
            final RePatternVertex v = RePatternVertex.getInstance(vEle);
            // A duplicate vertex makes addVertex return false, which aborts loading the whole
            // pattern.
            if (!addVertex(v, vEle.getAttributeValue(XML_REARGUMENT_ATTR))) {
                throw new InitializationException("can not add vertex " + v.getVertexId() + " to the pattern " + id);
            }
        }

        final Element esEle = ele.getChild("edges");
        for (final Element eEle : esEle.getChildren("relation_edge")) {
            final String label = eEle.getAttributeValue("label");
            final short sourceId, targetId;
            try {
                sourceId = Short.parseShort(eEle.getAttributeValue("source"));
                targetId = Short.parseShort(eEle.getAttributeValue("target"));
            } catch (NumberFormatException | NullPointerException e) {
                LOG.warn("Cant not load dependency edge instance from element: source/target vertex id parsing error!");
                throw new InitializationException(e);
            }
            if (null == addEdge(sourceId, targetId, label)) {
                throw new InitializationException("can not add edge to the graph from vertex " + sourceId + " to " + targetId + " with label "
                        + label);
            }
        }

        final Element ltEle = ele.getChild(XML_LTRACKS_TAG);
        if (null != ltEle) {
            // Malformed learning tracks are skipped with a warning instead of failing the pattern.
            for (final Element e : ltEle.getChildren()) {
                final LearningTrack lt = LearningTrack.getInstance(e);
                if (null != lt) {
                    learningTracks.add(lt);
                }
            }
        }

        // The features element is optional; without it the feature set stays empty.
        final Element fEle = ele.getChild("features");
        if (null != fEle) {
            featureSet.load(fEle);
        }
    }

    public static RePattern getInstance(Element e) {
        final RePattern graph = new RePattern();

        try {
            graph.load(e);
        } catch (InitializationException e1) {
            // Returns null on failure, so batch readers must check for null.
            LOG.warn("Can not initialize the pattern instance from the element", e1);
            return null;
        }

        return graph;
    }

    public FeatureSet getFeatureSet() {
        return featureSet;
    }
}
