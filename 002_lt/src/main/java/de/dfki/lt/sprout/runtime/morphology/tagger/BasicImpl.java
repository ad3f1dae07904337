/*
 * Placeholder tagger: init and setInput do nothing and every token position is reported as noun.
 */
package de.dfki.lt.sprout.runtime.morphology.tagger;

import java.util.Properties;

public class BasicImpl implements TaggerImpl
{
	public void init(Properties configuration)
		throws Exception
	{
	}

	public void setInput(Object input)
	{
	}

	public String getAllowedPos(int iTokenPos)
	{
		return "noun";
	}
}
