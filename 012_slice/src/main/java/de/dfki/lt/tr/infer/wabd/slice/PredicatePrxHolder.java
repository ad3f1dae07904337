/*
 * Mutable box for one PredicatePrx; value is null unless set.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class PredicatePrxHolder
{
    public PredicatePrxHolder()
    {
    }

    public PredicatePrxHolder(PredicatePrx value)
    {
        this.value = value;
    }

    public PredicatePrx value;
}
