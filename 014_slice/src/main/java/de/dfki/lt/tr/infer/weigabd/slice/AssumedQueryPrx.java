/*
 * Proxy type for AssumedQuery objects, adding nothing to MarkedQueryPrx.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AssumedQueryPrx extends MarkedQueryPrx
{
}
