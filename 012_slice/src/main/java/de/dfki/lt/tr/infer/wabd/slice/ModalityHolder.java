/*
 * Mutable box for a Modality, used to return one through a parameter.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ModalityHolder
{
    public ModalityHolder()
    {
    }

    public ModalityHolder(Modality value)
    {
        this.value = value;
    }

    public Modality value;
}
