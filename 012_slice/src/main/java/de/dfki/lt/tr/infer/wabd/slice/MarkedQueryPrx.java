/*
 * Proxy type for remote MarkedQuery objects; it adds no operations to Ice.ObjectPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface MarkedQueryPrx extends Ice.ObjectPrx
{
}
