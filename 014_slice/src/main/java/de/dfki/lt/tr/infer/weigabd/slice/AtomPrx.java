/*
 * Proxy type for Atom objects; declares no operations of its own.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AtomPrx extends Ice.ObjectPrx
{
}
