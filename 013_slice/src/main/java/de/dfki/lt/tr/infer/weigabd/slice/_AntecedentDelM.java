/*
 * Marshaling delegate for Antecedent, with all behaviour inherited from Ice._ObjectDelM.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _AntecedentDelM extends Ice._ObjectDelM implements _AntecedentDel
{
}
