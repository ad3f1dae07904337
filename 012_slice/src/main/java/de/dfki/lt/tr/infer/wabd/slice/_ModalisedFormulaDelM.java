/*
 * Marshalled delegate for ModalisedFormula, declaring no operations beyond the base class.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _ModalisedFormulaDelM extends Ice._ObjectDelM implements _ModalisedFormulaDel
{
}
