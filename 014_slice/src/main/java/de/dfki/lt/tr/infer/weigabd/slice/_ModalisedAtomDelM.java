/*
 * Empty final class joining _ObjectDelM with the ModalisedAtom delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _ModalisedAtomDelM extends _ObjectDelM implements _ModalisedAtomDel
{
}
