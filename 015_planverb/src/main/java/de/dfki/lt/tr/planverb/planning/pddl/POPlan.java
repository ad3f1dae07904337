package de.dfki.lt.tr.planverb.planning.pddl;

import de.dfki.lt.tr.planverb.history.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * One episode of a history: its task and its steps in order.
 */
public class POPlan {

  private final String task;
  private final List<Step<String>> steps = new ArrayList<Step<String>>();

  public POPlan(String task) {
    this.task = task;
  }

  public String getTask() {
    return task;
  }

  /**
   * Returns the list itself, not a copy; PDDLHistory appends steps through it.
   */
  public List<Step<String>> getSteps() {
    return steps;
  }
}
