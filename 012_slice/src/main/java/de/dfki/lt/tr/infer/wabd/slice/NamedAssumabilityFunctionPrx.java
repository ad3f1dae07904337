/*
 * Proxy type for NamedAssumabilityFunction objects; it is usable wherever an
 * AssumabilityFunctionPrx is expected.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface NamedAssumabilityFunctionPrx extends AssumabilityFunctionPrx
{
}
