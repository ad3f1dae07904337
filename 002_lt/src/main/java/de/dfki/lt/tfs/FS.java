package de.dfki.lt.tfs;

import java.io.PrintWriter;

/**
 * The common super-type of {@link FeatureStructure}, {@link FSSet} and {@link Disjunction}.
 */
public interface FS {

    /**
     * @return an independent copy of the current view of this structure, with its reentrancies
     */
    FS copyFS();

    /**
     * Prints the readable form ({@link Object#toString()}) to standard output.
     */
    default void printFS() {
        // Uses the readable form of toString.
        System.out.println(toString());
    }

    default void printFS(PrintWriter pw) {
        pw.println(toString());
    }

    /**
     * Appends the XML form that {@link FSXMLHandler#parseFSFromString} reads.
     */
    void xmlFS(StringBuffer sb);

    default void xmlFS(PrintWriter pw) {
        // The whole XML is built in memory first; pw is not flushed.
        StringBuffer sb = new StringBuffer();
        xmlFS(sb);
        pw.print(sb);
    }
}
