// Stand-in for the Ice 3.4 class Ice._ObjectDelD: the collocated delegate, which calls the servant
// in this process directly. Generated _XDelD classes make the call's Current and look up the servant.
package Ice;

public class _ObjectDelD implements _ObjectDel
{
    protected final Current __initCurrent(String operation, java.util.Map<String, String> context)
    {
        return __proxy.__current(operation, context);
    }

    protected final Object __servant()
    {
        return __proxy.__servant();
    }

    ObjectPrxHelperBase __proxy;
}
