package de.dfki.lt.util.sorting;

import java.util.Comparator;

/**
 * Compares two strings in their natural order (String.compareTo).
 */
public class StringComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        // Non-strings cause a ClassCastException, and a null o1 causes a NullPointerException.
        return ((String) o1).compareTo((String) o2);
    }
}
