/*
 * Mutable box for a Marking, used to return one through a parameter.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class MarkingHolder
{
    public MarkingHolder()
    {
    }

    public MarkingHolder(Marking value)
    {
        this.value = value;
    }

    public Marking value;
}
