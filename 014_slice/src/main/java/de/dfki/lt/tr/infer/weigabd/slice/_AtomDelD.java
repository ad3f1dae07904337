/*
 * Empty final class joining _ObjectDelD with the Atom delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _AtomDelD extends _ObjectDelD implements _AtomDel
{
}
