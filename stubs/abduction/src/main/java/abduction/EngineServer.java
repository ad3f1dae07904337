// Stand-in for the server program of the weighted abduction engine (outside, can't be had): it
// serves one WeightedAbducer per client name, under the identity engine/NAME of the caller's adapter.
package abduction;

import java.util.HashMap;
import java.util.Map;

import de.dfki.lt.tr.infer.weigabd.slice.AbductionEnginePrx;
import de.dfki.lt.tr.infer.weigabd.slice.AbductionEnginePrxHelper;
import de.dfki.lt.tr.infer.weigabd.slice._AbductionEngineServerOperations;
import de.dfki.lt.tr.infer.weigabd.slice._AbductionEngineTie;

public class EngineServer implements _AbductionEngineServerOperations
{
    final Map<String, WeightedAbducer> engines = new HashMap<>();
    private final Map<String, AbductionEnginePrx> proxies = new HashMap<>();

    public AbductionEnginePrx getEngineProxy(String client, Ice.Current __current)
    {
        AbductionEnginePrx proxy = proxies.get(client);
        if(proxy == null)
        {
            WeightedAbducer engine = new WeightedAbducer();
            proxy = AbductionEnginePrxHelper.uncheckedCast(
                __current.adapter.add(new _AbductionEngineTie(engine), new Ice.Identity(client, "engine")));
            engines.put(client, engine);
            proxies.put(client, proxy);
        }
        return proxy;
    }
}
