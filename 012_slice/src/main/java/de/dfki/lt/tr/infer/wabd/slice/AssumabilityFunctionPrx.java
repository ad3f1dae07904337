/*
 * Proxy type for AssumabilityFunction objects, adding no operations to Ice.ObjectPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface AssumabilityFunctionPrx extends Ice.ObjectPrx
{
}
