/*
 * Reads a small MUC document with three ENAMEX entities into sprout_rule structures, twice with a
 * new reader each time, and checks each entity's OUT type, surface text and character offsets. The
 * properties file skips the DOC and TEXT tags, names ENAMEX as the entity tag and TYPE as its type
 * attribute, and maps only LOCATION, to location.
 */
package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.ShUG;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MUC named entities become sprout_rule structures; offsets start at 0 on every parse. */
class Muc2FsReaderTest {

    @TempDir
    Path dir;

    @Test
    void entityOffsetsAndTypeOnEachParse() throws Exception {
        Files.copy(Path.of("examples/sprout/tiny.tdl"), dir.resolve("tiny.tdl"));
        // Compiles the copied TDL with flop, which writes tiny.grm beside it for ShUG to load.
        flop.Flop.main(new String[] {dir.resolve("tiny.tdl").toString()});
        ShUG g = new ShUG(dir.resolve("tiny.grm").toString());
        Path muc = Files.writeString(dir.resolve("a.muc"),
                "<DOC><TEXT>in <ENAMEX TYPE=\"LOCATION\">Berlin</ENAMEX> <ENAMEX TYPE=\"LOCATION\">AT&amp;T</ENAMEX>"
                + " <ENAMEX TYPE=\"ORGANIZATION\">Siemens</ENAMEX></TEXT></DOC>");
        Path cfg = Files.writeString(dir.resolve("muc.properties"),
                "TAGS_TO_SKIP=DOC:TEXT\nNAMED_ENTITY=ENAMEX\nNAMED_ENTITY_TYPE_ATTRIBUTE=TYPE\nLOCATION=location\n");
        // The second run checks that offsets start again at zero on each parse instead of going on
        // from the first run.
        for (int run = 0; run < 2; run++) {
            ArrayList<Disjunction> out = new Muc2FsReader().readFromFile(muc.toString(), g, null, cfg.toString());
            assertEquals(3, out.size());
            SproutFeatureStructure fs = (SproutFeatureStructure) out.get(0).getElement(0);
            assertEquals("location", fs.getPathValue("OUT").getTypeName());
            assertEquals("Berlin", fs.getPathValue("IN|SURFACE").getTypeName());
            // Offsets count characters of the text only: "in " is 3 characters, so Berlin spans 3
            // to 9; after one blank, AT&T (the &amp; counted as one character) spans 10 to 14.
            assertEquals(3, fs.getCStart());
            assertEquals(9, fs.getCEnd());
            // the parser hands "AT&T" in chunks; the entity is all of them
            fs = (SproutFeatureStructure) out.get(1).getElement(0);
            assertEquals("AT&T", fs.getPathValue("IN|SURFACE").getTypeName());
            assertEquals(10, fs.getCStart());
            assertEquals(14, fs.getCEnd());
            // a type the properties don't map gives none, not the type of the entity before
            assertNull(((SproutFeatureStructure) out.get(2).getElement(0)).getPathValue("OUT").getTypeName());
        }
    }
}
