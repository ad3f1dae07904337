/*
 * Holds a MarkedQuery array as an out parameter; the constructor stores the caller's array
 * reference.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class MarkedQuerySeqHolder
{
    public MarkedQuerySeqHolder()
    {
    }

    public MarkedQuerySeqHolder(MarkedQuery[] value)
    {
        this.value = value;
    }

    public MarkedQuery[] value;
}
