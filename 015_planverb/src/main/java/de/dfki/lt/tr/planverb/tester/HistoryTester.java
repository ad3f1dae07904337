/*
 * Reads a PDDL history file under planning task 0 and prints each episode's task, then each of its
 * steps, with a dashed separator after every item.
 */
package de.dfki.lt.tr.planverb.tester;

import de.dfki.lt.tr.planverb.history.Step;
import de.dfki.lt.tr.planverb.planning.pddl.PDDLHistory;
import de.dfki.lt.tr.planverb.planning.pddl.POPlan;

import java.io.File;
import java.io.FileNotFoundException;

public class HistoryTester {

    static String defaultHistoryFile  = "./resources/history-moving-around.pddl";
    static int defaultPlanningTaskID = 0;
    
    public static void main(String[] args) 
            throws FileNotFoundException {

        PDDLHistory exampleHistory;
        // Only exactly one argument is taken as the history path; no arguments, or two or more,
        // fall back to the default file.
        if (args.length == 1) {
            exampleHistory = new PDDLHistory(new File(args[0]), defaultPlanningTaskID);
        } else {
            exampleHistory = new PDDLHistory(new File(defaultHistoryFile), defaultPlanningTaskID);
        }


        for (POPlan episode: exampleHistory.getEpisodes()) {
            System.out.println("getTask()");
            System.out.println(episode.getTask() + "\n-----------------");
            System.out.println("getSteps()");
            // Steps print in the order the episode returns them.
            for (Step transition : episode.getSteps()) {
                System.out.println(transition + "\n-----------------");
            }
        }

    }
}
