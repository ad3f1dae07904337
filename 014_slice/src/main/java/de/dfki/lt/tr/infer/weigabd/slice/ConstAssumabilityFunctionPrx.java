/*
 * Proxy type for ConstAssumabilityFunction, usable wherever AssumabilityFunctionPrx is expected.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface ConstAssumabilityFunctionPrx extends AssumabilityFunctionPrx
{
}
