package de.dfki.lt.sprout.runtime.interpreter;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * List of Search, typed to avoid casts.
 */
public class SearchArrayList extends ArrayList<Search> {

    public SearchArrayList() {
        super();
    }

    public SearchArrayList(int iCapacity) {
        super(iCapacity);
    }

    /**
     * Sorts the searches by the number of input objects read, the longest first.
     */
    public void sort() {
        sort(new Comparator<Search>() {
            public int compare(Search s1, Search s2) {
                // Descending order: s2 minus s1 puts a search that read 5 input objects before one
                // that read 3.
                return s2.getInputCounter() - s1.getInputCounter();
            }
        });
    }
}
