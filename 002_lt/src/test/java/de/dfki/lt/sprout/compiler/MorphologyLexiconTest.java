package de.dfki.lt.sprout.compiler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.compiler.morphology.Mmorph2TFS;
import de.dfki.lt.sprout.compiler.morphology.lexicon.CompileLexicon;
import de.dfki.lt.sprout.runtime.morphology.lexicon.TestLexicon;
import de.dfki.lt.tfs.TypeHierarchyTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An mmorph dump through Mmorph2TFS, the flop stand-in and CompileLexicon, read by TestLexicon. */
public class MorphologyLexiconTest {

    @TempDir
    Path dir;

    @Test
    void dumpBecomesLexiconWhoseEntriesAreFound() throws Exception {
        Path dump = dir.resolve("in.dmp");
        Files.writeString(dump, "\"Haus\" = \"Haus\" [N gender=neutr number=sg case=nom|dat|acc ]\n"
                + "\"Hauses\" = \"Haus\" [N gender=neutr number=sg case=gen ]\n");
        // the separator CompileMMorphGT uses: the TDL must name the inflection types as the DTD does
        new Mmorph2TFS("de", "DE", "-").init(dump.toString(), dir.toString(), "de-test", "", true);
        // string and morph, with the features SURFACE, STEM, POS, INFL and SEGMENTATION, come
        // before the generated de-test-morph.tdl is appended.
        TypeHierarchyTest.load(dir, "string := *top*.\n"
                + "morph := *top* & [ SURFACE *top*, STEM *top*, POS *top*, INFL *top*, SEGMENTATION *top* ].\n"
                + Files.readString(dir.resolve("de-test-morph.tdl")));
        String grm = dir.resolve("h.grm").toString();
        String slx = dir.resolve("de-test.slx").toString();
        // Arguments: the XML and DTD written by Mmorph2TFS under the prefix de-test, the grammar,
        // the lexicon to write, and the language.
        CompileLexicon.main(new String[] {dir.resolve("de-test.xml").toString(), dir.resolve("de-test.dtd").toString(),
                grm, slx, "de"});

        Path words = dir.resolve("words.txt");
        Files.writeString(words, "Hauses\nBaum\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // TestLexicon prints to System.out, so its output is captured as UTF-8. The finally block
        // restores stdout even when the run throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            TestLexicon.main(new String[] {slx, grm, words.toString()});
        } finally {
            System.setOut(stdout);
        }
        String s = out.toString("UTF-8");
        // "Hauses" has only the genitive reading in the dump, so its entry must carry CASE-N gen
        // and the stem "Haus".
        assertTrue(s.matches("(?s).*Testing word: Hauses\\s+morph.*INFL infl-n.*CASE-N gen.*STEM \"Haus\".*"), s);
        // No separator appears between the word and the message. "Baum" is not in the dump.
        assertTrue(s.contains("Testing word: BaumNo Entry found"), s);
    }
}
