/*
 * Proxy type for assertion antecedents; it extends AntecedentPrx and adds no operations.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AssertionAntecedentPrx extends AntecedentPrx {

}
