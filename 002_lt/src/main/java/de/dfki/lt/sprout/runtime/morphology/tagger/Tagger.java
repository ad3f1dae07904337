/*
 * Builds a part-of-speech filter from a properties file: the constructor reads a mapping file and
 * instantiates the tagger class named there, setInput hands tokens to that implementation, and
 * getAllowedPos turns the tag it gives for a position into a set of allowed categories.
 */
package de.dfki.lt.sprout.runtime.morphology.tagger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class Tagger
{
	Properties configuration;
	Hashtable mapping;
	TaggerImpl taggerImpl;


	public Tagger(String configFile)
		throws Exception
	{
		FileInputStream fis = new FileInputStream(configFile);
		configuration = new Properties();
		configuration.load(fis);
		fis.close();

		// read tagger mapping
		String tagger_mapping_file = configuration.getProperty("tagger_mapping_file");
		if (tagger_mapping_file == null || tagger_mapping_file.length() == 0)
			throw new Exception("tagger_mapping_file is not defined!");
		fis = new FileInputStream(tagger_mapping_file);
		mapping = new Hashtable();
		BufferedReader pBR = new BufferedReader(new InputStreamReader(fis));
		String sL;
		while ((sL = pBR.readLine()) != null)
		{
			sL = sL.trim();
			if (sL.length() == 0 || sL.startsWith("#"))
				continue;

			// Lines without '=' or starting with it are skipped; the key keeps any spaces before
			// '=', and for example NN=noun,name maps NN to {noun, name}.
			int iPos = sL.indexOf("=");
			if (iPos < 1)
				continue;
			String key = sL.substring(0, iPos);
			String value = sL.substring(iPos + 1);

			StringTokenizer st = new StringTokenizer(value, ",");
			HashSet hs = new HashSet();
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				hs.add(token);
			}

			// A later line with the same key replaces the earlier set.
			mapping.put(key, hs);
		}
		fis.close();

		// initialize tagger implementation
		String taggerclass = configuration.getProperty("taggerclass");
		if (taggerclass == null || taggerclass.length() == 0)
			throw new Exception("tagger implementation class is not defined!");

		Class clazz = Class.forName(taggerclass);
		// The class needs a public no-argument constructor and must implement TaggerImpl, or the
		// cast fails.
		Constructor constructor = clazz.getConstructor(null);
		taggerImpl = (TaggerImpl)constructor.newInstance(null);
		taggerImpl.init(configuration);
	}

	public HashSet getAllowedPos(int iTokenPos)
	{
		String tagger_pos = taggerImpl.getAllowedPos(iTokenPos);
		if (tagger_pos == null)
			return null;

		HashSet mmorph_pos = (HashSet)mapping.get(tagger_pos);
		if (mmorph_pos == null)
		{
			System.out.println("unmapped pos: " + tagger_pos);
			return null;
		}

		// The stored set itself is returned, so changes by the caller alter the mapping.
		return mmorph_pos;
	}


	public void setInput(Object input)
	{
		taggerImpl.setInput(input);
	}
}
