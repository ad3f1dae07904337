/*
 * Delegate interface for UnsolvedQuery proxies, extending the MarkedQuery delegate without new
 * operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _UnsolvedQueryDel extends _MarkedQueryDel
{
}
