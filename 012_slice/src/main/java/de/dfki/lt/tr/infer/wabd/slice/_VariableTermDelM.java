/*
 * Marshalled delegate for VariableTerm, created by VariableTermPrxHelper.__createDelegateM for
 * remote calls.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _VariableTermDelM extends Ice._ObjectDelM implements _VariableTermDel
{
}
