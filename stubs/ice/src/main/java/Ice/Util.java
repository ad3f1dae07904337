// Stand-in for the Ice 3.4 class Ice.Util: the entry point of a host program.
package Ice;

public final class Util
{
    public static Communicator initialize(String[] args)
    {
        // args is ignored here; Ice reads its properties from them.
        return new Communicator();
    }
}
