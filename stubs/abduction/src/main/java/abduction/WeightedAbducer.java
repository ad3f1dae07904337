// Stand-in for the weighted abduction engine, an outside server program that can't be had. It serves
// the AbductionEngine API (013_slice) and the older AbducerServer API (014_slice): it keeps what it is
// told and finds no proof. The engine's rule language is not known, so loadFile reads no rules.
package abduction;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.dfki.lt.tr.infer.weigabd.slice.*;

public class WeightedAbducer implements _AbductionEngineOperations, _AbducerServerOperations
{
    private final List<Rule> rules = new ArrayList<>();
    private final List<ModalisedAtom> facts = new ArrayList<>();
    private final Map<String, Map<ModalisedAtom, Float>> assumables = new LinkedHashMap<>();
    private final List<DisjointDeclaration> disjointDeclarations = new ArrayList<>();
    private MarkedQuery[] queries = new MarkedQuery[0];

    public void clearContext(Ice.Current __current)
    {
        rules.clear();
        facts.clear();
        assumables.clear();
        disjointDeclarations.clear();
    }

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
        rules.clear();
    }

    public void clearFacts(Ice.Current __current)
    {
        facts.clear();
    }

    /**
     * A ModalisedAtom of these bindings carries no modality, so no fact is known to have this one.
     */
    public void clearFactsByModality(Modality mod, Ice.Current __current)
    {
    }

    public void clearAssumables(Ice.Current __current)
    {
        assumables.clear();
    }

    public void clearAssumabilityFunction(String function, Ice.Current __current)
    {
        assumables.remove(function);
    }

    public void clearAssumableFunction(String name, Ice.Current __current)
    {
        assumables.remove(name);
    }

    public void clearDisjointDeclarations(Ice.Current __current)
    {
        disjointDeclarations.clear();
    }

    public void addRule(Rule r, Ice.Current __current)
    {
        rules.add(r);
    }

    public void addFact(ModalisedAtom a, Ice.Current __current)
    {
        facts.add(a);
    }

    public void addAssumable(String function, ModalisedAtom a, float cost, Ice.Current __current)
    {
        assumables.computeIfAbsent(function, f -> new LinkedHashMap<>()).put(a, cost);
    }

    public void addDisjointDeclaration(DisjointDeclaration dd, Ice.Current __current)
    {
        disjointDeclarations.add(dd);
    }

    public void startProving(MarkedQuery[] g, Ice.Current __current)
    {
        queries = g;
    }

    public ProofWithCost[] getProofs(int timeout, Ice.Current __current)
    {
        return new ProofWithCost[0];
    }

    public MarkedQuery[] getBestProof(int maxresults, Ice.Current __current)
    {
        return new MarkedQuery[0];
    }

    public String toString()
    {
        int n = assumables.values().stream().mapToInt(Map::size).sum();
        return rules.size() + " rules, " + facts.size() + " facts, " + n + " assumables " + assumables.keySet()
            + ", " + disjointDeclarations.size() + " disjoint declarations, " + queries.length + " queries";
    }
}
