/*
 * Empty final class joining _ObjectDelM with the FunctionTerm delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _FunctionTermDelM extends _ObjectDelM implements _FunctionTermDel
{
}
