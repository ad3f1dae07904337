/*
 * Empty final class joining _ObjectDelM with the VariableTerm delegate interface.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDelM;

public final class _VariableTermDelM extends _ObjectDelM implements _VariableTermDel
{
}
