// Stand-in for the Ice 3.4 class Ice.LocalException: a failure of the run time, not declared in Slice.
package Ice;

public class LocalException extends RuntimeException
{
    public LocalException(String reason)
    {
        super(reason);
    }
}
