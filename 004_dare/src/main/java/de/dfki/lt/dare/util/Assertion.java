package de.dfki.lt.dare.util;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.exception.WrongParameterException;

/**
 * Implements some basic assertion utils.
 */
public final class Assertion {

	/**
	 * Prevent class instantiation.
	 */
	private Assertion() {
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition to assert
	 * @throws RuntimeException
	 */
	public static void require(boolean condition) throws RuntimeException {
		// require, ensure and check behave alike and differ only in the message prefix:
		// "Precondition", "Postcondition" or "Condition".
		require(condition, "<not specified>");
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition   to assert
	 * @param description an additional comment about the tested expectation
	 * @throws RuntimeException
	 */
	public static void require(boolean condition, String description)
			throws RuntimeException {
		if (!condition) {
			throw new RuntimeException(
					"Precondition: The expectation '" + description + "' is violated");
		}
	}

	/**
	 * Ensures that none of the given objects are null.
	 *
	 * @param objectsToBeTested the objects to test
	 * @throws NullPointerException
	 */
	public static void requireNotNull(Object... objectsToBeTested) throws NullPointerException {
		for (Object obj : objectsToBeTested) {
			// The varargs form loses the names, so the message cannot tell which argument was
			// null.
			requireNotNull(obj, "<name not specified>");
		}
	}

	/**
	 * Ensures that 'objectToBeTested' is not null
	 *
	 * @param objectToBeTested the object to test
	 * @param objectName       the name of the object
	 * @throws NullPointerException
	 */
	public static void requireNotNull(Object objectToBeTested, String objectName)
			throws NullPointerException {
		// A call with exactly one object and a String resolves to this overload, which checks only
		// the first argument, not the name.
		if (objectToBeTested == null) {
			throw new NullPointerException(
					"Precondition: The expectation '" + objectName + " is not null' is violated");
		}
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition to assert
	 * @throws RuntimeException
	 */
	public static void ensure(boolean condition) throws RuntimeException {
		ensure(condition, "<not specified>");
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition   to assert
	 * @param description an additional comment about the tested expectation
	 * @throws RuntimeException
	 */
	public static void ensure(boolean condition, String description)
			throws RuntimeException {
		if (!condition) {
			throw new RuntimeException(
					"Postcondition: The expectation '" + description + "' is violated");
		}
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition to assert
	 * @throws RuntimeException
	 */
	public static void check(boolean condition) throws RuntimeException {
		check(condition, "<not specified>");
	}

	/**
	 * Checks the expectation that the assertion 'condition' must be true.
	 *
	 * @param condition   to assert
	 * @param description an additional comment about the tested expectation
	 * @throws RuntimeException
	 */
	public static void check(boolean condition, String description)
			throws RuntimeException {
		if (!condition) {
			throw new RuntimeException(
					"Condition: The expectation '" + description + "' is violated");
		}
	}

	/**
	 * Checks whether condition holds.
	 *
	 * @param condition a Boolean condition, e.g., <code>a==null</code>
	 * @param message   message in case of an assertion violation
	 * @throws InitializationException if condition does not hold <code>message</code>
	 *                                 with<code> "Initialization fail: <message>"</code>
	 */
	public static void requireForInitialization(boolean condition, String message) throws InitializationException {
		// Unlike the checks above, this throws the checked InitializationException.
		if (!condition) {
			throw new InitializationException("Initialization fail: " + message);
		}
	}

	/**
	 * Checks whether the parameter condition holds.
	 *
	 * @param condition a Boolean condition, e.g., <code>a==null</code>
	 * @param message   message in case of an assertion violation
	 * @throws WrongParameterException if condition does not hold
	 *                                 <code>message</code> with<code> "Wrong parameter: <message>"</code>
	 */
	public static void requireParameterProperty(boolean condition, String message) throws WrongParameterException {
		// Throws the checked WrongParameterException, prefixed with "Wrong parameter: ".
		if (!condition) {
			throw new WrongParameterException("Wrong parameter: " + message);
		}
	}
}
