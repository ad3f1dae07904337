/*
 * Empty final class joining _ObjectDelD with the NamedAssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _NamedAssumabilityFunctionDelD extends _ObjectDelD implements _NamedAssumabilityFunctionDel
{
}
