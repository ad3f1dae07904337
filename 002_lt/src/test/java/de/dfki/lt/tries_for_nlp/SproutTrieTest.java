/*
 * Builds a LetterTrie with five entries, converts it into a SproutTrie, writes that to bytes and
 * reads it back, then checks that the built, the read and a cloned trie answer the same lookups.
 * Every entry's SproutTrieInfo is made from one reused scratch array. The asserted values
 * therefore show that each entry kept its own two ints and not the array's final contents.
 */
package de.dfki.lt.tries_for_nlp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class SproutTrieTest {

    /** As the lexicon builds it: one scratch array reused for every entry, then converted and stored. */
    @Test
    void answersLookupsAndSurvivesItsBinaryForm() throws Exception {
        LetterTrie dynamic = new LetterTrie();
        int[] temp = new int[10];
        String[] words = {"haus", "hausboot", "boot", "aus"};
        for (int w = 0; w < words.length; w++) {
            temp[0] = w;
            temp[1] = 100 + w;
            dynamic.add(words[w], new SproutTrieInfo(temp, 2));
        }
        // heim gets the same values as haus (0, 100), so two keys with equal info must still be
        // stored and counted apart, giving the count of 5 below.
        temp[0] = 0;
        temp[1] = 100;
        dynamic.add("heim", new SproutTrieInfo(temp, 2));

        SproutTrie built = new SproutTrie(dynamic);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        built.writeToStream(new DataOutputStream(bytes));
        SproutTrie read = new SproutTrie();
        read.readFromStream(ByteBuffer.wrap(bytes.toByteArray()));

        // The same assertions run on all three tries, so both the binary form and the clone must
        // reproduce every lookup of the built trie.
        for (SproutTrie t : new SproutTrie[] {built, read, (SproutTrie) read.clone()}) {
            assertEquals(5, t.getNumberEntries());
            assertArrayEquals(new int[] {1, 101}, t.getObject("hausboot"));
            assertArrayEquals(new int[] {0, 100}, t.getObject("heim"));
            assertNull(t.getObject("hau"));
            assertTrue(t.contains("aus"));
            assertFalse(t.contains("bo"));
            // The keys that are prefixes of hausbooten are haus (4) and hausboot (8), so longest
            // gives 8 and shortest 4. The suffix checks mirror this on xhausboot, whose key
            // suffixes are boot (4) and hausboot (8).
            assertEquals(8, t.get_longest_prefix_length("hausbooten"));
            assertEquals(4, t.get_shortest_prefix_length("hausbooten"));
            assertEquals(8, t.get_longest_sufix_length("xhausboot"));
            assertEquals(4, t.get_shortest_sufix_length("xhausboot"));
            // No prefix of xyz is a key, and that case yields 0.
            assertEquals(0, t.get_longest_prefix_length("xyz"));
        }
    }
}
