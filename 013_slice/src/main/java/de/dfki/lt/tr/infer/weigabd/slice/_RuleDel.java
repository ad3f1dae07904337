/*
 * Ice delegate interface for Rule, adding nothing to Ice._ObjectDel operations.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _RuleDel extends Ice._ObjectDel
{
}
