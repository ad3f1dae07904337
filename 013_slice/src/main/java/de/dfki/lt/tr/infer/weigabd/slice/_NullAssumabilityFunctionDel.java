/*
 * Delegate interface for NullAssumabilityFunction that extends _AssumabilityFunctionDel and adds
 * nothing.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _NullAssumabilityFunctionDel extends _AssumabilityFunctionDel
{
}
