/*
 * Proxy type for FunctionTerm objects, adding no operations to TermPrx.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface FunctionTermPrx extends TermPrx
{
}
