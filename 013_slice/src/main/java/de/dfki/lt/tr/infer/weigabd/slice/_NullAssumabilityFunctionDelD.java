/*
 * Direct-call delegate for NullAssumabilityFunction; Ice._ObjectDelD supplies all behaviour.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _NullAssumabilityFunctionDelD extends Ice._ObjectDelD implements _NullAssumabilityFunctionDel
{
}
