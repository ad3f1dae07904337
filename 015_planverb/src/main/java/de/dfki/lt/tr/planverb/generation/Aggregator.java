package de.dfki.lt.tr.planverb.generation;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;

/**
 * Interface for aggregation rules
 */
public interface Aggregator {
	/**
	 * Builds one combined logical form from the parts given to the implementation.
	 */
	public BasicLogicalForm aggregate();
}
