// Example of the wabd AbducerServer API (012_slice) on the stand-in server: serves a WabdAbducer on
// the stand-in Ice, calls each operation once through the project's proxy and prints the answer and
// what the server then holds. The arguments are files for loadFile (default: missing.txt).
package abduction;

import static abduction.AbductionEngineExample.show;

import de.dfki.lt.tr.infer.wabd.slice.*;

public final class WabdAbducerServerExample
{
    public static void main(String[] args)
    {
        WabdAbducer state = new WabdAbducer();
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
        server.addFact(new ModalisedFormula());
        show("addFact(formula)", "done", state);
        server.addAssumable("cost", new ModalisedFormula(), 1.5f);
        show("addAssumable(\"cost\", formula, 1.5)", "done", state);
        show("prove([query])", server.prove(new MarkedQuery[] { new MarkedQuery() }), state);
        try
        {
            show("getBestProof()", server.getBestProof(), state);
        }
        catch(NoProofException e)
        {
            show("getBestProof()", e, state);
        }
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
