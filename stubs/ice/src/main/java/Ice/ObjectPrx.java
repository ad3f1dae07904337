// Stand-in for the Ice 3.4 interface Ice.ObjectPrx: the client view of an Ice object, with the
// members the generated proxy helpers call.
package Ice;

public interface ObjectPrx
{
    boolean ice_isA(String __id);

    boolean ice_isA(String __id, java.util.Map<String, String> __context);

    ObjectPrx ice_facet(String newFacet);
}
