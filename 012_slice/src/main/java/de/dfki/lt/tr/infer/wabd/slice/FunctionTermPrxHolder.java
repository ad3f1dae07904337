/*
 * Mutable box for a FunctionTerm proxy, so a caller can receive one through a parameter.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class FunctionTermPrxHolder
{
    public FunctionTermPrxHolder()
    {
    }

    public FunctionTermPrxHolder(FunctionTermPrx value)
    {
        this.value = value;
    }

    /**
     * Starts as null when the no-argument constructor is used.
     */
    public FunctionTermPrx value;
}
