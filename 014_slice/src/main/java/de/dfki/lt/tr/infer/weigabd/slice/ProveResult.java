/*
 * Lists the three outcomes of a proof attempt and converts each to and from an integer, a name and
 * one byte on an Ice stream.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public enum ProveResult
    implements java.io.Serializable
{
    ProofFound,

    NoProofFound,

    Error;

    /**
     * These codes equal the ordinals, so reordering the constants would change every wire value.
     */
    public static final int _ProofFound = 0;

    public static final int _NoProofFound = 1;

    public static final int _Error = 2;

    public static ProveResult
    convert(int val)
    {
        assert val >= 0 && val < 3;
        // Indexes values() directly: 1 gives NoProofFound.
        return values()[val];
    }

    public static ProveResult
    convert(String val)
    {
        try
        {
            return valueOf(val);
        }
        catch(IllegalArgumentException ex)
        {
            // An unknown name yields null rather than an exception.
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
        __os.writeByte((byte)value());
    }

    public static ProveResult __read(IceInternal.BasicStream __is)
    {
        // The limit 3 is the constant count.
        int __v = __is.readByte(3);
        return ProveResult.convert(__v);
    }
}
