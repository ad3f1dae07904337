/*
 * Wraps a step's logical form under a control verb and adds a singular actor. The constructor
 * builds the verb node, whose sort is cognition only for "want", and an actor node from the tid,
 * block and step numbers. aggregate first attaches the step form as Event of the verb, then
 * attaches the actor as Actor on that same root.
 */
package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;
import de.dfki.tarot.nlp.lf.pattern.BasicPatterns;
import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;

import java.sql.Timestamp;

public class ControlAggregator implements Aggregator {

  private BasicLogicalForm controlExp;
  private String controlVerb;
  private BasicLogicalForm basicLF;
  private BasicLogicalForm actor;
  private int stepNumber;
  private int blockNumber;
  private int tid;

  public ControlAggregator(BasicLogicalForm controlExp, String controlVerb,
      int stepNumber, int blockNumber, int tid) {
    this.controlExp = controlExp;
    this.controlVerb = controlVerb;
    this.stepNumber = stepNumber;
    this.blockNumber = blockNumber;
    this.tid = tid;
    setBasicLF();
    setActor();
  }

  private void setBasicLF() {
    try {
      String verbSort = "event";
      if (controlVerb.equals("want")) {
        verbSort = "cognition";
      }
      // Example: block 1, step 3 and "want" give a nominal step_1_3_ followed by the current
      // timestamp with spaces, colons, underscores and dots removed, of sort cognition, with
      // proposition want.
      basicLF = BasicLogicalForm.checkedFromString("@{step_" + blockNumber
          + "_" + stepNumber + "_"
          + (new Timestamp(System.currentTimeMillis())).toString()
              .replace(" ", "").replace(":", "").replace("_", "").replace(".", "")
          + ":" + verbSort + "}(" + controlVerb + ")");
    } catch (BuildException e) {
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  private void setActor() {
    try {
      actor = BasicLogicalForm.checkedFromString("@{\"" + tid + "_"
          + blockNumber + "_" + stepNumber + ",0:C@spatial.sa\":"
          + "castreferent" + "}(\"0:C@spatial.sa\"" + " ^ <Num>sg" + ")");
    } catch (BuildException e) {
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @Override
  public BasicLogicalForm aggregate() {

    BasicLogicalForm aggregatedLF = BasicPatterns.attachLogicalFormAsSubtree(
        basicLF, controlExp, basicLF.root(), "Event",
        BasicPatterns.ignoreAdded());

    // The actor goes on the root of the form built in the previous step, so verb, Event and Actor
    // all share one head.
    aggregatedLF = BasicPatterns.attachLogicalFormAsSubtree(aggregatedLF,
        actor, aggregatedLF.root(), "Actor", BasicPatterns.ignoreAdded());

    return aggregatedLF;
  }
}
