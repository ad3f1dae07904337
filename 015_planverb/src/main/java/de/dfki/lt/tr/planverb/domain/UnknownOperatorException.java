/*
 * Checked exception for an operator name absent from the domain; its message includes that name.
 */
package de.dfki.lt.tr.planverb.domain;

public class UnknownOperatorException extends Exception {
	public UnknownOperatorException() {
		super();
	}

	public UnknownOperatorException(String operatorName) {
		super("Operator unknown in domain: " + operatorName);
	}
}
