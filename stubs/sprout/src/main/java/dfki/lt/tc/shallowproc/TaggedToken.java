// Part of the stand-in for the shallowproc wrapper of the TnT tagger (see ShallowProc): a word
// with its part-of-speech tag.
package dfki.lt.tc.shallowproc;

public class TaggedToken {

    private final String word;
    private final String tag;

    TaggedToken(String word, String tag) {
        this.word = word;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String toString() {
        return word + "/" + tag;
    }
}
