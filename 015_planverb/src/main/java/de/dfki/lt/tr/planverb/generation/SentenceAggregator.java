/*
 * Joins two logical forms into one sentence under an and-node. The constructor parses that node
 * with a nominal built from the block and step numbers. aggregate attaches the first form under
 * First and the second under Next, both on the and-node root.
 */
package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;
import de.dfki.tarot.nlp.lf.pattern.BasicPatterns;
import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;

public class SentenceAggregator implements Aggregator {

  private BasicLogicalForm firstExp;
  private BasicLogicalForm secondExp;
  private BasicLogicalForm basicLF;
  private int stepNumber;
  private int blockNumber;

  public SentenceAggregator(BasicLogicalForm firstExp,
      BasicLogicalForm secondExp, int stepNumber, int blockNumber) {
    this.firstExp = firstExp;
    this.secondExp = secondExp;
    this.stepNumber = stepNumber;
    this.blockNumber = blockNumber;
    setBasicLF();
  }

  private void setBasicLF() {
    try {
      // Example: block 2, step 5 give @{step2_5:event}(and); this nominal has no underscore after
      // step.
      basicLF = BasicLogicalForm.checkedFromString("@{step" + blockNumber + "_"
          + stepNumber + ":event}(and" + ")");
    } catch (BuildException e) {
      // Parse failures are only printed, which leaves basicLF null so aggregate then fails at
      // basicLF.root().
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  @Override
  public BasicLogicalForm aggregate() {

    BasicLogicalForm addedFirst = BasicPatterns.attachLogicalFormAsSubtree(
        basicLF, firstExp, basicLF.root(), "First", BasicPatterns.ignoreAdded());

    // Next is attached to the result of the First attachment, so both relations share one root.
    BasicLogicalForm aggregatedLF = BasicPatterns.attachLogicalFormAsSubtree(
        addedFirst, secondExp, addedFirst.root(), "Next",
        BasicPatterns.ignoreAdded());

    return aggregatedLF;
  }
}
