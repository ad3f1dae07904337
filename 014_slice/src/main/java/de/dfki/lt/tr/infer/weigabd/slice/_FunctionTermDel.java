/*
 * Empty delegate interface for FunctionTerm, inheriting everything from the Term delegate.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public abstract interface _FunctionTermDel extends _TermDel
{
}
