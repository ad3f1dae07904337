/*
 * Base delegate interface that both the FunctionTerm and VariableTerm delegates extend.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _TermDel extends Ice._ObjectDel
{
}
