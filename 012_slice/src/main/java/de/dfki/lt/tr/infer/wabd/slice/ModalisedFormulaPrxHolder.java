/*
 * Mutable box for a ModalisedFormula proxy passed as an out parameter; the value starts null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ModalisedFormulaPrxHolder
{
    public ModalisedFormulaPrxHolder()
    {
    }

    public ModalisedFormulaPrxHolder(ModalisedFormulaPrx value)
    {
        this.value = value;
    }

    public ModalisedFormulaPrx value;
}
