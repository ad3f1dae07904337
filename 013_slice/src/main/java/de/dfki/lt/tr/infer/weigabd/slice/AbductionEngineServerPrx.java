/*
 * Client proxy for a server that returns an AbductionEnginePrx for a given name string, with an
 * optional request context.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrx;

public interface AbductionEngineServerPrx extends ObjectPrx
{

    public AbductionEnginePrx getEngineProxy(String name);

    public AbductionEnginePrx getEngineProxy(String name,
                                             java.util.Map<String, String> ctx);
}
