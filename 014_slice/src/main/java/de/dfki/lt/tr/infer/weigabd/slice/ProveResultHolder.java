/*
 * Mutable box that lets a call return a ProveResult through its argument.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class ProveResultHolder
{
    public
    ProveResultHolder()
    {
    }

    public
    ProveResultHolder(ProveResult value)
    {
        this.value = value;
    }

    public ProveResult value;
}
