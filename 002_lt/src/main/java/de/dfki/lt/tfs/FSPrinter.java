package de.dfki.lt.tfs;

import java.util.IdentityHashMap;

/**
 * Writes structures as XML (the format {@link FSXMLHandler} reads) or in readable form. Nodes
 * reached more than once are written in full once, with a coreference number, and as a reference
 * to that number elsewhere.
 */
final class FSPrinter {

    private final StringBuffer sb;

    /** the number of times each node is reached */
    private final IdentityHashMap counts = new IdentityHashMap();

    /** the numbers of the shared nodes already written */
    private final IdentityHashMap corefs = new IdentityHashMap();

    private int lastCoref;

    FSPrinter(StringBuffer sb) {
        this.sb = sb;
    }

    /**
     * Must run on the root before xml or avm. coref casts every node's count, so a node never
     * counted would throw there.
     */
    void count(FSBag bag) {
        bag = bag.derefFS();
        Integer count = (Integer) counts.get(bag);
        counts.put(bag, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
        // Only the first visit descends, so shared nodes are walked once and cycles end.
        if (count != null)
            return;
        for (int i = 0; i < bag.elements.size(); i++) {
            Object element = bag.elements.get(i);
            // The elements of a set are bags themselves; those of a structure are arcs.
            count(element instanceof FeatureValuePair ? ((FeatureValuePair) element).getValue() : (FSBag) element);
        }
    }

    /**
     * @return the coreference number of a shared node met for the first time, 0 for a node that
     *         is not shared, or minus the number of a shared node already written
     */
    private int coref(FSBag bag) {
        Integer written = (Integer) corefs.get(bag);
        if (written != null)
            return -written.intValue();
        if (((Integer) counts.get(bag)).intValue() < 2)
            return 0;
        // Numbers start at 1 in the order of first writing, so 0 stays free to mean "not shared".
        // For example, three shared nodes get 1, 2 and 3.
        corefs.put(bag, Integer.valueOf(++lastCoref));
        return lastCoref;
    }

    void xml(FSBag bag) {
        bag = bag.derefFS();
        int coref = coref(bag);
        // A shared node already written appears again only as a reference.
        if (coref < 0) {
            sb.append("<FS coref=\"").append(-coref).append("\"/>");
            return;
        }
        String corefAttribute = coref > 0 ? " coref=\"" + coref + "\"" : "";
        if (bag instanceof FSSet) {
            sb.append("<SET").append(corefAttribute).append('>');
            for (int i = 0; i < bag.elements.size(); i++)
                xml((FSBag) bag.elements.get(i));
            sb.append("</SET>");
            return;
        }
        FeatureStructure fs = (FeatureStructure) bag;
        sb.append("<FS type=\"").append(escape(fs.getTypeName())).append('"').append(corefAttribute).append('>');
        for (int i = 0; i < fs.elements.size(); i++) {
            FeatureValuePair arc = (FeatureValuePair) fs.elements.get(i);
            sb.append("<F name=\"").append(escape(fs.grammar.getFeatureFromNumber(arc.getFeature()))).append("\">");
            xml(arc.getValue());
            sb.append("</F>");
        }
        sb.append("</FS>");
    }

    /**
     * Children are indented 2 more than their parent. corefs persists across calls, so a second
     * print with the same printer writes shared nodes only as references.
     */
    void avm(FSBag bag, int indent) {
        bag = bag.derefFS();
        int coref = coref(bag);
        if (coref < 0) {
            // A shared node already written is printed as its number alone.
            sb.append('#').append(-coref);
            return;
        }
        if (coref > 0)
            sb.append('#').append(coref).append(' ');
        if (bag instanceof FSSet) {
            sb.append('{');
            for (int i = 0; i < bag.elements.size(); i++) {
                newLine(indent + 2);
                avm((FSBag) bag.elements.get(i), indent + 2);
            }
            newLine(indent);
            sb.append('}');
            return;
        }
        FeatureStructure fs = (FeatureStructure) bag;
        sb.append(fs.getTypeName());
        for (int i = 0; i < fs.elements.size(); i++) {
            FeatureValuePair arc = (FeatureValuePair) fs.elements.get(i);
            newLine(indent + 2);
            sb.append(fs.grammar.getFeatureFromNumber(arc.getFeature())).append(' ');
            avm(arc.getValue(), indent + 2);
        }
    }

    private void newLine(int indent) {
        sb.append('\n');
        for (int i = 0; i < indent; i++)
            sb.append(' ');
    }

    private static String escape(String s) {
        // The & must be replaced first; otherwise the entities added after it would become
        // &amp;lt; and so on.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
