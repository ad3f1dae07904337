// Stand-in for the Ice 3.4 interface Ice._ObjectDel: the delegate behind a proxy that carries one
// call to its object.
package Ice;

public interface _ObjectDel
{
}
