/*
 * Proxy type for remote ModalisedFormula objects; it adds no operations to Ice.ObjectPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface ModalisedFormulaPrx extends Ice.ObjectPrx
{
}
