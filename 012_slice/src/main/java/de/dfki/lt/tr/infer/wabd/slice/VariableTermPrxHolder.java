/*
 * Mutable box for a VariableTerm proxy, used where Ice passes proxies as out-parameters.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class VariableTermPrxHolder
{
    public VariableTermPrxHolder()
    {
    }

    public VariableTermPrxHolder(VariableTermPrx value)
    {
        this.value = value;
    }

    public VariableTermPrx value;
}
