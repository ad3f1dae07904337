/*
 * Empty final class joining _ObjectDelD with the FunctionTerm delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _FunctionTermDelD extends _ObjectDelD implements _FunctionTermDel
{
}
