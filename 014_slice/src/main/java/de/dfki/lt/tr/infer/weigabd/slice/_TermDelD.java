/*
 * Empty final class joining _ObjectDelD with the Term delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _TermDelD extends _ObjectDelD implements _TermDel
{
}
