/*
 * Empty final class joining _ObjectDelD with the VariableTerm delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelD;

public final class _VariableTermDelD extends _ObjectDelD implements _VariableTermDel
{
}
