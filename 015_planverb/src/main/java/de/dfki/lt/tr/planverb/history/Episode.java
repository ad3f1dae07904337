/*
 * One task episode: its task name, its string steps and an untyped list of links.
 */
package de.dfki.lt.tr.planverb.history;

import java.util.List;

public interface Episode {

  public String getTask();

  public List<Step<String>> getSteps();

  public List<?> getLinks();

}
