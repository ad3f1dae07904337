/*
 * A command-line converter that streams RePattern objects out of XML through XmlBatchReader and
 * writes one text block per pattern through DefaultFileBatchWriter. main picks the mode from the
 * first argument and passes the input and output paths on. Each block starts with "#" and the
 * pattern id on its own line, then holds either the pattern's CoNLL-like lines or its non-concept
 * lemmas with POS tags. toCanonicalForm is a separate one-line rendering of a pattern and is not
 * reached from main.
 */
package de.dfki.lt.dare.pattern;

import de.dfki.lt.dare.element.RelationGraphVertex;
import de.dfki.lt.dare.element.io.XmlBatchReader;
import de.dfki.lt.dare.element.io.XmlBatchReaderFactory;
import de.dfki.lt.dare.util.io.DefaultFileBatchWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RePatternUtils {

    private static final Logger LOG = LoggerFactory.getLogger(RePatternUtils.class);

    /**
     * An unknown mode, or a known mode given fewer than three arguments, prints the usage line and
     * returns without touching any file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            printUsage();
            return;
        }
        final String process = args[0];
        if ("xmlToConll".equals(process)) {
            if (args.length < 3) {
                printUsage();
                return;
            }
            xmlToConll(new File(args[1]), new File(args[2]));
            return;
        }

        if ("xmlToContentWords".equals(process)) {
            if (args.length < 3) {
                printUsage();
                return;
            }
            xmlToContentWords(new File(args[1]), new File(args[2]));
            return;
        }
        printUsage();
    }

    public static void printUsage() {
        System.err.println("Usage [xmlToConll/xmlToContentWords] inputFile/Directory outputFile/Direcotry");
    }

    public static void xmlToConll(File inputFile, File outputFile) throws IOException {
        int counter = 0;
        // The nested resources close in reverse order, writer first and then reader. reader.read()
        // returning null ends the loop, and an empty batch adds nothing, so counter is the total
        // number of patterns written across all batches.
        try (final XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, inputFile);) {

            try (final DefaultFileBatchWriter<String> writer = new DefaultFileBatchWriter<>(outputFile);) {
                List<RePattern> patterns;
                while (null != (patterns = reader.read())) {
                    for (RePattern p : patterns) {
                        writer.write("#" + p.getId() + "\n" + p.toConllString());
                        counter++;
                    }
                }
            }

        }
        LOG.info("saved {} patterns in CoNLL-like format", counter);
    }

    public static void xmlToContentWords(File inputFile, File outputFile) throws IOException {
        int counter = 0;
        try (final XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, inputFile);) {
            try (final DefaultFileBatchWriter<String> writer = new DefaultFileBatchWriter<>(outputFile);) {
                List<RePattern> patterns;
                while (null != (patterns = reader.read())) {
                    for (RePattern p : patterns) {
                        writer.write("#" + p.getId() + "\n" + toContentsWords(p));
                        counter++;
                    }
                }
            }
        }

        LOG.info("saved {} patterns in content-words format", counter);
    }

    /**
     * Vertices are taken in ID_COMPARATOR order, concept vertices are skipped, and each kept
     * vertex yields "lemma<TAB>pos" plus a newline. The trailing newline is kept, and a pattern
     * made only of concept vertices yields an empty string.
     */
    private static String toContentsWords(RePattern p) {
        final StringBuilder sb = new StringBuilder();
        final List<RePatternVertex> list = new ArrayList<>(p.vertexSet());
        Collections.sort(list, RelationGraphVertex.ID_COMPARATOR);
        for (final RePatternVertex v : list) {
            if (v.isConceptVertex()) {
                continue;
            }
            sb.append(v.getLemma()).append("\t").append(v.getPosTag()).append("\n");
        }

        return sb.toString();
    }

    /**
     * The Java literal "\\" is a single backslash character.
     */
    private static final String WORD_TAG_SPLITTER = "\\";

    /**
     * Example: a non-concept vertex with lemma "win" and tag "VBD" gives "win\VBD", while a
     * concept vertex gives its lemma alone; entries are tab-separated, and trim drops the final
     * tab. The order comes only from vertex ids, so two patterns render alike only if their ids
     * were assigned the same way, for instance by RePattern.indicateVertices.
     */
    public static String toCanonicalForm(RePattern p) {
        final StringBuilder sb = new StringBuilder();
        List<RePatternVertex> list = new ArrayList<RePatternVertex>(p.vertexSet());
        Collections.sort(list, RelationGraphVertex.ID_COMPARATOR);
        for (final RePatternVertex v : list) {
            if (!v.isConceptVertex()) {
                // content words carry their POS tag
                sb.append(v.getLemma()).append(WORD_TAG_SPLITTER + v.getPosTag()).append("\t");
            } else {
                sb.append(v.getLemma()).append("\t");
            }
        }
        return sb.toString().trim();
    }

}
