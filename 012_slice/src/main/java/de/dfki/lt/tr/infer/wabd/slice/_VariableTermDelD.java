/*
 * Direct delegate for VariableTerm, created by VariableTermPrxHelper.__createDelegateD for
 * in-process calls.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _VariableTermDelD extends Ice._ObjectDelD implements _VariableTermDel
{
}
