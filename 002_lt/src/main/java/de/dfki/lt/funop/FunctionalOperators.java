package de.dfki.lt.funop;

/**
 * The base of the functional operators that compiled rules call by class name (see
 * {@link Funcall}). An operator keeps its arguments (null stands for an unbound argument) and the
 * result of its last computation: a {@link java.lang.Boolean} for a test, or a value to be unified
 * into the rule.
 */
public abstract class FunctionalOperators {

    private Object[] args;
    private boolean errorOnUnbound;
    private Object result;

    /**
     * Stores the arguments and the flags; the subclass constructors call it first.
     *
     * @param errorOnUnbound whether an unbound argument is an error rather than no result
     * @param doExecution whether the subclass constructor computes the result at once
     */
    protected void initialize(Object[] args, boolean errorOnUnbound, boolean doExecution) {
        this.args = args;
        this.errorOnUnbound = errorOnUnbound;
    }

    /**
     * Computes the result from the arguments.
     */
    protected abstract void callCode() throws UnboundParameterError;

    public int getNoOfArgs() {
        // The arguments must be set first, by initialize or setArgs.
        return args.length;
    }

    public boolean argIsUnbound(int i) {
        // null marks an unbound argument, so null can't be passed as a bound value.
        return args[i] == null;
    }

    public boolean errorOnUnbound() {
        return errorOnUnbound;
    }

    public Object getArgValue(int i) {
        return args[i];
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Forgets only the result; the arguments stay.
     */
    public void clearState() {
        result = null;
    }

    public void setArgs(Object[] args) {
        // Does not compute; call recompute for a result on the new arguments.
        this.args = args;
    }

    /**
     * Computes the result again, e.g. after {@link #setArgs}.
     */
    public void recompute() throws UnboundParameterError {
        // The result changes only through setResult; call clearState first if an old result must
        // not survive.
        callCode();
    }
}
