package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Slice class DisjointDeclaration: atoms that may not hold together in one proof.
 */
public class DisjointDeclaration extends Ice.ObjectImpl
{
}
