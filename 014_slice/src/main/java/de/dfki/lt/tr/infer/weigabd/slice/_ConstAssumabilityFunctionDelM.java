/*
 * Empty final class joining _ObjectDelM with the ConstAssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _ConstAssumabilityFunctionDelM extends _ObjectDelM implements _ConstAssumabilityFunctionDel
{
}
