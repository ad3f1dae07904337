package de.dfki.lt.czmorph;

/**
 * Thrown if an error occurs during morphological lookup.
 */
public class CzechMorphologyException extends Exception {

	/**
	 * Carries no message. Failures in readVector use the message constructor instead.
	 */
	public CzechMorphologyException() {
		super();
	}

	/**
	 * @param msg Message text
	 */
	public CzechMorphologyException(String msg) {
		super(msg);
	}

}
