package de.dfki.lt.tr.planverb.tester;

import de.dfki.lt.tr.planverb.domain.NoAnnotationFoundException;
import de.dfki.lt.tr.planverb.planning.pddl.PDDLDomainModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public class CoverageTester {

    /* resource file defaults */
    static String defaultDomainFile = "./resources/domain2test.pddl";
    static String defaultDomainDictionaryFile  = "./resources/dora-interactive_annotated.txt";

    /**
     * @return the defaultDomainFile
     */
    public static String getDefaultDomainFile() {
        return defaultDomainFile;
    }

    /**
     * @param defaultDomainFile the defaultDomainFile to set
     */
    public static void setDefaultDomainFile(String defaultDomainFile) {
        CoverageTester.defaultDomainFile = defaultDomainFile;
    }

    /**
     * @return the defaultDomainDictionaryFile
     */
    public static String getDefaultDomainDictionaryFile() {
        return defaultDomainDictionaryFile;
    }

    /**
     * @param defaultDomainDictionaryFile the defaultDomainDictionaryFile to set
     */
    public static void setDefaultDomainDictionaryFile(String defaultDomainDictionaryFile) {
        CoverageTester.defaultDomainDictionaryFile = defaultDomainDictionaryFile;
    }


    public static void main(String[] args) throws FileNotFoundException, IOException  {

        PDDLDomainModel domainPddlModel;
        // With exactly two arguments, args[0] is the domain file and args[1] the dictionary file.
        // The constructor takes them in the reverse order, dictionary first. Any other argument
        // count falls back to the static defaults.
        if (args.length == 2) {
            domainPddlModel = new PDDLDomainModel(new File(args[1]),
                    new File(args[0]));
        } else {
            domainPddlModel = new PDDLDomainModel(new File(defaultDomainDictionaryFile),
                    new File(defaultDomainFile));
        }


        String extractedLogicalForm;
        int annotatedActions = 0;
        int annotatedPredicates = 0;
        int annotatedFunctions = 0;

        // extract and print result
        for (String actionName : domainPddlModel.getActionNames()) {
            // Reset for each action so that a missing annotation does not reuse the previous
            // action's form.
            extractedLogicalForm = "";
            try {
                extractedLogicalForm = domainPddlModel.getRawLogicalForm(actionName);
            } catch (NoAnnotationFoundException e) {
                e.printStackTrace();
            }
            // The literal "NIL" and a missing annotation count as unannotated. Both branches print
            // the same line.
            if (extractedLogicalForm.equals("NIL") || extractedLogicalForm.isEmpty()) {
                System.out.println(actionName + ": " + extractedLogicalForm);
            } else {
                System.out.println(actionName + ": " + extractedLogicalForm);
                ++annotatedActions;
            }
        }
        // predicates and functions are annotated in the same dictionary
        annotatedPredicates = countAnnotated(domainPddlModel, domainPddlModel.getPredicateNames());
        annotatedFunctions = countAnnotated(domainPddlModel, domainPddlModel.getFunctionNames());
        // Totals are printed as annotated/total, e.g. "Annotated Actions: 3/5".
        System.out.println("Annotated Actions: " + annotatedActions 
            + "/" + domainPddlModel.getNumActions());

        System.out.println("Annotated Predicates: " + annotatedPredicates 
            + "/" + domainPddlModel.getNumPredicates());

        System.out.println("Annotated Functions: " + annotatedFunctions 
            + "/" + domainPddlModel.getNumFunctions());

    }

    /** How many of the names the dictionary gives a form other than "NIL"; a name not listed counts as unannotated. */
    private static int countAnnotated(PDDLDomainModel domainPddlModel, Set<String> names) {
        int annotated = 0;
        for (String name : names) {
            try {
                if (!domainPddlModel.getRawLogicalForm(name).equals("NIL")) ++annotated;
            } catch (NoAnnotationFoundException e) {
            }
        }
        return annotated;
    }

}
