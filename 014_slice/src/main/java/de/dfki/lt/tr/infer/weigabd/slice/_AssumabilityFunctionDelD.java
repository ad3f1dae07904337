/*
 * Empty final class joining _ObjectDelD with the AssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _AssumabilityFunctionDelD extends _ObjectDelD implements _AssumabilityFunctionDel
{
}
