package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Mutable box that lets a call return an UnsolvedQueryPrx through its argument.
 */
public final class UnsolvedQueryPrxHolder
{
    public UnsolvedQueryPrxHolder()
    {
    }

    public UnsolvedQueryPrxHolder(UnsolvedQueryPrx value)
    {
        this.value = value;
    }

    public UnsolvedQueryPrx value;
}
