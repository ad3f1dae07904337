/*
 * Empty delegate interface for ProvedQuery, inheriting everything from _MarkedQueryDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _ProvedQueryDel extends _MarkedQueryDel
{
}
