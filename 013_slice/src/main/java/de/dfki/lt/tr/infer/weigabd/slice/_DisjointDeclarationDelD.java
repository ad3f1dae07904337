/*
 * Direct-call delegate for DisjointDeclaration, with everything inherited from Ice._ObjectDelD.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class _DisjointDeclarationDelD extends Ice._ObjectDelD implements _DisjointDeclarationDel
{
}
