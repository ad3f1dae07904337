/*
 * Marshalled delegate for AssertedQuery, declaring no operations beyond the base class.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _AssertedQueryDelM extends Ice._ObjectDelM implements _AssertedQueryDel
{
}
