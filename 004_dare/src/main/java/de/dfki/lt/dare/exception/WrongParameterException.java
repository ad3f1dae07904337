package de.dfki.lt.dare.exception;

/**
 * Thrown when a method is called with a parameter it can not work with.
 */
public class WrongParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Without a message, getMessage() returns null.
	 */
	public WrongParameterException() {
		super();
	}

	public WrongParameterException(String message) {
		super(message);
	}
}
