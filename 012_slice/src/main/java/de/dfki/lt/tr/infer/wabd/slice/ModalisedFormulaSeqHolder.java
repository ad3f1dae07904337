/*
 * Out-parameter box for a ModalisedFormula array; it keeps the array reference it is given.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ModalisedFormulaSeqHolder
{
    public ModalisedFormulaSeqHolder()
    {
    }

    public ModalisedFormulaSeqHolder(ModalisedFormula[] value)
    {
        this.value = value;
    }

    public ModalisedFormula[] value;
}
