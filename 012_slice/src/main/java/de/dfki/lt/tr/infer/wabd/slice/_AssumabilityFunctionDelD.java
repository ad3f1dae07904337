/*
 * Direct in-process delegate for AssumabilityFunction, with an empty body beyond the base.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _AssumabilityFunctionDelD extends Ice._ObjectDelD implements _AssumabilityFunctionDel
{
}
