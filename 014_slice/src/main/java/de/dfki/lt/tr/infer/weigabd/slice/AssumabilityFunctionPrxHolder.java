/*
 * Keeps an AssumabilityFunctionPrx in a public field so it can serve as an out parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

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
