/*
 * Parses a plan step from its string form by splitting on single spaces into step number, flag,
 * operator and parameters, each read by position.
 */
package de.dfki.lt.tr.planverb.history;

public class Step<T> {

	private T step;
	// space-separated tokens: step number, flag, operator, parameters
	private String[] splitStep;

	public Step(T s) {
		step = s;
		splitStep = step.toString().split(" ");
	}

	public T getStep() {
		return step;
	}

	public String getOperator() {
		return splitStep[2];
	}

	public String[] getParameters() {
		// Needs at least three tokens; for example "3: go a b" yields the parameters [a, b].
		int parametersNum = splitStep.length - 3;
		String[] parameters = new String[parametersNum];
		for (int i = 3, j = 0; i < splitStep.length; i++, j++) {
			parameters[j] = splitStep[i];
		}
		return parameters;
	}

	public int stepNumber() {
		// Strips colons, so "3:" gives 3; a non-numeric token throws NumberFormatException.
		return new Integer(splitStep[0].replace(":", ""));
	}

	public Flag getFlag() {
		return new Flag(splitStep[1]);
	}

	@Override
	public String toString() {
		return step.toString();
	}

}
