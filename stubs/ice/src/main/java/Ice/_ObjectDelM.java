// Stand-in for the Ice 3.4 class Ice._ObjectDelM: the delegate that marshals a call over a
// connection. The stand-in has no network transport and never hands out this delegate; a
// generated _XDelM operation fails with __noTransport.
package Ice;

public class _ObjectDelM implements _ObjectDel
{
    protected final LocalException __noTransport(String operation)
    {
        return new LocalException("no transport for " + operation + ": the Ice stand-in only calls collocated servants");
    }
}
