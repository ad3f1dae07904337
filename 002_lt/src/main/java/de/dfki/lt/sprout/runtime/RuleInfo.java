/*
 * Bundles three values passed to the constructor (a feature structure, a two-dimensional short
 * table and a feature-structure array) with a HashMap that clearHmLevels empties without replacing
 * it.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FeatureStructure;

import java.util.HashMap;


class RuleInfo
{
  FeatureStructure pFsRuleUnf;
  HashMap hmLevels;
  short [][]saLevelFeatureNumber;
  FeatureStructure [] aFsRuleLevel;

 public RuleInfo(FeatureStructure pParFsRuleUnf, short[][]
                 saParLevelFeatureNumber, FeatureStructure [] aParFsRuleLevel)
  {
    aFsRuleLevel = aParFsRuleLevel;
    saLevelFeatureNumber = saParLevelFeatureNumber;
    pFsRuleUnf = pParFsRuleUnf;
    hmLevels = new HashMap();
  }

  void clearHmLevels()
  {
      hmLevels.clear();
  }

}
