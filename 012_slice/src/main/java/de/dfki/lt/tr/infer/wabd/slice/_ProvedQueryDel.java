/*
 * Delegate interface for ProvedQuery proxies, extending the MarkedQuery delegate without new
 * operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _ProvedQueryDel extends _MarkedQueryDel
{
}
