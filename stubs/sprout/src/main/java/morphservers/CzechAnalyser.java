// Stand-in for the Czech morphological analyser and tagger that czmorph's MorphologyServer runs as
// "command in out" (an outside program that can't be had). It reads the CSTS file "in", looks each
// form up in a lexicon and writes the CSTS file "out": per word the first reading as the chosen one
// (<l>, <t>) and every reading as <MMl>/<MMt>. A form not in the lexicon gets itself as lemma and
// the unknown-word tag X@-------------.
// The lexicon (see Lexicon) gives each form its readings, the first being the chosen one.
// Start: java morphservers.CzechAnalyser lexicon.txt in.csts out.csts
package morphservers;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import cz.cuni.mff.ufal.cesilko.Document;
import cz.cuni.mff.ufal.cesilko.Word;

public class CzechAnalyser {

    static final String UNKNOWN = "X@-------------";

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("Usage: CzechAnalyser lexicon.txt in.csts out.csts");
            System.exit(1);
        }
        Lexicon lexicon = new Lexicon(args[0]);
        Document doc;
        try (FileReader in = new FileReader(args[1])) {
            doc = new Document(in, Document.CHOSEN);
        }
        for (Iterator it = doc.iterator(); it.hasNext();) {
            Word word = (Word) it.next();
            String[] entry = lexicon.readings(word.form);
            if (entry == null) {
                entry = new String[] {word.form, UNKNOWN};
            }
            word.lemma = entry[0];
            word.tags = entry[1];
            Map<String, Set<String>> readings = new LinkedHashMap<>();
            for (int i = 0; i + 1 < entry.length; i += 2) {
                readings.computeIfAbsent(entry[i], k -> new LinkedHashSet<>()).add(entry[i + 1]);
            }
            word.moreTags = readings;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(args[2]))) {
            out.println(doc.getCsts(true));
        }
    }
}
