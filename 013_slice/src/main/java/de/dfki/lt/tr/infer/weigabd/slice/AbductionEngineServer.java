/*
 * Type a servant implements to hand out abduction engine proxies by name.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface AbductionEngineServer extends Ice.Object, _AbductionEngineServerOperations,
                                               _AbductionEngineServerOperationsNC
{
}
