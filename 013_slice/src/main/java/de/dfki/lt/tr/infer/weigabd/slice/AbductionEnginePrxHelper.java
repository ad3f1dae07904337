/*
 * Client-side proxy that forwards each abduction engine operation to an Ice delegate and retries
 * the call after local failures. Every public overload funnels into a private method that takes an
 * explicit-context flag. That method normalises the context, fetches a delegate from the base
 * class and invokes it, then either returns or hands the failure to the base class and loops. The
 * static cast helpers turn a generic ObjectPrx into this type, optionally checking the remote type
 * id or switching facet, and __read and __write move these proxies through an Ice stream.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.FacetNotExistException;
import Ice.LocalException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDel;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

import IceInternal.BasicStream;

public final class AbductionEnginePrxHelper extends ObjectPrxHelperBase implements AbductionEnginePrx
{

    /**
     * Passing null with the flag false marks the call as having no explicit context, so the Ice
     * runtime decides which context goes with the request.
     */
    @Override
    public void addAssumable(String function, ModalisedAtom a, float cost)
    {
        this.addAssumable(function, a, cost, null, false);
    }

    /**
     * The true flag makes a null ctx from this overload count as an empty context rather than as
     * no context.
     */
    @Override
    public void addAssumable(String function, ModalisedAtom a, float cost,
                             java.util.Map<String, String> __ctx)
    {
        this.addAssumable(function, a, cost, __ctx, true);
    }

    /**
     * Shared body of both addAssumable overloads: the loop ends only by returning after a
     * successful delegate call, or by an exception that the base-class handlers rethrow.
     */
    private void addAssumable(String function, ModalisedAtom a, float cost,
                              java.util.Map<String, String> __ctx,
                              boolean __explicitCtx)
    {
        // Only an explicitly passed null is replaced. Example: addFact(a, null) arrives with a
        // null context and flag true and sends _emptyContext, while addFact(a) arrives with null
        // and false and sends null.
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        // Retry count, passed into each __handleException call and stored back from it, so the
        // base class can track attempts across loop passes.
        int __cnt = 0;
        while (true)
        {
            // Declared inside the loop so that a failure before a delegate is obtained reaches the
            // handlers as null, not as a stale delegate from an earlier pass.
            _ObjectDel __delBase = null;
            try
            {
                // The base class supplies either a remote or a collocated delegate, built by
                // __createDelegateM or __createDelegateD below; the cast relies on both factories
                // returning _AbductionEngineDel implementations.
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.addAssumable(function, a, cost, __ctx);
                // The only normal exit; if the delegate call throws a LocalException, control
                // skips this return and goes to one of the handlers.
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                // The base class either rethrows the wrapped exception or returns, and a return
                // sends the loop round for another attempt without changing the count.
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                // A normal return from the handler means another attempt, so retries end only when
                // the base class rethrows.
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    /**
     * For these overloads, as for every operation below, the flag only records whether the caller
     * supplied a context at all.
     */
    @Override
    public void addDisjointDeclaration(DisjointDeclaration dd)
    {
        this.addDisjointDeclaration(dd, null, false);
    }

    @Override
    public void addDisjointDeclaration(DisjointDeclaration dd,
                                       java.util.Map<String, String> __ctx)
    {
        this.addDisjointDeclaration(dd, __ctx, true);
    }

    /**
     * Skips __checkTwowayOnly, unlike getProofs and loadFile, because this operation neither
     * returns a value nor declares user exceptions.
     */
    private void addDisjointDeclaration(DisjointDeclaration dd,
                                        java.util.Map<String, String> __ctx,
                                        boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.addDisjointDeclaration(dd, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void addFact(ModalisedAtom a)
    {
        this.addFact(a, null, false);
    }

    @Override
    public void addFact(ModalisedAtom a, java.util.Map<String, String> __ctx)
    {
        this.addFact(a, __ctx, true);
    }

    /**
     * Same loop as addAssumable, forwarding only the atom a and the normalised context.
     */
    private void addFact(ModalisedAtom a, java.util.Map<String, String> __ctx,
                         boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.addFact(a, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void addRule(Rule r)
    {
        this.addRule(r, null, false);
    }

    @Override
    public void addRule(Rule r, java.util.Map<String, String> __ctx)
    {
        this.addRule(r, __ctx, true);
    }

    /**
     * Rule r goes to the delegate exactly as passed, and any LocalException from that call is
     * handled by the base class as in the loops above.
     */
    private void addRule(Rule r, java.util.Map<String, String> __ctx,
                         boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.addRule(r, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearAssumabilityFunction(String function)
    {
        this.clearAssumabilityFunction(function, null, false);
    }

    @Override
    public void clearAssumabilityFunction(String function,
                                          java.util.Map<String, String> __ctx)
    {
        this.clearAssumabilityFunction(function, __ctx, true);
    }

    /**
     * The function string plays the same part as the first argument of addAssumable; the engine
     * interprets it, and this proxy only forwards it.
     */
    private void clearAssumabilityFunction(String function,
                                           java.util.Map<String, String> __ctx,
                                           boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearAssumabilityFunction(function, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearAssumables()
    {
        this.clearAssumables(null, false);
    }

    @Override
    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        this.clearAssumables(__ctx, true);
    }

    /**
     * The clear operations without a parameter differ only in the delegate method they call, and
     * each sends nothing but the context.
     */
    private void clearAssumables(java.util.Map<String, String> __ctx,
                                 boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearAssumables(__ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearContext()
    {
        this.clearContext(null, false);
    }

    @Override
    public void clearContext(java.util.Map<String, String> __ctx)
    {
        this.clearContext(__ctx, true);
    }

    /**
     * Despite its name this is an ordinary engine operation; __ctx is the Ice request context sent
     * with it, the same as for every other call here.
     */
    private void clearContext(java.util.Map<String, String> __ctx,
                              boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearContext(__ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearDisjointDeclarations()
    {
        this.clearDisjointDeclarations(null, false);
    }

    @Override
    public void clearDisjointDeclarations(java.util.Map<String, String> __ctx)
    {
        this.clearDisjointDeclarations(__ctx, true);
    }

    /**
     * Takes no argument, so every call sends the same request apart from the context.
     */
    private void clearDisjointDeclarations(java.util.Map<String, String> __ctx,
                                           boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearDisjointDeclarations(__ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearFacts()
    {
        this.clearFacts(null, false);
    }

    @Override
    public void clearFacts(java.util.Map<String, String> __ctx)
    {
        this.clearFacts(__ctx, true);
    }

    /**
     * Same loop as clearFactsByModality below, but without a Modality argument.
     */
    private void clearFacts(java.util.Map<String, String> __ctx,
                            boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearFacts(__ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearFactsByModality(Modality type)
    {
        this.clearFactsByModality(type, null, false);
    }

    @Override
    public void clearFactsByModality(Modality type,
                                     java.util.Map<String, String> __ctx)
    {
        this.clearFactsByModality(type, __ctx, true);
    }

    /**
     * The Modality value goes to the engine as given, and the engine decides which facts match it.
     */
    private void clearFactsByModality(Modality type,
                                      java.util.Map<String, String> __ctx,
                                      boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearFactsByModality(type, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void clearRules()
    {
        this.clearRules(null, false);
    }

    @Override
    public void clearRules(java.util.Map<String, String> __ctx)
    {
        this.clearRules(__ctx, true);
    }

    /**
     * Like the other clear operations, it reports nothing back: a successful return only means the
     * delegate call completed without an exception.
     */
    private void clearRules(java.util.Map<String, String> __ctx,
                            boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.clearRules(__ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public ProofWithCost[] getProofs(int timeout)
    {
        return this.getProofs(timeout, null, false);
    }

    @Override
    public ProofWithCost[] getProofs(int timeout,
                                     java.util.Map<String, String> __ctx)
    {
        return this.getProofs(timeout, __ctx, true);
    }

    /**
     * Unlike the void operations, the result comes straight from the delegate call, and the loop
     * is left by returning it.
     */
    private ProofWithCost[] getProofs(int timeout,
                                      java.util.Map<String, String> __ctx,
                                      boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                // Checked on every pass before a delegate is fetched. getProofs returns data,
                // which only a twoway invocation can carry back, so a proxy in another mode fails
                // here with an Ice exception.
                __checkTwowayOnly("getProofs");
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                // The array from the delegate is handed to the caller unchanged.
                return __del.getProofs(timeout, __ctx);
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void loadFile(String filename)
        throws FileReadErrorException,
        SyntaxErrorException
    {
        this.loadFile(filename, null, false);
    }

    @Override
    public void loadFile(String filename, java.util.Map<String, String> __ctx)
        throws FileReadErrorException,
        SyntaxErrorException
    {
        this.loadFile(filename, __ctx, true);
    }

    /**
     * FileReadErrorException and SyntaxErrorException are checked exceptions, while Ice's
     * LocalException is unchecked, so neither is caught by the handlers; both leave the loop at
     * once and reach the caller without a retry.
     */
    private void loadFile(String filename, java.util.Map<String, String> __ctx,
                          boolean __explicitCtx)
        throws FileReadErrorException,
        SyntaxErrorException
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                // loadFile declares user exceptions, which only a twoway call can report back, so
                // it needs the same check as getProofs.
                __checkTwowayOnly("loadFile");
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.loadFile(filename, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    @Override
    public void startProving(MarkedQuery[] g)
    {
        this.startProving(g, null, false);
    }

    @Override
    public void startProving(MarkedQuery[] g,
                             java.util.Map<String, String> __ctx)
    {
        this.startProving(g, __ctx, true);
    }

    /**
     * The whole MarkedQuery array goes out in one request and nothing comes back; in this proxy,
     * getProofs is the only operation that returns proof data.
     */
    private void startProving(MarkedQuery[] g,
                              java.util.Map<String, String> __ctx,
                              boolean __explicitCtx)
    {
        if (__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        int __cnt = 0;
        while (true)
        {
            _ObjectDel __delBase = null;
            try
            {
                __delBase = __getDelegate(false);
                _AbductionEngineDel __del = (_AbductionEngineDel) __delBase;
                __del.startProving(g, __ctx);
                return;
            }
            catch (IceInternal.LocalExceptionWrapper __ex)
            {
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch (LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    /**
     * A plain Java cast succeeds with no network traffic when __obj already implements
     * AbductionEnginePrx. Otherwise ice_isA asks the remote object about the Slice type id, and
     * only a true answer yields a new helper copied from __obj. The result is null for a null
     * input or a failed check.
     */
    public static AbductionEnginePrx checkedCast(ObjectPrx __obj)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            try
            {
                __d = (AbductionEnginePrx) __obj;
            }
            catch (ClassCastException ex)
            {
                if (__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngine"))
                {
                    AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the one-argument checkedCast, except that __ctx is sent with the ice_isA request.
     */
    public static AbductionEnginePrx checkedCast(ObjectPrx __obj,
                                                 java.util.Map<String, String> __ctx)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            try
            {
                __d = (AbductionEnginePrx) __obj;
            }
            catch (ClassCastException ex)
            {
                if (__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngine",
                                  __ctx))
                {
                    AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Always asks the remote object, because ice_facet gives a different proxy that a Java cast
     * cannot vouch for. A facet that does not exist yields null rather than an exception.
     */
    public static AbductionEnginePrx checkedCast(ObjectPrx __obj, String __facet)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if (__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngine"))
                {
                    AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch (FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    /**
     * Facet and context variant: the remote check uses __ctx, and a missing facet still yields
     * null.
     */
    public static AbductionEnginePrx checkedCast(ObjectPrx __obj, String __facet,
                                                 java.util.Map<String, String> __ctx)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if (__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngine",
                                 __ctx))
                {
                    AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch (FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    /**
     * Makes no remote call and does not check the type, so a proxy to an object of another type is
     * still wrapped and returned.
     */
    public static AbductionEnginePrx uncheckedCast(ObjectPrx __obj)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            try
            {
                __d = (AbductionEnginePrx) __obj;
            }
            catch (ClassCastException ex)
            {
                AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always builds a new helper from the facet proxy, without first trying a plain Java cast or
     * checking the type.
     */
    public static AbductionEnginePrx uncheckedCast(ObjectPrx __obj,
                                                   String __facet)
    {
        AbductionEnginePrx __d = null;
        if (__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            AbductionEnginePrxHelper __h = new AbductionEnginePrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Delegate for calls sent over the wire; the base class chooses between this and the
     * collocated delegate in __getDelegate.
     */
    @Override
    protected _ObjectDelM __createDelegateM()
    {
        return new _AbductionEngineDelM();
    }

    /**
     * Delegate for calls dispatched directly to a servant in the same process.
     */
    @Override
    protected _ObjectDelD __createDelegateD()
    {
        return new _AbductionEngineDelD();
    }

    /**
     * Marshals v with the stream's proxy encoding; __read is its counterpart.
     */
    public static void __write(BasicStream __os, AbductionEnginePrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * A null proxy on the stream comes back as null. Otherwise the result is a fresh helper, so
     * the caller gets this class's operations even though the stream yields a plain ObjectPrx.
     */
    public static AbductionEnginePrx __read(BasicStream __is)
    {
        ObjectPrx proxy = __is.readProxy();
        if (proxy != null)
        {
            AbductionEnginePrxHelper result = new AbductionEnginePrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
