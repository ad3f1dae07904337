package de.dfki.lt.sprout.runtime.morphology.lexicon;

import de.dfki.lt.tfs.FS;

/**
 * Implementations map a surface word to its feature-structure analysis.
 */
public interface GeneralLexicon
{
	  // Method should return a morphologically licensed hypothesis or null
	FS search(String Word);
}
