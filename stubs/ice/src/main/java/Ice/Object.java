// Stand-in for the Ice 3.4 interface Ice.Object (ZeroC Ice, not served in any registry): the
// servant side of every Ice object, reduced to the type check that proxies ask for.
package Ice;

public interface Object
{
    boolean ice_isA(String s, Current __current);
}
