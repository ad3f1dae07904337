/*
 * Mutable box for one TermPrx; value is null by default.
 */
package de.dfki.lt.tr.infer.wabd.slice;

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
