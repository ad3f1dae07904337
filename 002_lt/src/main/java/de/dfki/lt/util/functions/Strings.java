package de.dfki.lt.util.functions;

/**
 * Functions on strings
 */
public class Strings {

    /**
     * Returns the string with its characters in reverse order.
     */
    public static String reverse(String s) {
        // StringBuilder.reverse keeps surrogate pairs together, so characters outside the BMP
        // survive the reversal.
        return new StringBuilder(s).reverse().toString();
    }
}
