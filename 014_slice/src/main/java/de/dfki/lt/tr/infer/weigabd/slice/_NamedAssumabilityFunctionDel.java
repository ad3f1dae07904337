/*
 * Empty delegate interface for NamedAssumabilityFunction, extending the AssumabilityFunction
 * delegate only.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _NamedAssumabilityFunctionDel extends _AssumabilityFunctionDel
{
}
