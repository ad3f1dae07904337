package de.dfki.lt.tfs;

/**
 * Signals a failed unification. {@link ShUG} keeps one instance; a failing unification records
 * the two types that clashed in it before throwing it.
 */
public class UnificationFailureException extends Exception {

    /**
     * -1 until setTypes is called. Since one instance is shared, these are the types of the latest
     * failure.
     */
    private int type1 = -1;
    private int type2 = -1;

    public UnificationFailureException() {
        // one shared instance is thrown again and again, so no stack trace is kept
        super(null, null, false, false);
    }

    public void setTypes(int type1, int type2) {
        this.type1 = type1;
        this.type2 = type2;
    }

    public int get1stType() {
        return type1;
    }

    public int get2ndType() {
        return type2;
    }
}
