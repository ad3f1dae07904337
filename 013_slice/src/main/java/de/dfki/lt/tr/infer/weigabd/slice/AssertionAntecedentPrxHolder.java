/*
 * Mutable box for an AssertionAntecedentPrx, for out or inout parameters.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AssertionAntecedentPrxHolder {
	public AssertionAntecedentPrxHolder() {
	}

	public AssertionAntecedentPrxHolder(AssertionAntecedentPrx value) {
		this.value = value;
	}

	public AssertionAntecedentPrx value;
}
