/*
 * Direct in-process delegate for AssertedQuery, with no operations of its own.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _AssertedQueryDelD extends Ice._ObjectDelD implements _AssertedQueryDel
{
}
