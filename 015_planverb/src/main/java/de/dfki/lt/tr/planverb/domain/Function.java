/*
 * Abstract operator kind whose isFunction check always returns true.
 */
package de.dfki.lt.tr.planverb.domain;

public abstract class Function implements Operator {

	public boolean isFunction() {
		return true;
	}
}
