/*
 * Empty final class joining _ObjectDelD with the ConstAssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _ConstAssumabilityFunctionDelD extends _ObjectDelD implements _ConstAssumabilityFunctionDel
{
}
