/*
 * Empty delegate interface for AssumedQuery, inheriting everything from _MarkedQueryDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _AssumedQueryDel extends _MarkedQueryDel
{
}
