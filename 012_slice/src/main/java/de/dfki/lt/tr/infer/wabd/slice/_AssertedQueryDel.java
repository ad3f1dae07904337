/*
 * Delegate interface for AssertedQuery proxies; it inherits the MarkedQuery delegate and adds
 * nothing.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AssertedQueryDel extends _MarkedQueryDel
{
}
