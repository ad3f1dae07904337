// Stand-in for the Ice 3.4 class Ice.ObjectPrxHelperBase: base of every proxy. A proxy names a
// servant by adapter, identity and facet; there is no network transport, so every call goes
// through the collocated delegate (__createDelegateD) straight to the servant in this process.
package Ice;

public class ObjectPrxHelperBase implements ObjectPrx
{
    protected static final java.util.Map<String, String> _emptyContext =
        java.util.Collections.emptyMap();

    public final boolean ice_isA(String __id)
    {
        return ice_isA(__id, null);
    }

    /**
     * Asks the servant itself; a facet the adapter does not hold throws FacetNotExistException.
     */
    public final boolean ice_isA(String __id, java.util.Map<String, String> __context)
    {
        Current __current = __current("ice_isA", __context);
        // An identity that the adapter does not hold gives a NullPointerException here, where Ice
        // raises ObjectNotExistException.
        return _adapter.__find(_identity, _facet).ice_isA(__id, __current);
    }

    public final ObjectPrx ice_facet(String newFacet)
    {
        ObjectPrxHelperBase proxy = new ObjectPrxHelperBase();
        proxy.__setup(_adapter, _identity, newFacet);
        return proxy;
    }

    public final void __copyFrom(ObjectPrx from)
    {
        ObjectPrxHelperBase h = (ObjectPrxHelperBase)from;
        __setup(h._adapter, h._identity, h._facet);
    }

    /**
     * Every proxy of the stand-in is twoway, so an operation that needs a reply can always be sent.
     */
    public final void __checkTwowayOnly(String name)
    {
    }

    public final _ObjectDel __getDelegate(boolean ajax)
    {
        _ObjectDelD d = __createDelegateD();
        d.__proxy = this;
        return d;
    }

    protected _ObjectDelM __createDelegateM()
    {
        return new _ObjectDelM();
    }

    protected _ObjectDelD __createDelegateD()
    {
        return new _ObjectDelD();
    }

    /**
     * A collocated call is never resent: the wrapped exception goes to the caller. The stand-in has
     * no invocation observers; callers pass null.
     */
    public final void __handleExceptionWrapper(_ObjectDel delegate, IceInternal.LocalExceptionWrapper ex,
                                               java.lang.Object observer)
    {
        throw ex.get();
    }

    /**
     * No retries are configured, so the exception goes to the caller on the first failure.
     */
    public final int __handleException(_ObjectDel delegate, LocalException ex, java.lang.Object observer,
                                       int cnt)
    {
        throw ex;
    }

    /**
     * The identity of the object, as category/name (name alone without a category), and the facet.
     */
    public String toString()
    {
        String id = _identity.category().isEmpty() ? _identity.name() : _identity.category() + "/" + _identity.name();
        return _facet.isEmpty() ? id : id + " -f " + _facet;
    }

    final void __setup(ObjectAdapter adapter, Identity identity, String facet)
    {
        _adapter = adapter;
        _identity = identity;
        _facet = facet;
    }

    final Current __current(String operation, java.util.Map<String, String> context)
    {
        Current current = new Current();
        current.adapter = _adapter;
        current.id = _identity;
        current.facet = _facet;
        current.operation = operation;
        current.ctx = context == null ? _emptyContext : context;
        return current;
    }

    final Object __servant()
    {
        return _adapter.__find(_identity, _facet);
    }

    private ObjectAdapter _adapter;
    private Identity _identity;
    private String _facet;
}
