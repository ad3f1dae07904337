/*
 * Tests the extended gazetteer tool chain in a temporary directory. compile writes an attribute
 * list, an entry file and a configuration, then runs CompilerForExtendedGazetteer; the other tests
 * read, list or apply the resulting gaz.bin. Standard output is redirected around the command-line
 * mains so their printed text can be checked. It is restored in a finally block so a failing main
 * does not leave later output going into the buffer. TOKENS must stay aligned with TEXT, because
 * matches are reported as token indices or, after returnCharacterPositions, as character offsets.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtendedGazetteerTest {

    /**
     * JUnit makes a fresh directory for each test method, so compile can reuse fixed file names
     * without clashing between tests.
     */
    @TempDir
    Path dir;

    /** Writes the source and the compiler configuration, runs the compiler as its main does. */
    private boolean compile(String entries, String caseSensitive) throws Exception {
        // Only GTYPE and CONCEPT are declared here, so an entry using any other attribute makes
        // compilation fail, as unknownAttributeFailsTheCompilation checks.
        Files.writeString(dir.resolve("attr.txt"), "GTYPE\nCONCEPT\n");
        Files.writeString(dir.resolve("data.txt"), entries);
        Path cfg = dir.resolve("gaz.cfg");
        // The separators set here, | between the surface and the pairs and : between attribute and
        // value, are the ones the entry strings in the tests use; caseSensitive is passed through
        // as text.
        Files.writeString(cfg, "InputFeaturesFile=" + dir.resolve("attr.txt") + "\nInputDataFile=" + dir.resolve("data.txt")
            + "\nCharacterSet=UTF-8\nCaseSensitive=" + caseSensitive + "\nOutputFile=" + dir.resolve("gaz.bin")
            + "\nInputSeparator=|\nAttributeValueSeparator=:\n");
        CompilerForExtendedGazetteer compiler = new CompilerForExtendedGazetteer();
        // Short-circuit: compile is not attempted when initialize rejects the configuration, and
        // either failure gives false.
        return compiler.initialize(cfg.toString()) && compiler.compile();
    }

    /** The tokens of "I love New York." as ApplyExtendedGazetteer and SearchTools convert them. */
    private static final String TEXT = "I love New York.";
    /**
     * Each gazToken holds inclusive start and end character offsets into TEXT: I 0-0, love 2-5,
     * New 7-9, York 11-14 and the dot 15-15.
     */
    private static final gazToken[] TOKENS = {
        new gazToken(0, 0), new gazToken(2, 5), new gazToken(7, 9), new gazToken(11, 14), new gazToken(15, 15)};

    /** The jobs one after the other: compile, list the attribute values, apply after the example tokenizer. */
    @Test
    void compileListAndApply() throws Exception {
        assertTrue(compile("New York|GTYPE:city|CONCEPT:nyc\nBerlin|GTYPE:city\n", "true"));
        String gaz = dir.resolve("gaz.bin").toString();
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8 so that out holds everything the mains print by the time it is
        // decoded below.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            AttributeValuesInGazetteer.main(new String[] {gaz});
            // Resolved against the working directory, so the test has to run from the module root
            // that holds examples/sprout.
            String examples = Path.of("examples/sprout").toAbsolutePath() + "/";
            // The example tokenizer configuration names its files relative to tokenizer/, and
            // rewriting those paths as absolute lets the copy in the temporary directory still
            // find them.
            Files.writeString(dir.resolve("tok.cfg"), Files.readString(Path.of(examples, "tokenizer/tok.cfg"))
                .replace("=tokenizer/", "=" + examples + "tokenizer/"));
            Files.writeString(dir.resolve("text.txt"), "I love New York.\n");
            ApplyExtendedGazetteer.main(new String[] {dir.resolve("tok.cfg").toString(), gaz,
                dir.resolve("text.txt").toString(), dir.resolve("out.txt").toString()});
        } finally {
            System.setOut(stdout);
        }
        // Each attribute's values follow an ATTRIBUTE header, GTYPE before CONCEPT; the whole
        // output serves as the failure message.
        assertTrue(out.toString("UTF-8").contains("ATTRIBUTE: GTYPE\ncity\nATTRIBUTE: CONCEPT\nnyc\n"), out.toString("UTF-8"));
        // Span 7:14 is the inclusive character range of New York in the text, because the
        // tokenizer produces the same offsets as TOKENS.
        assertEquals(List.of("Match: 0", "--------------------", "Text: New York",
            "Span: 7:14 Entity: 0 A/V List: {(GTYPE: city)(CONCEPT: nyc)}"), Files.readAllLines(dir.resolve("out.txt")));
    }

    @Test
    void compiledGazetteerFindsLongestEntryOverTokens() throws Exception {
        // The shorter entry New also starts at token 2, yet the assertions below expect a single
        // info for that position, the longer New York entry.
        assertTrue(compile("New York|GTYPE:city|CONCEPT:nyc\nNew|GTYPE:adj\nBerlin|GTYPE:city\n", "true"));
        AbstractExtendedGazetteer gaz = AbstractExtendedGazetteer.getInstance("BASIC");
        assertTrue(gaz.readFromFile(dir.resolve("gaz.bin").toString()));
        assertEquals("UTF-8", gaz.getCharset());
        // Value sets are indexed by attribute position: 0 is GTYPE, with the values of all three
        // entries, and 1 is CONCEPT.
        assertEquals(List.of("adj", "city"), gaz.getValueSet(0));
        assertEquals(List.of("nyc"), gaz.getValueSet(1));

        ArrayList matches = gaz.findMatchInText(TOKENS, TEXT.toCharArray(), ' ');
        assertEquals(1, matches.size());
        AbstractExtendedGazetteerInfo[] infos = (AbstractExtendedGazetteerInfo[]) matches.get(0);
        assertEquals(1, infos.length);
        // By default positions are token indices: New York covers tokens 2 to 3, so its size is 2.
        assertEquals(2, infos[0].getStartPos());
        assertEquals(3, infos[0].getEndPos());
        assertEquals(2, infos[0].getSize());
        // getAttributeID(1) gives the feature index of the info's second attribute, which
        // getAttributeName turns back into CONCEPT.
        assertEquals("CONCEPT", gaz.getAttributeName(infos[0].getAttributeID(1)));
        assertEquals(List.of("nyc"), infos[0].getValue(1));

        // Switches this instance to character offsets, so the next search reports 7 and 14 instead
        // of 2 and 3.
        gaz.returnCharacterPositions();
        infos = (AbstractExtendedGazetteerInfo[]) gaz.findMatchInText(TOKENS, TEXT.toCharArray(), ' ').get(0);
        assertArrayEquals(new int[] {7, 14}, new int[] {infos[0].getStartPos(), infos[0].getEndPos()});
        // findString searches raw characters without a token array, so the prefix in does not stop
        // the match.
        assertEquals(1, gaz.findString("in New York".toCharArray()).length);
        // a case-sensitive gazetteer misses "new york" unless the case-insensitive mode is on
        assertNull(gaz.findMatchInText(TOKENS, TEXT.toLowerCase().toCharArray(), ' '));
        // The switch stays on the instance, so the lowercased text that gave null just above now
        // matches.
        gaz.caseInsensitiveModeActive();
        assertEquals(1, gaz.findMatchInText(TOKENS, TEXT.toLowerCase().toCharArray(), ' ').size());
    }

    @Test
    void appendInfoSpecialSkipsABlankLine() throws Exception {
        // The blank middle line must produce no output line; each other line gets its surface, up
        // to the separator and without the trailing space, appended as a G_CONCEPT value.
        Files.writeString(dir.resolve("in.txt"), "New York |GTYPE:city\n\nBerlin |GTYPE:city\n");
        AppendInfoSpecial.main(new String[] {dir.resolve("in.txt").toString(), dir.resolve("out.txt").toString(), "UTF-8"});
        assertEquals(List.of("New York |GTYPE:city | G_CONCEPT:New York", "Berlin |GTYPE:city | G_CONCEPT:Berlin"),
            Files.readAllLines(dir.resolve("out.txt")));
    }

    @Test
    void unknownAttributeFailsTheCompilation() throws Exception {
        // COUNTRY is not among the two declared attributes, so the compile helper returns false.
        assertFalse(compile("Berlin|COUNTRY:de\n", "false"));
    }
}
