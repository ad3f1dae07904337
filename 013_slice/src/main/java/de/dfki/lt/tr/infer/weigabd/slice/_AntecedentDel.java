/*
 * Ice delegate interface for Antecedent, adding nothing to Ice._ObjectDel.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AntecedentDel extends Ice._ObjectDel
{
}
