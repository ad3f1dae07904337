package de.dfki.lt.dare.util;

import java.util.regex.Pattern;

/**
 * Provide several helper functions to facilitate handling patterns
 * and also creating them by helper functions.
 */
public final class RegexUtils {

	/**
	 * Escapes special characters in a String used for the define
	 * regex patterns.
	 *
	 * @param name a string that may contain special characters
	 * @return the string in which the all special characters are escaped with
	 * the \\Q and \\E specially labeled quotation marks.
	 */
	public static String escapeSpecialCharacters(String name) {
    	// The result matches name literally, whatever metacharacters it contains.
    	return Pattern.quote(name);
    }
	
	/**
	 * Creates a non-capturing group of the given RegEx patterns.
	 *
	 * @param first the first RegEx pattern
	 * @param args  further RegEx patterns
	 * @return (?: ... ) non capturing group
	 */
	public static String group_nc(String first, String... args) {
		// Arguments are appended without a separator, so they form a sequence; they are not
		// escaped.
		StringBuilder sb = new StringBuilder();
	    sb.append("(?:").append(first);
	    for(String arg:args) {
	    	sb.append(arg);
	    }
	    sb.append(")");
	    return sb.toString();
	}
    
	/**
	 * Creates a non-capturing group of the given number.
	 *
	 * @param value the number to put into the group
	 * @return (?: ... ) non capturing group
	 */
	public static String group_nc(int value) {
	    // For example, 42 gives "(?:42)", matching the digits literally.
	    return "(?:" + value + ")";
	}
	
	/**
	 * Creates an optional non-capturing group of the given RegEx patterns.
	 *
	 * @param first the first RegEx pattern
	 * @param args  further RegEx patterns
	 * @return (?: ... )? option non capturing group
	 */
	public static String group_nc_opt(String first, String... args) {
		StringBuilder sb = new StringBuilder();
	    sb.append("(?:").append(first);
	    for(String arg:args) {
	    	sb.append(arg);
	    }
	    sb.append(")?");
	    return sb.toString();
	}
	
	/**
	 * Creates an non-capturing alternative group of the given RegEx patterns.
	 *
	 * @param first the first RegEx pattern
	 * @param args  further RegEx patterns
	 * @return (?: ... ) non capturing group
	 */
	public static String group_nc_alt(String first, String... args) {
		StringBuilder sb = new StringBuilder();
	    sb.append("(?:").append(first);
	    for(String arg:args) {
	    	// Only here are the arguments joined with '|'.
	    	sb.append("|").append(arg);
	    }
	    sb.append(")");
	    return sb.toString();
	}
	
	/**
	 * Creates a capturing group of the given RegEx patterns.
	 *
	 * @param first the first RegEx pattern
	 * @param args  further RegEx patterns
	 * @return ( ... ) capturing group
	 */
	public static String group_c(String first, String... args) {
		// Capturing shifts the group numbers of every later capturing group in the assembled
		// pattern.
		StringBuilder sb = new StringBuilder();
	    sb.append("(").append(first);
	    for(String arg:args) {
	    	sb.append(arg);
	    }
	    sb.append(")");
	    return sb.toString();
	}
}
