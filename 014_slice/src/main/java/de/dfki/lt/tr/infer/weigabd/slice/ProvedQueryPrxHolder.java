/*
 * Mutable box that lets a call return a ProvedQueryPrx through its argument.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class ProvedQueryPrxHolder
{
    public ProvedQueryPrxHolder()
    {
    }

    public ProvedQueryPrxHolder(ProvedQueryPrx value)
    {
        this.value = value;
    }

    public ProvedQueryPrx value;
}
