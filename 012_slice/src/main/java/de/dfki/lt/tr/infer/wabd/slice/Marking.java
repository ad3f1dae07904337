/*
 * Four marking states, each with a fixed integer code, converted to and from ints, names and a
 * single byte on a stream.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import java.io.Serializable;

public enum Marking implements Serializable
{
    Unsolved,
    Proved,
    Assumed,
    Asserted;

    public static final int _Unsolved = 0;
    public static final int _Proved = 1;
    public static final int _Assumed = 2;
    public static final int _Asserted = 3;

    public static Marking
    convert(int val)
    {
        // With assertions disabled, a value outside 0 to 3 throws ArrayIndexOutOfBoundsException
        // from the array index.
        assert val >= 0 && val < 4;
        return values()[val];
    }

    public int
    value()
    {
        // The code is the declaration position, so reordering the constants changes the wire
        // bytes.
        return ordinal();
    }

    public static Marking
    convert(String val)
    {
        try {
            return valueOf(val);
        }
        catch (java.lang.IllegalArgumentException ex)
        {
            return null;
        }
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeByte((byte)value());
    }

    public static Marking
    __read(IceInternal.BasicStream __is)
    {
        // The state count 4 is passed as the bound; for example, byte 2 reads back as Assumed.
        int __v = __is.readByte(4);
        return Marking.convert(__v);
    }
}
