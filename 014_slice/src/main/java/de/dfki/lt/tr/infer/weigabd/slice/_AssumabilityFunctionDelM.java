/*
 * Empty final class joining _ObjectDelM with the AssumabilityFunction delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _AssumabilityFunctionDelM extends _ObjectDelM implements _AssumabilityFunctionDel
{
}
