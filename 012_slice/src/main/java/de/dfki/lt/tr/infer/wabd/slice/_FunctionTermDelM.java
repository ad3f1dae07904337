/*
 * Marshalled delegate for FunctionTerm, declaring no operations beyond the base class.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _FunctionTermDelM extends Ice._ObjectDelM implements _FunctionTermDel
{
}
