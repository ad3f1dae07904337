/*
 * Lists the three outcomes of a prove request and maps each to the integer it travels as, written
 * as one byte. The _ constants, convert(int) and value all depend on declaration order matching
 * ordinals 0, 1 and 2, so reordering changes the wire format.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public enum ProveResult implements java.io.Serializable
{
    ProofFound,
    NoProofFound,
    Error;

    public static final int _ProofFound = 0;
    public static final int _NoProofFound = 1;
    public static final int _Error = 2;

    public static ProveResult
    convert(int val)
    {
        // Out-of-range input trips the assert only with assertions enabled; otherwise
        // values()[val] throws ArrayIndexOutOfBoundsException.
        assert val < 3 && val >= 0;
        return values()[val];
    }

    public static ProveResult
    convert(String val)
    {
        try
        {
            // Names match exactly and case-sensitively; an unknown name gives null, but a null
            // name throws NullPointerException from valueOf.
            return valueOf(val);
        }
        catch(IllegalArgumentException ex)
        {
            return null;
        }
    }

    public int
    value()
    {
        return ordinal();
    }

    public void __write(IceInternal.BasicStream __os)
    {
        // For example, Error has ordinal 2, is written as byte 2 and is read back by convert(2) as
        // Error.
        __os.writeByte((byte)value());
    }

    public static ProveResult __read(IceInternal.BasicStream __is)
    {
        // The 3 passed here is the same enumerator count that convert asserts against.
        int __v = __is.readByte(3);
        return convert(__v);
    }
}
