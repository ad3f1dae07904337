/*
 * Mutable box that lets an AbductionEngineServerPrx be passed as an out or inout parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AbductionEngineServerPrxHolder {
	public AbductionEngineServerPrxHolder() {
	}

	public AbductionEngineServerPrxHolder(AbductionEngineServerPrx value) {
		this.value = value;
	}

	public AbductionEngineServerPrx value;
}
