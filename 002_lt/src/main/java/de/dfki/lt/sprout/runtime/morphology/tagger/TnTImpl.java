/*
 * Tags a whole token list through ShallowProc on setInput and caches one tag per input position,
 * which getAllowedPos then returns; init must run before setInput, and setInput before any lookup.
 */
package de.dfki.lt.sprout.runtime.morphology.tagger;

import dfki.lt.tc.shallowproc.ShallowProc;
import dfki.lt.tc.shallowproc.TaggedToken;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class TnTImpl implements TaggerImpl
{
	private ShallowProc shallowProc;
	private String[] posInfo;

	public void init(Properties configuration)
		throws Exception
	{
		String shprot_config_file = configuration.getProperty("shprot_config_file");
		if (shprot_config_file == null || shprot_config_file.length() == 0)
			throw new Exception("TnTImpl shprot_config_file is not defined in the configuration!");

		Properties prop = new Properties();
		prop.load(new FileInputStream(shprot_config_file));
		shallowProc = new ShallowProc(prop);
	}
	
	public void setInput(Object input)
	{
		List untaggedTokens = (List)input;
		posInfo = new String[untaggedTokens.size()];
		// The loop takes one returned item per input token, so the result must hold at least as
		// many TaggedToken elements as the input.
		List chunkedTokens = shallowProc.getTokenList(untaggedTokens);
		Iterator itChunked = chunkedTokens.iterator();
		for (int i = 0; i < untaggedTokens.size(); i++)
		{
			TaggedToken taggedToken = (TaggedToken)itChunked.next();
			posInfo[i] = taggedToken.getTag();
		}
	}

	public String getAllowedPos(int iTokenPos)
	{
		// Past the last token null is returned, which Tagger passes on as no allowed set.
		if (iTokenPos < posInfo.length)
			return posInfo[iTokenPos];
		else
			return null;
	}

}
