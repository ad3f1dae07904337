/*
 * Holds a MarkedQuery proxy as an out parameter; the field is public and starts null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class MarkedQueryPrxHolder
{
    public MarkedQueryPrxHolder()
    {
    }

    public MarkedQueryPrxHolder(MarkedQueryPrx value)
    {
        this.value = value;
    }

    public MarkedQueryPrx value;
}
