/*
 * Empty delegate interface for AssertedQuery, inheriting everything from _MarkedQueryDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _AssertedQueryDel extends _MarkedQueryDel
{
}
