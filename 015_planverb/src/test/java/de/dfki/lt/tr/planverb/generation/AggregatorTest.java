/*
 * Checks the aggregators that join two logical forms into one by comparing each result with its
 * expected printed notation, and checks that BasicLogicalForm refuses ill-formed strings. Every
 * result goes through printed, so a print that does not parse back the same way also fails the
 * test.
 */
package de.dfki.lt.tr.planverb.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;
import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;
import org.junit.jupiter.api.Test;

class AggregatorTest {

  static BasicLogicalForm lf(String s) throws Exception {
    return BasicLogicalForm.checkedFromString(s);
  }

  /** The printed form, after checking that it parses again to the same print. */
  static String printed(BasicLogicalForm lf) throws Exception {
    // Print, parse that print, print again: both strings must match, so toString always writes
    // notation that checkedFromString reads back.
    assertEquals(lf.toString(), lf(lf.toString()).toString());
    return lf.toString();
  }

  @Test
  void sentenceChainsFirstAndNext() throws Exception {
    // The expected root id step1_4 carries the two numbers passed last, 4 and 1, in reverse order.
    assertEquals("@{step1_4:event}(and ^ <First>(m1:event ^ move ^ <Mood>ind)"
        + " ^ <Next>(l1:event ^ look))",
        printed(new SentenceAggregator(lf("@{m1:event}(move ^ <Mood>ind)"),
            lf("@{l1:event}(look)"), 4, 1).aggregate()));
  }

  @Test
  void causalHangsExplanationOffExecutedStep() throws Exception {
    // The executed step m1 stays the root; link_2_5 takes the numbers 5 and 2.
    assertEquals("@{m1:event}(move ^ <Mood>ind ^ <Modifier>(link_2_5:m-cause ^ because"
        + " ^ <Event>(l1:event ^ look)))",
        printed(new CausalRelationAggregator(lf("@{m1:event}(move ^ <Mood>ind)"),
            lf("@{l1:event}(look)"), "because", 5, 2).aggregate()));
  }

  @Test
  void controlAddsEventAndQuotedActor() throws Exception {
    String s = printed(new ControlAggregator(lf("@{m1:event}(move)"), "want", 4, 1, 0)
        .aggregate());
    // A regular expression is used because the root id ends in digits and dashes the test cannot
    // fix; ids holding ':' get quotes from quote.
    assertTrue(s.matches("@\\{step_1_4_[0-9-]+:cognition\\}\\(want \\^ <Event>\\(m1:event \\^ move\\)"
        + " \\^ <Actor>\\(\"0_1_4,0:C@spatial.sa\":castreferent \\^ \"0:C@spatial.sa\""
        + " \\^ <Num>sg\\)\\)"), s);
  }

  @Test
  void sharedNominalStaysOneReferent() throws Exception {
    BasicLogicalForm m = lf("@{m1:event}(move)");
    // With the same form passed twice, m1 prints its terms only where it first appears.
    assertEquals("@{step1_2:event}(and ^ <First>(m1:event ^ move) ^ <Next>(m1:event))",
        printed(new SentenceAggregator(m, m, 2, 1).aggregate()));
  }

  @Test
  void refusesBadForms() {
    // A nominal without a sort gives BuildException.
    assertThrows(BuildException.class, () -> lf("@{m1}(move)"));
    assertThrows(BuildException.class, () -> lf("@{m1:event}(move ^ <Actor>(r1 ^ robot))"));
    // An empty term after ^ gives ParseException from word.
    assertThrows(ParseException.class, () -> lf("@{m1:event}(move ^ )"));
    assertThrows(ParseException.class, () -> lf("@{m1:event}(move) extra"));
  }
}
