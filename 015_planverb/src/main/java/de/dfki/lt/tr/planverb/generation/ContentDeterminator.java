package de.dfki.lt.tr.planverb.generation;

import de.dfki.lt.tr.planverb.domain.PlanningDomainModel;
import de.dfki.lt.tr.planverb.history.Episode;
import de.dfki.lt.tr.planverb.history.History;
import de.dfki.lt.tr.planverb.history.Step;

import java.util.List;

/**
 * Abstract ContentDeterminator class
 * 
 * A content determinator creates messages from a given {@code History}.
 * 
 */
public abstract class ContentDeterminator {

  protected PlanningDomainModel domainModel;

  /**
   * Subclasses read operator information through this model.
   */
  protected ContentDeterminator(PlanningDomainModel domainModel) {
    this.domainModel = domainModel;
  }

  /**
   * Determines the communicative messages for the {@code History}
   * <code>history</code>.
   * 
   * @param history
   *          The history for which the communicative messages should be
   *          determined.
   * @return A {@code List<Message>} containing the communicative
   *         messages for the whole history.
   */
  public abstract List<Message> determineMessages(History history);

  /**
   * Determines the communicative messages for a single episode of a
   * {@code History}.
   * 
   * @param episode
   *          The episode for which the communicative messages should be
   *          determined.
   * @return A {@code List<Message>} containing the communicative
   *         messages for the episode <code>episode</code>.
   */
  public abstract List<Message> determineMessages(Episode episode);

  /**
   * Determines the communicative messages for a single step of a
   * {@code History}.
   * 
   * @param step
   *          The step for which the communicative messages should be
   *          determined.
   * @return A {@code List<Message>} containing the communicative
   *         messages for the step <code>step</code>.
   */
  public abstract List<Message> determineMessages(Step step);
}
