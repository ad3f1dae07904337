/*
 * Empty delegate interface for UnsolvedQuery, inheriting everything from _MarkedQueryDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _UnsolvedQueryDel extends _MarkedQueryDel
{
}
