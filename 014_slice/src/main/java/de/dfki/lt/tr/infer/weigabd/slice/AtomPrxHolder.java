/*
 * Mutable holder letting an AtomPrx travel as an out parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AtomPrxHolder
{
    public AtomPrxHolder()
    {
    }

    public AtomPrxHolder(AtomPrx value)
    {
        this.value = value;
    }

    public AtomPrx value;
}
