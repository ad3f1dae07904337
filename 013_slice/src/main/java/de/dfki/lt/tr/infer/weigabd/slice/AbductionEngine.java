/*
 * Type a servant implements to serve the abduction engine operations through Ice.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AbductionEngine extends Ice.Object, _AbductionEngineOperations,
                                         _AbductionEngineOperationsNC
{
}
