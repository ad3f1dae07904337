/*
 * Mutable box whose public value field carries an AssertedQueryPrx as an out parameter; value
 * starts null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssertedQueryPrxHolder
{
    public AssertedQueryPrxHolder()
    {
    }

    public AssertedQueryPrxHolder(AssertedQueryPrx value)
    {
        this.value = value;
    }

    public AssertedQueryPrx value;
}
