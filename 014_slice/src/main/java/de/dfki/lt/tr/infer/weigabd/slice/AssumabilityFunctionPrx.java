package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Base proxy type that ConstAssumabilityFunctionPrx extends.
 */
public interface AssumabilityFunctionPrx extends Ice.ObjectPrx
{
}
