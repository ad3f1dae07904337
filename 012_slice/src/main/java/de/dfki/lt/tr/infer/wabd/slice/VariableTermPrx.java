/*
 * Typed proxy marker for variable terms, declaring nothing beyond TermPrx.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface VariableTermPrx extends TermPrx
{
}
