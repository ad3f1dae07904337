/*
 * Out-parameter holder for an AssumedQueryPrx; value stays null after the no-argument constructor.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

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
