/*
 * Proxy type that inherits all of MarkedQueryPrx and declares no operations of its own.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface AssumedQueryPrx extends MarkedQueryPrx
{
}
