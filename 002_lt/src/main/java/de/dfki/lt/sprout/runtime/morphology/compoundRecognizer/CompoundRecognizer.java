/*
 * Contract for compound recognizers: DecomposeLight maps one word to a Disjunction.
 */
package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.tfs.Disjunction;

public abstract class CompoundRecognizer
{
	public  abstract Disjunction DecomposeLight(String Word);
}
