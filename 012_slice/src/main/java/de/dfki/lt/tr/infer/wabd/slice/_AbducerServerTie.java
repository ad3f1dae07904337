/*
 * Lets an object that only implements the abducer operations act as a servant without extending
 * the dispatch class. The tie inherits dispatch from _AbducerServerDisp and forwards every
 * operation, together with its Ice.Current, to the held delegate. The delegate can be supplied at
 * construction or set later through ice_delegate. Equality and hash code both come from the
 * delegate.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public class _AbducerServerTie extends _AbducerServerDisp implements Ice.TieBase
{
    /**
     * With this constructor the delegate stays null, so ice_delegate(Object) must be called before
     * any request is dispatched; otherwise the forwarding calls and hashCode throw
     * NullPointerException.
     */
    public _AbducerServerTie()
    {
    }

    public _AbducerServerTie(_AbducerServerOperations delegate)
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
        // The cast throws ClassCastException when the object does not implement
        // _AbducerServerOperations.
        _ice_delegate = (_AbducerServerOperations)delegate;
    }

    @Override
    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
	if(!(rhs instanceof _AbducerServerTie))
	{
	    return false;
	}
        // Two ties are equal when their delegates are equal, so separate ties that wrap the same
        // delegate compare equal.
        return _ice_delegate.equals(((_AbducerServerTie)rhs)._ice_delegate);
    }

    @Override
    public int
    hashCode()
    {
        return _ice_delegate.hashCode();
    }

    public void
    addAssumable(String function, ModalisedFormula f, float cost, Ice.Current __current)
    {
        _ice_delegate.addAssumable(function, f, cost, __current);
    }

    public void
    addFact(ModalisedFormula f, Ice.Current __current)
    {
        _ice_delegate.addFact(f, __current);
    }

    public void
    clearAssumableFunction(String function, Ice.Current __current)
    {
        _ice_delegate.clearAssumableFunction(function, __current);
    }

    public void
    clearAssumables(Ice.Current __current)
    {
        _ice_delegate.clearAssumables(__current);
    }

    public void
    clearFacts(Ice.Current __current)
    {
        _ice_delegate.clearFacts(__current);
    }

    public void
    clearFactsByModality(Modality type, Ice.Current __current)
    {
        _ice_delegate.clearFactsByModality(type, __current);
    }

    public void
    clearRules(Ice.Current __current)
    {
        _ice_delegate.clearRules(__current);
    }

    public MarkedQuery[]
    getBestProof(Ice.Current __current)
        throws NoProofException
    {
        return _ice_delegate.getBestProof(__current);
    }

    public void
    loadFile(String filename, Ice.Current __current)
        throws FileReadErrorException, SyntaxErrorException
    {
        _ice_delegate.loadFile(filename, __current);
    }

    public ProveResult
    prove(MarkedQuery[] g, Ice.Current __current)
    {
        return _ice_delegate.prove(g, __current);
    }

    private _AbducerServerOperations _ice_delegate;
}
