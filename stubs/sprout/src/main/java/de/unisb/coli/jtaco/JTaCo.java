// Stand-in for JTaCo, the tagging-comparison program that loads parser plug-ins (the sprout
// JTaCoBatchPlug); the program itself can't be had. It only runs the plug-in: it reads its
// configuration (a properties file: "corpus" a UTF-8 text file, "components" a comma-separated
// list, optional "tagnamepattern" a feature path), hands the corpus to the plug-in's parse with the
// options COMPONENTS (a Vector) and TAGNAMEPATTERN, and prints one line per tag returned:
// name, start, end (exclusive) and text. It compares nothing.
package de.unisb.coli.jtaco;

import de.unisb.coli.jtaco.bees.FlatAliasTaggingComparator;
import de.unisb.coli.jtaco.bees.StatsnListsReporter;
import de.unisb.coli.jtaco.bees.StringTag;
import de.unisb.coli.jtaco.bees.XMLAnnotationParser;
import de.unisb.coli.jtaco.gui.PluggedBatchUI;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class JTaCo {

    public JTaCo(XMLAnnotationParser annotationParser, Parser parser, FlatAliasTaggingComparator comparator,
            StatsnListsReporter reporter, PluggedBatchUI ui, String configFile) {
        try {
            Properties cfg = new Properties();
            try (FileInputStream in = new FileInputStream(configFile)) {
                cfg.load(in);
            }
            Map options = new HashMap();
            options.put("COMPONENTS", new Vector(Arrays.asList(cfg.getProperty("components", "").split("\\s*,\\s*"))));
            options.put("TAGNAMEPATTERN", cfg.getProperty("tagnamepattern", ""));
            try (Reader corpus = new InputStreamReader(new FileInputStream(cfg.getProperty("corpus")), StandardCharsets.UTF_8)) {
                for (StringTag tag : parser.parse(corpus, options))
                    System.out.println(tag);
            }
        }
        catch (IOException | RuntimeException e) {
            System.err.println("JTaCo: " + e);
        }
    }

    public void close() {
    }
}
