// Stand-in for the Ice 3.4 class Ice.Communicator: makes the object adapters of a host program.
package Ice;

public class Communicator
{
    public ObjectAdapter createObjectAdapter(String name)
    {
        // The name is ignored here, while Ice sets up the adapter under that name.
        return new ObjectAdapter();
    }
}
