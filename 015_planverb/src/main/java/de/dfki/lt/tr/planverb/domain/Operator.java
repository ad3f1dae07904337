/*
 * Common supertype of actions, predicates and functions, each of which exposes a name.
 */
package de.dfki.lt.tr.planverb.domain;

public interface Operator {
	public String getName();
}
