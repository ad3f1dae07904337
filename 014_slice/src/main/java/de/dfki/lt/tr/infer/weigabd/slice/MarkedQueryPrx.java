package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Base proxy type of the unsolved, proved, assumed and asserted query proxies.
 */
public interface MarkedQueryPrx extends Ice.ObjectPrx
{
}
