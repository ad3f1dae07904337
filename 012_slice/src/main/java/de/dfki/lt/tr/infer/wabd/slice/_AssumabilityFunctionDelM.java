/*
 * Marshalled delegate for AssumabilityFunction; it adds nothing to the Ice base delegate.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _AssumabilityFunctionDelM extends Ice._ObjectDelM implements _AssumabilityFunctionDel
{
}
