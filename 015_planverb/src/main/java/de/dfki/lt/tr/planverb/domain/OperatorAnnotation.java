/*
 * Pairs an operator with an annotation of generic type; both are set at construction and read
 * through getters.
 */
package de.dfki.lt.tr.planverb.domain;

public class OperatorAnnotation<T> {

	private Operator op;
	private T anno;

	public OperatorAnnotation(Operator o, T a) {
		op = o;
		anno = a;
	}

	public Operator getOperator() {
		return op;
	}

	public T getAnnotation() {
		return anno;
	}
}
