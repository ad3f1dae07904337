/*
 * Abstract operator kind whose isPredicate check always returns true.
 */
package de.dfki.lt.tr.planverb.domain;

public abstract class Predicate implements Operator {

	public boolean isPredicate() {
		return true;
	}
}
