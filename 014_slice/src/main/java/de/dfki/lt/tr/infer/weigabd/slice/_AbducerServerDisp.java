/*
 * Base for AbducerServer servants: ice_isA answers from the sorted id list. Each final no-Current
 * method forwards to the abstract Current-taking overload with a null Current, so a servant
 * implements only _AbducerServerOperations and both call styles run the same code.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Servant base of AbducerServer: answers the type check for its type id, and takes the calls that
 * come without a Current by passing none.
 */
public abstract class _AbducerServerDisp extends Ice.ObjectImpl implements _AbducerServerOperations,
        _AbducerServerOperationsNC
{
    /**
     * Must stay in ascending order for the binary search in ice_isA; '::Ice::Object' comes first
     * because 'I' (0x49) sorts before 'd' (0x64).
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::de::dfki::lt::tr::infer::weigabd::slice::AbducerServer"
    };

    public boolean ice_isA(String s, Ice.Current __current)
    {
        // A missing id gives a negative insertion point and so false; the Current argument is not
        // read.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public final void loadFile(String fileName)
        throws FileReadErrorException, SyntaxErrorException
    {
        // Implementations receive a null Current on this path, so they must not read the Current
        // unguarded.
        loadFile(fileName, null);
    }

    public final void clearRules()
    {
        clearRules(null);
    }

    public final void clearFacts()
    {
        clearFacts(null);
    }

    public final void clearFactsByModality(Modality mod)
    {
        clearFactsByModality(mod, null);
    }

    public final void clearAssumables()
    {
        clearAssumables(null);
    }

    public final void clearAssumableFunction(String name)
    {
        clearAssumableFunction(name, null);
    }

    public final void addFact(ModalisedAtom fact)
    {
        addFact(fact, null);
    }

    public final void addAssumable(String name, ModalisedAtom atom, float cost)
    {
        addAssumable(name, atom, cost, null);
    }

    public final void startProving(MarkedQuery[] query)
    {
        startProving(query, null);
    }

    public final MarkedQuery[] getBestProof(int maxresults)
    {
        return getBestProof(maxresults, null);
    }
}
