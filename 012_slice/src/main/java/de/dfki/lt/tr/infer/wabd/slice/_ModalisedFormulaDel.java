/*
 * Delegate interface for ModalisedFormula proxies; it carries only the base Ice object operations.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _ModalisedFormulaDel extends Ice._ObjectDel
{
}
