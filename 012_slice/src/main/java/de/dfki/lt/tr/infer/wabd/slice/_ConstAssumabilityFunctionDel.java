/*
 * Delegate interface for ConstAssumabilityFunction, extending the AssumabilityFunction delegate
 * without new operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _ConstAssumabilityFunctionDel extends _AssumabilityFunctionDel
{
}
