/*
 * Finds further mentions of already matched entities: variant strings are read from the feature
 * structures of the writer's matches, indexed in a letter trie, and then the tokens outside those
 * matches are scanned for the longest token sequence that spells a known variant. findReferences
 * drives the steps in order: initialize stores the writer and token iterator, collectVariants
 * fills Trie and Matches through addEntry, and IdentifyReferences walks the tokens and builds
 * Reference objects. Trie and Matches are shared by all these steps and are never cleared, so
 * variants collected in earlier calls on the same instance are still found.
 */
package de.dfki.lt.sprout.runtime.coreferencer;

import de.dfki.lt.sprout.runtime.MatchInfo;
import de.dfki.lt.sprout.runtime.MatchWriterImpl;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tries_for_nlp.LetterTrie;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class Coreferencer {

    private static Logger logger = Logger.getLogger(Coreferencer.class);
    
    /**
     * Maps each variant string to a TrieMatchInfo holding the index in Matches of the newest entry
     * for that variant.
     */
    private LetterTrie Trie;
    
    /**
     * MatchInfoIntern entries; those for one variant form a chain through their next index, ending
     * at -1.
     */
    private ArrayList Matches;
    
    /**
     * Greatest distance in tokens a match start may lie before the candidate token and still be
     * returned by getReferencesWithinFrame; right is the same bound after it.
     */
    int left;
    
    int right;
    
    static int leftDefault = 100;
    
    static int rightDefault = 100;
    
    /**
     * Largest number of tokens joined into one candidate string in getLongestPrefix.
     */
    int variantMaxLength;
    
    TokenIterator pTI = null;
    
    MatchWriterImpl Output = null;
    
    public Coreferencer() {
        Trie = new LetterTrie();
        Matches = new ArrayList();
        left = leftDefault;
        right = rightDefault;
        variantMaxLength = 8;
    }
    
    public void setMaxVariantLength(int max) {
        variantMaxLength = max;
    }
    
    /**
     * Zero or negative values fall back to the default of 100; setFrameRightEnd does the same.
     */
    public void setFrameLeftEnd(int left) {
        this.left = left;
        if (this.left <= 0) {
            this.left = leftDefault;
        }
    }
    
    public void setFrameRightEnd(int right) {
        this.right = right;
        if (this.right <= 0) {
            this.right = rightDefault;
        }
    }
    
    /**
     * Both values are stored before they are checked, so a failed call still replaces the writer
     * and iterator from an earlier call.
     */
    private boolean initialize(MatchWriterImpl Output, TokenIterator pTI) {
        this.Output = Output;
        this.pTI = pTI;
        if (this.Output == null) {
            return false;
        }
        if (this.pTI == null) {
            return false;
        }
        return true;
    }
    
    /**
     * For each MatchInfo that has a feature structure, reads the type name at OUT|<attribute>,
     * splits it on whitespace and double quotes, drops "string" tokens and ends a variant at each
     * "|" token, joining a variant's tokens with single spaces. Example: a type name of "New York"
     * | "NY" yields the tokens New, York, |, NY and so the entries "New York" and "NY".
     */
    private void collectVariants(String[] Attributes) {
        if (Output != null) {
            int len = Output.getMatchCount();
            for (int i = 0; i < len; i++) {
                ArrayList NextResults = Output.getMatchInfos(i);
                int lenRes = NextResults.size();
                for (int j = 0; j < lenRes; j++) {
                    MatchInfo Result = (MatchInfo)NextResults.get(j);
                    FeatureStructure FS;
                    if ((FS = Result.getFs()) == null) continue;
                    for (int k = 0; k < Attributes.length; k++) {
                        String Path = "OUT|" + Attributes[k];
                        FeatureStructure VariantsFS;
                        if ((VariantsFS = FS.getPathValue(Path)) != null) {
                            String Variants = VariantsFS.getTypeName();
                            StringTokenizer ST = new StringTokenizer(Variants," \t\n\r\f\"");
                            StringBuffer NextEntry = new StringBuffer();
                            while (ST.hasMoreTokens()) {
                                String NextToken = ST.nextToken();
                                if (NextToken.compareTo("string") == 0) {
                                    continue;
                                }
                                if (NextToken.compareTo("|") == 0) {
                                    addEntry(NextEntry.toString(),Result);
                                    NextEntry = new StringBuffer();
                                    continue;
                                }
                                if (NextEntry.length() != 0) {
                                    NextEntry.append(" ");
                                }
                                NextEntry.append(NextToken);
                            }
                            if (NextEntry.length() > 0) {
                                addEntry(NextEntry.toString(),Result);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Joins up to MaxLen tokens starting at TokenID, recording the buffer length after each token,
     * then tests those prefixes from longest to shortest against the trie. It returns the offset
     * of the last token of the longest hit, leaving StrBuf cut to that prefix, or -1 when none
     * matches. Example: with 10 tokens, TokenID 7 and MaxLen 8, the bound is clamped to 3, so only
     * tokens 7 to 9 are joined.
     */
    private int getLongestPrefix(StringBuffer StrBuf, int TokenID, int MaxLen) {
        int Result = -1;
        int[] Lengths = new int[MaxLen];
        StrBuf.setLength(0);
        int lastCharInToken = -1;
        int numTokens = pTI.getTokenCount();
        if (TokenID + MaxLen >= numTokens) {
            MaxLen = numTokens - TokenID;
        }
        for (int i = 0; i < MaxLen; i++) {
            TToken NextToken = pTI.getToken(TokenID + i);
            if (i > 0) {
                if (NextToken.getStartPos() - lastCharInToken != 1) {
                    // separate tokens by a space unless they are adjacent in the original text
                    StrBuf.append(" ");
                }
            }
            StrBuf.append(NextToken.getText());
            lastCharInToken = NextToken.getEndPos();
            Lengths[i] = StrBuf.length();
        }
        for (int i = MaxLen - 1; i >= 0; i--) {
            if (Trie.contains(StrBuf.substring(0,Lengths[i]))) {
                StrBuf.setLength(Lengths[i]);
                Result = i;
                break;
            }
        }
        return Result;
    }
    
    /**
     * Visits token indices left to right, jumping over each match's span from the start of its
     * first MatchInfo to its end inclusive. Only the next match is tracked, so spans are skipped
     * as intended only if the writer lists matches by ascending start.
     */
    private ArrayList IdentifyReferences(boolean useFrame) {
        ArrayList Result = new ArrayList();
        int currentToken = 0;
        int currentMatch = 0;
        int currentCharStart = 0;
        int currentCharEnd = 0;
        
        int lastToken = pTI.getTokenCount();
        int lastMatch = Output.getMatchCount();
        
        StringBuffer SearchStr = new StringBuffer(); 
        int[] TokenPos = new int[variantMaxLength];
        
        int nextTokenInMatch;
        int lastNextTokenInMatch;
        
        // With no matches the sentinel lies past the last token, so the skip branch is never
        // taken.
        if (lastMatch == 0) {
            nextTokenInMatch = lastToken + 1;
            lastNextTokenInMatch = lastToken + 1;
        } else {
            MatchInfo currentMatchInfo = (MatchInfo)(Output.getMatchInfos(0).get(0));
            nextTokenInMatch = currentMatchInfo.getStart();
            lastNextTokenInMatch = currentMatchInfo.getEnd();
        }
        
        while (currentToken < lastToken) {
            if (currentToken == nextTokenInMatch) {
                // skip the tokens covered by the current match
                currentToken = lastNextTokenInMatch + 1;
                if (currentMatch < lastMatch) {
                    currentMatch = currentMatch + 1;
                }
                
                if (currentMatch < lastMatch) {
                    MatchInfo currentMatchInfo = (MatchInfo)(Output.getMatchInfos(currentMatch).get(0));
                    nextTokenInMatch = currentMatchInfo.getStart();
                    lastNextTokenInMatch = currentMatchInfo.getEnd();
                } else {
                    nextTokenInMatch = lastToken + 1;
                    lastNextTokenInMatch = lastToken + 1;
                }
            } else { 
                // The candidate may not reach into the next match and may not exceed
                // variantMaxLength tokens. Example: current token 3, next match at 6 and a limit
                // of 8 give 3 tokens, numbered 3 to 5.
                int maxAnal = nextTokenInMatch - currentToken;
                if (maxAnal > variantMaxLength) {
                    maxAnal = variantMaxLength;
                }
                int Max = getLongestPrefix(SearchStr,currentToken,maxAnal);
                if (Max >= 0) {
                    String ReferenceString = SearchStr.toString();
                    ArrayList RES;
                    if(useFrame)
                    {          
                        RES = getReferencesWithinFrame(ReferenceString,currentToken);
                    }
                    else
                    {
                        RES = getReferences(ReferenceString);
                    }
                    if(RES.size() > 0)
                    {
                        // The span runs from the first character of the first token to the end
                        // position of the last token of the prefix, and scanning resumes right
                        // after that token. If a hit has no references, or none inside the frame,
                        // only one token is skipped; a shorter variant starting at the same token
                        // is not tried.
                        Reference SingleRes = convertToReference(pTI.getToken(currentToken).getStartPos(),
                                pTI.getToken(currentToken + Max).getEndPos(),RES);
                        Result.add(SingleRes);
                        currentToken = currentToken + Max + 1;
                    }                               
                    else
                        currentToken = currentToken + 1;
                } else currentToken = currentToken + 1;
            }
        }
        
        return Result;
    }
    
    private Reference convertToReference(int start, int end, ArrayList Output) {
        Reference Result = new Reference();
        Result.setStartChar(start);
        Result.setEndChar(end);
        Result.setReferences(Output);
        return Result;      
    }
    
    // entries for the same variant are chained through their next index; the trie points to the newest one
    private void addEntry(String entry, MatchInfo MI) {
        // A new variant gets a TrieMatchInfo pointing at the entry about to be appended, whose
        // next of -1 ends its chain. Otherwise the new entry links to the old head and the stored
        // index moves to it. Example: adding "NY" for match A and then for match B gives Matches
        // [A(-1), B(0)] with index 1, so lookups return B and then A.
        TrieMatchInfo INF = (TrieMatchInfo)Trie.getObject(entry);
        if (INF == null) {
            INF = new TrieMatchInfo(Matches.size());
            Trie.add(entry,INF);
            Matches.add(new MatchInfoIntern(-1,MI));
        } else {
            MatchInfoIntern NewEntry = new MatchInfoIntern(INF.getIndex(),MI);
            Matches.add(NewEntry);
            INF.setIndex(Matches.size()-1);
            Trie.add(entry,INF);
        }
    }
    
    /**
     * Follows the chain from the newest entry, so results come in reverse order of insertion; an
     * unknown string gives an empty list.
     */
    public ArrayList getReferences(String entry) {
        ArrayList Result = new ArrayList();
        TrieMatchInfo INF = (TrieMatchInfo)Trie.getObject(entry);
        if (INF != null) {
            for (int nextIndex = INF.getIndex(); nextIndex != -1;) {
                MatchInfoIntern MatchINT = (MatchInfoIntern)Matches.get(nextIndex);
                Result.add(MatchINT.getMatchInfo());
                nextIndex = MatchINT.getNext();
            }
        }
        return Result;
    }
    
    /**
     * Keeps only entries whose match start lies at most left tokens before position or at most
     * right tokens after it. Example: with position 150 and both bounds at 100, starts 60 and 240
     * are kept, while starts 40 and 260 are dropped.
     */
    private ArrayList getReferencesWithinFrame(String entry, int position) {
        ArrayList Result = new ArrayList();
        TrieMatchInfo INF = (TrieMatchInfo)Trie.getObject(entry);
        if (INF != null) {
            for (int nextIndex = INF.getIndex(); nextIndex != -1;)
            {
                MatchInfoIntern MatchINT = (MatchInfoIntern)Matches.get(nextIndex);
                MatchInfo Entry = MatchINT.getMatchInfo();
                int startPosition = Entry.getStart();
                if(position >= startPosition)
                {
                    if(position - left <= startPosition)
                    {
                        Result.add(Entry);
                    }
                }
                else
                {
                    if(position + right >= startPosition)
                    {
                        Result.add(Entry);
                    }
                }                
                nextIndex = MatchINT.getNext();
            }
        }
        return Result;    
    }
    
    /**
     * Returns null when the writer, the iterator or Attributes is null, or when Attributes is
     * empty. It returns an empty list when no variants have been collected. Each element of
     * Attributes must be a String.
     */
    public ArrayList findReferences(MatchWriterImpl MWI, TokenIterator TI, ArrayList Attributes, boolean useFrame) {
        if (initialize(MWI,TI) && Attributes != null) {
            if (Attributes.size() == 0) return null;
            String[] Attr = new String[Attributes.size()];
            for (int i = 0; i < Attr.length; i++) {
                Attr[i] = new String((String)Attributes.get(i));
            }
            collectVariants(Attr);
            if (Matches.size() == 0) {
                ArrayList Results = new ArrayList();
                return Results;
            }
            ArrayList Results = IdentifyReferences(useFrame);
            return Results;
        }
        return null;
    }
}
