/*
 * Marks an operator that also reports a set of parameters.
 */
package de.dfki.lt.tr.planverb.domain;

import java.util.Set;

public interface Action extends Operator {
	public Set<?> getParameters();
}
