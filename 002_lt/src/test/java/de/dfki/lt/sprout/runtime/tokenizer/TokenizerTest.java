/*
 * Runs the example tokenizer configuration under examples/sprout/tokenizer, found relative to the
 * working directory. RunTokenizer is used both as a command-line main with captured output and as
 * an object whose tokenize result is inspected token by token. The expected main class IDs come
 * from that configuration, with 0 marking a chunk outside every main class. Token positions are
 * inclusive character offsets.
 */
package de.dfki.lt.sprout.runtime.tokenizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the example tokenizer of examples/sprout/tokenizer. */
class TokenizerTest {

    static final String EXAMPLES = "examples/sprout/";

    @TempDir
    Path dir;

    @Test
    void runTokenizerPrintsTokensWithClassNamesAndTexts() throws Exception {
        // The example configuration's paths start with tokenizer/, so they are made absolute for
        // the copy in the temporary directory to keep finding its files.
        String cfg = Files.readString(Path.of(EXAMPLES, "tokenizer/tok.cfg"))
            .replace("=tokenizer/", "=" + Path.of(EXAMPLES).toAbsolutePath() + "/tokenizer/");
        Files.writeString(dir.resolve("tok.cfg"), cfg);
        Files.writeString(dir.resolve("text.txt"), "Berlin is big.");
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            RunTokenizer.main(new String[] {dir.resolve("tok.cfg").toString(), dir.resolve("text.txt").toString()});
        } finally {
            System.setOut(stdout);
        }
        String s = out.toString("UTF-8");
        // Four tokens, Berlin, is, big and the final dot; the dot is the single character at index
        // 13, so it starts and ends at 13.
        assertTrue(s.contains("Count = 4"), s);
        assertTrue(s.contains("StartPos = 0, EndPos = 5, MainClassID = 1 type = first_capital_word, text = Berlin"), s);
        assertTrue(s.contains("StartPos = 13, EndPos = 13, MainClassID = 5 type = dot, text = ."), s);
    }

    /** Separators split off at both ends and inside a chunk, unknown chunks, sub classes from the schedule. */
    @Test
    void separatorsUnknownChunksAndSubClasses() throws Exception {
        // The second argument is the base for the configuration's relative tokenizer/ paths, so no
        // rewritten copy is needed here.
        Tokenizer tokenizer = new Tokenizer(EXAMPLES + "tokenizer/tok.cfg", EXAMPLES);
        // Turns on the specific token classes that the last two assertions read from tokens 9 and
        // 10.
        tokenizer.setComputeSpecificTokenClasses(true);
        RunTokenizer run = new RunTokenizer();
        // tokenize works on the pTokenizer field, which is set directly here rather than through
        // the main.
        run.pTokenizer = tokenizer;
        String text = "\"U.S.\" x-ray 1999 42 Ωμέγα";
        ArrayList tokens = run.tokenize(text);
        TextHandler handler = new TextHandler();
        // The handler holds the same text the token positions index into, and is given to the
        // iterator before any getText call.
        handler.setText(text);
        TokenIterator it = new TokenIterator(tokens);
        it.setTextHandler(handler);
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) {
            TToken t = (TToken) it.next();
            seen.add(t.getText() + "/" + t.getMainClassID());
        }
        // The quotes split off at both ends of U.S., the dots split inside it, the hyphen splits
        // x-ray, and the Greek word lies outside every main class, so it stays one class-0 chunk.
        assertEquals(List.of("\"/6", "U/3", "./5", "S/3", "./5", "\"/6", "x/2", "-/6", "ray/2", "1999/4", "42/4", "Ωμέγα/0"), seen);
        // the schedule gives main class 4 (number) the sub class 1 (year), which only "1999" has
        assertEquals(1, ((Vector) it.getToken(9).getSpecificClasses().get(0)).get(0));
        // 42 also has main class 4 but is no year, so its list of specific classes is empty.
        assertTrue(it.getToken(10).getSpecificClasses().isEmpty());
    }

    /** A chunk whose last character is outside the main classes still ends the text. */
    @Test
    void lastChunkEndingInUnknownCharacter() throws Exception {
        RunTokenizer run = new RunTokenizer();
        run.pTokenizer = new Tokenizer(EXAMPLES + "tokenizer/tok.cfg", EXAMPLES);
        List<String> seen = new ArrayList<>();
        for (Object t : run.tokenize("costs 5€"))
            seen.add(((TToken) t).getStartPos() + "-" + ((TToken) t).getEndPos() + "/" + ((TToken) t).getMainClassID());
        // The euro sign is in no main class, so 5€ becomes one class-0 token spanning 6 to 7, and
        // the text still ends there.
        assertEquals(List.of("0-4/2", "6-7/0"), seen);
    }
}
