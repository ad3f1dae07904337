/*
 * Proxy type for a remote DisjointDeclaration object; it adds no operations to ObjectPrx.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrx;

public interface DisjointDeclarationPrx extends ObjectPrx {

}
