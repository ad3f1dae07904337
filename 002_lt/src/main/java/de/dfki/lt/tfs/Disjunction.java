package de.dfki.lt.tfs;

import java.util.ArrayList;

/**
 * A list of alternative structures (<code>&lt;DISJ&gt;</code>), e.g. the readings of a word.
 */
public class Disjunction implements FS {

    private final ArrayList elements = new ArrayList();

    public void addElement(FS fs) {
        elements.add(fs);
    }

    public ArrayList getElements() {
        return elements;
    }

    public Object getElement(int index) {
        return elements.get(index);
    }

    public DisjunctionIterator disjunctionIterator() {
        return new DisjunctionIterator(elements.iterator());
    }

    /**
     * @return a disjunction of copies of the elements
     */
    public FS copyFS() {
        Disjunction copy = new Disjunction();
        for (int i = 0; i < elements.size(); i++)
            copy.addElement(((FS) elements.get(i)).copyFS());
        return copy;
    }

    /**
     * Writes the elements inside one DISJ element; coreference numbers are unique over all of
     * them.
     */
    public void xmlFS(StringBuffer sb) {
        // All elements are counted before any is written, so a node shared across elements gets
        // one number. Elements must be FSBag nodes.
        FSPrinter printer = new FSPrinter(sb);
        for (int i = 0; i < elements.size(); i++)
            printer.count((FSBag) elements.get(i));
        sb.append("<DISJ>");
        for (int i = 0; i < elements.size(); i++)
            printer.xml((FSBag) elements.get(i));
        sb.append("</DISJ>");
    }

    /**
     * @return the readable forms of the elements, separated by lines holding "|"
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        FSPrinter printer = new FSPrinter(sb);
        for (int i = 0; i < elements.size(); i++)
            printer.count((FSBag) elements.get(i));
        for (int i = 0; i < elements.size(); i++) {
            // The separator goes between elements, not after the last.
            if (i > 0)
                sb.append("\n|\n");
            printer.avm((FSBag) elements.get(i), 0);
        }
        return sb.toString();
    }
}
