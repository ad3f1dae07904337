/*
 * Serves a recording dynamic-proxy implementation through an object adapter, narrows the adapter's
 * proxy with checkedCast, and checks that four calls reach the implementation in order, with their
 * results and user exceptions intact. The calls succeed, so they took the collocated delegate
 * rather than the marshalling one, which always fails.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AbducerServerBindingTest
{
    @Test
    void callsAnswersAndUserExceptionsPassThroughTheCheckedProxy() throws Exception
    {
        List<String> calls = new ArrayList<>();
        _AbducerServerOperations impl = (_AbducerServerOperations)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { _AbducerServerOperations.class },
            (p, m, a) -> {
                // The Current is the last argument of every operation, and its operation field
                // names the call.
                calls.add(((Ice.Current)a[a.length - 1]).operation);
                switch(m.getName())
                {
                    case "loadFile": throw new FileReadErrorException();
                    case "getBestProof": throw new NoProofException();
                    case "prove": return ProveResult.NoProofFound;
                    // Null serves as the result of each void operation.
                    default: return null;
                }
            });
        Ice.ObjectAdapter adapter = Ice.Util.initialize(new String[0]).createObjectAdapter("Abducer");
        AbducerServerPrx server = AbducerServerPrxHelper.checkedCast(
            adapter.add(new _AbducerServerTie(impl), new Ice.Identity("abducer", "")));

        server.clearFactsByModality(Modality.Belief);
        assertEquals(ProveResult.NoProofFound, server.prove(new MarkedQuery[0]));
        assertThrows(FileReadErrorException.class, () -> server.loadFile("missing.txt"));
        assertThrows(NoProofException.class, server::getBestProof);
        assertEquals(List.of("clearFactsByModality", "prove", "loadFile", "getBestProof"), calls);
    }
}
