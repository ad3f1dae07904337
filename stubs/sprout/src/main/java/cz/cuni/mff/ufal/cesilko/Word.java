// Stand-in for the word of the Cesilko library's CSTS documents (Czech, not served by any
// registry): the fields czmorph reads, filled by Document.
package cz.cuni.mff.ufal.cesilko;

import java.util.Map;

public class Word {

    /** Code page of the CSTS text. The text comes and goes as Java strings here, so it changes nothing. */
    public static int codePage;

    /** The word form, its chosen lemma and tag (null if the document gives none). */
    public String form;
    public String lemma;
    public String tags;

    /** Character positions, -1 when the document gives none. */
    public int start = -1;
    public int end = -1;

    /** The analyser's readings: lemma to the set of its tags, in document order; null if none. */
    public Map moreTags;
}
