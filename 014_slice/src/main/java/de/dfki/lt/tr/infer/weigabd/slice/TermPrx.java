/*
 * Typed proxy for Term objects; it adds nothing to the plain Ice object proxy.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface TermPrx extends Ice.ObjectPrx
{
}
