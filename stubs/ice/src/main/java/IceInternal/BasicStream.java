// Stand-in for the Ice 3.4 class IceInternal.BasicStream: the stream that generated code marshals
// enums and proxies on. Within one process it keeps the values themselves, in order.
package IceInternal;

public class BasicStream
{
    public void writeByte(byte v)
    {
        _values.add(v);
    }

    /**
     * Reads an enumerator written with writeByte; limit is the number of enumerators.
     */
    public int readByte(int limit)
    {
        // An exhausted stream throws IndexOutOfBoundsException, not Ice's
        // UnmarshalOutOfBoundsException.
        int v = (Byte)_values.remove(0);
        if(v < 0 || v >= limit)
        {
            throw new Ice.LocalException("enumerator out of range: " + v);
        }
        return v;
    }

    public void writeProxy(Ice.ObjectPrx v)
    {
        _values.add(v);
    }

    public Ice.ObjectPrx readProxy()
    {
        return (Ice.ObjectPrx)_values.remove(0);
    }

    private final java.util.List<java.lang.Object> _values = new java.util.ArrayList<>();
}
