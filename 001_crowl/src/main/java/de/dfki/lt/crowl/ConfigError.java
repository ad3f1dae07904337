/*
 * Wraps a configuration error message, appending the line number where it occurred.
 */
package de.dfki.lt.crowl;

/**
 * Signal configuration errors
 */

public class ConfigError extends Exception {
    private static final long serialVersionUID = -3662131130657302660L;

    ConfigError(String msg, int lineno) {
        super(msg + " in line " + lineno);
    }

}
