package de.dfki.lt.hfc;

/**
 * Thrown when a term or a literal of the tuple store does not have the form its type needs.
 */
public class WrongFormatException extends Exception {

    /**
     * The server catches this and rethrows it as a TupleException with the same message.
     */
    public WrongFormatException(String message) {
        super(message);
    }
}
