/*
 * Marshalled delegate for Predicate, declaring no operations beyond the base class.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _PredicateDelM extends Ice._ObjectDelM implements _PredicateDel
{
}
