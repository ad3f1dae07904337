/*
 * Proxy type extending TermPrx that declares no operations of its own.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface FunctionTermPrx extends TermPrx
{
}
