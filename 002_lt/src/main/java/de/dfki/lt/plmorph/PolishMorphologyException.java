package de.dfki.lt.plmorph;

/**
 * Thrown if the Polish morphology server cannot be reached or answers wrongly.
 */
public class PolishMorphologyException extends Exception {

	/**
	 * @param msg Message text
	 */
	public PolishMorphologyException(String msg) {
		// Carries only text; readVector passes an I/O error's text, not the error.
		super(msg);
	}
}
