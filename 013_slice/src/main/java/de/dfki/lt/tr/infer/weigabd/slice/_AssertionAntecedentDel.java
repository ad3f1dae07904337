/*
 * Delegate interface for AssertionAntecedent that extends the Antecedent delegate and adds
 * nothing.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AssertionAntecedentDel extends _AntecedentDel
{
}
