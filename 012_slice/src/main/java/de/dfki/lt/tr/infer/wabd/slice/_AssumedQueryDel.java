/*
 * Delegate interface for AssumedQuery proxies, extending the MarkedQuery delegate without new
 * operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AssumedQueryDel extends _MarkedQueryDel
{
}
