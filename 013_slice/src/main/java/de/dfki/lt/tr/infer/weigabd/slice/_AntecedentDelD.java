/*
 * Direct-call delegate for Antecedent, with all behaviour inherited from Ice._ObjectDelD.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _AntecedentDelD extends Ice._ObjectDelD implements _AntecedentDel
{
}
