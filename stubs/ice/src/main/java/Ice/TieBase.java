// Stand-in for the Ice 3.4 interface Ice.TieBase: a tie servant that forwards to a delegate object.
package Ice;

public interface TieBase
{
    java.lang.Object ice_delegate();

    void ice_delegate(java.lang.Object delegate);
}
