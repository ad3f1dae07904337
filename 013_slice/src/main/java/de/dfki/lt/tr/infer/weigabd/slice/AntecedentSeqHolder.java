/*
 * Mutable box for an Antecedent array, used for out parameters.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AntecedentSeqHolder {

	public AntecedentSeqHolder() {
	}

	public AntecedentSeqHolder(Antecedent[] value) {
		this.value = value;
	}

	public Antecedent[] value;
}
