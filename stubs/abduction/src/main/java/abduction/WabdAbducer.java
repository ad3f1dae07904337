// Stand-in for the wabd abduction server, an outside program that can't be had (012_slice): it keeps
// the facts, assumables and queries it is told and finds no proof. The server's rule language is not
// known, so loadFile reads no rules, and there are none for clearRules to drop.
package abduction;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.dfki.lt.tr.infer.wabd.slice.*;

public class WabdAbducer implements _AbducerServerOperations
{
    private final List<ModalisedFormula> facts = new ArrayList<>();
    private final Map<String, Map<ModalisedFormula, Float>> assumables = new LinkedHashMap<>();
    private MarkedQuery[] queries = new MarkedQuery[0];

    public void loadFile(String filename, Ice.Current __current)
        throws FileReadErrorException
    {
        if(!new File(filename).canRead())
        {
            throw new FileReadErrorException();
        }
    }

    public void clearRules(Ice.Current __current)
    {
    }

    public void clearFacts(Ice.Current __current)
    {
        facts.clear();
    }

    /**
     * A ModalisedFormula of these bindings carries no modality, so no fact is known to have this one.
     */
    public void clearFactsByModality(Modality type, Ice.Current __current)
    {
    }

    public void clearAssumables(Ice.Current __current)
    {
        assumables.clear();
    }

    public void clearAssumableFunction(String function, Ice.Current __current)
    {
        assumables.remove(function);
    }

    public void addFact(ModalisedFormula f, Ice.Current __current)
    {
        facts.add(f);
    }

    public void addAssumable(String function, ModalisedFormula f, float cost, Ice.Current __current)
    {
        assumables.computeIfAbsent(function, k -> new LinkedHashMap<>()).put(f, cost);
    }

    public ProveResult prove(MarkedQuery[] g, Ice.Current __current)
    {
        queries = g;
        return ProveResult.NoProofFound;
    }

    public MarkedQuery[] getBestProof(Ice.Current __current)
        throws NoProofException
    {
        throw new NoProofException();
    }

    public String toString()
    {
        int n = assumables.values().stream().mapToInt(Map::size).sum();
        return facts.size() + " facts, " + n + " assumables " + assumables.keySet() + ", " + queries.length + " queries";
    }
}
