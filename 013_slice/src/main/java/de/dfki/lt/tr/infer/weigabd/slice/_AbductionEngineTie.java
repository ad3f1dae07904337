/*
 * Ice tie servant for the abduction engine: it inherits dispatch from _AbductionEngineDisp and
 * forwards every engine operation unchanged, with its Ice.Current, to one
 * _AbductionEngineOperations delegate. The operations add or clear facts, rules, assumables and
 * disjoint declarations, load a file, start proving on marked queries and fetch costed proofs. The
 * tie itself imposes no call order among them. Replacing the delegate through ice_delegate
 * redirects all later calls.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public class _AbductionEngineTie extends _AbductionEngineDisp implements Ice.TieBase
{
    /**
     * The no-argument form leaves the delegate null. Any forwarded call, equals or hashCode then
     * throws NullPointerException until ice_delegate sets one.
     */
    public _AbductionEngineTie()
    {
    }

    public _AbductionEngineTie(_AbductionEngineOperations delegate)
    {
        _ice_delegate = delegate;
    }

    public java.lang.Object
    ice_delegate()
    {
        return _ice_delegate;
    }

    public void
    ice_delegate(java.lang.Object delegate)
    {
        _ice_delegate = (_AbductionEngineOperations)delegate;
    }

    /**
     * @param rhs : The RHS of the equality
     * @return true if RHS is equal
     **/
    @Override
    public boolean equals(java.lang.Object rhs)
    {
        if (this == rhs)
        {
            return true;
        }
        if (!(rhs instanceof _AbductionEngineTie))
        {
            return false;
        }

        // Equality follows the delegate, and so does hashCode, which keeps the two consistent when
        // ties are put in hashed collections.
        return _ice_delegate.equals(((_AbductionEngineTie)rhs)._ice_delegate);
    }

    /**
     * @return Returns a hash code value for the object.
     **/
    @Override
    public int hashCode()
    {
        return _ice_delegate.hashCode();
    }

    @Override
    public void
    addAssumable(String predName, ModalisedAtom assumable, float cost, Ice.Current __current)
    {
        // The cost reaches the delegate exactly as given; the tie checks no range.
        _ice_delegate.addAssumable(predName, assumable, cost, __current);
    }

    @Override
    public void
    addDisjointDeclaration(DisjointDeclaration decl, Ice.Current __current)
    {
        _ice_delegate.addDisjointDeclaration(decl, __current);
    }

    @Override
    public void
    addFact(ModalisedAtom fact, Ice.Current __current)
    {
        _ice_delegate.addFact(fact, __current);
    }

    @Override
    public void
    addRule(Rule rule, Ice.Current __current)
    {
        _ice_delegate.addRule(rule, __current);
    }

    @Override
    public void
    clearAssumabilityFunction(String predName, Ice.Current __current)
    {
        _ice_delegate.clearAssumabilityFunction(predName, __current);
    }

    @Override
    public void
    clearAssumables(Ice.Current __current)
    {
        _ice_delegate.clearAssumables(__current);
    }

    @Override
    public void
    clearContext(Ice.Current __current)
    {
        _ice_delegate.clearContext(__current);
    }

    @Override
    public void
    clearDisjointDeclarations(Ice.Current __current)
    {
        _ice_delegate.clearDisjointDeclarations(__current);
    }

    @Override
    public void
    clearFacts(Ice.Current __current)
    {
        _ice_delegate.clearFacts(__current);
    }

    @Override
    public void
    clearFactsByModality(Modality search, Ice.Current __current)
    {
        // The modality used for the search is passed on untouched, so the delegate decides which
        // facts it matches.
        _ice_delegate.clearFactsByModality(search, __current);
    }

    @Override
    public void
    clearRules(Ice.Current __current)
    {
        _ice_delegate.clearRules(__current);
    }

    @Override
    public ProofWithCost[]
    getProofs(int maxMilliseconds, Ice.Current __current)
    {
        // The millisecond limit and the returned array pass straight through; the tie neither
        // checks the limit nor copies the result.
        return _ice_delegate.getProofs(maxMilliseconds, __current);
    }

    @Override
    public void
    loadFile(String filename, Ice.Current __current)
        throws FileReadErrorException,
               SyntaxErrorException
    {
        // Both checked exceptions raised by the delegate leave this method unchanged.
        _ice_delegate.loadFile(filename, __current);
    }

    @Override
    public void
    startProving(MarkedQuery[] queries, Ice.Current __current)
    {
        // The queries array is handed on by reference, with no validation here.
        _ice_delegate.startProving(queries, __current);
    }

    /**
     * This is the tie's only state, and every operation, equals and hashCode read it.
     */
    private _AbductionEngineOperations _ice_delegate;
}
