/*
 * These tests run the sprout example projects end to end. Most of them compile a project's grammar
 * with the Compiler into a temporary folder and then run RuntimeApp on a text, both in child JVMs.
 * They check the XML that RuntimeApp writes, mostly through the compact summary that infos builds.
 * java starts each child in examples/sprout, so relative project paths resolve there, and run
 * fails unless both children print "Done.". A few tests call StringInsert, RCompiler or flop
 * directly, and one drives ResourceProject and SearchTools inside the test JVM.
 */
package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.runtime.textprocessing.StringInsert;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The example projects of the sprout components, compiled by the Compiler and run by RuntimeApp as the README says. */
class ComponentProjectsTest {

    /**
     * This path is resolved against the test JVM's working directory. Files that the tests read
     * from EXAMPLES then come from the same folder the child processes work in.
     */
    static final Path EXAMPLES = Path.of("examples/sprout").toAbsolutePath();

    /**
     * Each test gets a fresh folder for the compiled modules, out.xml and edited project files, so
     * nothing is written into examples/sprout.
     */
    @TempDir
    Path dir;

    /** Runs a program of 002_lt in its own JVM in examples/sprout; returns what it prints. */
    static String java(String... args) throws Exception {
        // The child uses the test JVM's own java executable and classpath, so it finds the same
        // classes. Leading args such as "-Dfile.encoding=UTF-8" land before the main class and
        // therefore count as JVM options.
        ArrayList<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        for (String arg : args)
            command.add(arg);
        // stderr is merged into stdout, so the returned text also holds error messages.
        // extendedGazetteerRefusesHierarchyWithoutGazetteerType relies on this.
        Process p = new ProcessBuilder(command).directory(EXAMPLES.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe. The exit
        // code is ignored, which is why callers look for "Done." instead.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return out;
    }

    /** Compiles the project's grammar into the temporary folder and runs RuntimeApp; returns its XML output. */
    String run(String project, String module, String text, String... jvmOptions) throws Exception {
        // The Compiler writes the module into dir. The module argument must name that file, for
        // example morph.fsm for morphology/morph.spj.
        String compiled = java("de.dfki.lt.sprout.compiler.Compiler", project, dir.toString());
        assertTrue(compiled.contains("Done."), compiled);
        // JVM options go first so that they apply to the RuntimeApp child.
        ArrayList<String> args = new ArrayList<>(java.util.List.of(jvmOptions));
        args.addAll(java.util.List.of("de.dfki.lt.sprout.runtime.RuntimeApp", project, dir.resolve(module).toString(), text,
                dir.resolve("out.xml").toString()));
        String out = java(args.toArray(new String[0]));
        assertTrue(out.contains("Done."), out);
        // Each run overwrites out.xml, so a test that needs an earlier output must copy it before
        // running again.
        return Files.readString(dir.resolve("out.xml"));
    }

    /** "rule cstart cend" of each MATCHINFO, then the SURFACE atoms of its structure. */
    static String infos(String xml) {
        StringBuilder sb = new StringBuilder();
        // The first alternative captures a MATCHINFO's rule, cstart and cend. The second captures
        // a quoted SURFACE atom. "&gt;" is unescaped first so that rule names read ">Input".
        Matcher m = Pattern.compile("rule=\"([^\"]*)\" cstart=\"(\\d+)\" cend=\"(\\d+)\"|<F name=\"SURFACE\"><FS type=\"&quot;([^&]*)&quot;")
                .matcher(xml.replace("&gt;", ">"));
        // A rule starts a new line and each surface is appended with a space. For example,
        // det_noun spanning 0 to 11 with surfaces Das and Hausboot gives "\ndet_noun 0 11 Das
        // Hausboot".
        while (m.find())
            sb.append(m.group(1) != null ? "\n" + m.group(1) + " " + m.group(2) + " " + m.group(3) : " " + m.group(4));
        return sb.toString();
    }

    @Test
    void morphologyGivesLexiconReadingsTaggedAndCompounds() throws Exception {
        String xml = run("morphology/morph.spj", "morph.fsm", "morphology/text.txt");
        assertTrue(infos(xml).contains("\ndet_noun 0 11 Das Hausboot\n>Input 0 2 Das\n>Input 0 2 Das\n"), infos(xml));
        // the lexicon's readings; the tagger (TnT tag ART) keeps only the determiner of "das"
        assertTrue(xml.contains("<F name=\"POS\"><FS type=\"det\"></FS></F>"), xml);
        // No pronoun reading survives the tagger.
        assertFalse(xml.contains("<FS type=\"pron\">"), xml);
        assertTrue(xml.matches("(?s).*SURFACE\"><FS type=\"&quot;ist&quot;\"></FS></F><F name=\"STEM\"><FS type=\"&quot;sein&quot;.*"), xml);
        // "Hausboot" is no entry: the compound recognizer finds haus + boot
        assertTrue(xml.contains("<F name=\"SEGMENTATION\"><FS type=\"&quot;haus Boot&quot;\">"), xml);
    }

    @Test
    void chasenGivesJapaneseMorphs() throws Exception {
        String xml = run("chasen/chasen.spj", "chasen.fsm", "chasen/text.txt", "-Dfile.encoding=UTF-8");
        // cend is the index of the last character, so the one-character word 私 spans 0 0 and "東京
        // に" spans 2 4.
        assertTrue(infos(xml).startsWith("\n>Input 0 0 私\n>Input 1 1 は\nplace 2 4 東京 に\n>Input 2 3 東京\n"), infos(xml));
        assertTrue(xml.contains("<F name=\"JPOS\"><FS type=\"名詞-固有名詞-地域-一般\">"), xml);
    }

    @Test
    void ictclasGivesOneMorphPerWord() throws Exception {
        // The child reads the GB2312 example text under this encoding. The offsets count
        // characters: 北京 spans 3 4.
        String xml = run("ictclas/ictclas.spj", "ictclas.fsm", "ictclas/text.txt", "-Dfile.encoding=GB2312");
        assertEquals("\n>Input 0 0 我\n>Input 1 1 住\nplace 2 4 在 北京\n>Input 2 2 在\n>Input 3 4 北京\n>Input 5 5 。", infos(xml));
        // a space and a newline are no words
        Path text = Files.write(dir.resolve("blanks.txt"), "我 住在\n北京。\n".getBytes("GB2312"));
        // This reuses the ictclas.fsm compiled by run above. The space at 1 and the newline at 4
        // shift the words: 住 moves to 2 and 北京 to 5 6, so place spans 3 6 across the newline.
        assertTrue(java("-Dfile.encoding=GB2312", "de.dfki.lt.sprout.runtime.RuntimeApp", "ictclas/ictclas.spj",
                dir.resolve("ictclas.fsm").toString(), text.toString(), dir.resolve("out.xml").toString()).contains("Done."));
        assertEquals("\n>Input 0 0 我\n>Input 2 2 住\nplace 3 6 在 北京\n>Input 3 3 在\n>Input 5 6 北京\n>Input 7 7 。",
                infos(Files.readString(dir.resolve("out.xml"))));
    }

    @Test
    void ictclasReadsUtf8TextOnUtf8Platform() throws Exception {
        // writeString writes UTF-8. Getting the same offsets as from the GB2312 file shows that
        // they count characters, not bytes.
        Path text = Files.writeString(dir.resolve("utf8.txt"), "我住在北京。\n");
        assertEquals("\n>Input 0 0 我\n>Input 1 1 住\nplace 2 4 在 北京\n>Input 2 2 在\n>Input 3 4 北京\n>Input 5 5 。",
                infos(run("ictclas/ictclas.spj", "ictclas.fsm", text.toString(), "-Dfile.encoding=UTF-8")));
    }

    @Test
    void stringInsertPrintsTheChangedText() throws Exception {
        // The last printed line is the changed text: "(Calvados),a" comes out as "( Calvados )
        // ,a".
        String out = java(StringInsert.class.getName(), "stringinsert/classes.fsm", "stringinsert/schedule.txt", "(Calvados),a");
        assertTrue(out.endsWith("( Calvados ) ,a\n"), out);
        assertTrue(infos(run("stringinsert/stringinsert.spj", "stringinsert.fsm", "stringinsert/text.txt"))
                .startsWith("\nplace_in_parentheses 0 11 ( Calvados )\n>Input 13 13 ,"));
    }

    @Test
    void stringInsertKeepsAnUnfinishedMatchAtTheEnd() throws Exception {
        // the comma class becomes "...", so that "wait.." ends inside a match
        Files.writeString(dir.resolve("dots.xml"), Files.readString(EXAMPLES.resolve("stringinsert/classes.xml"))
                .replace("<OUTPUT_DIR>stringinsert<", "<OUTPUT_DIR>" + dir + "<")
                .replace("<ATOM>$002c</ATOM>", "<CONCAT><ATOM>$002e</ATOM><ATOM>$002e</ATOM><ATOM>$002e</ATOM></CONCAT>"));
        // The test JVM's java.library.path is passed on to the child. dots.xml writes its dots.fsm
        // into dir because its OUTPUT_DIR was replaced.
        assertTrue(java("-Djava.library.path=" + System.getProperty("java.library.path"), "de.dfki.lt.regcompiler.RCompiler",
                dir.resolve("dots.xml").toString()).contains("Done."));
        String fsm = dir.resolve("dots.fsm").toString();
        // "(wait..." contains the full three-dot class, so blanks are inserted: "( wait ...".
        assertTrue(java(StringInsert.class.getName(), fsm, "stringinsert/schedule.txt", "(wait...").endsWith("( wait ...\n"));
        // "(wait.." ends after two of the three dots. That unfinished match is kept unchanged at
        // the end, so the output ends in "( wait..".
        String out = java(StringInsert.class.getName(), fsm, "stringinsert/schedule.txt", "(wait..");
        assertTrue(out.endsWith("( wait..\n"), out);
    }

    @Test
    void gazetteersGiveNewYorkAndXmlInputReadsTheOutput() throws Exception {
        String expected = "\n>Input 0 0 I\n>Input 2 5 love\ncity 7 14 New York\n>Input 7 9 New\n>Input 7 14 New York\n>Input 11 14 York\n";
        assertTrue(infos(run("gazetteer/extgaz.spj", "extgaz.fsm", "gazetteer/text.txt")).startsWith(expected));
        String xml = run("gazetteer/gazetteer.spj", "gazetteer.fsm", "gazetteer/text.txt");
        assertTrue(infos(xml).startsWith(expected), infos(xml));
        // the second stage reads this output through the XML_Input component
        Files.copy(dir.resolve("out.xml"), dir.resolve("stage1.xml"));
        Path project = dir.resolve("xmlinput.spj");
        // The appended Comp1_PropValue1 points the XML_Input component at the first stage's
        // output.
        Files.writeString(project, Files.readString(EXAMPLES.resolve("xmlinput/xmlinput.spj")) + "\nComp1_PropValue1=" + dir.resolve("stage1.xml"));
        assertEquals("\nloved_place 2 14 love", infos(run(project.toString(), "xmlinput.fsm", "gazetteer/text.txt")));
    }

    @Test
    void xmlInputReportsAPreprocessingCommandThatWritesNoFile() throws Exception {
        // This is an input document without any matches.
        Path xml = Files.writeString(dir.resolve("stage1.xml"), "<MATCHES/>");
        Path project = dir.resolve("pre.spj");
        // The appended properties raise component 1's property count to 4. They switch on
        // PreprocessingCommand and give pre.txt as PreprocessingData.
        Files.writeString(project, Files.readString(EXAMPLES.resolve("xmlinput/xmlinput.spj")) + "\nGrammar=" + EXAMPLES.resolve("tiny.grm")
                + "\nComp1_PropValue1=" + xml + "\nComp1_PropCount=4\nComp1_Property3=PreprocessingCommand\nComp1_PropValue3=true"
                + "\nComp1_Property4=PreprocessingData\nComp1_PropValue4=" + dir.resolve("pre.txt") + "\n");
        ResourceProject p = new ResourceProject();
        // The test expects loadFromFile to report 1 for this project.
        assertEquals(1, p.loadFromFile(project.toString()));
        SearchTools tools = new SearchTools(p.getGrammar(), p.getComponentList());
        tools.setResourceProject(p);
        // The timeout turns a hang into a failure. The expected result is null together with the
        // error message checked below.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertNull(tools.findMatchesList("I love New York.")));
        assertEquals("Preprocessing command did not write " + xml, tools.getErrorMessage());
    }

    @Test
    void extendedGazetteerRefusesHierarchyWithoutGazetteerType() throws Exception {
        Path tdl = dir.resolve("nogaz.tdl");
        // The multiline pattern blanks every line that defines gazetteer.
        Files.writeString(tdl, Files.readString(EXAMPLES.resolve("tiny.tdl")).replaceAll("(?m)^gazetteer :=.*$", ""));
        // flop compiles the edited TDL; the project below refers to nogaz.grm in dir.
        flop.Flop.main(new String[] {tdl.toString()});
        Path project = dir.resolve("nogaz.spj");
        Files.writeString(project, Files.readString(EXAMPLES.resolve("gazetteer/extgaz.spj")) + "\nGrammar=" + dir.resolve("nogaz.grm"));
        // The unchanged example is compiled. The edited project differs only in its Grammar line,
        // so it runs with this extgaz.fsm.
        assertTrue(java("de.dfki.lt.sprout.compiler.Compiler", "gazetteer/extgaz.spj", dir.toString()).contains("Done."));
        String out = java("de.dfki.lt.sprout.runtime.RuntimeApp", project.toString(), dir.resolve("extgaz.fsm").toString(), "gazetteer/text.txt");
        // The message's two lines are separated by "\r\n".
        assertTrue(out.contains("Error initializing extended gazetteer!\r\nThe type 'gazetteer' is missing in the type hierarchy"), out);
        assertFalse(out.contains("Done."), out);
    }

    @Test
    void sentenceBoundaryStopsRuleAndCoreferencerLinksName() throws Exception {
        // "Dr." ends no sentence, "Berlin." does: title_name may not span it
        assertEquals("\ntitle_name 0 8 Dr . Smith", infos(run("sentence/sentence.spj", "sentence.fsm", "sentence/text.txt")));
        String xml = run("coref/coref.spj", "coref.fsm", "coref/text.txt");
        // The reference match at 65 70 carries the name of the person match at 15 27.
        assertEquals("\nperson 15 27 Angela Merkel\nReference Match 65 70 Angela Merkel", infos(xml));
        assertTrue(xml.contains("<FS type=\"Reference Match: person\">"), xml);
    }
}
