/*
 * Delegate interface for Predicate proxies; it carries only the base Ice object operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _PredicateDel extends Ice._ObjectDel
{
}
