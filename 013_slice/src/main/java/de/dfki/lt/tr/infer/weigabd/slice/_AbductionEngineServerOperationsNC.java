/*
 * The same engine-proxy operation as the server interface, but without any Ice.Current parameter.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AbductionEngineServerOperationsNC
{
    AbductionEnginePrx getEngineProxy(String client);
}
