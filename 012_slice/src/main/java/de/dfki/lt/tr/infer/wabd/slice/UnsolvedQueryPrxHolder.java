/*
 * Mutable box for one UnsolvedQueryPrx; value stays null unless assigned.
 */
package de.dfki.lt.tr.infer.wabd.slice;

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
