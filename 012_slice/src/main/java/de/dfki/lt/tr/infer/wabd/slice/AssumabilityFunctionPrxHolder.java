/*
 * Box holding an AssumabilityFunctionPrx in its public value field so a call can return it as an
 * out parameter; null until set.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssumabilityFunctionPrxHolder
{
    public AssumabilityFunctionPrxHolder()
    {
    }

    public AssumabilityFunctionPrxHolder(AssumabilityFunctionPrx value)
    {
        this.value = value;
    }

    public AssumabilityFunctionPrx value;
}
