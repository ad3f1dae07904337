package de.dfki.lt.tries_for_nlp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Trie payload of the SProUT lexicon: the morphology indexes of one surface form. Equal infos
 * (same ints) are shared by the LetterTrie.
 */
public class SproutTrieInfo implements TrieObject, Serializable {

    static final long serialVersionUID = 4311794718446287931L;

    int[] data;

    /**
     * Copies the first count ints of temp; the caller reuses temp.
     */
    public SproutTrieInfo(int[] temp, int count) {
        // Exactly count ints are kept, so data.length is the entry size and equals and hashCode
        // see no spare slots.
        data = new int[count];
        System.arraycopy(temp, 0, data, 0, count);
    }

    @Override
    public int hashCode() {
        // Hash and equality go by content, which lets the LetterTrie share equal infos.
        return Arrays.hashCode(data);
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof SproutTrieInfo) && Arrays.equals(data, ((SproutTrieInfo) o).data);
    }

    @Override
    public Object clone() {
        return new SproutTrieInfo(data, data.length);
    }

    public void put(DataOutputStream stream) throws IOException {
        stream.writeInt(data.length);
        for (int i = 0; i < data.length; i++)
            stream.writeInt(data[i]);
    }

    public void get(ByteBuffer buf) {
        // Reads the layout that put writes, a count and then that many ints, and replaces the old
        // array.
        data = new int[buf.getInt()];
        for (int i = 0; i < data.length; i++)
            data[i] = buf.getInt();
    }
}
