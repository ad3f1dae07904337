package de.dfki.lt.sprout.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.compiler.morphology.Mmorph2TFS;
import de.dfki.lt.sprout.compiler.morphology.lexicon.CompileLexicon;
import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;
import de.dfki.lt.sprout.runtime.morphology.lexicon.TestLexicon;
import de.dfki.lt.tfs.TypeHierarchyTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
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
        String grm = mmorph("\"Haus\" = \"Haus\" [N gender=neutr number=sg case=nom|dat|acc ]\n"
                + "\"Hauses\" = \"Haus\" [N gender=neutr number=sg case=gen ]\n");
        String slx = dir.resolve("de-test.slx").toString();
        CompileLexicon.main(new String[] {dir.resolve("de-test.xml").toString(), dir.resolve("de-test.dtd").toString(),
                grm, slx, "de"});

        String s = readings(slx, grm, "Hauses\nBaum\n");
        assertTrue(s.matches("(?s).*Testing word: Hauses\\s+morph.*INFL infl-n.*CASE-N gen.*STEM \"Haus\".*"), s);
        assertTrue(s.contains("Testing word: BaumNo Entry found"), s);
    }

    /** Files edited by hand, read by both builders: the entities without the XML header line, Hauses with its
     *  INFL written out, and blanks before the entries so that the blockwise builder's first block of 1000000
     *  bytes ends inside the "ü" of Füße. */
    @Test
    void editedLexiconIsRead() throws Exception {
        String grm = mmorph("\"Hauses\" = \"Haus\" [N gender=neutr number=sg case=gen ]\n"
                + "\"Füße\" = \"Fuß\" [N gender=masc number=pl case=nom ]\n");
        Path dtd = dir.resolve("de-test.dtd");
        String entities = Files.readString(dtd);
        entities = entities.substring(entities.indexOf("<!ENTITY"));
        Files.writeString(dtd, entities);
        Path xml = dir.resolve("de-test.xml");
        String text = Files.readString(xml).replace("&inf0;", entities.split("'")[1]);
        int entries = text.indexOf("<DISJ>");
        int blanks = 999_999 - text.substring(0, text.indexOf("ü")).getBytes(StandardCharsets.UTF_8).length;
        Files.writeString(xml, text.substring(0, entries) + " ".repeat(blanks) + text.substring(entries));
        String slx = dir.resolve("de-test.slx").toString();
        CompileLexicon.main(new String[] {xml.toString(), dtd.toString(), grm, slx, "de"});
        String whole = dir.resolve("whole.slx").toString();
        new Lexicon().construct(xml.toString(), dtd.toString(), grm, whole, "de", false);

        for (String lexicon : new String[] {slx, whole}) {
            String s = readings(lexicon, grm, "Hauses\nFüße\n");
            assertTrue(s.matches("(?s).*Testing word: Hauses\\s+morph.*CASE-N gen.*Testing word: Füße\\s+morph.*"
                    + "SURFACE \"Füße\".*STEM \"Fuß\".*"), s);
        }
    }

    /** An entry whose type the hierarchy lacks aborts the compiler with an error status. */
    @Test
    void inconsistentLexiconFailsTheCompiler() throws Exception {
        String grm = mmorph("\"Hauses\" = \"Haus\" [N gender=neutr number=sg case=gen ]\n");
        Path xml = dir.resolve("de-test.xml");
        Files.writeString(xml, Files.readString(xml).replace("<FS type=\"n\">", "<FS type=\"nosuchpos\">"));
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), CompileLexicon.class.getName(), xml.toString(),
                dir.resolve("de-test.dtd").toString(), grm, dir.resolve("de-test.slx").toString(), "de")
                .redirectErrorStream(true).redirectOutput(dir.resolve("log").toFile()).start();
        assertEquals(1, p.waitFor(), Files.readString(dir.resolve("log")));
        assertFalse(Files.exists(dir.resolve("de-test.slx")));
    }

    /** Mmorph2TFS made without a locale takes the morph type's names from the default bundle. */
    @Test
    void mmorphWithoutLocaleWritesEntries() throws Exception {
        Path in = dir.resolve("in.dmp");
        Files.writeString(in, "\"Haus\" = \"Haus\" [N gender=neutr number=sg case=nom ]\n"
                + "\"Hauses\" = \"Haus\" [N gender=neutr number=sg case=gen ]\n");
        new Mmorph2TFS().init(in.toString(), dir.toString(), "plain", "", true);
        String xml = Files.readString(dir.resolve("plain.xml"));
        assertTrue(xml.contains("<FS type=\"morph\">\n<F name=\"SURFACE\"><FS type=\"Hauses\"></FS></F>"), xml);
    }

    /** Mmorph2TFS on the dump and the flop stand-in on its TDL with morph; gives the hierarchy's file. */
    private String mmorph(String dump) throws Exception {
        Path in = dir.resolve("in.dmp");
        Files.writeString(in, dump);
        // the separator CompileMMorphGT uses: the TDL must name the inflection types as the DTD does
        new Mmorph2TFS("de", "DE", "-").init(in.toString(), dir.toString(), "de-test", "", true);
        TypeHierarchyTest.load(dir, "string := *top*.\n"
                + "morph := *top* & [ SURFACE *top*, STEM *top*, POS *top*, INFL *top*, SEGMENTATION *top* ].\n"
                + Files.readString(dir.resolve("de-test-morph.tdl")));
        return dir.resolve("h.grm").toString();
    }

    /** What TestLexicon prints for the words. */
    private String readings(String slx, String grm, String words) throws Exception {
        Path file = dir.resolve("words.txt");
        Files.writeString(file, words);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            TestLexicon.main(new String[] {slx, grm, file.toString()});
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }
}
