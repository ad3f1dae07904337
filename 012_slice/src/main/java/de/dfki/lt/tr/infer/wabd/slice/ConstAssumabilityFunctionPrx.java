/*
 * Proxy type narrowing AssumabilityFunctionPrx; it inherits every operation and adds none.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface ConstAssumabilityFunctionPrx extends AssumabilityFunctionPrx
{
}
