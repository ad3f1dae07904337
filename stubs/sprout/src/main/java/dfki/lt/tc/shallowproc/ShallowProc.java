// Stand-in for shallowproc, the wrapper of the TnT part-of-speech tagger that the sprout tagger
// component (TnTImpl) calls; TnT itself can't be had. This is a lexicon tagger: it reads a
// TnT-style lexicon (property "lexicon", UTF-8, lines "word count tag count tag count ...",
// "%%" comments) and gives each word its most frequent tag there, an unknown word the tag of
// property "defaulttag" (none if not set).
package dfki.lt.tc.shallowproc;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ShallowProc {

    private final Map<String, String> tags = new HashMap<>();
    private final String defaultTag;

    public ShallowProc(Properties properties) throws IOException {
        defaultTag = properties.getProperty("defaulttag");
        String lexicon = properties.getProperty("lexicon");
        if (lexicon == null)
            throw new IOException("shallowproc: property lexicon is not set");
        for (String line : Files.readAllLines(Paths.get(lexicon), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 4 || fields[0].startsWith("%%"))
                continue;
            int best = 2;
            for (int i = 4; i + 1 < fields.length; i += 2)
                if (Integer.parseInt(fields[i + 1]) > Integer.parseInt(fields[best + 1]))
                    best = i;
            tags.put(fields[0], fields[best]);
        }
    }

    /**
     * @return one tagged token per word
     */
    public List getTokenList(List<String> words) {
        List<TaggedToken> tokens = new ArrayList<>();
        for (String word : words)
            tokens.add(new TaggedToken(word, tags.getOrDefault(word, defaultTag)));
        return tokens;
    }
}
