/*
 * Carries a ConstAssumabilityFunctionPrx in a public field, so an operation can return it through
 * an out parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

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
