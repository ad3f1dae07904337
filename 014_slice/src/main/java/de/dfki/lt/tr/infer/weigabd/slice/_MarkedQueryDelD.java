/*
 * Empty final class joining _ObjectDelD with the MarkedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _MarkedQueryDelD extends _ObjectDelD implements _MarkedQueryDel
{
}
