/*
 * Typed proxy for ProvedQuery objects that adds no operations to MarkedQueryPrx.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface ProvedQueryPrx extends MarkedQueryPrx
{
}
