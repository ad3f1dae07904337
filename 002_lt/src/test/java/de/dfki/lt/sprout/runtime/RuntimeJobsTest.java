/*
 * Compiles the tiny example project once, with an extra rule file, and then drives the runtime's
 * entry points on the same text: RuntimeApp, SearchTools with a preset MatchLocator, SproutBatch,
 * SproutManager, ColiServer over a socket, and the two JTaCo batch programs. The static setup
 * writes a rewritten project into the shared temporary directory, compiles it to tiny.fsm, and
 * writes the text and the interpreter configuration that later tests read. Every test therefore
 * depends on compile having run first.
 */
package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.compiler.Compiler;
import de.dfki.lt.sprout.runtime.interpreter.SproutBatch;
import de.dfki.lt.sprout.runtime.interpreter.SproutManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The runtime's jobs on "Berlin is big." with the tiny project, whose grammar is compiled together
 * with a second rule "place" over the same word with a less specific OUT (merged away: merge type 1).
 */
class RuntimeJobsTest {

    @TempDir
    static Path dir;

    static Path ex = Path.of("examples/sprout").toAbsolutePath();

    static String spj, fsm, text, cfg;

    @BeforeAll
    static void compile() throws Exception {
        Files.writeString(dir.resolve("place.xml"), "<SPROUT_GRAMMAR><RULES><RULE name=\"place\"><LHS>"
                + "<FS type=\"token\"><F name=\"TYPE\"><FS type=\"first_capital_word\"/></F></FS>"
                + "</LHS><RHS><FS type=\"location\"/></RHS></RULE></RULES></SPROUT_GRAMMAR>");
        spj = dir.resolve("tiny.spj").toString();
        // The rewrites turn the example's relative Grammar, grammarDir, GrmFile1 and component
        // property values into absolute paths under examples/sprout, point outputDir at the
        // temporary directory, add place.xml as a second grammar file of format 1, and append
        // merge type 1.
        Files.writeString(Path.of(spj), Files.readString(ex.resolve("tiny.spj"))
                .replaceAll("(?m)^(Grammar|grammarDir|GrmFile1|Comp1_PropValue\\d)=", "$1=" + ex + "/")
                .replaceAll("(?m)^outputDir=.*", "outputDir=" + dir)
                .replace("GrmFileCount=1", "GrmFileCount=2\nGrmFile2=" + dir.resolve("place.xml") + "\nGrmFileFormat2=1")
                + "OutputMerging_mergeType=1\n");
        Compiler.main(new String[] {spj});
        fsm = dir.resolve("tiny.fsm").toString();
        text = Files.writeString(dir.resolve("text.txt"), "Berlin is big.").toString();
        // Both names are relative and are resolved against the configuration's own directory,
        // which is dir.
        cfg = Files.writeString(dir.resolve("sprout.cfg"), "ProjectFile=tiny.spj\nInputFile=text.txt\n").toString();
    }

    /**
     * Swaps System.out for a buffer while the job runs and restores it in finally, even if the job
     * throws. It returns the printed text decoded with the platform charset.
     */
    private static String out(Runnable job) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            job.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }

    @Test
    void runtimeAppWritesTheMergedMatch() throws Exception {
        Path xml = dir.resolve("out.xml");
        RuntimeApp.main(new String[] {spj, fsm, text, xml.toString()});
        String s = Files.readString(xml);
        // Splitting on "<MATCHINFO " gives one piece more than there are matches, hence the minus
        // one; exactly one match means place was merged away.
        assertEquals(1, s.split("<MATCHINFO ").length - 1, s);
        assertTrue(s.contains("<MATCHINFO rule=\"city\" cstart=\"0\" cend=\"5\" start=\"0\" end=\"0\">"), s);
        assertTrue(s.contains("<F name=\"OUT\"><FS type=\"city\"><F name=\"NAME\">"), s);
    }

    @Test
    void rulePrioritizationFileKeepsTheHigherRule() throws Exception {
        // city and place match "Berlin"; the project's list ranks place first
        Path rules = Files.writeString(dir.resolve("priorities.txt"), "place\ncity\n");
        // Appends the prioritization settings to a copy of the project, so the other tests keep
        // the original.
        Path project = Files.writeString(dir.resolve("prio.spj"), Files.readString(Path.of(spj))
                + "RulePrioritization=1\nRulePrioritizationFile=" + rules + "\n");
        Path xml = dir.resolve("prio.xml");
        RuntimeApp.main(new String[] {project.toString(), fsm, text, xml.toString()});
        String s = Files.readString(xml);
        assertEquals(1, s.split("<MATCHINFO ").length - 1, s);
        assertTrue(s.contains("<MATCHINFO rule=\"place\" cstart=\"0\" cend=\"5\""), s);
    }

    @Test
    void searchToolsRunsAPresetMatchLocatorWithoutAProject() {
        ResourceProject p = new ResourceProject();
        p.loadFromFile(spj);
        MatchLocator locator = new MatchLocator();
        locator.setGrammar(p.getGrammar());
        // loadFSM returns 1 on success; the preset locator then serves SearchTools without any
        // call to setResourceProject.
        assertEquals(1, locator.loadFSM(fsm));
        SearchTools tools = new SearchTools(p.getGrammar(), p.getComponentList());
        tools.setMatchLocator(locator);
        ArrayList res = tools.findMatchesArray("Berlin is big.");
        assertEquals(1, res.size(), tools.getErrorMessage());
        // cend is 5 for the six letters of Berlin starting at 0, an inclusive end, whereas the
        // JTaCo output below prints 6.
        assertEquals(5, ((MatchInfo) ((ArrayList) res.get(0)).get(0)).getCEnd());
    }

    @Test
    void sproutBatchPrintsTheMatch() {
        String s = out(() -> SproutBatch.main(new String[] {cfg}));
        assertTrue(s.contains("Number matches: 1"), s);
        assertTrue(s.contains("Rule Name: city\niCStart: 0, iCEnd: 5"), s);
    }

    @Test
    void sproutManagerRunsItsInterpreters() throws Exception {
        // SproutManager reads the file named by the SPROUT_MANAGER system property, here a single
        // line naming the interpreter configuration.
        System.setProperty("SPROUT_MANAGER", Files.writeString(dir.resolve("manager.txt"), cfg + "\n").toString());
        ArrayList res = SproutManager.ApplySproutToInputTextFromString("Mr Smith is here. Paris is old.", 0);
        assertEquals(2, res.size());
        assertEquals("person", ((MatchInfo) ((ArrayList) res.get(0)).get(0)).getRuleName());
        // "Mr Smith is here. " is 18 characters long, so Paris starts at 18.
        assertEquals(18, ((MatchInfo) ((ArrayList) res.get(1)).get(0)).getCStart());
        // a text file that is not there gives null, not the matches of the text before
        assertNull(SproutManager.ApplySproutToInputText(dir.resolve("none.txt").toString(), 0));
        assertNull(SproutManager.ApplySproutToXMLInputText(dir.resolve("none.xml").toString(), 0));
    }

    private static Socket connect(int port) throws Exception {
        // Retries 100 ms apart until the server accepts; after 52 refused attempts it rethrows the
        // last ConnectException.
        for (int i = 0;; i++) {
            try {
                return new Socket("localhost", port);
            } catch (java.net.ConnectException e) {
                if (i > 50)
                    throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    void coliServerAnswersEachLine() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at once so that
        // the server can bind the same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ResourceProject p = new ResourceProject();
        p.loadFromFile(spj);
        ColiServer server = new ColiServer();
        server.setProject(p);
        server.setComponents(p.getComponentList());
        server.setPort(port);
        server.start();
        try {
            try (Socket s = connect(port)) {
                PrintWriter w = new PrintWriter(s.getOutputStream(), true);
                // END marks the end of the request; readAllBytes then waits until the server
                // closes the connection.
                w.print("Berlin is big.\nEND\n");
                w.flush();
                String reply = new String(s.getInputStream().readAllBytes());
                assertTrue(reply.contains("<MATCHINFO rule=\"city\" cstart=\"0\" cend=\"5\""), reply);
                assertTrue(reply.trim().endsWith("</MATCHES>"), reply);
            }
        } finally {
            // In finally, so the server is shut down even when an assertion fails.
            server.shutDown();
        }
    }

    @Test
    void jtacoPlugInsPrintTheirTags() throws Exception {
        String jtaco = Files.writeString(dir.resolve("jtaco.cfg"), "corpus=" + text + "\ncomponents=Tokenizer\n").toString();
        assertTrue(out(() -> JTaCoBatchPlug.main(new String[] {cfg, jtaco})).contains("city 0 6 Berlin\n"));

        Path muc = ex.resolve("muc");
        // The example JTaCo configuration with its corpus replaced by an absolute path under
        // examples/sprout/muc.
        Files.writeString(dir.resolve("jtaco-muc.cfg"), Files.readString(muc.resolve("jtaco.cfg"))
                .replace("corpus=berlin.txt", "corpus=" + muc.resolve("berlin.txt")));
        // The first argument is empty; the others are the MUC file, the compiled type hierarchy,
        // the configuration and the MUC-to-FS properties.
        String s = out(() -> JTaCoMucBatch.main(new String[] {"", muc.resolve("berlin.muc").toString(),
                ex.resolve("tiny.grm").toString(), dir.resolve("jtaco-muc.cfg").toString(),
                muc.resolve("muc2fs.properties").toString()}));
        assertTrue(s.contains("location 3 9 Berlin\n"), s);
    }
}
