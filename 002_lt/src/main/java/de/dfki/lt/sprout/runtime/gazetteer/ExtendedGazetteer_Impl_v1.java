/*
 * Builds parallel in-memory arrays from the text source in compile. It interns each attribute's
 * values into a sorted table, so every entry stores only (attribute ID, value index) pairs. The
 * binary form is written and read field by field in the same order, and each of compile and read
 * clears the dictionary. findMatchInText then rebuilds a HashMap from entry text to entry indices
 * on first use. Search is greedy: from each token it extends the candidate string token by token,
 * keeps the last hit and resumes after it.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.util.arraylist.StringArrayList;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Extended gazetteer with an in-memory dictionary of the entries. The source is an attribute file
 * (one attribute name per line) and a data file with one entry per line, e.g.
 * <pre>New York|GTYPE:city|CONCEPT:nyc</pre>
 * (the entry text, then attribute/value pairs; blank lines and lines starting with '#' are
 * skipped). findMatchInText finds the longest entry over a token sequence, the tokens joined by the
 * special separator where they are not adjacent; matches do not overlap.
 * <p>
 * Binary file (DataOutputStream, strings in modified UTF-8): charset, case-sensitive flag, the
 * attribute names, per attribute its sorted value table, then per entry its text and its
 * (attribute ID, value index) pairs.
 */
public class ExtendedGazetteer_Impl_v1 extends AbstractExtendedGazetteer
{
  /** ValueTables[a] are the values of attribute a, sorted */
  private String[][] ValueTables;

  /** the entry texts, lower-cased if the gazetteer was compiled case-insensitive */
  private String[] EntryTexts;

  /** the attribute IDs and value indices of each entry */
  private int[][] EntryAttributes;
  /**
   * EntryValues[e][i] indexes ValueTables[EntryAttributes[e][i]], so both rows of an entry always
   * have the same length.
   */
  private int[][] EntryValues;

  /** entry text (lower-cased in case-insensitive mode) -> ArrayList of entry indices */
  private transient HashMap Dictionary;
  /**
   * The case mode the dictionary was built under; a later change of caseSensitive no longer equals
   * it and forces a rebuild on the next search.
   */
  private transient boolean DictionaryCaseSensitive;
  /**
   * Length of the longest key, used to stop extending a candidate that can no longer match.
   */
  private transient int MaxEntryLength;

  public boolean compileAndSave(String AttributeFile, String DataFileName,
                                String CharSet, char DataFileSeparator,
                                boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                boolean FirstLineIsReserved,
                                String BinaryFileName)
  {
    // The && short-circuits, so no binary file is written when compilation fails.
    return compile(AttributeFile, DataFileName, CharSet, DataFileSeparator,
                   UseCaseSensitiveGazetteer, AttributeValueSeparator, FirstLineIsReserved)
        && saveToFile(BinaryFileName);
  }

  /** The dictionary is kept in memory, so the memory block size is not used. */
  public boolean compileAndSave(String AttributeFile, String DataFileName,
                                String CharSet, char DataFileSeparator,
                                boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                boolean FirstLineIsReserved,
                                String BinaryFileName, int MemoryBlockSize)
  {
    return compileAndSave(AttributeFile, DataFileName, CharSet, DataFileSeparator,
                          UseCaseSensitiveGazetteer, AttributeValueSeparator, FirstLineIsReserved,
                          BinaryFileName);
  }

  /** The dictionary is kept in memory, so the memory block size is not used. */
  public boolean compile(String AttributeFile, String DataFileName,
                         String CharSet, char DataFileSeparator,
                         boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                         boolean FirstLineIsReserved, int MemoryBlockSize)
  {
    return compile(AttributeFile, DataFileName, CharSet, DataFileSeparator,
                   UseCaseSensitiveGazetteer, AttributeValueSeparator, FirstLineIsReserved);
  }

  public boolean compile(String AttributeFile, String DataFileName,
                         String CharSet, char DataFileSeparator,
                         boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                         boolean FirstLineIsReserved)
  {
    // InputCharSet is set first because openText decodes both source files with it; a bad charset
    // name surfaces as an IOException below.
    InputCharSet = CharSet;
    caseSensitive = UseCaseSensitiveGazetteer;
    ArrayList names = new ArrayList();
    ArrayList texts = new ArrayList();
    ArrayList attributes = new ArrayList();
    ArrayList values = new ArrayList();
    String line;
    try
    {
      BufferedReader in = openText(AttributeFile);
      // An attribute's ID is its position among the non-blank trimmed lines; indexOf returns the
      // first position, so a repeated name maps to its first ID.
      while ((line = in.readLine()) != null)
        if (line.trim().length() > 0) names.add(line.trim());
      in.close();

      in = openText(DataFileName);
      // The reserved line is read before counting, so lineNo 1 in error messages is the first line
      // after it.
      if (FirstLineIsReserved) in.readLine();
      for (int lineNo = 1; (line = in.readLine()) != null; lineNo++)
      {
        line = line.trim();
        if (line.length() == 0 || line.charAt(0) == '#') continue;
        // Pattern.quote makes a separator such as '|' split literally instead of as regex
        // alternation; "New York|GTYPE:city|CONCEPT:nyc" yields three fields, the first being the
        // entry text.
        String[] fields = line.split(Pattern.quote(String.valueOf(DataFileSeparator)));
        int[] attrs = new int[fields.length - 1];
        String[] vals = new String[fields.length - 1];
        for (int i = 1; i < fields.length; i++)
        {
          // Only the first value separator splits the pair, so the value may itself contain it;
          // for "GTYPE:city", pos is 5, the name is "GTYPE" and the value is "city".
          int pos = fields[i].indexOf(AttributeValueSeparator);
          // A pair without a separator or with an undeclared name yields -1, which rejects the
          // whole source.
          attrs[i - 1] = pos < 0 ? -1 : names.indexOf(fields[i].substring(0, pos).trim());
          if (attrs[i - 1] < 0)
          {
            // Failing here returns before any table is assigned, so previously compiled or loaded
            // tables stay in place, though the charset and case flag are already overwritten.
            in.close();
            logger.error("Syntax error at line " + lineNo + ": unknown attribute in '" + fields[i] + "'");
            return false;
          }
          vals[i - 1] = fields[i].substring(pos + 1).trim();
        }
        // In case-insensitive mode keys are stored lower-cased, so lookups lower-case the
        // candidate the same way.
        texts.add(caseSensitive ? fields[0].trim() : fields[0].trim().toLowerCase());
        attributes.add(attrs);
        values.add(vals);
      }
      in.close();
    }
    catch (IOException e)
    {
      logger.error("Error reading the gazetteer source: " + e);
      return false;
    }

    numberOfAttributes = names.size();
    AttributeNames = (String[]) names.toArray(new String[0]);
    // A TreeSet per attribute removes duplicate values and keeps them sorted, which the binary
    // search below relies on.
    TreeSet[] valueSets = new TreeSet[numberOfAttributes];
    for (int a = 0; a < numberOfAttributes; a++) valueSets[a] = new TreeSet();
    for (int e = 0; e < texts.size(); e++)
      for (int i = 0; i < ((int[]) attributes.get(e)).length; i++)
        valueSets[((int[]) attributes.get(e))[i]].add(((String[]) values.get(e))[i]);
    ValueTables = new String[numberOfAttributes][];
    for (int a = 0; a < numberOfAttributes; a++)
      ValueTables[a] = (String[]) valueSets[a].toArray(new String[0]);

    EntryTexts = (String[]) texts.toArray(new String[0]);
    EntryAttributes = (int[][]) attributes.toArray(new int[0][]);
    EntryValues = new int[EntryTexts.length][];
    for (int e = 0; e < EntryTexts.length; e++)
    {
      EntryValues[e] = new int[EntryAttributes[e].length];
      for (int i = 0; i < EntryValues[e].length; i++)
        EntryValues[e][i] = Arrays.binarySearch(ValueTables[EntryAttributes[e][i]], ((String[]) values.get(e))[i]);
    }
    // Dropping the dictionary makes the next search rebuild it from the new arrays.
    Dictionary = null;
    logger.info("Gazetteer compiled: " + EntryTexts.length + " entries, " + numberOfAttributes + " attributes");
    return true;
  }

  private BufferedReader openText(String FileName) throws IOException
  {
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FileName), InputCharSet));
    // skip a byte order mark
    in.mark(1);
    // If the first decoded character is not U+FEFF, reset returns to the start so no text is lost;
    // mark(1) allows this one-character rewind.
    if (in.read() != 0xFEFF) in.reset();
    return in;
  }

  public boolean saveToFile(String FileName)
  {
    try
    {
      DataOutputStream out = new DataOutputStream(new FileOutputStream(FileName));
      writeToStream(out);
      out.close();
    }
    catch (IOException e)
    {
      logger.error("Error writing the gazetteer to " + FileName + ": " + e);
      return false;
    }
    return true;
  }

  public boolean writeToStream(DataOutputStream data) throws IOException
  {
    // The field order here is the format; read must consume exactly the same sequence.
    data.writeUTF(InputCharSet);
    data.writeBoolean(caseSensitive);
    data.writeInt(numberOfAttributes);
    for (int a = 0; a < numberOfAttributes; a++) data.writeUTF(AttributeNames[a]);
    for (int a = 0; a < numberOfAttributes; a++)
    {
      data.writeInt(ValueTables[a].length);
      // writeUTF throws for a string whose encoded form exceeds 65535 bytes, which aborts saving.
      for (int v = 0; v < ValueTables[a].length; v++) data.writeUTF(ValueTables[a][v]);
    }
    data.writeInt(EntryTexts.length);
    for (int e = 0; e < EntryTexts.length; e++)
    {
      data.writeUTF(EntryTexts[e]);
      data.writeInt(EntryAttributes[e].length);
      for (int i = 0; i < EntryAttributes[e].length; i++)
      {
        data.writeInt(EntryAttributes[e][i]);
        data.writeInt(EntryValues[e][i]);
      }
    }
    return true;
  }

  public boolean writeToByteBuffer(ByteBuffer BinaryInfoByteBuffer)
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      writeToStream(new DataOutputStream(bytes));
      // If the buffer has too little room, put throws, and the method returns false instead of
      // propagating.
      BinaryInfoByteBuffer.put(bytes.toByteArray());
    }
    catch (Exception e)
    {
      return false;
    }
    return true;
  }

  public boolean readFromFile(String FileName)
  {
    try
    {
      DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(FileName)));
      read(in);
      in.close();
    }
    catch (IOException e)
    {
      logger.error("Error reading the gazetteer from " + FileName + ": " + e);
      return false;
    }
    return true;
  }

  public boolean readFromByteBuffer(ByteBuffer gazInfoByteBuffer)
  {
    // All remaining bytes are consumed, advancing the buffer's position to its limit.
    byte[] bytes = new byte[gazInfoByteBuffer.remaining()];
    gazInfoByteBuffer.get(bytes);
    try
    {
      read(new DataInputStream(new ByteArrayInputStream(bytes)));
    }
    catch (IOException e)
    {
      // Truncated or malformed data (an EOFException, for instance) ends up here as false, though
      // fields read before the failure are already replaced.
      return false;
    }
    return true;
  }

  private void read(DataInputStream in) throws IOException
  {
    // Mirrors writeToStream step by step; array sizes come from the stored counts.
    InputCharSet = in.readUTF();
    caseSensitive = in.readBoolean();
    numberOfAttributes = in.readInt();
    AttributeNames = new String[numberOfAttributes];
    for (int a = 0; a < numberOfAttributes; a++) AttributeNames[a] = in.readUTF();
    ValueTables = new String[numberOfAttributes][];
    for (int a = 0; a < numberOfAttributes; a++)
    {
      ValueTables[a] = new String[in.readInt()];
      for (int v = 0; v < ValueTables[a].length; v++) ValueTables[a][v] = in.readUTF();
    }
    EntryTexts = new String[in.readInt()];
    EntryAttributes = new int[EntryTexts.length][];
    EntryValues = new int[EntryTexts.length][];
    for (int e = 0; e < EntryTexts.length; e++)
    {
      EntryTexts[e] = in.readUTF();
      EntryAttributes[e] = new int[in.readInt()];
      EntryValues[e] = new int[EntryAttributes[e].length];
      for (int i = 0; i < EntryAttributes[e].length; i++)
      {
        EntryAttributes[e][i] = in.readInt();
        EntryValues[e][i] = in.readInt();
      }
    }
    // Cleared so the next search builds the dictionary from the loaded entries.
    Dictionary = null;
  }

  /** Every attribute has a closed value table. */
  public boolean isOpenClassAttribute(int Index)
  {
    return false;
  }

  public ArrayList getValueSet(int Index)
  {
    // Returns a copy, so callers cannot alter the value table.
    return new ArrayList(Arrays.asList(ValueTables[Index]));
  }

  /** (Re)builds the dictionary for the current case mode. */
  private void buildDictionary()
  {
    Dictionary = new HashMap();
    DictionaryCaseSensitive = caseSensitive;
    MaxEntryLength = 0;
    for (int e = 0; e < EntryTexts.length; e++)
    {
      // Lower-casing again lets a gazetteer compiled case-sensitive be searched
      // case-insensitively; entries whose texts differ only in case then share one key.
      String key = caseSensitive ? EntryTexts[e] : EntryTexts[e].toLowerCase();
      ArrayList entries = (ArrayList) Dictionary.get(key);
      if (entries == null) Dictionary.put(key, entries = new ArrayList());
      // Several entries with the same text accumulate under one key in entry order, and all of
      // them are reported for a match.
      entries.add(new Integer(e));
      MaxEntryLength = Math.max(MaxEntryLength, key.length());
    }
  }

  /**
   * Returns one AbstractExtendedGazetteerInfo[] per match (one info per entry with the matched
   * text), or null if nothing matches. Positions are the first and last token, or the first and
   * last character after returnCharacterPositions().
   */
  public ArrayList findMatchInText(gazToken[] textTokens, char[] text, char specialTokenSeparatorChar)
  {
    // Lazy build: the first search, or the first after a load, compile or case-mode change, pays
    // the cost.
    if (Dictionary == null || DictionaryCaseSensitive != caseSensitive) buildDictionary();
    ArrayList Result = new ArrayList();
    int start = 0;
    while (start < textTokens.length)
    {
      StringBuffer candidate = new StringBuffer();
      ArrayList found = null;
      int last = -1;
      // Checked before appending, so the loop stops once the candidate is already longer than any
      // key and no further extension can hit.
      for (int t = start; t < textTokens.length && candidate.length() <= MaxEntryLength; t++)
      {
        // Ends are inclusive, so a gap of at least one character means the tokens are not
        // adjacent; "New" at 0..2 and "York" at 4..7 give 4 > 3, and the candidate becomes "New
        // York", while "U" at 0..0 and "." at 1..1 join as "U.".
        if (t > start && specialTokenSeparatorChar != 0
            && textTokens[t].getStart() > textTokens[t - 1].getEnd() + 1)
          candidate.append(specialTokenSeparatorChar);
        // The count is end - start + 1 because getEnd is the last character, not one past it.
        candidate.append(text, textTokens[t].getStart(), textTokens[t].getEnd() - textTokens[t].getStart() + 1);
        String key = caseSensitive ? candidate.toString() : candidate.toString().toLowerCase();
        // A hit does not stop the loop; later, longer hits overwrite found and last, so the
        // longest match wins.
        if (Dictionary.get(key) != null)
        {
          found = (ArrayList) Dictionary.get(key);
          last = t;
        }
      }
      if (found == null)
      {
        // Without a hit from this token, the search moves on by one token only.
        start++;
        continue;
      }
      AbstractExtendedGazetteerInfo[] infos = new AbstractExtendedGazetteerInfo[found.size()];
      for (int i = 0; i < infos.length; i++)
      {
        int e = ((Integer) found.get(i)).intValue();
        StringArrayList[] values = new StringArrayList[EntryAttributes[e].length];
        for (int k = 0; k < values.length; k++)
        {
          // Every stored attribute has exactly one value, so each list gets capacity 1.
          values[k] = new StringArrayList(1);
          values[k].add(ValueTables[EntryAttributes[e][k]][EntryValues[e][k]]);
        }
        infos[i] = new ExtendedGazetteerInfo_Impl_v1(AttributeNames);
        // Token mode reports token indices start and last; otherwise the first token's start and
        // the last token's end character.
        if (returnTokenPosition)
          infos[i].set(start, last, e, EntryAttributes[e], values);
        else
          infos[i].set(textTokens[start].getStart(), textTokens[last].getEnd(), e, EntryAttributes[e], values);
      }
      Result.add(infos);
      // Resuming after the last matched token keeps matches from overlapping.
      start = last + 1;
    }
    // An empty result is reported as null, so callers must check for null rather than size.
    return Result.size() == 0 ? null : Result;
  }

  /** Runs the gazetteer over the characters of the text (every character is a token). */
  public AbstractExtendedGazetteerInfo[] findString(char[] text)
  {
    gazToken[] characters = new gazToken[text.length];
    // Each character becomes a one-character token i..i, so matches may start and end at any
    // character.
    for (int i = 0; i < text.length; i++) characters[i] = new gazToken(i, i);
    // Separator 0 disables the gap check above; consecutive characters are always adjacent anyway.
    ArrayList matches = findMatchInText(characters, text, (char) 0);
    ArrayList infos = new ArrayList();
    for (int i = 0; matches != null && i < matches.size(); i++)
      infos.addAll(Arrays.asList((Object[]) matches.get(i)));
    return (AbstractExtendedGazetteerInfo[]) infos.toArray(new AbstractExtendedGazetteerInfo[0]);
  }
}
