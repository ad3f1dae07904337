/*
 * Forwards every AbducerServer operation unchanged, arguments and Current included, to one
 * _AbducerServerOperations delegate, so the servant logic can live in a class outside the
 * _AbducerServerDisp hierarchy. Equality and hashing are also taken from that delegate.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.Current;
import Ice.TieBase;

public class _AbducerServerTie extends _AbducerServerDisp
    implements TieBase
{
    /**
     * Leaves the delegate null, so it must be set through ice_delegate(Object) before any
     * operation, equals with another tie, or hashCode is called, or those calls throw
     * NullPointerException.
     */
    public
    _AbducerServerTie()
    {
    }

    public
    _AbducerServerTie(_AbducerServerOperations delegate)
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
        // Throws ClassCastException when the argument does not implement _AbducerServerOperations,
        // while null is accepted and clears the delegate.
        _ice_delegate = (_AbducerServerOperations)delegate;
    }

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
        // Two distinct ties are equal exactly when their delegates are equal, which keeps equals
        // consistent with hashCode below.
        return _ice_delegate.equals(((_AbducerServerTie)rhs)._ice_delegate);
    }

    public int
    hashCode()
    {
        return _ice_delegate.hashCode();
    }

    public void
    addAssumable(String function, ModalisedAtom a, float cost, Current __current)
    {
        _ice_delegate.addAssumable(function, a, cost, __current);
    }

    public void
    addFact(ModalisedAtom a, Current __current)
    {
        _ice_delegate.addFact(a, __current);
    }

    public void
    clearAssumableFunction(String function, Current __current)
    {
        _ice_delegate.clearAssumableFunction(function, __current);
    }

    public void
    clearAssumables(Current __current)
    {
        _ice_delegate.clearAssumables(__current);
    }

    public void
    clearFacts(Current __current)
    {
        _ice_delegate.clearFacts(__current);
    }

    public void
    clearFactsByModality(Modality type, Current __current)
    {
        _ice_delegate.clearFactsByModality(type, __current);
    }

    public void
    clearRules(Current __current)
    {
        _ice_delegate.clearRules(__current);
    }

    public MarkedQuery[]
    getBestProof(int timeout, Current __current)
    {
        // The timeout is passed through untouched, and how it bounds the search is left to the
        // delegate.
        return _ice_delegate.getBestProof(timeout, __current);
    }

    public void
    loadFile(String filename, Current __current)
        throws FileReadErrorException,
               SyntaxErrorException
    {
        _ice_delegate.loadFile(filename, __current);
    }

    public void
    startProving(MarkedQuery[] g, Current __current)
    {
        _ice_delegate.startProving(g, __current);
    }

    private _AbducerServerOperations _ice_delegate;
}
