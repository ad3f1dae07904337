/*
 * Subclasses supply the operations that take an Ice.Current; the final overloads here forward to
 * them with null, so a servant called this way sees no Current.
 */
package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Servant base of AbducerServer: answers the type check for its type id, and takes the calls that
 * come without a Current by passing none.
 */
public abstract class _AbducerServerDisp extends Ice.ObjectImpl implements _AbducerServerOperations,
        _AbducerServerOperationsNC
{
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::de::dfki::lt::tr::infer::wabd::slice::AbducerServer"
    };

    public boolean ice_isA(String s, Ice.Current __current)
    {
        // The Current argument is ignored; only the id decides the answer.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public final void loadFile(String filename)
        throws FileReadErrorException, SyntaxErrorException
    {
        // Passing null means the overload taking a Current must cope with a missing Current.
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

    public final void clearAssumableFunction(String function)
    {
        clearAssumableFunction(function, null);
    }

    public final void addFact(ModalisedFormula f)
    {
        addFact(f, null);
    }

    public final void addAssumable(String function, ModalisedFormula f, float cost)
    {
        addAssumable(function, f, cost, null);
    }

    public final ProveResult prove(MarkedQuery[] g)
    {
        return prove(g, null);
    }

    public final MarkedQuery[] getBestProof()
        throws NoProofException
    {
        return getBestProof(null);
    }
}
