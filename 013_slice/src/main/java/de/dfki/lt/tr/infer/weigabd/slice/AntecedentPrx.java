/*
 * Proxy type for a remote Antecedent object; it adds no operations to ObjectPrx.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrx;

public interface AntecedentPrx extends ObjectPrx {

}
