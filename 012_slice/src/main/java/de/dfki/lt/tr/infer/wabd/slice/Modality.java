/*
 * Seven modalities, each with a fixed integer code, converted to and from ints, names and a single
 * byte on a stream.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import java.io.Serializable;

public enum Modality implements Serializable
{
    Understanding,
    Generation,
    Event,
    Intention,
    Attention,
    Belief,
    Truth;

    public static final int _Understanding = 0;
    public static final int _Generation = 1;
    public static final int _Event = 2;
    public static final int _Intention = 3;
    public static final int _Attention = 4;
    public static final int _Belief = 5;
    public static final int _Truth = 6;

    public static Modality
    convert(int val)
    {
        // With assertions disabled, any value outside 0 to 6 throws ArrayIndexOutOfBoundsException
        // when indexing values().
        assert val >= 0 && val < 7;
        return values()[val];
    }

    public int
    value()
    {
        // The code is the declaration position, so adding or moving a constant changes what is
        // written and read.
        return ordinal();
    }

    public static Modality
    convert(String val)
    {
        // An unknown name returns null, but a null name still throws, because only
        // IllegalArgumentException is caught.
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

    public static Modality
    __read(IceInternal.BasicStream __is)
    {
        // 7 is the number of modalities, passed as the bound; byte 5, for example, reads back as
        // Belief.
        int __v = __is.readByte(7);
        return Modality.convert(__v);
    }
}
