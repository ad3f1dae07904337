package de.dfki.lt.dare.exception;

/**
 * Thrown when an object can not be initialized, e.g. from a malformed XML element or property.
 */
public class InitializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InitializationException(String message) {
		super(message);
	}

	/**
	 * Without a message of its own, getMessage() returns cause.toString().
	 */
	public InitializationException(Throwable cause) {
		super(cause);
	}
}
