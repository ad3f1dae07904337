/*
 * Empty final class joining _ObjectDelD with the ModalisedAtom delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _ModalisedAtomDelD extends _ObjectDelD implements _ModalisedAtomDel
{
}
