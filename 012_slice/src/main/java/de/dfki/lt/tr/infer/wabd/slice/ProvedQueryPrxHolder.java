/*
 * Mutable box for one ProvedQueryPrx; value remains null unless set.
 */
package de.dfki.lt.tr.infer.wabd.slice;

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
