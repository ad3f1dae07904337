package de.dfki.lt.tr.planverb.planning.pddl;

import de.dfki.lt.tr.planverb.history.Step;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads an execution history: a line {@code task: TEXT} opens an episode, and each line
 * {@code N: FLAG operator param...} after it is one of its steps; other lines are skipped.
 */
public class PDDLHistory {

  private final int planningTaskID;
  private final List<POPlan> episodes = new ArrayList<POPlan>();

  /**
   * Step lines before the first task line are dropped, because there is no episode yet.
   */
  public PDDLHistory(File history, int planningTaskID) throws FileNotFoundException {
    this.planningTaskID = planningTaskID;
    Scanner in = new Scanner(history, "UTF-8");
    POPlan episode = null;
    while (in.hasNextLine()) {
      String line = in.nextLine();
      if (line.startsWith("task: ")) {
        episode = new POPlan(line.substring("task: ".length()));
        episodes.add(episode);
      } else if (episode != null && line.matches("\\d+: .*")) {
        episode.getSteps().add(new Step<String>(line));
      }
    }
    in.close();
  }

  public List<POPlan> getEpisodes() {
    return episodes;
  }
}
