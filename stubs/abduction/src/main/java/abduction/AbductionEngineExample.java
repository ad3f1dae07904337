// Example of the AbductionEngineServer and AbductionEngine API (013_slice) on the stand-in engine:
// serves an EngineServer on the stand-in Ice, asks it for the engine of client1, calls each engine
// operation once and prints the answer and what the engine then holds. The arguments are files for
// loadFile (default: missing.txt).
package abduction;

import java.util.Arrays;

import de.dfki.lt.tr.infer.weigabd.slice.*;

public final class AbductionEngineExample
{
    public static void main(String[] args)
    {
        EngineServer servant = new EngineServer();
        Ice.ObjectAdapter adapter = Ice.Util.initialize(new String[0]).createObjectAdapter("AbductionEngineServer");
        AbductionEngineServerPrx server = AbductionEngineServerPrxHelper.checkedCast(
            adapter.add(new _AbductionEngineServerTie(servant), new Ice.Identity("AbductionEngineServer", "")));

        AbductionEnginePrx engine = server.getEngineProxy("client1");
        WeightedAbducer state = servant.engines.get("client1");
        show("getEngineProxy(\"client1\")", engine, state);
        for(String file : args.length > 0 ? args : new String[] { "missing.txt" })
        {
            try
            {
                engine.loadFile(file);
                show("loadFile(\"" + file + "\")", "done", state);
            }
            catch(Ice.UserException e)
            {
                show("loadFile(\"" + file + "\")", e, state);
            }
        }
        engine.addRule(new Rule());
        show("addRule(rule)", "done", state);
        engine.addFact(new ModalisedAtom());
        show("addFact(atom)", "done", state);
        engine.addAssumable("cost", new ModalisedAtom(), 1.5f);
        show("addAssumable(\"cost\", atom, 1.5)", "done", state);
        engine.addDisjointDeclaration(new DisjointDeclaration());
        show("addDisjointDeclaration(declaration)", "done", state);
        engine.startProving(new MarkedQuery[] { new MarkedQuery() });
        show("startProving([query])", "done", state);
        show("getProofs(1000)", Arrays.toString(engine.getProofs(1000)), state);
        engine.clearFactsByModality(Modality.Belief);
        show("clearFactsByModality(Belief)", "done", state);
        engine.clearFacts();
        show("clearFacts()", "done", state);
        engine.clearAssumabilityFunction("cost");
        show("clearAssumabilityFunction(\"cost\")", "done", state);
        engine.clearAssumables();
        show("clearAssumables()", "done", state);
        engine.clearDisjointDeclarations();
        show("clearDisjointDeclarations()", "done", state);
        engine.clearRules();
        show("clearRules()", "done", state);
        engine.clearContext();
        show("clearContext()", "done", state);
    }

    static void show(String call, Object answer, Object engine)
    {
        System.out.println(call + " -> " + answer + "    engine: " + engine);
    }
}
