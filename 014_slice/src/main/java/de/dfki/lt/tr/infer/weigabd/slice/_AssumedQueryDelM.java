/*
 * Empty final class joining _ObjectDelM with the AssumedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _AssumedQueryDelM extends _ObjectDelM implements _AssumedQueryDel
{
}
