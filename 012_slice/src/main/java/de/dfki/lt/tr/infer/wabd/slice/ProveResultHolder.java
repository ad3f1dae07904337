/*
 * Mutable box for one ProveResult; value is null until assigned.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ProveResultHolder
{
    public ProveResultHolder()
    {
    }

    public ProveResultHolder(ProveResult value)
    {
        this.value = value;
    }

    public ProveResult value;
}
