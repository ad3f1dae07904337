// Stand-in for the Ice 3.4 class Ice.ObjectImpl: base class of servants and of Slice classes.
package Ice;

public abstract class ObjectImpl implements Object
{
    public static final String[] __ids = { "::Ice::Object" };

    /**
     * Every object is an ::Ice::Object; generated servants override this with their own type ids.
     */
    public boolean ice_isA(String s, Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }
}
