/*
 * These tests run the tokenizer, the gazetteer and the sentence boundary recognizer in this JVM,
 * on files under examples/sprout resolved from the working directory. tokenize builds a Tokenizer
 * with a TokenIterator attached over its results. gazetteer and boundaries then read the tokens
 * through that iterator. gazetteer resets the iterator first, so one tokenized text can go through
 * it more than once.
 */
package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.runtime.gazetteer.ComplexGzTokenWriter;
import de.dfki.lt.sprout.runtime.gazetteer.Gazetteer;
import de.dfki.lt.sprout.runtime.gazetteer.GzToken;
import de.dfki.lt.sprout.runtime.sentenceBoundary.SentenceBoundaryRecognizer;
import de.dfki.lt.sprout.runtime.tokenizer.ComplexTokenWriter;
import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.sprout.runtime.tokenizer.TokenReader;
import de.dfki.lt.sprout.runtime.tokenizer.Tokenizer;
import de.dfki.lt.tools.TConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The gazetteer and the sentence boundary recognizer after the example tokenizer, called as SearchTools calls them. */
class LexicalComponentsTest {

    static final String EXAMPLES = "examples/sprout/";

    @TempDir
    Path dir;

    /**
     * The iterator gets the TextHandler that holds the original text and is stored on the
     * tokenizer, where callers fetch it with getTokenIterator.
     */
    private static Tokenizer tokenize(String text) throws Exception {
        Tokenizer tokenizer = new Tokenizer(EXAMPLES + "tokenizer/tok.cfg", EXAMPLES);
        TextHandler handler = new TextHandler();
        handler.setText(text);
        ComplexTokenWriter writer = new ComplexTokenWriter();
        tokenizer.tokenize(handler.getStreamReader(), writer);
        TokenIterator it = new TokenIterator(writer.getResults());
        it.setTextHandler(handler);
        tokenizer.setTokenIterator(it);
        return tokenizer;
    }

    /**
     * The configuration names the class FSM and the class-name list of the example gazetteer.
     */
    private static ArrayList gazetteer(TokenIterator it, boolean caseInsensitive) {
        TConfiguration conf = new TConfiguration("config");
        conf.setProperty("MainClassesFSM", EXAMPLES + "gazetteer/places.fsm");
        conf.setProperty("MainClassNames", EXAMPLES + "gazetteer/places_names.txt");
        Gazetteer gazetteer = new Gazetteer(conf);
        gazetteer.setSpacechar(' ');
        gazetteer.setCaseInsensitive(caseInsensitive);
        ComplexGzTokenWriter writer = new ComplexGzTokenWriter(gazetteer);
        // The reset lets an iterator that an earlier call has already consumed be read again, as
        // gazetteerFindsLongestEntryOverTokens does.
        it.reset();
        gazetteer.process(new TokenReader(it), writer);
        return writer.getResults();
    }

    @Test
    void gazetteerFindsLongestEntryOverTokens() throws Exception {
        TokenIterator it = tokenize("in New York").getTokenIterator();
        ArrayList found = gazetteer(it, true);
        assertEquals(1, found.size());
        GzToken gz = (GzToken) found.get(0);
        // In "in New York", New and York are tokens 1 and 2. Their characters run from 3 to 10,
        // where 10 is York's last letter, so the end position is inclusive.
        assertArrayEquals(new int[] {1, 2, 3, 10}, new int[] {gz.getStartToken(), gz.getEndToken(), gz.getStartPos(), gz.getEndPos()});
        assertEquals(1, gz.getClassIDs().get(0));
        // The same tokens give no result when case matters.
        assertTrue(gazetteer(it, false).isEmpty());
    }

    private static int[] boundaries(SentenceBoundaryRecognizer recognizer, String text) throws Exception {
        return recognizer.ComputeBoundaries(text.toCharArray(),
            SentenceBoundaryRecognizer.ConvertSproutTokens(tokenize(text).getTokenIterator()));
    }

    @Test
    void sentenceBoundaryAfterPeriodNotAfterAbbreviation() throws Exception {
        Files.writeString(dir.resolve("abbr.txt"), "Dr.\n");
        SentenceBoundaryRecognizer recognizer = new SentenceBoundaryRecognizer();
        assertTrue(recognizer.readFromFile(dir.resolve("abbr.txt").toString()));
        recognizer.deactivateTwoEndOfLineRule();
        // The only boundary is the period of "came." at index 14. The abbreviation Dr. at 2 and
        // the final period at 23 are not reported.
        assertArrayEquals(new int[] {14}, boundaries(recognizer, "Dr. Smith came. He left."));
        // With the rule off, the blank line ends no sentence.
        assertArrayEquals(new int[] {}, boundaries(recognizer, "Dr. Smith came\n\nHe left."));
        recognizer.activateTwoEndOfLineRule();
        // With the rule on, the boundary is 13, the last letter of "came" before the two newlines.
        assertArrayEquals(new int[] {13}, boundaries(recognizer, "Dr. Smith came\n\nHe left."));
    }
}
