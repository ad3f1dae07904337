/*
 * Empty delegate interface for ModalisedAtom, adding no operations to _ObjectDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDel;

public abstract interface _ModalisedAtomDel extends _ObjectDel
{
}
