/*
 * Public value field holds an AssumedQueryPrx for out-parameter passing; it is null until
 * assigned.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssumedQueryPrxHolder
{
    public AssumedQueryPrxHolder()
    {
    }

    public AssumedQueryPrxHolder(AssumedQueryPrx value)
    {
        this.value = value;
    }

    public AssumedQueryPrx value;
}
