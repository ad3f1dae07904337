/*
 * Checks that calls through a checked AbducerServer proxy reach a tied implementation in order,
 * that a user exception from it reaches the caller, and that checkedCast gives null for an object
 * of another type.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AbducerServerBindingTest
{
    @Test
    void callsThroughTheCheckedProxyReachTheTiedImplementation() throws Exception
    {
        List<String> calls = new ArrayList<>();
        _AbducerServerOperations impl = (_AbducerServerOperations)Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { _AbducerServerOperations.class },
            (p, m, a) -> {
                // The Current is the last argument of every operation, and its operation field
                // holds the name the delegate set.
                calls.add(((Ice.Current)a[a.length - 1]).operation);
                if(m.getName().equals("loadFile"))
                {
                    throw new FileReadErrorException();
                }
                return null;
            });
        Ice.ObjectAdapter adapter = Ice.Util.initialize(new String[0]).createObjectAdapter("Abducer");
        AbducerServerPrx server = AbducerServerPrxHelper.checkedCast(
            adapter.add(new _AbducerServerTie(impl), new Ice.Identity("abducer", "")));

        server.clearFacts();
        assertThrows(FileReadErrorException.class, () -> server.loadFile("missing.txt"));
        // loadFile is recorded before it throws, so both names appear.
        assertEquals(List.of("clearFacts", "loadFile"), calls);

        // A bare ObjectImpl does not report the AbducerServer id, so the checked cast below must
        // give null.
        Ice.ObjectPrx other = adapter.add(new Ice.ObjectImpl() {}, new Ice.Identity("other", ""));
        assertNull(AbducerServerPrxHelper.checkedCast(other));
    }
}
