/*
 * Empty final class joining _ObjectDelD with the AssertedQuery delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _AssertedQueryDelD extends _ObjectDelD implements _AssertedQueryDel
{
}
