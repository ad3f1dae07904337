package de.dfki.tarot.nlp.lf.pattern;

import de.dfki.tarot.nlp.lf.BasicLogicalForm;

import java.util.function.Consumer;

/**
 * Ways to combine logical forms.
 */
public class BasicPatterns {

  /**
   * Returns a copy of {@code target} in which the nominal {@code at} gets the relation
   * {@code rel} to the root of {@code sub}; the nominals that {@code sub} adds are handed to
   * {@code added}.
   */
  public static BasicLogicalForm attachLogicalFormAsSubtree(BasicLogicalForm target,
      BasicLogicalForm sub, String at, String rel, Consumer<String> added) {
    // The merge follows attach: a nominal of sub whose id is already in target keeps target's sort
    // and terms.
    return target.attach(sub, at, rel, added);
  }

  /** A handler that does nothing with the added nominals. */
  public static Consumer<String> ignoreAdded() {
    // For callers that need not know which nominals were added.
    return nominal -> { };
  }
}
