package de.dfki.lt.dare.exception;

/**
 * Thrown when a required property is missing from a configuration.
 */
public class NoSuchPropertyException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle it; only a message is kept, no cause.
	 */
	public NoSuchPropertyException(String message) {
		super(message);
	}
}
