/*
 * Empty delegate interface for AssumabilityFunction, adding nothing to _ObjectDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDel;

public abstract interface _AssumabilityFunctionDel extends _ObjectDel
{
}
