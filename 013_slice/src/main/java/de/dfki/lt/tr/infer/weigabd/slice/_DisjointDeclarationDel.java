/*
 * Ice delegate interface for DisjointDeclaration, adding nothing to Ice._ObjectDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _DisjointDeclarationDel extends Ice._ObjectDel
{
}
