package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Mutable box that lets a call return a VariableTermPrx through its argument.
 */
public final class VariableTermPrxHolder
{
    public VariableTermPrxHolder()
    {
    }

    public VariableTermPrxHolder(VariableTermPrx value)
    {
        this.value = value;
    }

    public VariableTermPrx value;
}
