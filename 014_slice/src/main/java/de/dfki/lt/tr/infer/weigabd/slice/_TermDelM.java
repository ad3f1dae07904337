/*
 * Empty final class joining _ObjectDelM with the Term delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _TermDelM extends _ObjectDelM implements _TermDel
{
}
