/*
 * Empty delegate interface for VariableTerm, inheriting everything from the Term delegate.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _VariableTermDel extends _TermDel
{
}
