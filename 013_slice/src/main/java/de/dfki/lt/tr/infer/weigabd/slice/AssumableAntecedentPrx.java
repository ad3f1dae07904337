/*
 * Proxy type for assumable antecedents; it extends AntecedentPrx and adds no operations.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AssumableAntecedentPrx extends AntecedentPrx {

}
