/*
 * Empty final class joining _ObjectDelD with the UnsolvedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _UnsolvedQueryDelD extends _ObjectDelD implements _UnsolvedQueryDel
{
}
