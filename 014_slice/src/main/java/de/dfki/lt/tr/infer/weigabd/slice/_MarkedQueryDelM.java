/*
 * Empty final class joining _ObjectDelM with the MarkedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _MarkedQueryDelM extends _ObjectDelM implements _MarkedQueryDel
{
}
