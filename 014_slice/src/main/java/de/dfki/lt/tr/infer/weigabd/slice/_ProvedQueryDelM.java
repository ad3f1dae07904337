/*
 * Empty final class joining _ObjectDelM with the ProvedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _ProvedQueryDelM extends _ObjectDelM implements _ProvedQueryDel
{
}
