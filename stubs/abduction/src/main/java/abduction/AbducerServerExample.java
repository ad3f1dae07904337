// Example of the AbducerServer API of 014_slice on the stand-in engine: serves a WeightedAbducer on
// the stand-in Ice, calls each operation once through the project's proxy and prints the answer and
// what the engine then holds. The arguments are files for loadFile (default: missing.txt).
package abduction;

import static abduction.AbductionEngineExample.show;

import java.util.Arrays;

import de.dfki.lt.tr.infer.weigabd.slice.*;

public final class AbducerServerExample
{
    public static void main(String[] args)
    {
        WeightedAbducer state = new WeightedAbducer();
        Ice.ObjectAdapter adapter = Ice.Util.initialize(new String[0]).createObjectAdapter("AbducerServer");
        AbducerServerPrx server = AbducerServerPrxHelper.checkedCast(
            adapter.add(new _AbducerServerTie(state), new Ice.Identity("AbducerServer", "")));

        for(String file : args.length > 0 ? args : new String[] { "missing.txt" })
        {
            try
            {
                server.loadFile(file);
                show("loadFile(\"" + file + "\")", "done", state);
            }
            catch(Ice.UserException e)
            {
                show("loadFile(\"" + file + "\")", e, state);
            }
        }
        server.addFact(new ModalisedAtom());
        show("addFact(atom)", "done", state);
        server.addAssumable("cost", new ModalisedAtom(), 1.5f);
        show("addAssumable(\"cost\", atom, 1.5)", "done", state);
        server.startProving(new MarkedQuery[] { new MarkedQuery() });
        show("startProving([query])", "done", state);
        show("getBestProof(5)", Arrays.toString(server.getBestProof(5)), state);
        server.clearFactsByModality(Modality.Belief);
        show("clearFactsByModality(Belief)", "done", state);
        server.clearFacts();
        show("clearFacts()", "done", state);
        server.clearAssumableFunction("cost");
        show("clearAssumableFunction(\"cost\")", "done", state);
        server.clearAssumables();
        show("clearAssumables()", "done", state);
        server.clearRules();
        show("clearRules()", "done", state);
    }
}
