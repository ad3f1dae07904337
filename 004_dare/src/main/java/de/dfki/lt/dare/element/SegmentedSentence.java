/*
 * Pairs a sentence with a CoNLL-style token table and reads both from plain text. parse cuts the
 * input at blank lines. In each block the first line goes to Sentence.parseSentence and the
 * remaining lines go to parseConll, which fills one row per line. toString writes the sentence and
 * then the table, each followed by a newline.
 */
package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SegmentedSentence extends Sentence {

    private static final long serialVersionUID = 8598256482597264530L;

    private static final Logger LOG = LoggerFactory.getLogger(SegmentedSentence.class);

    /**
     * Number of cells kept per table row. Tab-separated fields past the twelfth are dropped, and
     * rows with fewer fields keep null in the missing cells.
     */
    public static final int CONLL_SIZE = 12;

    public static final int CONLL_ID_INDEX = 0;

    public static final int CONLL_WORD_INDEX = 1;

    public static final int CONLL_LEMMA_INDEX = 2;

    public static final int CONLL_CPOSTAG_INDEX = 3;

    public static final int CONLL_POSTAG_INDEX = 4;

    public static final int CONLL_HEAD_INDEX = 6;

    public static final int CONLL_DEPREL_INDEX = 7;

    public static final int CONLL_STARTP_INDEX = 10;

    public static final int CONLL_ENDP_INDEX = 11;

    public static final String CONLL_EMPTY_STRING = "_";

    /**
     * One row per token line, with columns addressed by the CONLL_*_INDEX constants; null until
     * set or parsed.
     */
    private String[][] conllInfo = null;

    public SegmentedSentence(String text, int start, int end) throws InitializationException {
        super(text, start, end);
    }

    /**
     * Copies the text, offsets and source unit id; the id is carried over only when the given
     * sentence has one.
     */
    public SegmentedSentence(Sentence s) throws InitializationException {
        this(s.getText(), s.getStart(), s.getEnd());
        if(null != s.getId()) {
            setId(s.getId());
        }
        setSourceUnitId(s.getSourceUnitId());
    }

    public String[][] getConllInfo() {
        return conllInfo;
    }

    public void setConllInfo(String[][] conllInfo) {
        this.conllInfo = conllInfo;
    }

    @Override
    public void load(Element xmlE) {
    }

    @Override
    public Element toElement() {
        return super.toElement();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("\n");
        if(null != conllInfo) {
            sb.append(conllToString(conllInfo));
        }
        sb.append("\n");
        return sb.toString();
    }



    public static List<SegmentedSentence> parse(String s) {
        return parse(s, '@');
    }

    /**
     * Returns null for empty input, otherwise a list that leaves out, after logging, any block
     * whose parsing throws. For "H1\n1\tdog\n\nH2", header H1 gets a one-row table, and header H2
     * gets none, so its table stays null.
     */
    public static List<SegmentedSentence> parse(String s, char delimiter) {
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        List<SegmentedSentence> sentences = new ArrayList<SegmentedSentence>();
        for(String sent : s.split("\n\n")) {
            try {
                // Trimming removes the leftover newlines at the edge of a block when more than two
                // newlines separate two sentences.
                sent = sent.trim();
                int firstLine = sent.indexOf("\n");
                String sentInfo = sent;
                if(firstLine >= 0) {
                    sentInfo = sent.substring(0, firstLine);
                }
                SegmentedSentence ss = new SegmentedSentence(Sentence.parseSentence(sentInfo, delimiter));
                if(firstLine >= 0) {
                    ss.setConllInfo(parseConll(sent.substring(firstLine + 1)));
                }
                sentences.add(ss);
            }
            catch(Exception e) {
                e.printStackTrace();
                LOG.warn("can not parse segmented sentence from the string {}", sent);
            }
        }
        return sentences;
    }

    /**
     * Returns null for empty input. A "_" cell becomes null in every column except the word
     * column, so a word that is literally "_" is kept: "1\t_\t_" gives the row ["1", "_", null,
     * null, ...].
     */
    public static String[][] parseConll(String conllS) {
        if(StringUtils.isEmpty(conllS)) return null;
        String[] lines = conllS.trim().split("\n");
        String[][] conll = new String[lines.length][CONLL_SIZE];
        for(int i=0;i<lines.length;i++) {
            String line = lines[i];
            String[] ctokes = conll[i];
            String[] tokens = line.split("\t");
            for(int j=0;j<Math.min(CONLL_SIZE, tokens.length);j++) {
                String t = tokens[j];
                if(CONLL_EMPTY_STRING.equals(t) && CONLL_WORD_INDEX != j) t = null;
                ctokes[j] = t;
            }
        }
        return conll;
    }

    /**
     * Hands the table to StringUtils.toString with the same "_" marker that parseConll maps to
     * null.
     */
    public static String conllToString(String[][] conllS) {
        return StringUtils.toString(conllS, CONLL_EMPTY_STRING);
    }
}
