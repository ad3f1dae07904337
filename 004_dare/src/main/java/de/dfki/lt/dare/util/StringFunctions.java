/*
 * Defines a one-method string transform and a shared lowercasing instance, which
 * DareUtils.getCollectionFromString applies to each trimmed token.
 */
package de.dfki.lt.dare.util;

public class StringFunctions {

	public static interface StringFunction {
		public String apply(String string);
	}
	
	
	public static final StringFunction LOWERCASE_TRANSFORMATION = new LowercaseStringTransformation();	
	
	private static class LowercaseStringTransformation implements StringFunction {		
		public String apply(String string) {
			// Null passes through unchanged; toLowerCase() uses the default locale.
			return (string==null) ? null : string.toLowerCase();
		}		
	}
}
