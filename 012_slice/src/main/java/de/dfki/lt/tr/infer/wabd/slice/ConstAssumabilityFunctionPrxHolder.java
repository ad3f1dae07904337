/*
 * Mutable box whose public value field lets a call hand back a ConstAssumabilityFunctionPrx as an
 * out parameter; starts null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ConstAssumabilityFunctionPrxHolder
{
    public ConstAssumabilityFunctionPrxHolder()
    {
    }

    public ConstAssumabilityFunctionPrxHolder(ConstAssumabilityFunctionPrx value)
    {
        this.value = value;
    }

    public ConstAssumabilityFunctionPrx value;
}
