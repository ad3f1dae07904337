/*
 * Empty delegate interface for ConstAssumabilityFunction, extending the AssumabilityFunction
 * delegate only.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _ConstAssumabilityFunctionDel extends _AssumabilityFunctionDel
{
}
