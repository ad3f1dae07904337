/*
 * Delegate interface for AssumabilityFunction proxies; it carries only the base Ice object
 * operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AssumabilityFunctionDel extends Ice._ObjectDel
{
}
