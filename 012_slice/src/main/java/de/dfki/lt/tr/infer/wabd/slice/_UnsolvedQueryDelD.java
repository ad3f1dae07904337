/*
 * Direct in-process delegate for UnsolvedQuery, with an empty body beyond the base.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _UnsolvedQueryDelD extends Ice._ObjectDelD implements _UnsolvedQueryDel
{
}
