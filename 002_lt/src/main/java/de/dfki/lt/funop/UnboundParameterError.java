package de.dfki.lt.funop;

/**
 * A functional operator met an unbound or unfit argument (or a wrong number of them).
 */
public class UnboundParameterError extends Exception {

    /**
     * A checked exception despite its name: callCode and recompute declare it.
     */
    public UnboundParameterError(String message) {
        super(message);
    }
}
