package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Typed proxy for AssertedQuery, usable wherever a MarkedQueryPrx is expected.
 */
public interface AssertedQueryPrx extends MarkedQueryPrx
{
}
