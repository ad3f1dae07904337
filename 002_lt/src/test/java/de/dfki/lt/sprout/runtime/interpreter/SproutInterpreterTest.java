/*
 * Checks that SproutInterpreter.initialize reports failure until the project file names a readable
 * compiled type hierarchy, writing a minimal project and a configuration that points at it into a
 * temporary directory.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SproutInterpreter.initialize stops on a project without a type hierarchy. */
class SproutInterpreterTest {

    @TempDir
    Path dir;

    private boolean initialize(String project) throws Exception {
        // ComponentCount=0 keeps the project free of other components, so only the Grammar entry
        // decides the result.
        Files.writeString(dir.resolve("p.spj"), project + "ComponentCount=0\n");
        Files.writeString(dir.resolve("sprout.cfg"), "ProjectFile=p.spj\n");
        return new SproutInterpreter().initialize(dir.resolve("sprout.cfg").toString());
    }

    @Test
    void initializeNeedsTheTypeHierarchy() throws Exception {
        assertFalse(initialize(""));
        assertFalse(initialize("Grammar=" + dir.resolve("missing.grm") + "\n"));
        Files.copy(Path.of("examples/sprout/tiny.tdl"), dir.resolve("tiny.tdl"));
        // Flop compiles tiny.tdl into tiny.grm beside it, the file the last project names.
        flop.Flop.main(new String[] {dir.resolve("tiny.tdl").toString()});
        assertTrue(initialize("Grammar=" + dir.resolve("tiny.grm") + "\n"));
    }
}
