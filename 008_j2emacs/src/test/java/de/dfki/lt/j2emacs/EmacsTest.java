/*
 * Starts a real Emacs daemon through the Emacs class, waits until emacsclient gets answers from
 * it, moves point with gotoLineAndColumn and reads the position back by evaluating Lisp; the
 * daemon is killed after each test.
 */
package de.dfki.lt.j2emacs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives a real Emacs daemon (Debian emacs-nox) through the emacsclient method. */
class EmacsTest {

  @TempDir
  Path dir;

  /**
   * Runs emacsclient with the given arguments, stderr merged into stdout, and reads all output
   * before waitFor so a full pipe cannot stall the child; returns the trimmed output, or null on a
   * nonzero exit, which the wait loop treats as not ready yet.
   */
  private static String emacsclient(String... args) throws Exception {
    String[] cmd = new String[args.length + 1];
    cmd[0] = "emacsclient";
    System.arraycopy(args, 0, cmd, 1, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    return p.waitFor() == 0 ? out : null;
  }

  @AfterEach
  void stopDaemon() throws Exception {
    emacsclient("--eval", "(kill-emacs)");
  }

  @Test
  void gotoLineAndColumnMovesPointInTheDaemon() throws Exception {
    File file = dir.resolve("sample.txt").toFile();
    Files.writeString(file.toPath(), "first line\nsecond line\nthird line\nfourth\n");
    System.setProperty("editor.emacs.client.method", "emacs");
    System.setProperty("editor.emacs.server.start", "emacs --daemon");
    Emacs emacs = new Emacs();
    emacs.init();
    assertEquals(Emacs.EMACS_CLIENT_METHOD_EMACSCLIENT, emacs.getClientMethod());

    // init() starts the server without waiting: wait until it answers
    long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
    while (emacsclient("--eval", "t") == null) {
      assertTrue(System.nanoTime() < deadline, "emacs daemon did not start");
      Thread.sleep(200);
    }

    emacs.gotoLineAndColumn(3, 5, file.getAbsolutePath(), null, true);
    String where = emacsclient("--eval", "(with-current-buffer (get-file-buffer \""
        + file.getAbsolutePath() + "\") (list (line-number-at-pos) (current-column)))");
    assertEquals("(3 4)", where);
  }
}
