// Stand-in for the Ice 3.4 class IceInternal.LocalExceptionWrapper: carries a local exception out of
// a delegate, for the proxy to decide whether the call may be sent again.
package IceInternal;

public class LocalExceptionWrapper extends Exception
{
    public LocalExceptionWrapper(Ice.LocalException ex)
    {
        super(ex);
        _ex = ex;
    }

    public Ice.LocalException get()
    {
        return _ex;
    }

    private final Ice.LocalException _ex;
}
