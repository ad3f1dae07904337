package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Mutable box that lets a call return a TermPrx through its argument.
 */
public final class TermPrxHolder
{
    public TermPrxHolder()
    {
    }

    public TermPrxHolder(TermPrx value)
    {
        this.value = value;
    }

    public TermPrx value;
}
