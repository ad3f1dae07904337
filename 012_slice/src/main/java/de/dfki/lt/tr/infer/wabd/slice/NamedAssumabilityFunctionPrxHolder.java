/*
 * Mutable box for a NamedAssumabilityFunction proxy used as an out parameter; it holds null until
 * set.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class NamedAssumabilityFunctionPrxHolder
{
    public NamedAssumabilityFunctionPrxHolder()
    {
    }

    public NamedAssumabilityFunctionPrxHolder(NamedAssumabilityFunctionPrx value)
    {
        this.value = value;
    }

    public NamedAssumabilityFunctionPrx value;
}
