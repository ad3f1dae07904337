/*
 * Holds two logical forms to combine, and at construction parses a plural and-node of sort
 * e-region whose nominal keeps the literal placeholders ?block and ?step.
 */
package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;
import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;

public class ModifierAggregator implements Aggregator {

  private BasicLogicalForm firstExp;
  private BasicLogicalForm secondExp;
  private BasicLogicalForm basicLF;

  public ModifierAggregator(BasicLogicalForm firstExp,
      BasicLogicalForm secondExp) {
    this.firstExp = firstExp;
    this.secondExp = secondExp;
    setBasicLF();
  }

  private void setBasicLF() {
    try {
      basicLF = BasicLogicalForm
          .checkedFromString("@{and_?block_?step:e-region}(and" + " ^ <Num>pl)");
    } catch (BuildException e) {
      // A parse failure is only printed and leaves basicLF null.
      e.printStackTrace();
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

@Override
  public BasicLogicalForm aggregate() {
    return null;
  }
}
