// Part of the stand-in for JTaCo (see JTaCo): the tags a plug-in returns, ordered by start, end
// and name.
package de.unisb.coli.jtaco;

import de.unisb.coli.jtaco.bees.StringTag;

import java.util.Comparator;
import java.util.TreeSet;

public class SortedTagSet extends TreeSet<StringTag> {

    public SortedTagSet() {
        super(Comparator.comparingInt(StringTag::getStart).thenComparingInt(StringTag::getEnd)
                .thenComparing(StringTag::getName, Comparator.nullsFirst(Comparator.naturalOrder())));
    }
}
