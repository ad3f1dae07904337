/*
 * Typed proxy for UnsolvedQuery objects, adding no operations to MarkedQueryPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface UnsolvedQueryPrx extends MarkedQueryPrx
{
}
