// Stand-in for the Ice 3.4 class Ice.Current: what a servant learns about the call it serves.
package Ice;

public final class Current
{
    public ObjectAdapter adapter;

    public Identity id;

    public String facet;

    public String operation;

    public java.util.Map<String, String> ctx;
}
