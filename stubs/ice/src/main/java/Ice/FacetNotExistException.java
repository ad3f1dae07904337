// Stand-in for the Ice 3.4 class Ice.FacetNotExistException: the object has no servant under the
// facet that a proxy names.
package Ice;

public class FacetNotExistException extends LocalException
{
    public FacetNotExistException(Identity id, String facet)
    {
        super("no facet \"" + facet + "\" for object " + id.category() + "/" + id.name());
    }
}
