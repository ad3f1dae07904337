/*
 * Runs the CoverageTester and HistoryTester mains on files written to a temporary directory and
 * compares what they print. stdout swaps System.out for a UTF-8 buffer and restores it in finally,
 * even when main throws.
 */
package de.dfki.lt.tr.planverb.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TesterTest {

  @TempDir
  Path dir;

  interface Main {
    void run() throws Exception;
  }

  static String stdout(Main main) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      main.run();
    } finally {
      System.setOut(out);
    }
    return buffer.toString("UTF-8");
  }

  Path write(String name, String text) throws Exception {
    return Files.writeString(dir.resolve(name), text);
  }

  @Test
  void coverageCountsOnlyRealForms() throws Exception {
    // The commented-out action must not count, so the totals are three actions (move, look-for as
    // a durative action, report), two predicates and one function.
    String domain = write("domain.pddl", "; (:action commented-out)\n"
        + "(define (domain d) (:requirements :typing)\n"
        + " (:predicates (at ?p) (seen ?o))\n"
        + " (:functions (distance ?a ?b) - number)\n"
        + " (:action move :parameters (?a ?b) :effect (at ?b))\n"
        + " (:durative-action look-for :parameters (?o) :effect (seen ?o))\n"
        + " (:action report :parameters (?o)))\n").toString();
    // NIL entries are printed but not counted as annotated: move counts, look-for is NIL and
    // report has no entry (printed empty), giving 1/3; seen counts but at is NIL, giving 1/2.
    String dict = write("dict.txt", "; name form\nmove  @{m1:event}(move ^ <Mood>ind)\n"
        + "look-for NIL ; not yet\nseen @{s1:state}(see)\nat NIL\ndistance @{d1:quantity}(distance)\n")
        .toString();
    assertEquals("move: @{m1:event}(move ^ <Mood>ind)\nlook-for: NIL\nreport: \n"
        + "Annotated Actions: 1/3\nAnnotated Predicates: 1/2\nAnnotated Functions: 1/1\n",
        stdout(() -> CoverageTester.main(new String[] {domain, dict})));
  }

  @Test
  void historyPrintsTasksAndSteps() throws Exception {
    // The step before the first task line and the line "not a step" are both left out of the
    // expected output.
    String history = write("history.pddl", "0: E before any task\ntask: go to the kitchen\n"
        + "0: E move hall kitchen\nnot a step\ntask: find the mug\n1: F look-for mug kitchen\n")
        .toString();
    String dashes = "\n-----------------\n";
    assertEquals("getTask()\ngo to the kitchen" + dashes + "getSteps()\n0: E move hall kitchen"
        + dashes + "getTask()\nfind the mug" + dashes + "getSteps()\n1: F look-for mug kitchen"
        + dashes, stdout(() -> HistoryTester.main(new String[] {history})));
  }
}
