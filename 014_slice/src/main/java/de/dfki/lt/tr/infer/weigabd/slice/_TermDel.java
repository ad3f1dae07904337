/*
 * Empty delegate interface for Term, parent of the FunctionTerm and VariableTerm delegates.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice._ObjectDel;

public abstract interface _TermDel extends _ObjectDel
{
}
