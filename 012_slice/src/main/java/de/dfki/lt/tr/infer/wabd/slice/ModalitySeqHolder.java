/*
 * Holds a Modality array for an out parameter; no copy is made.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ModalitySeqHolder
{
    public ModalitySeqHolder()
    {
    }

    public ModalitySeqHolder(Modality[] value)
    {
        this.value = value;
    }

    public Modality[] value;
}
