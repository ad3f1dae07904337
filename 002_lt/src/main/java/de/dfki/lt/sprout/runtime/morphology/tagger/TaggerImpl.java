/*
 * Interface Tagger drives: init with the configuration, setInput with tokens, then getAllowedPos
 * per position.
 */
package de.dfki.lt.sprout.runtime.morphology.tagger;

import java.util.Properties;

interface TaggerImpl
{
	public void init(Properties configuration)
		throws Exception;
	public void setInput(Object input);
	public String getAllowedPos(int iTokenPos);
}
