/*
 * Mutable box for an AssumableAntecedentPrx, for out or inout parameters.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AssumableAntecedentPrxHolder {
	public AssumableAntecedentPrxHolder() {
	}

	public AssumableAntecedentPrxHolder(AssumableAntecedentPrx value) {
		this.value = value;
	}

	public AssumableAntecedentPrx value;
}
