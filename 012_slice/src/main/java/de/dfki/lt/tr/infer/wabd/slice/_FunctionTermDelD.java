/*
 * Direct in-process delegate for FunctionTerm, with no operations of its own.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class _FunctionTermDelD extends Ice._ObjectDelD implements _FunctionTermDel
{
}
