/*
 * Base class that AbductionEngine servants extend: it answers type checks through ice_isA and maps
 * each operation without a Current onto the abstract overload that takes one, passing null. A
 * servant therefore implements only the Current-taking methods. The no-Current methods are final,
 * so both call styles run the same servant code.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Servant base of AbductionEngine: answers the type check for its type id, and takes the calls
 * that come without a Current by passing none.
 */
public abstract class _AbductionEngineDisp extends Ice.ObjectImpl implements AbductionEngine
{
    /**
     * The binary search in ice_isA needs this array in ascending order; it is, because
     * '::Ice::Object' sorts before '::de::…' ('I' is 0x49, 'd' is 0x64), and any id added must
     * keep that order.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngine"
    };

    public boolean ice_isA(String s, Ice.Current __current)
    {
        // An id not in the list gives a negative insertion point, so the answer is false; the
        // Current argument is not read.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public final void clearContext()
    {
        // The servant's overload receives a null Current on this path, so it must not read the
        // Current unguarded.
        clearContext(null);
    }

    public final void loadFile(String filename)
        throws FileReadErrorException, SyntaxErrorException
    {
        loadFile(filename, null);
    }

    public final void clearRules()
    {
        clearRules(null);
    }

    public final void clearFacts()
    {
        clearFacts(null);
    }

    public final void clearFactsByModality(Modality type)
    {
        clearFactsByModality(type, null);
    }

    public final void clearAssumables()
    {
        clearAssumables(null);
    }

    public final void clearAssumabilityFunction(String function)
    {
        clearAssumabilityFunction(function, null);
    }

    public final void clearDisjointDeclarations()
    {
        clearDisjointDeclarations(null);
    }

    public final void addRule(Rule r)
    {
        addRule(r, null);
    }

    public final void addFact(ModalisedAtom a)
    {
        addFact(a, null);
    }

    public final void addAssumable(String function, ModalisedAtom a, float cost)
    {
        addAssumable(function, a, cost, null);
    }

    public final void addDisjointDeclaration(DisjointDeclaration dd)
    {
        addDisjointDeclaration(dd, null);
    }

    public final void startProving(MarkedQuery[] g)
    {
        startProving(g, null);
    }

    public final ProofWithCost[] getProofs(int timeout)
    {
        return getProofs(timeout, null);
    }
}
