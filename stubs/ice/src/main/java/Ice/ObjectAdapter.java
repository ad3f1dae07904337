// Stand-in for the Ice 3.4 class Ice.ObjectAdapter: holds servants by identity and hands out
// proxies to them. Its proxies reach the servants in this process only (no endpoints).
package Ice;

public class ObjectAdapter
{
    public ObjectPrx add(Object servant, Identity id)
    {
        // Adding an identity twice replaces the servant here; Ice throws
        // AlreadyRegisteredException.
        _servants.put(id, servant);
        ObjectPrxHelperBase proxy = new ObjectPrxHelperBase();
        proxy.__setup(this, id, "");
        return proxy;
    }

    final Object __find(Identity id, String facet)
    {
        if(!facet.isEmpty())
        {
            throw new FacetNotExistException(id, facet);
        }
        return _servants.get(id);
    }

    private final java.util.Map<Identity, Object> _servants = new java.util.HashMap<>();
}
