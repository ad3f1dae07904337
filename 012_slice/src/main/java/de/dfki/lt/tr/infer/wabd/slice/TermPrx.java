/*
 * Typed proxy marker for Term objects; declares no operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface TermPrx extends Ice.ObjectPrx
{
}
