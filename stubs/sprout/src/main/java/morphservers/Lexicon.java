// Word lexicon of the Czech and Polish morphology stand-ins: a text file (UTF-8), one form a line,
// "form lemma tag [lemma tag ...]"; lines starting with # are skipped.
package morphservers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class Lexicon {

    private final Map<String, String[]> entries = new HashMap<>();

    Lexicon(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 3 && !f[0].startsWith("#")) {
                entries.put(f[0], f);
            }
        }
    }

    /** The readings of a form (lemma, tag, lemma, tag, ...), looked up as written, then lower-cased; null if none. */
    String[] readings(String form) {
        String[] e = entries.get(form);
        if (e == null) {
            e = entries.get(form.toLowerCase());
        }
        return e == null ? null : Arrays.copyOfRange(e, 1, e.length);
    }
}
