/*
 * Empty final class joining _ObjectDelM with the UnsolvedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _UnsolvedQueryDelM extends _ObjectDelM implements _UnsolvedQueryDel
{
}
