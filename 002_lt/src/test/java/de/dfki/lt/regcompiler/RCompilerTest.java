/*
 * Runs the RCompiler main class in a child JVM and judges it by its exit code, its printed output
 * and the files it writes. macro makes variants of the shipped example.xml by plain text
 * replacement. run launches the compiler and keeps its merged stdout and stderr in output, so
 * output is only meaningful after run. walk reads a written automaton back by following words
 * through it to the pattern they reach.
 */
package de.dfki.lt.regcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.fsm.FSM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command-line compiler run as a user runs it, from the repository root, on the shipped example. */
class RCompilerTest {

    /**
     * Taken as the parent of the working directory, so the tests expect to run from the module
     * folder; EXAMPLE is resolved from that root.
     */
    static final File ROOT = new File("").getAbsoluteFile().getParentFile();
    static final Path EXAMPLE = ROOT.toPath().resolve("002_lt/examples/regcompiler/example.xml");

    @TempDir
    Path dir;

    private String output;

    /**
     * Starts a fresh JVM with the current java binary and class path, so RCompiler runs on the
     * same classes. When withLibrary is false the java.library.path setting is left out, which
     * reportsAMissingLibrary relies on. The output is read fully before waitFor, so the child
     * cannot stall on a full pipe; the method returns the exit code.
     */
    private int run(boolean withLibrary, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path")));
        if (withLibrary) cmd.add("-Djava.library.path=" + new File("target/native").getAbsolutePath());
        cmd.add(RCompiler.class.getName());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(ROOT).redirectErrorStream(true).start();
        output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return p.waitFor();
    }

    /** the pattern ID a word walks to (path cost + final weight), or -1 */
    static int walk(FSM m, String word) {
        int s = m.initial_state();
        float cost = m.initial_weight();
        for (char c : word.toCharArray()) {
            int i = 0;
            while (i < m.ialphabet_size() && !m.getstring_IA(i).equals(String.valueOf(c))) i++;
            cost += m.get_cost(s, i);
            s = m.get_nextstate(s, i);
            if (s < 0) return -1;
        }
        return m.is_final(s) ? Math.round(cost + m.final_weight(s)) : -1;
    }

    /**
     * String.replace is literal, so a from that does not occur leaves the copy identical to the
     * example.
     */
    private Path macro(String name, String from, String to) throws Exception {
        Path p = dir.resolve(name);
        Files.write(p, new String(Files.readAllBytes(EXAMPLE), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
        return p;
    }

    @Test
    void compilesTheExampleToAnAutomatonOfItsPatterns() throws Exception {
        // The macro and the output folder are passed as two arguments; the outputs are named after
        // the macro, as example.fsm and example_names.txt.
        assertEquals(0, run(true, EXAMPLE.toString(), dir.toString()), output);
        assertTrue(output.contains("Done."), output);
        FSM m = FSM.readFSM(dir.resolve("example.fsm").toString());
        assertEquals(1, walk(m, "123"));
        assertEquals(2, walk(m, "abc"));
        assertEquals(3, walk(m, "Dr."));
        // 1a mixes a digit and a letter, which no pattern of the example accepts, so walk gives
        // -1.
        assertEquals(-1, walk(m, "1a"));
        assertEquals(Arrays.asList("1 NUMBER", "2 WORD", "3 TITLE"), Files.readAllLines(dir.resolve("example_names.txt")));
    }

    @Test
    void refusesAnUnknownElementWithItsLineAndAnUnknownName() throws Exception {
        Path bad = macro("bad.xml", "<PRE-DEF>DIGIT</PRE-DEF>", "<DIGITS/>");
        assertNotEquals(0, run(true, bad.toString(), dir.toString()));
        assertTrue(output.contains("DIGITS not allowed as subelement of PLUS! (line 30)"), output);
        // A well-formed reference to an undefined name is refused by name, and the run ends
        // without printing Done.
        Path unknown = macro("unknown.xml", "<PRE-DEF>DIGIT</PRE-DEF>", "<PRE-DEF>UPPERCASE</PRE-DEF>");
        assertNotEquals(0, run(true, unknown.toString(), dir.toString()));
        assertTrue(output.contains("Unknown macro or pattern name: UPPERCASE!") && !output.contains("Done."), output);
    }

    @Test
    void refusesAFunctionThatCallsItself() throws Exception {
        String call = "<FUNCTION><NAME>TWICE</NAME><ARGS><PRE-DEF>DIGIT</PRE-DEF></ARGS></FUNCTION>";
        // Replaces the indented </DEFS> with a one-parameter function whose body concatenates its
        // argument with a call to itself, followed by a pattern that calls it.
        Path self = macro("self.xml", "  </DEFS>", "<FUNCTION><NAME>TWICE</NAME><PARAM_COUNT>1</PARAM_COUNT><REG-EXP><CONCAT><ARG_1/>"
            + call + "</CONCAT></REG-EXP></FUNCTION><PATTERN><ID>4</ID><NAME>PAIR</NAME><REG-EXP>" + call + "</REG-EXP></PATTERN></DEFS>");
        assertNotEquals(0, run(true, self.toString(), dir.toString()));
        assertTrue(output.contains("Function 'TWICE' cannot be called in its definition!"), output);
    }

    @Test
    void reportsAMissingLibrary() throws Exception {
        // Without the library path the native library fails to load, and the compiler exits with
        // code 2.
        assertEquals(2, run(false, EXAMPLE.toString(), dir.toString()));
        assertTrue(output.contains("Error loading library"), output);
    }

    /** Each file of a list writes to its own OUTPUT_DIR; PATH_COMPRESSION joins chains; separate FSA files. */
    @Test
    void listModeKeepsEachOutputDirAndSettingsApply() throws Exception {
        // Both folders are created first, because the two macros point OUTPUT_DIR at them.
        Files.createDirectories(dir.resolve("a"));
        Files.createDirectories(dir.resolve("b"));
        Path a = macro("pc.xml", "<OUTPUT_DIR>.</OUTPUT_DIR>", "<OUTPUT_DIR>" + dir.resolve("a") + "</OUTPUT_DIR>");
        // Only a gets PATH_COMPRESSION, as an OPTIMIZATION_SETTINGS block inserted before
        // INPUT_SETTINGS.
        Files.write(a, new String(Files.readAllBytes(a), StandardCharsets.UTF_8)
            .replace("<INPUT_SETTINGS>", "<OPTIMIZATION_SETTINGS><PATH_COMPRESSION/></OPTIMIZATION_SETTINGS><INPUT_SETTINGS>")
            .getBytes(StandardCharsets.UTF_8));
        Path b = macro("sep.xml", "<OUTPUT_DIR>.</OUTPUT_DIR>", "<OUTPUT_DIR>" + dir.resolve("b") + "</OUTPUT_DIR>");
        // In b every FALSE setting becomes TRUE and FSM output becomes FSA.
        Files.write(b, new String(Files.readAllBytes(b), StandardCharsets.UTF_8).replace("<FALSE/>", "<TRUE/>")
            .replace("<FSM/>", "<FSA/>").getBytes(StandardCharsets.UTF_8));
        Path list = dir.resolve("list.txt");
        Files.write(list, Arrays.asList(a.toString(), b.toString()));
        // -l takes a file that lists one macro path per line.
        assertEquals(0, run(true, "-l", list.toString()), output);

        FSM compressed = FSM.readFSM(dir.resolve("a/pc.fsm").toString());
        boolean joined = false;
        // With path compression a chain of arcs is joined into one arc labelled by the whole
        // string, so Prof. shows up as a single input symbol.
        for (int i = 0; i < compressed.ialphabet_size(); i++) joined |= compressed.getstring_IA(i).equals("Prof.");
        assertTrue(joined);
        FSA title = FSA.readFSA(dir.resolve("b/TITLE.fsm").toString());
        int s = title.initial_state();
        // Mrs. is walked one symbol at a time through the separate TITLE automaton; the inner loop
        // expects each symbol to be in its alphabet.
        for (String sym : new String[] {"M", "r", "s", "."}) {
            int i = 0;
            while (!title.getstring_IA(i).equals(sym)) i++;
            s = title.get_nextstate_bin(s, i);
        }
        assertTrue(title.is_final(s));
        // TITLE.fsm exists only in b, so the settings of one macro did not carry over to the
        // other.
        assertFalse(Files.exists(dir.resolve("a/TITLE.fsm")));
    }
}
