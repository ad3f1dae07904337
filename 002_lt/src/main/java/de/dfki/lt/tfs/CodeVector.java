package de.dfki.lt.tfs;

import java.util.Arrays;

/**
 * The bit code of a proper type (see {@link ShUG#getGamma(int)}). Two codes are equal when their
 * words are, so a code can be the key of a hash table.
 */
public class CodeVector {

    private final int[] code;

    public CodeVector(int[] code) {
        // Not copied: changing the array changes equals and hashCode, and a hash key then can't be
        // found.
        this.code = code;
    }

    public int[] getCode() {
        return code;
    }

    /**
     * @return true if every bit of the other code is set in this one
     */
    public boolean subsumesCode(CodeVector other) {
        // The other code must be at least as long. 0110 subsumes 0100; 0100 doesn't subsume 0110.
        int[] o = other.code;
        for (int i = 0; i < code.length; i++)
            if ((o[i] & ~code[i]) != 0)
                return false;
        return true;
    }

    /**
     * @return the bitwise AND of both codes
     */
    public int[] unifyCodes(CodeVector other) {
        // The result has the length of this code.
        int[] result = new int[code.length];
        for (int i = 0; i < code.length; i++)
            result[i] = code[i] & other.code[i];
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CodeVector && Arrays.equals(code, ((CodeVector) o).code);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(code);
    }
}
