/*
 * Mutable box for a Term array, so a sequence can be returned through a parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class TermSeqHolder
{
    public
    TermSeqHolder()
    {
    }

    public
    TermSeqHolder(Term[] value)
    {
        this.value = value;
    }

    public Term[] value;
}
