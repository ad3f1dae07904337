/*
 * Proxy type for remote Predicate objects; it adds no operations to Ice.ObjectPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface PredicatePrx extends Ice.ObjectPrx
{
}
