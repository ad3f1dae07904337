/*
 * Delegate interface for VariableTerm proxies; it extends the Term delegate and adds nothing.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _VariableTermDel extends _TermDel
{
}
