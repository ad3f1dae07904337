/*
 * An abstract class holding default domain and dictionary file paths; its main has an empty body
 * and reads neither path.
 */
package de.dfki.lt.tr.planverb.tester;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class ObjectToLFMapper {


    /* resource file defaults */
    static String defaultDomainFile = "./resources/domain2test.pddl";
    static String defaultDomainDictionaryFile  = "./resources/dora-interactive_annotated.txt";

    public static void main(String[] args) throws FileNotFoundException, IOException {

    }

}
