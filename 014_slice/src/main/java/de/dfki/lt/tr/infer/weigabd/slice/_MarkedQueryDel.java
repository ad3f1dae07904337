/*
 * Empty delegate interface for MarkedQuery, the parent of the four query delegates.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDel;

public abstract interface _MarkedQueryDel extends _ObjectDel
{
}
