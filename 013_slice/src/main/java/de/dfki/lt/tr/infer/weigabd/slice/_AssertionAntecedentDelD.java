/*
 * Direct-call delegate for AssertionAntecedent; Ice._ObjectDelD supplies all behaviour.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _AssertionAntecedentDelD extends Ice._ObjectDelD implements _AssertionAntecedentDel
{
}
