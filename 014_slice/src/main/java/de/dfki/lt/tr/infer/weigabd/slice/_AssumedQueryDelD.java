/*
 * Empty final class joining _ObjectDelD with the AssumedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _AssumedQueryDelD extends _ObjectDelD implements _AssumedQueryDel
{
}
