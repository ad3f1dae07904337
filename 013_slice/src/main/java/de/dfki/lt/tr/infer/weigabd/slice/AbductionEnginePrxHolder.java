/*
 * Mutable out-parameter box holding one AbductionEnginePrx in its public value field.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AbductionEnginePrxHolder
{
    public AbductionEnginePrxHolder()
    {
    }

    public AbductionEnginePrxHolder(AbductionEnginePrx value)
    {
        this.value = value;
    }

    public AbductionEnginePrx value;
}
