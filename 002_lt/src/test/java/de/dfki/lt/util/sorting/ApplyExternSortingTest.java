/*
 * Runs the external sorter's command-line entry point on temporary files and compares its output
 * with the expected order. The arguments are input path, output path, charset, memory size and,
 * optionally, a record end marker.
 */
package de.dfki.lt.util.sorting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplyExternSortingTest {

    @TempDir
    Path dir;

    /** 25 shuffled lines sorted with a memory of 10 (merge phases) and of 100 (one block only). */
    @Test
    void sortsFileLongerAndShorterThanMemory() throws Exception {
        List<String> lines = new ArrayList<>();
        // The lines are wa0, wb1 … wy24. The second letter alone decides their order, so the
        // unshuffled list is already the sorted one, even where a number like 10 would sort before
        // 2 as text.
        for (int i = 0; i < 25; i++) lines.add("w" + (char) ('a' + i) + i);
        List<String> shuffled = new ArrayList<>(lines);
        // A fixed seed gives the same shuffled input on every run.
        Collections.shuffle(shuffled, new Random(7));
        Path in = dir.resolve("in.txt");
        Files.write(in, shuffled, StandardCharsets.UTF_8);
        for (String mem : new String[] {"10", "100"}) {
            Path out = dir.resolve("out" + mem + ".txt");
            ApplyExternSorting.main(new String[] {in.toString(), out.toString(), "UTF-8", mem});
            assertEquals(lines, Files.readAllLines(out, StandardCharsets.UTF_8), mem);
        }
    }

    /** With a fifth argument, records end with its character and may span lines. */
    @Test
    void sortsRecordsEndedByTheGivenMarker() throws Exception {
        Path in = dir.resolve("m.txt");
        // The records are b1\nb2#, c1# and a1\na2#. Sorted whole, they give a1\na2#b1\nb2#c1#, and
        // trim drops any trailing whitespace in the output.
        Files.write(in, "b1\nb2#c1#a1\na2#".getBytes(StandardCharsets.UTF_8));
        Path out = dir.resolve("mo.txt");
        ApplyExternSorting.main(new String[] {in.toString(), out.toString(), "UTF-8", "1", "#"});
        assertEquals("a1\na2#b1\nb2#c1#", new String(Files.readAllBytes(out), StandardCharsets.UTF_8).trim());
    }
}
