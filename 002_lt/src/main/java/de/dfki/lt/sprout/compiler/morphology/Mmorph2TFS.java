package de.dfki.lt.sprout.compiler.morphology;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A interface to convert .dmp files from mmorph into TFS xml entry lexica
 * and TDL grammar. 
 * 
 * Mportant Notes for .dmp files:
 * * They must be UTF8 files.
 * * In the file, you should set all os special charakter 
 *    (e.g. the sscharakter in German: &szlig;) to their SGML entities.
 * 
 *
 */
public class Mmorph2TFS{
	
	/** the locale infomation for the target language */
	public ResourceBundle mappings;
	/** the locale built from the given language and country */
	public Locale currentLocale;
	
	/** the all mapping keys from given source language into target languages 
	 * (since only one target language is allowed in one Mmorph2TFS, so 
	 * the mapping keys here are only the target language map to the given
	 * target language.
	 * */
	public ArrayList mappingkeys = new ArrayList();
	/** the separator for springtfs grammar, by default is "_" */
	public String separator = "_";
	/** the language code of the target language for mmorph db */
	public String language;
	
	/** a flag, whether the information of mmorph2tfs shall be printed */
	public static boolean bPrintInfo = false;
	
	/** The header of xml file */
	String xmlHeader = "<?xml version='1.0'?>";
	
	/** for DTD generating, collect all entities */
	Vector collectEntry;
	/** for TDL generating, collecting the part of speech (key of the hash);
	 * for the value of the hash, there will be Vector with attribute names.*/
	Hashtable collectPos;
	/** for TDL generating, collecting value of attributes (key of the hash);
	 * for the value, if there are more than once attribute with this value 
	 * in one entry, i.e. {[(N g=fem|maskiv|neutr, n=pl)], [(N g=neutr, n=sg)]}, 
	 * it will be only put into hash as fem_maskiv_neutr_sg.
	 * (in MMORPH, for one word only one analyse is allowed, and so it can 
	 * be summarized in one fs )
	 */
	Hashtable collectValueAttributes;
	/** for TDL generating, the hash is used in generating the ambiguous value.
	 * in Hash, by input key word, are all values of all attributes stored, which can appear
	 * beside this word. e.g. for input "N", all values, which can appear in one inflection
	 * with the POS-tag word "N" e.g. "fem", "pl" "sg" and "neutr" will be collect and store 
	 * in hash, but "mask". e.g. (NU NS GEN) will be: key:"N", value: "gen_nom" .
	 */
	Hashtable collectAppearValue;
	
	/** 
	 * the constructor without locale mappings: the names of the morph type and its features are
	 * taken from the default bundle, attribute values are not mapped
	 */
	public Mmorph2TFS ()
	{
		mappings = ResourceBundle.getBundle("de.dfki.lt.sprout.compiler.morphology.i18n.Locale");
		collectEntry = new Vector();
		collectPos = new Hashtable();
		collectValueAttributes = new Hashtable();
		collectAppearValue = new Hashtable();
	}
	
	/** 
	 * the constructor
	 */
	public Mmorph2TFS (String lang, String country)
	{
		currentLocale = new Locale(lang, country);
		mappings = ResourceBundle.getBundle("de.dfki.lt.sprout.compiler.morphology.i18n.Locale", currentLocale);
		language = lang; 
		for(Enumeration e = mappings.getKeys() ; e.hasMoreElements() ;) 
		{
			String key = (String)e.nextElement();
			mappingkeys.add(key);
		}
		if(mappingkeys.isEmpty()) System.out.println("why");
		collectEntry = new Vector();
		collectPos = new Hashtable();
		collectValueAttributes = new Hashtable();
		collectAppearValue = new Hashtable();
	}
	
	/**
	 * the constructor
	 */
	public Mmorph2TFS (String lang, String country, String sep)
	{
		separator = sep;
		currentLocale = new Locale(lang, country);
		mappings = ResourceBundle.getBundle("de.dfki.lt.sprout.compiler.morphology.i18n.Locale", currentLocale);
		language = lang; 
		for(Enumeration e = mappings.getKeys() ; e.hasMoreElements() ;) 
		{
			String key = (String)e.nextElement();
			mappingkeys.add(key);
		}
		collectEntry = new Vector();
		collectPos = new Hashtable();
		collectValueAttributes = new Hashtable();
		collectAppearValue = new Hashtable();
	}
	
	
	/**
	 * the main function to convert .dmp file of mmorph into XML entry lexicon 
	 * of tfs.
	 * @param dumpfile the path of input .dmp file
	 * @param outputpath the output path. The DTD, the XML and the Grammar file
	 * will be generated under outputpath.
	 * if <code>outputpath</code> is null, the files will not be computed
	 * @param outputname The name of output file will be used for all output file names.
	 * @param enc type of encoding.
	 * @param entity true if a DTD with the entities shall be written.
	 */
	public void init(String dumpfile, String outputpath, String outputname, String enc, boolean entity)
	{
		String infostr = "[main] INFO "+this.getClass().getName();
		String dtdFile = ((outputpath != null && entity) ?(outputpath+"/"+outputname+".dtd"):null);
		String tdlFile = ((outputpath != null) ?(outputpath+"/"+outputname+"-morph.tdl"):null);
		String xmlFile = ((outputpath != null) ?(outputpath+"/"+outputname+".xml"):null);
		try{
			BufferedWriter xmlwriter;
			if(xmlFile == null)
			{
				xmlwriter = null;
			}
			else
			{
				if(enc.length()>0) xmlwriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), enc));
				else xmlwriter = new BufferedWriter(new FileWriter(xmlFile));
			}
			if(xmlwriter !=null)
			{
				xmlwriter.write(xmlHeader);
				xmlwriter.write("\n");
				if(dtdFile != null)
				{
					xmlwriter.write("<!DOCTYPE fullform_lexicon SYSTEM \""+outputname+".dtd"+"\">");
				}
				else xmlwriter.write("<!DOCTYPE fullform_lexicon>");
				xmlwriter.newLine();
				xmlwriter.write("<fullform_lexicon>");
				xmlwriter.newLine();  
			}
			int counter = 0;
			BufferedReader reader = new BufferedReader(new FileReader(dumpfile));
			String old_xmlsurface = "";
			String old_surface = "";
			String old_stemm = "";
			String line = "";
			MmorphWord mword = new MmorphWord();
			while ((line = reader.readLine())!= null)
			{
				line = line.trim();
				if(line.length()>0)
				{
					counter ++;
					if(bPrintInfo)
					{
						if(counter%1000 == 0) System.out.println(infostr+" -Currently processed Entries:"+counter);
					}
					
					// Each record line is split on double quotes: element 1 is the surface,
					// element 3 the stem, element 4 the bracketed inflection; fewer than five
					// parts throws ArrayIndexOutOfBounds and stops the whole run.
					String[] split = line.split("\"");
					String surface = split[1].trim();
					String stemm = split[3].trim();
					split = (split[4].trim()).split(" ");
					// Only the leading "[" is blanked, so "[N" becomes "n"; the POS is lower-cased
					// before it is used as a key.
					String pos = (split[0].replace('[',' ')).toLowerCase().trim();
					Hashtable infls = getP_infls(split);
					
					updateHashtable(collectPos,pos,infls.keySet().toArray());
					
					// The empty literal marks the first non-empty line; this compares references,
					// which works because old_surface is only ever assigned this literal or a real
					// surface.
					if(old_surface == "")
					{
	
						mword.setSurface(surface);
						mword.setStemm(stemm);
						mword.setP_infls(pos, infls);
						old_surface = surface;
						old_stemm = stemm;
					}
					else
					{
						// Consecutive lines with the same surface and stem, ignoring case, are
						// merged into one MmorphWord, so the dump must list such lines next to
						// each other.
						if(surface.equalsIgnoreCase(old_surface) && stemm.equalsIgnoreCase(old_stemm))
						{
							mword.setP_infls(pos, infls);
						}
						else
						{
							
							// The previous word is finished only when a different surface or stem
							// shows up, so the last word of the file is written after the loop.
							mword.buildP_infls();
							
							String xml = ""; 
							// The first word written opens the first DISJ; later words share the
							// open DISJ while the surface matches case-insensitively, otherwise
							// printMW2XML closes it and opens a new one.
							if(old_xmlsurface=="")
							{
								xml = "<DISJ>\n";
								xml += printMW2XML(mword, false);
								old_xmlsurface = mword.getSurface();
							}
							else{
									if(old_xmlsurface.equalsIgnoreCase(mword.getSurface()))
									{
										xml = printMW2XML(mword, false);
									}
									else{
											xml = printMW2XML(mword,true);
											old_xmlsurface = mword.getSurface();
										}
								}
							if(xmlwriter != null) xmlwriter.write(xml);
							
							// The line that ended the previous word starts the next one, so no
							// record is lost at a boundary.
							mword = new MmorphWord(surface,stemm);
							mword.setP_infls(pos, infls);
							old_surface = surface;
							old_stemm = stemm;
						}
					}
				}
			}
				// Writes the last buffered word with the same DISJ rule as inside the loop; when
				// counter is 0 no DISJ was ever opened, so none is closed below.
				if(counter != 0)
				{
					if(old_surface.length()>0)
					{
						mword.buildP_infls();
						String xml = printMW2XML(mword, false);
						if(old_xmlsurface!="")
						{
							if(!old_xmlsurface.equalsIgnoreCase(mword.getSurface()))
								xml = "</DISJ>\n<DISJ>\n"+xml;
						}
						else xml = "<DISJ>\n"+xml;
						if(xmlwriter!=null)xmlwriter.write(xml);
					}
					if(bPrintInfo)
					{
						System.out.println(infostr+" -Num of Entries:"+counter);
					}
				}
			reader.close();
			if(xmlwriter != null)
			{
				// Closes the last open DISJ; this is only balanced because every non-empty run
				// opened at least one.
				if(counter>0) xmlwriter.write("</DISJ>\n");
				xmlwriter.write("</fullform_lexicon>\n");
				xmlwriter.flush();
				xmlwriter.close();
				if(bPrintInfo)
				{
					System.out.println(infostr+" -Entries to File "+xmlFile);
				}
			}
		}catch(IOException erro){System.err.println(erro);}
		// The DTD and TDL are written after the XML because printMW2XML fills collectEntry, and
		// printEntry, called from dumpDTD, fills collectAppearValue, which dumpTDL reads; changing
		// this order leaves those tables empty.
		if(dtdFile != null)
		{
			if(bPrintInfo)
			{
				System.out.println(infostr+" -Print Entities to File "+dtdFile);
			}
			// dumpDTD runs even when the XML writing above failed with an IOException, using
			// whatever was collected up to that point.
			dumpDTD(dtdFile,enc);
			if(bPrintInfo)
			{
				System.out.println(infostr+" -End print");
			}
		}
		if(tdlFile != null)
		{
			if(bPrintInfo)
			{
				System.out.println(infostr+" -Print Grammars to File "+tdlFile);
			}
			if(dtdFile == null)
			{
				for(int i = 0; i < collectEntry.size(); i++) printEntry((String)collectEntry.elementAt(i));
			}
			dumpTDL(tdlFile,enc);
			if(bPrintInfo)
			{
				System.out.println(infostr+" -End print");
			}
		}
	}
	
	/**
	 * print given MmorphWord into XML entry file format. 
	 * @param mword the word to print
	 * @param newdisj true if a new DISJ block shall be opened before the entries
	 * @return the XML entries of the word
	 */
	private String printMW2XML(MmorphWord mword, boolean newdisj)
	{
		StringBuffer sb = new StringBuffer(1000);
		if(newdisj)
		{
			sb.append("</DISJ>\n");
			sb.append("<DISJ>\n");
		}
		String surface = stringAnXML(mword.getSurface());
		String stemm = stringAnXML(mword.getStemm());
		Vector infls = mword.getP_infls();
		for(int i = 0; i < infls.size();i++)
		{
			String p_infl = (String)infls.elementAt(i);
			String pos = (p_infl.split(" "))[0].trim();
			sb.append("<FS type=\"").append(mappings.getString("t_morph")).append("\">\n");
			sb.append("<F name=\"").append(mappings.getString("a_surface")).append("\">");
			sb.append("<FS type=\"").append(surface).append("\"></FS></F>\n");
			sb.append("<F name=\"").append(mappings.getString("a_stem")).append("\">");
			sb.append("<FS type=\"").append(stemm).append("\"></FS></F>\n");
			sb.append("<F name=\"").append(mappings.getString("a_pos")).append("\">");
			sb.append("<FS type=\"").append(pos).append("\"></FS></F>\n");
			
			// Identical inflection strings share one entity number; the index equals the position
			// in collectEntry, which dumpDTD writes out as "inf" plus that index.
			int index = collectEntry.indexOf(p_infl);
			if(index < 0)
			{
				index = collectEntry.size();
				collectEntry.addElement(p_infl);
			}
			// The inflection body is only a reference such as "&inf3;", so the XML parses only
			// together with the DTD from dumpDTD.
			sb.append("&inf").append(index).append(";\n");
			
			sb.append("</FS>\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * functione for write a Grammar file with given type hirearchie information
	 * @param file
	 * @param enc
	 */
	private void dumpTDL(String file,String enc)
	{
		Vector value = new Vector();
		Hashtable typeh = new Hashtable();
		// "none" and "part_of_speech" go in first, so they are listed before the POS types that
		// hang under part_of_speech.
		setTypeHierarchie("none", "*avm*", value, typeh);
		setTypeHierarchie("part_of_speech", "*avm*", value,typeh);
		StringBuffer infls = new StringBuffer();
		infls.append("\ninfl :< *avm*. \n");
		Object[] poslist = collectPos.keySet().toArray();
		// Sorting keeps the TDL output stable across runs, since Hashtable key order is not fixed.
		Arrays.sort(poslist);
		for(int i = 0; i < poslist.length; i ++)
		{
			String pos = (String)poslist[i];
			setTypeHierarchie(pos,"part_of_speech", value,typeh);
			infls.append("\ninfl").append(separator).append(pos).append(" := infl & [\n");
			Vector attrvec = (Vector)collectPos.get(pos);
			MmorphWord.sortVector(attrvec);
			for(int vindex = 0; vindex < attrvec.size();vindex++)
			{
				String attribute = (String)attrvec.elementAt(vindex);
				if(!attribute.equalsIgnoreCase("undef"))
				{
					// The comma depends on vindex alone, so an "undef" in first place gives a
					// leading comma before the next attribute.
					if(vindex > 0) infls.append(" ,\n");
					infls.append("\t\t\t");
					infls.append(attribute.toUpperCase()).append(separator).append(pos.toUpperCase());
					infls.append(" ").append(attribute);
				}
			}
			infls.append(" ].\n");
		}
		// Value types are added after the POS types; setTypeHierarchie moves a re-added type to
		// the end, so the final order of value decides which rule is written last.
		parseTypeHierarchie(value,typeh);
		
		/** write into file */
		try{
			BufferedWriter writer;
			if(enc.length() <= 0) writer = new BufferedWriter(new FileWriter(file));
			else writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), enc));
			for(int i = 0; i < value.size(); i++)
			{
				String child = (String)value.elementAt(i);
				String parent = (String)typeh.get(child);
				// A blank line is written before each type directly under *avm* to group the
				// output.
				if(parent.equals("*avm*")) writer.write("\n");
				writer.write(child);
				// A parent string containing "&" stands for several parents joined by
				// setTypeHierarchie and is written with ":=", a single parent with ":<".
				if(parent.indexOf("&")>=0) writer.write(" := ");
				else writer.write(" :< ");
				writer.write(parent+".\n");
			}
			writer.write("\n");
			writer.write(infls.toString());
			writer.flush();
			writer.close();
		} catch (IOException e) {System.err.println(e);}
	}
	
	/**
	 * build the type hierarchie of the collected attribute values
	 * @param value
	 * @param typeh
	 */
	private void parseTypeHierarchie(Vector value, Hashtable typeh)
	{
		/** for each words/fs */
		Object[] attrlist = collectValueAttributes.keySet().toArray();
		// Sorted so that the type output for each attribute comes in a fixed order.
		Arrays.sort(attrlist);
		for(int i = 0 ; i < attrlist.length; i++)
		{
			String attrname = (String)attrlist[i];
			if(!attrname.equalsIgnoreCase("undef"))
			{
				setTypeHierarchie(attrname,"*avm*", value, typeh);
				
				Vector attrvalue = (Vector)collectValueAttributes.get(attrname);
				
				/** if attribute "none" appears, 
				 * this should get pointed out, that this "None"-value is for this 
				 * attribute impossible, or in morph is undefined; this element has 
				 * to be deleted here.
				 * */
				int nonindex = attrvalue.indexOf("none");
				// Removes the first "none" from the stored vector itself, so
				// collectValueAttributes is changed for any later reader.
				if(nonindex >=0 ) attrvalue.remove(nonindex);
				MmorphWord.sortVector(attrvalue);
				/** the subattribute is less than 10, 
				 * we consider as this set contains final type information, que rules can be used to build type hierarachie
				 */
				if(attrvalue.size()<10)
				{
					/** get the construct type of this set */
					String valuestring = getStringFromVector(attrvalue);
					// For fewer than 10 values the joined string of all of them becomes the top
					// type under the attribute, e.g. fem, mask and neutr with separator "_" give
					// fem_mask_neutr.
					setTypeHierarchie(valuestring, attrname,value,typeh);
					/** build all possible subtypes of this type */
					Vector subvec = new Vector();
					subvec.addElement(attrvalue);
					// From this full set every subset down to single values is made a type, each
					// under the sets one larger that contain it.
					getTypeHierarchieRecusive(subvec,value,typeh);
				}
				/** the subattribute is bigger than 10, 
				 * it is no possible to be sure, that the type is final type.
				 * Here is checked, which value can appear beside this attribute as well
				 * as it is checked, which larger sets can be builded.
				 */
				else 
				{
					Vector subvec = new Vector();
					/** the actual vector of this attribute ambiguously */
					Vector ambigvec = (Vector)collectAppearValue.get(attrname); 
					// A null here only gets a message; the ambigvec.size() call right after then
					// throws NullPointerException.
					if(ambigvec == null) System.out.println("Error 6");
					
					int maxlength = 0;
					/** all possible set of this attribute value */
					for(int aindex= 0; aindex < ambigvec.size(); aindex++)
					{
						String avalue =(String) ambigvec.elementAt(aindex);
						Vector svec = new Vector();
						// Values in collectAppearValue are always joined with "_", whatever
						// separator is set, so they are split on "_" here.
						Object[] alist = avalue.split("_");
						if(alist.length > maxlength) maxlength = alist.length;
						/** in one set, the null value will not be part of*/
						for(int listindex = 0; listindex < alist.length; listindex ++)
						{
							if(!alist[listindex].equals("none"))svec.addElement(alist[listindex]);
						}
						subvec.addElement(svec);
					}
					/** get all set with maxlength as information for supertypes of final types*/
					Vector maxvec = getVectorWithLength(subvec, maxlength);
					Vector childvec = new Vector();
					/** build the supertype -> subtype rules */
					for(int mindex = 0; mindex < maxvec.size(); mindex++)
					{
						Vector mvec = (Vector)maxvec.elementAt(mindex);
						String child = getStringFromVector(mvec);
						childvec.addElement(child);	
						setTypeHierarchie(child, attrname,value,typeh);
					}
					/** build all possible supertypes for all values of this attribute*/
					if(maxlength < 10)
					{
						/** build all possible subtypes of this type */
						getTypeHierarchieRecusive(maxvec,subvec,maxlength-1,attrname,value,typeh);
					}
					else 
					{
						/** build each value in this hierarchie*/
						for(int aindex = 0; aindex < attrvalue.size(); aindex++)
						{
							Vector sigelvec = new Vector();
							sigelvec.addElement(attrvalue.elementAt(aindex));
							subvec.addElement(sigelvec);
						}
						/** under consideration of connection possibilities, 
						 * build the  type hierarchie
						 */
						getTypeHierarchieWithoutAll(new Vector(), subvec, childvec, maxlength-1, attrname, value, typeh);
					}
				}
			}
		}
	}
	
	/**
	 * Moves every inner vector of the given size out of vec into the result, so vec shrinks; a
	 * null vec gives an empty result.
	 */
	private Vector getVectorWithLength(Vector vec, int length)
	{
		Vector newvec = new Vector();
		if(vec == null) return newvec;
		
		int i = 0 ;
		while (i < vec.size())	
		{
			Vector subvec = (Vector)vec.elementAt(i);
			
			if(subvec.size() == length){
				newvec.add(subvec);
				
				vec.remove(i);
			
			}
			else i ++;
		}
		return newvec;
	}
	
	private String getStringFromVector(Vector vec)
	{
		String str = "";
		for(int i=0;i < vec.size() ; i++)
		{
			// Joins with separator, e.g. [fem, pl] with "_" gives "fem_pl"; an empty vector gives
			// "".
			if(i > 0) str = str + separator;
			str += (String)vec.elementAt(i);
		}
		return str;
	}
	
	/**
	 * Insert child under parent. 
	 * We must check before, if this child and parent exist,
	 * since grammar with one type not permitted. there are three 
	 * cases:
	 * <li> parent not exists 
	 * <li> child not exists
	 * <li> both exists
	 * @param child
	 * @param parent
	 * @param vec
	 * @param hash
	 */
	private void setTypeHierarchie(String child, String parent, Vector vec, Hashtable hash)
	{
		// A type seen for the first time gets one parent; a repeat adds the new parent with " & "
		// unless it is already there, and the child moves to the end of vec so it is written after
		// all its parents.
		if(!vec.contains(child))
		{
			hash.put(child,parent);
			vec.addElement(child);
		}
		else{
				String str = (String)hash.get(child);
				if(str == null) 
				{
					System.out.println("Parse Error 5");
					return;
				}
				if(!str.equalsIgnoreCase(parent))
				{
					// Spaces are put around the parent list so only whole parent names match, not
					// parts of longer names.
					String teststr = " "+str+" "; 
					if(teststr.indexOf(" "+parent+" ")<0) str = str + " & "+parent;
				}
				hash.put(child,str);
				
				/** update vector */
				int index = vec.indexOf(child);
				if(index != vec.size() -1)
				{
					vec.remove(index);
					vec.addElement(child);
				}
			}
	}
	
	private void getTypeHierarchieRecusive(Vector supvec, Vector valuevec, Hashtable hash)
	{
		// Stops once a level yields no subsets; subsets of size 1 have none, so the recursion
		// always ends.
		if(supvec.size()<=0) return;
		Vector subvec = new Vector();
		Vector stringvec = new Vector();
		for(int i = 0; i < supvec.size(); i++)
		{
			Vector vec = (Vector)supvec.elementAt(i);
			String parent = getStringFromVector(vec);
			Vector childlist = getSubVector(vec);
			for(int cindex = 0; cindex < childlist.size(); cindex++)
			{
				Vector cvec = (Vector)childlist.elementAt(cindex);
				String child = getStringFromVector(cvec);
				// Each subset is taken down a level once, but gets a parent link from every larger
				// set that contains it.
				if(!stringvec.contains(child))
				{
					stringvec.addElement(child);
					subvec.addElement(cvec);
				}
				setTypeHierarchie(child, parent, valuevec, hash);
			}
		}
		getTypeHierarchieRecusive(subvec, valuevec, hash);
	}
	
	private void getTypeHierarchieRecusive(Vector supvec, Vector allvec, int length, String home, Vector valuevec, Hashtable hash)
	{
		// length counts down the subset size; at 0 there is nothing more to add.
		if(length <= 0) return;
		Vector subvec = new Vector();
		Vector stringvec = new Vector();
		for(int i = 0; i < supvec.size(); i++)
		{
			Vector vec = (Vector)supvec.elementAt(i);
			String parent = getStringFromVector(vec);
			Vector childlist = getSubVector(vec);
			for(int cindex = 0; cindex < childlist.size(); cindex++)
			{
				Vector cvec = (Vector)childlist.elementAt(cindex);
				String child = getStringFromVector(cvec);
				if(!stringvec.contains(child))
				{
					stringvec.addElement(child);
					subvec.addElement(cvec);
				}
				setTypeHierarchie(child, parent, valuevec, hash);
			}
		}
		// Observed combinations of the current length not yet made by removing one value are
		// hooked straight under the attribute named by home.
		Vector lenvec = getVectorWithLength(allvec, length);
		for(int i = 0; i < lenvec.size(); i++)
		{
			Vector vec = (Vector)lenvec.elementAt(i);
			String child = getStringFromVector(vec);
				if(!stringvec.contains(child))
				{
					stringvec.addElement(child);
					subvec.addElement(vec);
					setTypeHierarchie(child, home, valuevec, hash);
				}
		}
		
		getTypeHierarchieRecusive(subvec, allvec, length-1, home, valuevec, hash);
	}
	
	/**
	 * Like the method above, but a combination of 6 or more values is not split further; it only
	 * goes into checkvec as a possible parent for smaller combinations.
	 */
	private void getTypeHierarchieWithoutAll(Vector supvec, Vector allvec, Vector checkvec, int length, String root, Vector valuevec, Hashtable hash)
	{
		if(length <= 0) return;
		Vector subvec = new Vector();
		Vector stringvec = new Vector();
		for(int i = 0; i < supvec.size(); i++)
		{
			Vector vec = (Vector)supvec.elementAt(i);
			String parent = getStringFromVector(vec);
			Vector childlist = getSubVector(vec);
			for(int cindex = 0; cindex < childlist.size(); cindex++)
			{
				Vector cvec = (Vector)childlist.elementAt(cindex);
				String child = getStringFromVector(cvec);
				
				if(!stringvec.contains(child))
				{
					stringvec.addElement(child);
					subvec.addElement(cvec);
				}
				setTypeHierarchie(child, parent, valuevec, hash);
			}
		}
		Vector lenvec = getVectorWithLength(allvec, length);
		for(int i = 0; i < lenvec.size(); i++)
		{
			Vector vec = (Vector)lenvec.elementAt(i);
			String child = getStringFromVector(vec);
				
				if(!stringvec.contains(child))
				{
					stringvec.addElement(child);
					if(vec.size() < 6) subvec.addElement(vec);
					else{
							if(!checkvec.contains(child)) checkvec.addElement(child);
						}
					String cparent = checkParent(vec, checkvec);
					// With no fitting parent in checkvec, the combination is placed straight under
					// root.
					if(cparent.length()<=0) cparent = root;
					
					setTypeHierarchie(child,cparent,valuevec,hash);
				}
		}
		
		getTypeHierarchieWithoutAll(subvec, allvec,checkvec, length-1, root, valuevec, hash);
	}
	
	/**
	 * Returns the parents in parentsset that hold every value of childset, joined with " & "; it
	 * stops at the first match with more tokens than the first match, so order in parentsset
	 * matters. Returns "" when none fit.
	 */
	private String checkParent(Vector childset, Vector parentsset)
	{
		String parents = "";
		int length = 0;
		
		for(int p = 0; p < parentsset.size(); p++)
		{
			String checkp = (String)parentsset.elementAt(p) ;
			// Separators are put around both sides so "fem" matches only whole values, not a part
			// of "fem2".
			String testp = separator + checkp + separator;
			
			boolean contain = true;
			for(int c = 0; c < childset.size(); c++)
			{
				String value =(String)childset.elementAt(c);
				if(testp.indexOf(separator + value+separator)<0)
				{
					contain = false;
					break;
				}
			}
			if(contain)
			{
				StringTokenizer st = new StringTokenizer(checkp,separator);
				if(length == 0)
				{
					length = st.countTokens();
					parents = checkp;
				}
				else 
				{
					if(length < st.countTokens()) return parents;
					parents = parents + " & "+checkp;
				}
			}
		}
		return parents;
	}
	
	/**
	 * Returns every subset that lacks exactly one element, last element removed first; e.g. [a, b,
	 * c] gives [a, b], [a, c], [b, c]. Fewer than two elements give none.
	 */
	private Vector getSubVector(Vector vec)
	{
		Vector subvec = new Vector();
		if(vec.size()<2) return subvec;
		for(int i = vec.size()-1; i >= 0; i--)
		{
			Vector cvec = new Vector(vec);
			cvec.remove(i);
			subvec.addElement(cvec);
		}
		return subvec;
	}
	
	
	
	/**
	 * write the collected inflection entities into a DTD file
	 * @param file
	 * @param enc
	 */
	private void dumpDTD(String file, String enc)
	{
		try{
			BufferedWriter writer;
			if(enc.length() <= 0) writer = new BufferedWriter(new FileWriter(file));
			else 
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), enc));
			
			writer.write(xmlHeader);
			writer.newLine();
			for(int i = 0; i < collectEntry.size(); i++)
			{
				// Entity names match the "&infN;" references from printMW2XML through the index in
				// collectEntry.
				writer.write("<!ENTITY inf"+i+" '");
				
				// A null from printEntry is written as the text "null".
				writer.write(printEntry((String)collectEntry.elementAt(i)));
				writer.write("' >");
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {System.err.println(e);} 
	}
	
	/**
	 * 
	 * @param infl
	 * @return the singel FS in FS (F).
	 */
	private String printEntry(String infl)  
	{
		// An inflection is a POS followed by name/value pairs, so a valid one has an odd number of
		// tokens.
		String[] split = infl.split(" ");
		if(split.length % 2 == 0)
		{
			System.out.println("Parse Error 3");
			
			return null;
		}
		String pos = split[0];
		StringBuffer infl_string = new StringBuffer(500);
		infl_string.append("<F name=\"INFL\">").append("<FS type=\"infl").append(separator).append(pos).append("\">");
		
		for(int i = 1; i < split.length; i ++)
		{
			String name = split[i];i++;
			
			// Values stay joined with "_" from getP_infls; they are mapped one by one and joined
			// again with separator for the output type.
			String[] value_vec = split[i].split("_"); 
			name = getMappingString(name);
			
			if(!name.equalsIgnoreCase("undef"))
			{
				String value = "";
				/** mapping string for a value is mapping string + "_" + t_value
				 * 	 * I think, there should be not two same mapping value in mapping file.
				 */
				String _value = "";
				for(int vindex = 0; vindex < value_vec.length; vindex++)
				{
					String v = value_vec[vindex];
					v = getMappingString(v);
					if(vindex>0)
					{
						value = value + separator;
						_value = _value + "_";
					}
					value = value+v.toLowerCase();
					_value = _value+v.toLowerCase();
				}
				// Stores the mapped combination with "_" so parseTypeHierarchie can split it
				// regardless of separator.
				updateHashtable(collectAppearValue,name.toLowerCase(),_value);
				name = name.toUpperCase()+separator + pos.toUpperCase();
				
				infl_string.append("<F name=\"").append(name).append("\">");
				infl_string.append("<FS type=\"").append(value).append("\">").append("</FS></F>") ;
			}
		}
		infl_string.append("</FS></F>");
		return infl_string.toString();
	}
	
	/**
	 * map the given value with the locale mappings, if a mapping exists
	 * @param value
	 * @return the mapped value or the given value
	 */
	private String getMappingString(String value)
	{
		if(value==null) return value;
		// Only keys read from the bundle are looked up, so getString does not throw
		// MissingResourceException for unknown values; with the no-argument constructor the key
		// list is empty so no lookup happens.
		if(mappingkeys.contains(value))
		{
			String mapping_v = mappings.getString(value);
			if(mapping_v != null)value = mapping_v;
		}
		return value;
	}
	
	/**
	 * collect the attribute/value pairs of one inflection
	 * @param split
	 * @return the attribute names mapped to their values
	 */
	private Hashtable getP_infls (String[] split)   
	{
		Hashtable hash = new Hashtable();
		if(split.length < 2) return hash;
		// The last token is skipped, as it holds the closing bracket of the inflection; a pair
		// without exactly one "=" stops the scan and keeps only the pairs read so far.
		for(int i = 1; i < split.length-1; i ++)
		{
			String[] pair = (split[i].trim()).split("=");
			if(pair.length != 2)
			{
				System.out.println("Parser Error :"+split[i]);
				
				return hash;
			}
			else
			{
				String name = ((pair[0]).trim()).toLowerCase();  
				
				// Underscores inside a value become "-" before "|" becomes "_", so "_" only
				// divides alternatives, e.g. "fem|neutr" gives "fem_neutr".
				String type = (pair[1].trim()).replace('_','-').replace('|', '_');
				type = (MmorphWord.sortWithSeparator(type,"_")).toLowerCase(); 
				// Values that are just "none" or "empty_none" are dropped and never reach the TDL
				// types.
				if(!((type.equalsIgnoreCase("none"))||(type.equalsIgnoreCase("empty_none"))))
				{
					hash.put(name,type);
					updateHashtable(collectValueAttributes,name,type.split("_"));
					if(type.indexOf("none")>=0)System.out.println(name+"  "+type);
				}
			}
		}
		return hash;
	}
	
	/**
	 * update the given hashtable (<code>hash</code>) with two parameter name (small letter) 
	 * and vector value. 
	 * If there is no atrribute with name, a vector with this name will be 
	 * generated, or only the new value will be added. 
	 * @param hash
	 * @param name
	 * @param value
	 */
	private void updateHashtable(Hashtable hash, String name, Object[] value)
	{
		// Both key and values are mapped and lower-cased, so lookups must use the mapped,
		// lower-case form.
		name = getMappingString(name).toLowerCase();
		Vector vec;
		if(!hash.containsKey(name))
		{
			vec = new Vector();
			hash.put(name, vec);
		}
		else vec = (Vector)hash.get(name);
		
		for(int i =0; i < value.length;i++)
		{
			String attr = value[i].toString();
			attr = getMappingString(attr).toLowerCase();
			if(!vec.contains(attr))vec.add(attr);
		}
	}
	
	/**
	 * update the given hashtable (<code>hash</code>) with two parameter name (small letter) 
	 * and a single value. 
	 * If there is no atrribute with name, a vector with this name will be 
	 * generated, or only the new value will be added. 
	 * @param hash
	 * @param name
	 * @param value
	 */
	private void updateHashtable(Hashtable hash, String name, Object value)
	{
		name = getMappingString(name).toLowerCase();
		Vector vec;
		if(!hash.containsKey(name))
		{
			vec = new Vector();
			hash.put(name, vec);
		}
		else vec = (Vector)hash.get(name);
		String v = getMappingString(value.toString()).toLowerCase();
		if(!vec.contains(v))vec.addElement(v);
	}
	
	/**
	 * prepare the special character for sgml parser.
	 * 
	 * The characters &amp;, ", ', &lt; and &gt; are replaced by their XML entities.
	 * @param s  source String to be converted
	 * @return prepared String
	 */
	public String stringAnXML(String s) {
		if(s==null) return null;
		StringBuffer b = new StringBuffer(s);
		/* make strings more suitable for markup by XML */
		StringBuffer st = new StringBuffer();
		char ch;
		int z=s.length();
		for (int i=0; i<z;i++) {
			ch=b.charAt(i);
			// "&" is handled like the other characters in one pass, so entities already in the
			// input are escaped again, e.g. "&szlig;" becomes "&amp;szlig;".
			if (ch=='&'){
				st.append("&amp;");
				
			}
			else if (ch=='"'){
				st.append("&quot;");
			}
			else if (ch=='\''){
				st.append("&apos;");
			}
			else if (ch=='<')st.append("&lt;");
			else if (ch=='>')st.append("&gt;");
			else st.append(ch);
		}
		return st.toString();
	}
	/**
	 * main function, 
	 * To run this main function, there should be four input parameter:
	 * the input .dmp file, the output path, the name of the output files
	 * and the language code. The default encoding is used.
	 * 
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		if(args.length<4) 
		{
			System.out.println("USAGE [input.dmp] [outputpath] [outputname]" +
							   "[lang]...");
		}
		else{
				// The country code is the language code in upper case, e.g. "de" gives locale
				// de_DE; an empty encoding makes init use the platform default writers.
				Mmorph2TFS mm = new Mmorph2TFS(args[3], args[3].toUpperCase());
				bPrintInfo = true;
				mm.init(args[0],args[1], args[2], "", true);
		}
	}
}
