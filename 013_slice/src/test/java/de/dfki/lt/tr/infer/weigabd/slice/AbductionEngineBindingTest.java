/*
 * Checks that an engine proxy handed out by the server's getEngineProxy reaches the engine
 * implementation under the client's name, in call order, and that a user exception from the engine
 * reaches the client.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AbductionEngineBindingTest
{
    @Test
    void theServerHandsOutAnEngineProxyThatReachesTheEngine() throws Exception
    {
        List<String> calls = new ArrayList<>();
        _AbductionEngineOperations engine = (_AbductionEngineOperations)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { _AbductionEngineOperations.class },
            (p, m, a) -> {
                // Every operation has the Current as its last argument; its identity name shows
                // which engine object took the call.
                Ice.Current current = (Ice.Current)a[a.length - 1];
                calls.add(current.id.name() + " " + current.operation);
                if(m.getName().equals("loadFile"))
                {
                    // The dynamic proxy rethrows this checked exception as it is because loadFile
                    // declares it; an undeclared one would arrive wrapped in
                    // UndeclaredThrowableException.
                    throw new FileReadErrorException();
                }
                return null;
            });
        // Each request adds a new tie in the adapter that serves it, under identity (client,
        // "engine"), so client1 gets an engine object named after it.
        _AbductionEngineServerOperations server = (client, current) -> AbductionEnginePrxHelper.uncheckedCast(
            current.adapter.add(new _AbductionEngineTie(engine), new Ice.Identity(client, "engine")));
        Ice.ObjectAdapter adapter = Ice.Util.initialize(new String[0]).createObjectAdapter("Engines");
        Ice.ObjectPrx base = adapter.add(new _AbductionEngineServerTie(server), new Ice.Identity("server", ""));

        AbductionEnginePrx client1 = AbductionEngineServerPrxHelper.checkedCast(base).getEngineProxy("client1");
        client1.clearContext();
        assertThrows(FileReadErrorException.class, () -> client1.loadFile("missing.txt"));
        // loadFile is recorded before it throws, so both entries appear, and in call order.
        assertEquals(List.of("client1 clearContext", "client1 loadFile"), calls);
    }
}
