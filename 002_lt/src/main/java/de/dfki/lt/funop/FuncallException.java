package de.dfki.lt.funop;

/**
 * A functional operator could not be called or failed.
 */
public class FuncallException extends Exception {

    /**
     * Funcall puts the operator's class name first in the message.
     */
    public FuncallException(String message, Throwable cause) {
        super(message, cause);
    }
}
