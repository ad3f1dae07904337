package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example projects of the Polish_Morph and ShanXi components, compiled and run as the README
 * says (from examples/sprout), against the server stand-ins.
 */
class MorphologyServersTest {

    @TempDir
    Path dir;

    /** Starts a server's main in this JVM and waits until it listens on the port. */
    static void serve(Runnable server, int port) throws Exception {
        Thread t = new Thread(server);
        // Daemon, so the server thread does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        // Up to 301 attempts 100 ms apart, about 30 s. After the last attempt its connection error
        // is thrown.
        for (int i = 0; ; i++) {
            // The connection is only a readiness probe and is closed at once. The server sees one
            // extra connection.
            try (Socket s = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Runs a main class in a new JVM in examples/sprout. */
    static String java(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(new File("examples/sprout")).redirectErrorStream(true).start();
        // Decoded with the test JVM's default charset.
        String out = new String(p.getInputStream().readAllBytes());
        // Unlike ComponentProjectsTest, a nonzero exit fails the test.
        assertEquals(0, p.waitFor(), out);
        return out;
    }

    /** Compiles the project's grammar and runs it over its text; the XML output. */
    String run(String name, String... jvmOptions) throws Exception {
        // Each project is laid out as name/name.spj, with its text in name/text.txt.
        String spj = name + "/" + name + ".spj";
        assertTrue(java("de.dfki.lt.sprout.compiler.Compiler", spj, dir.toString()).contains("Done."));
        List<String> args = new ArrayList<>(List.of(jvmOptions));
        args.addAll(List.of("de.dfki.lt.sprout.runtime.RuntimeApp", spj, dir.resolve(name + ".fsm").toString(),
                name + "/text.txt", dir.resolve("out.xml").toString()));
        assertTrue(java(args.toArray(new String[0])).contains("Done."));
        return Files.readString(dir.resolve("out.xml"));
    }

    /** The surfaces of the rule's matches, one per match. */
    static List<String> surfaces(String xml) {
        List<String> found = new ArrayList<>();
        // DOTALL lets .*? cross lines. The reluctant match takes the first SURFACE after a
        // MATCHINFO of the rule "word".
        Matcher m = Pattern.compile("<MATCH>\\s*<MATCHINFO rule=\"word\".*?name=\"SURFACE\"><FS type=\"&quot;(.*?)&quot;",
                Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            found.add(m.group(1));
        }
        return found;
    }

    @Test
    void polishWordsGetTheServersReadings() throws Exception {
        serve(() -> {
            try {
                // The port matches the one serve waits on.
                morphservers.PolishServer.main(new String[] {"examples/sprout/polish/lexicon.txt", "8098"});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 8098);
        String xml = run("polish");
        assertEquals(List.of("Ala", "ma", "kota", "."), surfaces(xml));
        assertTrue(xml.contains("<F name=\"STEM\"><FS type=\"&quot;mieć&quot;\">"), xml);
        assertTrue(xml.contains("<F name=\"INFL\"><FS type=\"&quot;sg:gen:m2&quot;\">"), xml);
        // the tokenizer keeps a word with a letter beyond ASCII whole, so the server finds it
        Path text = Files.writeString(dir.resolve("pl.txt"), "Warszawa jest piękna.");
        // Output is not checked for "Done.", but java still asserts exit code 0.
        java("-Dfile.encoding=UTF-8", "de.dfki.lt.sprout.runtime.RuntimeApp", "polish/polish.spj", dir.resolve("polish.fsm").toString(),
                text.toString(), dir.resolve("out.xml").toString());
        xml = Files.readString(dir.resolve("out.xml"));
        assertEquals(List.of("Warszawa", "jest", "piękna", "."), surfaces(xml));
        assertTrue(xml.contains("<F name=\"STEM\"><FS type=\"&quot;piękny&quot;\">"), xml);
    }

    @Test
    void shanXiSegmentsChineseText() throws Exception {
        serve(() -> {
            try {
                // Started without arguments. serve waits on port 10240.
                morphservers.ShanXiServer.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10240);
        String xml = run("shanxi", "-Dfile.encoding=GB2312");
        // the server's words, with the surname and the number split off by the client
        assertEquals(List.of("王", "小", "明", "在", "北京", "买", "了", "三百", "个", "苹果", "。"), surfaces(xml));
        assertTrue(xml.contains("<FS type=\"c_n2\">") && xml.contains("<FS type=\"c_ns\">"), xml);
        // the same sentence in UTF-8 on a UTF-8 platform: the client still speaks GB2312 to the server
        Path text = Files.writeString(dir.resolve("utf8.txt"), "王小明在北京买了三百个苹果。\n");
        assertTrue(java("-Dfile.encoding=UTF-8", "de.dfki.lt.sprout.runtime.RuntimeApp", "shanxi/shanxi.spj",
                dir.resolve("shanxi.fsm").toString(), text.toString(), dir.resolve("out.xml").toString()).contains("Done."));
        assertEquals(List.of("王", "小", "明", "在", "北京", "买", "了", "三百", "个", "苹果", "。"),
                surfaces(Files.readString(dir.resolve("out.xml"))));
    }
}
