package de.dfki.lt.fsa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.util.arraylist.StringArrayList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DictionaryLetterFSATest {

    @TempDir
    Path dir;

    /** A word list through LetterDynamicFSA into the packed dictionary, saved and read back. */
    @Test
    void dictionaryFromWordListAcceptsExactlyItsWords() {
        List<String> words = Arrays.asList("car", "cart", "cat", "do", "dog");
        LetterDynamicFSA fsa = new LetterDynamicFSA();
        // This extra state is made before the words, so removing it later leaves a gap among the
        // ids they use.
        int unused = fsa.addState();
        for (String w : words) {
            // Only the part after the longest stored prefix is added: after "car", "cart" adds
            // just "t".
            int n = fsa.longestPrefix(w);
            fsa.addSufix(fsa.delta(w, n), w, n);
        }
        // leaves a hole in the state ids
        fsa.removeState(unused);
        assertTrue(fsa.acccepts("cart"));
        // "ca" is a prefix of stored words but not a word itself, so it must not be accepted.
        assertFalse(fsa.acccepts("ca"));
        assertFalse(fsa.acccepts("zzz"));

        DictionaryLetterFSA built = DictionaryLetterFSA.getInstance("BASIC");
        built.initializeFrom(fsa);
        String file = dir.resolve("dict.bin").toString();
        assertTrue(built.saveToFile(file));
        DictionaryLetterFSA read = DictionaryLetterFSA.getInstance("BASIC");
        assertTrue(read.readFromFile(file));

        StringArrayList labels = DictionaryLetterFSATraversing.getPathLabels(read.getInitialState());
        List<String> found = new ArrayList<>();
        // The list ends where StringArrayList.get returns null past its end.
        for (int i = 0; labels.get(i) != null; i++) found.add(labels.get(i));
        // The labels come in traversal order, and sorting makes the comparison independent of that
        // order.
        Collections.sort(found);
        assertEquals(words, found);
        // A letter with no edge gives null rather than a state.
        assertNull(DictionaryLetterFSATraversing.delta(read, "cx".toCharArray()));
    }

    /** Five first letters lead to one middle state, so it is pushed more than once but laid out once. */
    @Test
    void sharedStateIsLaidOutOnce() {
        LetterDynamicFSA fsa = new LetterDynamicFSA();
        int middle = fsa.addState(), end = fsa.addState();
        fsa.setFinalState(end);
        for (char c = 'a'; c <= 'e'; c++) {
            fsa.addEdge(0, middle, c);
            fsa.addEdge(middle, end, Character.toUpperCase(c));
        }
        DictionaryLetterFSA built = DictionaryLetterFSA.getInstance("BASIC");
        built.initializeFrom(fsa);
        StringArrayList labels = DictionaryLetterFSATraversing.getPathLabels(built.getInitialState());
        int n = 0;
        while (labels.get(n) != null) n++;
        // 5 first letters times 5 second letters give 25 paths, and each path must appear exactly
        // once.
        assertEquals(25, n);
    }

    /** Each chain of one-way states becomes one edge with a new symbol that stands for the whole chain. */
    @Test
    void compressedChainsGetNewSymbols() {
        LetterDynamicFSA fsa = new LetterDynamicFSA(true);
        for (String w : new String[] {"cat", "dog", "bird"}) fsa.addSufix(0, w);
        // Each returned string is the label of one compressed chain.
        String[] chains = fsa.compressSimplePaths(new HashMap(), new HashMap(), "", false);
        Arrays.sort(chains);
        assertEquals(Arrays.asList("bird", "cat", "dog"), Arrays.asList(chains));
        // The first edge now carries the chain symbol, so a single first letter leads nowhere.
        assertFalse(fsa.acccepts("c"));
        assertFalse(fsa.acccepts("b"));
        // the edges out of the initial state now carry symbols not in the words, one per chain
        TransitionArrayList edges = fsa.getTransitions(0);
        assertEquals(3, edges.size());
        for (int k = 0; k < 3; k++) {
            // indexOf returns -1 only when the symbol appears in none of the three words.
            assertEquals(-1, "catdogbird".indexOf(edges.getSymbol(k)));
            assertTrue(fsa.isFinalState(edges.getTarget(k)));
        }
    }
}
