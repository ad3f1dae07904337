/*
 * Empty final class joining _ObjectDelM with the AssertedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _AssertedQueryDelM extends _ObjectDelM implements _AssertedQueryDel
{
}
