/*
 * A sequence of episodes, plus whether they pursue a shared goal.
 */
package de.dfki.lt.tr.planverb.history;

import java.util.List;

public interface History {

	public List<? extends Episode> getEpisodes();
	
	public boolean hasSharedGoal();
}
