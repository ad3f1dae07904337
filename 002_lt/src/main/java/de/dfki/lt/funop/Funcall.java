package de.dfki.lt.funop;

/**
 * Calls a functional operator by its class name.
 */
public class Funcall {

    /**
     * Makes the operator with its constructor taking the argument array, which computes the
     * result at once.
     *
     * @throws FuncallException if the class or constructor is missing or the computation fails;
     *         its cause is the failure (e.g. an {@link UnboundParameterError})
     */
    public static FunctionalOperators funcall(String className, Object[] args) throws FuncallException {
        try {
            // The cast passes the array as the one constructor argument instead of spreading it
            // over the varargs of newInstance.
            return (FunctionalOperators) Class.forName(className).getConstructor(Object[].class).newInstance((Object) args);
        }
        catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps what the constructor threw, so the cause is the operator's own failure.
            throw new FuncallException(className + ": " + e.getCause(), e.getCause());
        }
        catch (ReflectiveOperationException | ClassCastException e) {
            // ClassCastException: the class exists but is no FunctionalOperators.
            throw new FuncallException(className + ": " + e, e);
        }
    }
}
