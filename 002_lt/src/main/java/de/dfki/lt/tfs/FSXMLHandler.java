package de.dfki.lt.tfs;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads feature structures from XML:
 * <pre>
 * &lt;FS type="T" coref="c"&gt; &lt;F name="FEAT"&gt; FS or SET &lt;/F&gt; ... &lt;/FS&gt;
 * &lt;FS coref="c"/&gt;                  a reference
 * &lt;SET coref="c"&gt; FS ... &lt;/SET&gt;
 * &lt;DISJ&gt; FS ... &lt;/DISJ&gt;              only as the root
 * </pre>
 * Type and coref are optional. All elements with the same coref are one node, whatever their
 * order: each typed occurrence adds its type and arcs to it (unifying where they meet). Atoms are
 * type names in quotes, e.g. <code>type="'x'"</code> or <code>type="&amp;quot;x&amp;quot;"</code>.
 */
public class FSXMLHandler {

    private DocumentBuilder builder;
    private AbstractGrammar grammar;
    private HashMap nodes;
    private HashSet setCorefs;

    /**
     * @return a {@link FeatureStructure}, an {@link FSSet} or a {@link Disjunction}, or null if the
     *         XML is malformed or its parts do not unify
     */
    public FS parseFSFromString(String xml, AbstractGrammar grammar) {
        this.grammar = grammar;
        nodes = new HashMap();
        setCorefs = new HashSet();
        // The mark comes before any building, so the undo in finally reverts every unification
        // done here, failed or not.
        int mark = FSBag.mark();
        try {
            if (builder == null) {
                // The builder is made once and reused by later calls on this handler.
                builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // Recoverable parse errors are ignored; fatal ones still throw and end in null.
                builder.setErrorHandler(new DefaultHandler());
            }
            Element root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
            // SET corefs are collected first, so a reference <FS coref="c"/> met before its <SET>
            // is still created as a set.
            NodeList sets = root.getOwnerDocument().getElementsByTagName("SET");
            for (int i = 0; i < sets.getLength(); i++)
                if (((Element) sets.item(i)).hasAttribute("coref"))
                    setCorefs.add(((Element) sets.item(i)).getAttribute("coref"));
            boolean disjunction = root.getTagName().equals("DISJ");
            // One nodes table serves all parts, so a coref links nodes across disjuncts.
            ArrayList parts = disjunction ? children(root) : new ArrayList();
            if (!disjunction)
                parts.add(root);
            ArrayList built = new ArrayList();
            for (int i = 0; i < parts.size(); i++)
                built.add(build((Element) parts.get(i)));
            // where parts met through a coreference they were unified: the result is then a copy
            // of the current view, and the nodes built here are restored below
            if (FSBag.changedSince(mark)) {
                // One map for all parts keeps nodes shared between disjuncts shared in the copies.
                IdentityHashMap copies = new IdentityHashMap();
                for (int i = 0; i < built.size(); i++)
                    built.set(i, FSBag.copy((FSBag) built.get(i), copies));
            }
            if (!disjunction)
                return (FS) built.get(0);
            Disjunction disj = new Disjunction();
            for (int i = 0; i < built.size(); i++)
                disj.addElement((FS) built.get(i));
            return disj;
        }
        catch (Exception e) {
            // Covers malformed XML, unexpected elements and type clashes alike.
            return null;
        }
        finally {
            // Runs on every path. After a failure it drops half-done unifications; after success
            // the copies above no longer depend on them.
            FSBag.undo(mark);
        }
    }

    private FSBag build(Element e) throws UnificationFailureException {
        String coref = e.hasAttribute("coref") ? e.getAttribute("coref") : null;
        FSBag node = coref == null ? null : (FSBag) nodes.get(coref);
        if (node == null) {
            // A node is a set if its element is a SET or its coref is used by some SET anywhere in
            // the document.
            node = e.getTagName().equals("SET") || setCorefs.contains(coref) ? (FSBag) new FSSet()
                    : new FeatureStructure(grammar);
            if (coref != null)
                nodes.put(coref, node);
        }
        // The registered node may have been unified into another since then.
        node = node.derefFS();
        ArrayList children = children(e);
        // Repeated SETs with the same coref append to one set, giving the union.
        if (e.getTagName().equals("SET") && node instanceof FSSet) {
            for (int i = 0; i < children.size(); i++)
                node.elements.add(build((Element) children.get(i)));
            return node;
        }
        // An FS element may name a set only as a bare reference. A type or arcs on it, a SET on a
        // structure, or any other tag is rejected.
        if (!e.getTagName().equals("FS") || node instanceof FSSet && (e.hasAttribute("type") || !children.isEmpty()))
            throw new IllegalArgumentException("unexpected element " + e.getTagName());
        if (node instanceof FSSet)
            return node;
        FeatureStructure fs = (FeatureStructure) node;
        if (e.hasAttribute("type")) {
            int type = grammar.mapTypeToNumber(e.getAttribute("type"));
            int unified = grammar.unifyTypes(fs.type, type);
            // -1 means the two types clash.
            if (unified == -1)
                throw FSBag.failure(fs.type, type);
            fs.type = unified;
        }
        for (int i = 0; i < children.size(); i++) {
            Element f = (Element) children.get(i);
            ArrayList value = children(f);
            // An F needs a name and at most one child; an empty F gives a new untyped node.
            if (!f.getTagName().equals("F") || !f.hasAttribute("name") || value.size() > 1)
                throw new IllegalArgumentException("unexpected element " + f.getTagName());
            FSBag bag = value.isEmpty() ? new FeatureStructure(grammar) : build((Element) value.get(0));
            short feature = grammar.mapFeatureToNumber(f.getAttribute("name"));
            FeatureValuePair arc = fs.getArc(feature);
            if (arc == null)
                fs.elements.add(new FeatureValuePair(feature, bag));
            else
                FSBag.unify(arc.getValue(), bag);
        }
        return fs;
    }

    private static ArrayList children(Element e) {
        ArrayList children = new ArrayList();
        // Text and whitespace between elements are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE)
                children.add(n);
        return children;
    }
}
