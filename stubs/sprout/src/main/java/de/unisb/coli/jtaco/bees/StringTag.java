// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo): a tag over a piece of the corpus.
package de.unisb.coli.jtaco.bees;

public class StringTag {

    private final String name;
    private final int start;
    private final int end;
    private final String text;

    /**
     * @param end the offset after the last character
     */
    public StringTag(String name, int start, int end, String text) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String toString() {
        return name + " " + start + " " + end + " " + text;
    }
}
