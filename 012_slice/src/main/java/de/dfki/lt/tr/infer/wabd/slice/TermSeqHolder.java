/*
 * Mutable box for a Term array, which is stored by reference, not copied.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class TermSeqHolder
{
    public TermSeqHolder()
    {
    }

    public TermSeqHolder(Term[] value)
    {
        this.value = value;
    }

    public Term[] value;
}
