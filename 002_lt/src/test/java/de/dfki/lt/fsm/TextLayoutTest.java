/*
 * Writes hand-made text files in the layouts that FSM.initialize and FSA.initialize read, and
 * checks lookups on the result. An FSM or plain FSA is saved and read back from the serialized
 * file, and the same checks run on both objects. An FSC is saved too, but the checks run only on
 * the instance read from text.
 */
package de.dfki.lt.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The text layouts the regular expression compiler writes, read by initialize, saved and read back. */
class TextLayoutTest {

    @TempDir
    Path dir;

    /**
     * Values are written space-separated, with "| " as a visual group marker. Every "| " is
     * removed and the rest is split on single spaces, giving one value per line of the file.
     */
    private String write(String name, String values) throws Exception {
        Path p = dir.resolve(name);
        Files.write(p, Arrays.asList(values.replace("| ", "").split(" ")));
        return p.toString();
    }

    /** 0 -a:x/0.5-> 1 -b:y/1.0-> 2 (final, 0.25), and 1 -b:x/2.0-> 0; decimal comma in the sample line. */
    @Test
    void fsmTextIsReadSavedAndReadBack() throws Exception {
        String text = write("a.fsm", "hdr 0,000000 3 2 2 3 1 0,0 0 6 | 0,25 | -1 -1 0 | 0 -1 -1 1 -1 -1 | 0 0 0 1 0 0"
            + " | 0 1 0,5 1 2 1,0 0 0 2,0 | 1 0 0 2 0 0 | 0 2 4 | a b | x y | 1 1 0 | 0 1 2 | 0 1 0");
        FSM read = new FSM();
        assertTrue(read.initialize(text));
        String bin = dir.resolve("a.ser").toString();
        assertTrue(read.save(bin));
        // Both the text reader and the serialized reader must produce the same answers for every
        // check in the loop.
        for (FSM m : new FSM[] {read, FSM.readFSM(bin)}) {
            assertEquals(1, m.get_nextstate(0, 0));
            assertEquals(0.5f, m.get_cost(0, 0));
            // Two arcs leave state 1 on symbol index 1 (b). Arc 0 outputs y and goes on to state
            // 2, and arc 1 leads back to 0, as get_nextstate(1, 1, 1) shows.
            assertEquals(2, m.get_numarcs(1, 1));
            assertEquals("y", m.getstring_OA(m.get_output(1, 1, 0)));
            assertEquals(0, m.get_nextstate(1, 1, 1));
            // State 2 has no arc on symbol a, so the lookup returns -1.
            assertEquals(-1, m.get_nextstate(2, 0));
            assertTrue(m.is_final(2));
            assertFalse(m.is_final(1));
            assertEquals(0.25f, m.final_weight(2));
        }
    }

    /** 0 -a-> 1 -b-> 2 (final), read as FSA and as FSC. */
    @Test
    void fsaTextIsReadSavedAndReadBack() throws Exception {
        String text = write("a.fsa", "hdr 3 2 2 1 0 | 1 2 -1 | 0 1 -1 | 0 2 5 | a b");
        for (FSA a : new FSA[] {new FSA(), new FSC()}) {
            assertTrue(a.initialize(text));
            String bin = dir.resolve("a.ser").toString();
            assertTrue(a.save(bin));
            // For an FSC the same object is checked after save; a plain FSA is read back with
            // FSA.readFSA.
            FSA b = a instanceof FSC ? a : FSA.readFSA(bin);
            // Input symbol 0 is a and symbol 1 is b, so a and then b from the initial state
            // reaches state 2. State 0 has no b arc, giving -1.
            assertEquals(2, b.get_nextstate_bin(b.get_nextstate_bin(b.initial_state(), 0), 1));
            assertEquals(-1, b.get_nextstate_bin(0, 1));
            assertTrue(b.is_final(2));
            assertFalse(b.is_final(1));
            assertEquals("b", b.getstring_IA(1));
        }
    }
}
