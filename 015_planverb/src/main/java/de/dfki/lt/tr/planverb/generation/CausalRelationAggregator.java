/*
 * Links an executed step to its explanation through a conjunction. The constructor parses a
 * one-node connective form whose nominal combines the block and step numbers. aggregate hangs the
 * explanation under the connective's Event, then hangs the connective under the executed form's
 * Modifier, giving executed, Modifier, connective, Event, explanation.
 */
package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;
import de.dfki.tarot.nlp.lf.pattern.BasicPatterns;
import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;

public class CausalRelationAggregator {

	private BasicLogicalForm executedExp;
	private BasicLogicalForm explanationExp;
	private String conjunction;
	private BasicLogicalForm basicLF;
	private int stepNumber;
	private int blockNumber;

	public CausalRelationAggregator(BasicLogicalForm i1, BasicLogicalForm i2,
			String conj, int step, int block) {
		executedExp = i1;
		explanationExp = i2;
		conjunction = conj;
		stepNumber = step;
		blockNumber = block;
		setBasicLF();
	}

	private void setBasicLF() {
		try {
			String verbSort = "event";
			// Only "because" gets the m-cause sort; any other conjunction stays event, and a null
			// conjunction throws here.
			if (conjunction.equals("because")) {
				verbSort = "m-cause";
			}
			// Example: block 2, step 5 and "because" give @{link_2_5:m-cause}(because).
			basicLF = BasicLogicalForm.checkedFromString("@{link_" + blockNumber
					+ "_" + stepNumber + ":" + verbSort + "}(" + conjunction
					+ ")");
		} catch (BuildException e) {
			// Parse failures are only printed, which leaves basicLF null so aggregate then fails
			// at basicLF.root().
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public BasicLogicalForm aggregate() {

		BasicLogicalForm causalLF = BasicPatterns
				.attachLogicalFormAsSubtree(basicLF, explanationExp,
						basicLF.root(), "Event", BasicPatterns.ignoreAdded());

		BasicLogicalForm resultingLF = BasicPatterns
				.attachLogicalFormAsSubtree(executedExp, causalLF,
						executedExp.root(), "Modifier",
						BasicPatterns.ignoreAdded());

		return resultingLF;
	}
}
