/*
 * Empty final class joining _ObjectDelM with the NamedAssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _NamedAssumabilityFunctionDelM extends _ObjectDelM implements _NamedAssumabilityFunctionDel
{
}
