/*
 * Implements each AbducerServerPrx operation with the same loop: get a delegate from the base
 * class, call it with a null context, and return on success. A local failure goes to the base
 * class's handlers; if they return instead of throwing, the loop runs again with a fresh delegate,
 * and __cnt carries the count between rounds. User exceptions and results from the delegate pass
 * straight through. checkedCast turns a generic proxy into this type, and the two factory methods
 * give the base class the marshalling and the collocated delegate.
 */
package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Client proxy of AbducerServer: each operation goes through the delegate that the base class
 * hands out, and local failures go to the base class, which may send the call again or rethrow.
 */
public final class AbducerServerPrxHelper extends Ice.ObjectPrxHelperBase implements AbducerServerPrx
{
    public void
    loadFile(String filename)
        throws FileReadErrorException, SyntaxErrorException
    {
        // Retry count for this call only; __handleException receives it and returns the value to
        // use next round, so it starts at 0 on each invocation.
        int __cnt = 0;
        // Left only by the return below or by an exception; a handled local failure comes back
        // around.
        while(true)
        {
            // Reset to null each round, so if __getDelegate itself fails the handler is told that
            // no delegate was obtained.
            Ice._ObjectDel __delBase = null;
            try
            {
                // Only loadFile, prove and getBestProof make this check: they can throw user
                // exceptions or return a value, which needs a reply; the clear and add calls skip
                // it.
                __checkTwowayOnly("loadFile");
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                // No context map is given, so the delegate receives null as its context.
                __del.loadFile(filename, null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                // This path leaves __cnt untouched; the wrapper handler either throws or returns,
                // and a return sends the loop round again.
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                // The count returned here replaces __cnt, so repeated failures add up across
                // rounds until the handler chooses to throw.
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    clearRules()
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                // Unlike loadFile there is no two-way check, so a one-way proxy is not refused
                // here.
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.clearRules(null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    clearFacts()
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.clearFacts(null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    clearFactsByModality(Modality type)
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.clearFactsByModality(type, null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    clearAssumables()
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.clearAssumables(null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    clearAssumableFunction(String function)
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.clearAssumableFunction(function, null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    addFact(ModalisedFormula f)
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.addFact(f, null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public void
    addAssumable(String function, ModalisedFormula f, float cost)
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                __del.addAssumable(function, f, cost, null);
                return;
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public ProveResult
    prove(MarkedQuery[] g)
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __checkTwowayOnly("prove");
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                // The result is returned from inside the try, so a value from the delegate ends
                // the loop at once.
                return __del.prove(g, null);
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    public MarkedQuery[]
    getBestProof()
        throws NoProofException
    {
        int __cnt = 0;
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                __checkTwowayOnly("getBestProof");
                __delBase = __getDelegate(false);
                _AbducerServerDel __del = (_AbducerServerDel)__delBase;
                // NoProofException is not caught here, so it leaves the loop at once and reaches
                // the caller unchanged.
                return __del.getBestProof(null);
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    /**
     * Returns the argument itself when it already has this type, otherwise asks the servant with
     * ice_isA; null when the servant has another type or the argument is null.
     */
    public static AbducerServerPrx
    checkedCast(Ice.ObjectPrx __obj)
    {
        AbducerServerPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A proxy that already implements AbducerServerPrx is returned as is, with no
                // remote call.
                __d = (AbducerServerPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // This is the id _AbducerServerDisp lists in __ids, so a servant built on that
                // class answers true.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AbducerServer"))
                {
                    AbducerServerPrxHelper __h = new AbducerServerPrxHelper();
                    // The fresh helper is set up from the argument through __copyFrom before it is
                    // handed out.
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Base-class hook supplying the marshalling delegate for this interface; _AbducerServerDelM
     * fails every call with a local exception, which then goes through the handlers above.
     */
    protected Ice._ObjectDelM
    __createDelegateM()
    {
        return new _AbducerServerDelM();
    }

    /**
     * Hook supplying the collocated delegate, which calls the servant in this process directly.
     */
    protected Ice._ObjectDelD
    __createDelegateD()
    {
        return new _AbducerServerDelD();
    }
}
