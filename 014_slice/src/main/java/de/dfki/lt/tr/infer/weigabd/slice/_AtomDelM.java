/*
 * Empty final class joining _ObjectDelM with the Atom delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _AtomDelM extends _ObjectDelM implements _AtomDel
{
}
