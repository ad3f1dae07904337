/*
 * Empty delegate interface for Atom, adding no operations to _ObjectDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDel;

public abstract interface _AtomDel extends _ObjectDel
{
}
