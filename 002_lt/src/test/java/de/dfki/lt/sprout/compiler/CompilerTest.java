/*
 * Builds small Sprout projects in a temporary folder and compiles them, either in process through
 * FSCompiler and Compiler or in a child JVM through Compiler's main. The compiled automaton is
 * then run over text with MatchLocator and SearchTools. project extends the shipped tiny.spj after
 * TypeHierarchyTest.tiny has prepared the folder, whose h.grm the project names as its grammar.
 * compile must come before run, because run loads the t.fsm that compile writes. Matches are
 * flattened to strings, so the XML and XTDL forms of one grammar can be compared as equal lists,
 * and errors are judged from the child JVM's printed output.
 */
package de.dfki.lt.sprout.compiler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.runtime.MatchInfo;
import de.dfki.lt.sprout.runtime.MatchLocator;
import de.dfki.lt.sprout.runtime.ResourceProject;
import de.dfki.lt.sprout.runtime.SearchTools;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.TypeHierarchyTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sprout projects compiled by the Compiler, their grammars run by the runtime. */
public class CompilerTest {

    /**
     * Resolved against the working directory, so these tests expect to run from the module folder.
     */
    static final Path EXAMPLES = Path.of("examples/sprout").toAbsolutePath();

    /**
     * Offsets below are inclusive: Berlin covers 0-5 and "Mr Karl Schmidt" covers 15-29.
     */
    static final String TEXT = "Berlin is big. Mr Karl Schmidt is here.";

    @TempDir
    Path dir;

    /**
     * The example project with its paths in the temporary folder and one grammar file (format 1
     * XML, 2 XTDL) from grammarDir; returns the .spj.
     */
    Path project(String grammarDir, String grammarFile, int format) throws Exception {
        TypeHierarchyTest.tiny(dir);
        Path spj = dir.resolve("t.spj");
        Files.writeString(spj, Files.readString(EXAMPLES.resolve("tiny.spj")) + "\nGrammar=" + dir.resolve("h.grm")
                + "\noutputDir=" + dir + "\ngrammarDir=" + grammarDir + "\nGrmFile1=" + grammarFile
                + "\nGrmFileFormat1=" + format + "\ncomponentDir=" + EXAMPLES + "\n");
        return spj;
    }

    /** Compiles the project in process, as Compiler.main does. */
    static ResourceProject compile(Path spj) {
        ResourceProject project = new ResourceProject();
        assertEquals(1, project.loadFromFile(spj.toString(), true));
        FSCompiler fsCompiler = new FSCompiler();
        assertEquals(1, fsCompiler.Init());
        fsCompiler.setGrammar(project.getGrammar());
        assertEquals(1, new Compiler().Compile(fsCompiler, project));
        return project;
    }

    /** Runs a program of 002_lt in its own JVM; returns what it prints. */
    static String runProgram(String... args) throws Exception {
        ArrayList command = new ArrayList();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        for (int i = 0; i < args.length; i++)
            command.add(args[i]);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return out;
    }

    /** The rule names of the compiled grammar, then each match of the text: rule, offsets, OUT. */
    static ArrayList run(ResourceProject project, String fsm, String text) {
        MatchLocator locator = new MatchLocator();
        locator.setGrammar(project.getGrammar());
        assertEquals(1, locator.loadFSM(fsm));
        SearchTools tools = new SearchTools(project.getGrammar(), project.getComponentList());
        tools.setMatchLocator(locator);
        tools.setResourceProject(project);
        ArrayList matches = tools.findMatchesList(text);
        assertEquals(0, tools.getCode(), tools.getErrorMessage());
        ArrayList result = new ArrayList();
        result.add(String.join(",", locator.getSproutNonDetFSTImpl().getRuleNameForID()));
        for (int i = 0; i < matches.size(); i++) {
            MatchInfo m = (MatchInfo) matches.get(i);
            // The OUT value is concatenated as text, so its printed form, nested features
            // included, is what the regexes match.
            result.add(m.getRuleName() + " " + m.getCStart() + "-" + m.getCEnd() + " " + m.getFs().getPathValue("OUT"));
        }
        return result;
    }

    @Test
    void exampleProjectCompilesAndItsRulesMatch() throws Exception {
        ResourceProject project = compile(project(EXAMPLES.toString(), "tiny.xml", 1));
        // the project names the compiled module, where SearchTools looks for it
        assertEquals("t.fsm", project.getConfiguration().getPropertysVal("compiledModule"));
        ArrayList result = run(project, dir.resolve("t.fsm").toString(), TEXT);
        assertEquals("null,city,person", result.get(0));
        // city spans 0-5, Berlin. person spans 15-29, from M to the final t of Schmidt, and its
        // printed OUT must show Karl and then Schmidt, each after FIRST.
        assertTrue(((String) result.get(1)).matches("(?s)city 0-5 city.*NAME \"Berlin\".*"), result.toString());
        assertTrue(((String) result.get(2)).matches("(?s)person 15-29 person.*FIRST \"Karl\".*FIRST \"Schmidt\".*"),
                result.toString());
        // Exactly two matches: the rest of the text produces none.
        assertEquals(3, result.size());

        // the XTDL form of the grammar, compiled by the program's -xtdl mode, matches the same
        Files.createDirectories(dir.resolve("x"));
        // -xtdl takes the .sgr file, an output folder and the type hierarchy; the automaton is
        // named after the grammar file, as x/tiny.fsm.
        String out = runProgram("de.dfki.lt.sprout.compiler.Compiler", "-xtdl", EXAMPLES.resolve("tiny.sgr").toString(),
                dir.resolve("x").toFile().getAbsolutePath(), dir.resolve("h.grm").toString());
        assertTrue(out.contains("Done."), out);
        // Only the automaton file differs from the first run, and the whole list, rule names
        // included, must be equal.
        assertEquals(result, run(project, dir.resolve("x/tiny.fsm").toString(), TEXT));
    }

    @Test
    void seekNegationAndFunctionsApply() throws Exception {
        // cap wants a capitalised token whose surface is not Mr. place seeks what cap matches,
        // followed by is, and builds its NAME with ConcWithBlanks.
        Files.writeString(dir.resolve("g.sgr"), "; a capitalised word, but not \"Mr\"\n"
                + "cap :> token & [TYPE first_capital_word, SURFACE #s] & ~[SURFACE \"Mr\"] -> location & [NAME #s].\n"
                + "; what cap matches, then \"is\"; a function appends \" city\" to the name\n"
                + "place :> @seek(cap) & [NAME #n] token & [SURFACE \"is\"] -> location & [NAME #full],\n"
                + "  #full = ConcWithBlanks(#n, \"city\").\n");
        ArrayList result = run(compile(project(dir.toString(), "g.sgr", 2)), dir.resolve("t.fsm").toString(),
                "Mr Karl is here.");
        // Two entries, the rule-name line and one match. The place spans 3-9, "Karl is", and its
        // NAME joins Karl and city with a blank.
        assertEquals(2, result.size(), result.toString());
        assertTrue(((String) result.get(1)).matches("(?s)place 3-9 location.*NAME \"Karl city\".*"), result.toString());
    }

    @Test
    void compilingKeepsAFileNamedTmpInTheOutputDir() throws Exception {
        // A file of the user's named tmp in the output folder must survive the compile with its
        // content unchanged.
        Files.writeString(dir.resolve("tmp"), "mine");
        compile(project(EXAMPLES.toString(), "tiny.xml", 1));
        assertEquals("mine", Files.readString(dir.resolve("tmp")));
    }

    @Test
    void collectorsWhoseNamesShareAPrefixKeepTheirOwnItems() throws Exception {
        // <%n> twice and <%na> in the right side and in one function argument
        Files.writeString(dir.resolve("c.sgr"), "c :> token & [SURFACE \"Mr\"] token & [SURFACE %n] token & [SURFACE %na]\n"
                + "  -> sprout_rule & [OUT <%n>, NAME <%na>, IN <%n>], #f = Append(sprout_rule & [OUT <%n>, NAME <%na>, IN <%n>]).\n");
        ResourceProject project = compile(project(dir.toString(), "c.sgr", 2));
        MatchLocator locator = new MatchLocator();
        locator.setGrammar(project.getGrammar());
        assertEquals(1, locator.loadFSM(dir.resolve("t.fsm").toString()));
        SearchTools tools = new SearchTools(project.getGrammar(), project.getComponentList());
        tools.setMatchLocator(locator);
        tools.setResourceProject(project);
        // With this text %n collects Karl and %na collects Schmidt, so OUT and IN must hold Karl
        // and NAME must hold Schmidt.
        ArrayList matches = tools.findMatchesList("Mr Karl Schmidt");
        assertEquals(1, matches.size());
        FeatureStructure fs = ((MatchInfo) matches.get(0)).getFs();
        String[] paths = {"OUT", "FUNOP|FIRST|ARGS|FIRST"};
        // The same three checks run on the top-level structure and on the copy under
        // FUNOP|FIRST|ARGS|FIRST.
        for (int i = 0; i < paths.length; i++) {
            assertEquals("\"Karl\"", fs.getPathValue(paths[i] + "|OUT|FIRST").getTypeNameAndDeref());
            assertEquals("\"Schmidt\"", fs.getPathValue(paths[i] + "|NAME|FIRST").getTypeNameAndDeref());
            assertEquals("\"Karl\"", fs.getPathValue(paths[i] + "|IN|FIRST").getTypeNameAndDeref());
        }
    }

    @Test
    void rangeOverAWrongElementIsReported() throws Exception {
        TypeHierarchyTest.tiny(dir);
        // citty is not a defined type; the error must be reported with file, line and rule even
        // inside a {0,} range.
        Files.writeString(dir.resolve("r.sgr"), "r :> token (citty){0,} -> city.\n");
        String out = runProgram("de.dfki.lt.sprout.compiler.Compiler", "-xtdl", dir.resolve("r.sgr").toString(), dir.toString(),
                dir.resolve("h.grm").toString());
        assertTrue(out.contains("r.sgr : line 1, rule r: unknown type citty"), out);
    }

    @Test
    void undefinedTypeOrFeatureIsReportedWithFileLineAndRule() throws Exception {
        Files.writeString(dir.resolve("bad.xml"), "<SPROUT_GRAMMAR>" + FSCompilerTest.SETTINGS + "<RULES>\n"
                + "<RULE name=\"r\">\n<LHS><FS type=\"token\"/></LHS>\n<RHS><FS type=\"citty\"/></RHS>\n</RULE>\n"
                + "<RULE name=\"s\">\n<LHS><FS type=\"token\"><F name=\"TYPO\"/></FS></LHS>\n"
                + "<RHS><FS type=\"city\"/></RHS>\n</RULE>\n</RULES></SPROUT_GRAMMAR>\n");
        // Compiling through main with only the .spj reports both errors, and t.fsm is not written.
        String out = runProgram("de.dfki.lt.sprout.compiler.Compiler", project(dir.toString(), "bad.xml", 1).toString());
        assertTrue(out.contains("bad.xml : line 5, rule r: unknown type citty"), out);
        assertTrue(out.contains("bad.xml : line 8, rule s: unknown feature TYPO"), out);
        assertTrue(!Files.exists(dir.resolve("t.fsm")));

        // in XTDL the line is the one of the .sgr the rule starts on
        Files.writeString(dir.resolve("bad.sgr"), "; a comment\n\nr :> token -> city.\n; the next rule\n"
                + "shout :> token & [SURFACE \"HEY\"] -> shoutx.\n");
        out = runProgram("de.dfki.lt.sprout.compiler.Compiler", "-xtdl", dir.resolve("bad.sgr").toString(), dir.toString(),
                dir.resolve("h.grm").toString());
        assertTrue(out.contains("bad.sgr : line 5, rule shout: unknown type shoutx"), out);
    }
}
