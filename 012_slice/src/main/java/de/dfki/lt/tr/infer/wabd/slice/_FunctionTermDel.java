/*
 * Delegate interface for FunctionTerm proxies; it extends the Term delegate and adds nothing.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _FunctionTermDel extends _TermDel
{
}
