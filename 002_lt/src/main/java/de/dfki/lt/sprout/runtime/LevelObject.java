package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FeatureStructure;

import java.util.HashMap;

/**
 * Node of MatchLocator's level cache: the rule structure after the input element of this level
 * was unified (null if it failed), and the map from the next input element to its level.
 */
class LevelObject {
    /**
     * A null pFS records a failed unification, which is different from a level that has no entry
     * in hmLevels yet.
     */
    FeatureStructure pFS;
    HashMap hmLevels;
}
