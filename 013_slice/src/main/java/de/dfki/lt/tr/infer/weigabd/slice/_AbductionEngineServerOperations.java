/*
 * Server operation that returns an engine proxy for a named client, taking the Ice call context.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AbductionEngineServerOperations
{
    AbductionEnginePrx getEngineProxy(String client, Ice.Current __current);
}
