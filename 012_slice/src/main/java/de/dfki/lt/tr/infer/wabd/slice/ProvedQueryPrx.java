/*
 * Typed proxy for ProvedQuery objects, adding no operations to MarkedQueryPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface ProvedQueryPrx extends MarkedQueryPrx
{
}
