/*
 * Mutable box for an AntecedentPrx, used for out or inout parameters.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AntecedentPrxHolder {
	public AntecedentPrxHolder() {
	}

	public AntecedentPrxHolder(AntecedentPrx value) {
		this.value = value;
	}

	public AntecedentPrx value;
}
