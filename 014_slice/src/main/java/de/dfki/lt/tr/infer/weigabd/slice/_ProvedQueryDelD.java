/*
 * Empty final class joining _ObjectDelD with the ProvedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _ProvedQueryDelD extends _ObjectDelD implements _ProvedQueryDel
{
}
