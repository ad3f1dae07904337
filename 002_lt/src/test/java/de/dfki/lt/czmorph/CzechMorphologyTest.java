/*
 * Tests CzechMorphology.readVector, which turns a list of word tokens into one Disjunction of
 * readings per token. Two tests run MorphologyServer's nested Server loop on a daemon thread at a
 * free port and query it by host and port. The third test has the client run the analyser command
 * with two file paths itself. The analyser command runs a Java program from the classpath entry
 * that holds the Document class on the example lexicon. chattyAnalyser wraps that command in a
 * shell script that floods both output streams first. Each test uses its own temp directory files,
 * so no state is shared between the tests.
 */
package de.dfki.lt.czmorph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.ShUG;

/** CzechMorphology asks a MorphologyServer that runs the Czech analyser stand-in on the example lexicon. */
class CzechMorphologyTest {

    @TempDir
    Path dir;

    /**
     * Produces the list in word order, one TToken per word. All three constructor arguments are 0
     * and only the text is set.
     */
    static ArrayList tokens(String... words) {
        ArrayList list = new ArrayList();
        for (String w : words) {
            TToken t = new TToken(0, 0, 0);
            t.setText(w);
            list.add(t);
        }
        return list;
    }

    @Test
    void serverAnalysesWordsIntoOneDisjunctionEach() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. The socket is closed at once so that
        // MorphologyServer can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The classpath for the analyser is the jar or directory holding the Document class, taken
        // from its code source. Going through toURI turns an escaped location into a plain file
        // path.
        String stubs = new File(cz.cuni.mff.ufal.cesilko.Document.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getPath();
        String command = System.getProperty("java.home") + "/bin/java -cp " + stubs
                + " morphservers.CzechAnalyser examples/sprout/czech/lexicon.txt";
        // The server is given the port, two file paths inside the temp directory and the full
        // command line of the analyser.
        MorphologyServer server = new MorphologyServer(port, dir.resolve("in.csts").toString(),
                dir.resolve("out.csts").toString(), command);
        // the listening loop of start(), without its console (which ends the JVM); it stays open
        // until the test JVM ends, since closing the socket makes the loop spin
        Constructor<?> c = Class.forName("de.dfki.lt.czmorph.MorphologyServer$Server").getDeclaredConstructor(MorphologyServer.class);
        // The nested class's constructor takes the enclosing MorphologyServer as its single
        // parameter. setAccessible lets the test call it regardless of its access modifier.
        c.setAccessible(true);
        Thread t = new Thread((Runnable) c.newInstance(server));
        // A daemon thread does not keep the JVM running once the tests are done.
        t.setDaemon(true);
        t.start();
        // The three results come back in token order: two forms found in the lexicon and one that
        // is not.
        ArrayList result = CzechMorphology.readVector(new ShUG(), tokens("moje", "vlast", "xyz"), "localhost", port, false);
        assertEquals(3, result.size());
        Disjunction moje = (Disjunction) result.get(0);
        // Each reading of moje is one element of the disjunction, and the example lexicon gives
        // three.
        assertEquals(3, moje.getElements().size());
        String first = moje.getElement(0).toString();
        assertTrue(first.contains("POS 'pron'") && first.contains("CASE_PRON 'nom'") && first.contains("STEM 'můj'"), first);
        // With false as the last argument of readVector, the first reading carries no DISAMBIG
        // feature.
        assertTrue(!first.contains("DISAMBIG"), first);
        assertTrue(result.get(1).toString().contains("CASE_NOUN 'acc'"));
        // an unknown word: one reading, itself as lemma, no part of speech
        Disjunction unknown = (Disjunction) result.get(2);
        assertEquals(1, unknown.getElements().size());
        assertTrue(unknown.toString().contains("STEM 'xyz'") && !unknown.toString().contains("POS"));
    }

    /** A shell script that writes much to standard output and error before it runs the analyser stand-in. */
    String chattyAnalyser() throws Exception {
        String stubs = new File(cz.cuni.mff.ufal.cesilko.Document.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getPath();
        Path script = dir.resolve("chatty.sh");
        // Each head command copies 300000 zero bytes, first to standard output and then to
        // standard error. exec then replaces the shell with the analyser and passes the script's
        // own arguments through "$@".
        Files.writeString(script, "#!/bin/sh\nhead -c 300000 /dev/zero\nhead -c 300000 /dev/zero >&2\nexec "
                + System.getProperty("java.home") + "/bin/java -cp " + stubs
                + " morphservers.CzechAnalyser examples/sprout/czech/lexicon.txt \"$@\"\n");
        // The command string names the script directly, so it needs the execute bit.
        script.toFile().setExecutable(true);
        return script.toString();
    }

    /** The server answers although the analyser writes more than a pipe holds. */
    @Test
    void serverAnswersWhenTheAnalyserWritesMuchOutput() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MorphologyServer server = new MorphologyServer(port, dir.resolve("in.csts").toString(),
                dir.resolve("out.csts").toString(), chattyAnalyser());
        Constructor<?> c = Class.forName("de.dfki.lt.czmorph.MorphologyServer$Server").getDeclaredConstructor(MorphologyServer.class);
        c.setAccessible(true);
        Thread t = new Thread((Runnable) c.newInstance(server));
        t.setDaemon(true);
        t.start();
        // p is a separate local copy of port for the lambda to capture.
        int p = port;
        // assertTimeoutPreemptively runs the call on another thread and abandons it after 60
        // seconds. A server stuck on unread analyser output therefore fails the test instead of
        // hanging the build.
        ArrayList result = assertTimeoutPreemptively(Duration.ofSeconds(60),
                () -> CzechMorphology.readVector(new ShUG(), tokens("moje"), "localhost", p, false));
        assertTrue(result.get(0).toString().contains("POS 'pron'"));
    }

    /** The same with the analyser run by the client itself. */
    @Test
    void binaryAnalysesWhenItWritesMuchOutput() throws Exception {
        String command = chattyAnalyser();
        // This overload takes the two file paths and the command instead of a host and port, so
        // the client starts the script itself. The timeout again turns a stall into a failure.
        ArrayList result = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> CzechMorphology.readVector(new ShUG(),
                tokens("moje"), dir.resolve("in.csts").toString(), dir.resolve("out.csts").toString(), command));
        assertTrue(result.get(0).toString().contains("POS 'pron'"));
    }
}
