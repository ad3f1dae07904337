/*
 * Ice tie servant for the engine server: it inherits dispatch from _AbductionEngineServerDisp and
 * forwards getEngineProxy, with its client name and Ice.Current, to a separate
 * _AbductionEngineServerOperations delegate. The delegate is set in the constructor or later
 * through ice_delegate.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public class _AbductionEngineServerTie extends _AbductionEngineServerDisp implements Ice.TieBase
{
    /**
     * Leaves the delegate null, so it must be set before any call, equals or hashCode.
     */
    public _AbductionEngineServerTie()
    {
    }

    public _AbductionEngineServerTie(_AbductionEngineServerOperations delegate)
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
        // A delegate of any other type fails here with ClassCastException.
        _ice_delegate = (_AbductionEngineServerOperations)delegate;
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
        if (!(rhs instanceof _AbductionEngineServerTie))
        {
            return false;
        }

        // Ties compare by their delegates, which matches hashCode below.
        return _ice_delegate.equals(((_AbductionEngineServerTie)rhs)._ice_delegate);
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
    public AbductionEnginePrx
    getEngineProxy(String client, Ice.Current __current)
    {
        return _ice_delegate.getEngineProxy(client, __current);
    }

    private _AbductionEngineServerOperations _ice_delegate;
}
