/*
 * Marshalled delegate for ConstAssumabilityFunction; it adds nothing to the Ice base.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _ConstAssumabilityFunctionDelM extends Ice._ObjectDelM implements _ConstAssumabilityFunctionDel
{
}
