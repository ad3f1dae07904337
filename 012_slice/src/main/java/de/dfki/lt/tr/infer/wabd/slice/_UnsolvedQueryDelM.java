/*
 * Marshalled delegate for UnsolvedQuery; it adds nothing to the Ice base delegate.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _UnsolvedQueryDelM extends Ice._ObjectDelM implements _UnsolvedQueryDel
{
}
