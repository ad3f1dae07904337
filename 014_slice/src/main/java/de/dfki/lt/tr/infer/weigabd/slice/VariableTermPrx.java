/*
 * Typed proxy for variable terms; a VariableTermPrx is also a TermPrx and adds no operations.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface VariableTermPrx extends TermPrx
{
}
