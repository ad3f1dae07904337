/*
 * Holds one function call for the grammar compiler: the coreference name it is bound to, an
 * operator name and a list of typed parameters. It writes and reads these in a fixed binary
 * layout, so writeToStream and readFromStream must stay in step. buildFsForParams runs after the
 * parameters exist. For feature-structure and set parameters it splits each XML value into the
 * part before any coreference and one CorefInfo per referenced block, then stores both back on the
 * FncnParam.
 */
package de.dfki.lt.sprout.compiler;

import de.dfki.lt.sprout.runtime.CorefInfo;
import de.dfki.lt.sprout.runtime.RhsXmlContainer;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

public class FncnInfo {

    private String sCorefName;
    private String sOperatorName;
    private FncnParam[] aParams;


    public FncnInfo()  {
        sCorefName = "";
        sOperatorName = "";
        aParams = null;
    }

    /**
     * Each element of vParFSParams must itself be a Vector whose element 0 is a Byte type code
     * from FncnParam and whose element 1 gives the value through toString; any other shape fails
     * with a ClassCastException.
     */
    public FncnInfo(String sParCorefName, String sParOperatorName, Vector vParFSParams)  {
        sCorefName = sParCorefName;
        sOperatorName = sParOperatorName;
        aParams = new FncnParam[vParFSParams.size()];
        for (int i=0; i<vParFSParams.size(); i++)  {
            Vector vParam = (Vector) vParFSParams.elementAt(i);
            Byte BY = (Byte) vParam.elementAt(0);
            String sFs = vParam.elementAt(1).toString();
            FncnParam pFncnParam = new FncnParam(BY.byteValue(), sFs);
            aParams[i] = pFncnParam;
        }
    }

    public String getCorefName()  {
        return sCorefName;
    }

    public String getOperatorName()  {
        return sOperatorName;
    }

    public FncnParam[] getParams()  {
        return aParams;
    }

    public void writeToStream(DataOutputStream pDOS) throws IOException {
        // A null coref name is written as length 0, which readFromStream turns back into an empty
        // string.
        if (sCorefName == null)  {
            pDOS.writeShort(0);
        } else {
            // Each name is a short length followed by every char as a full int, four bytes per
            // char; the length must fit in a short, since writeShort keeps only its low 16 bits.
            pDOS.writeShort(sCorefName.length());
            for (int i=0; i<sCorefName.length(); i++)  {
                pDOS.writeInt(sCorefName.charAt(i));
            }
        }
        pDOS.writeShort(sOperatorName.length());
        for (int i=0; i<sOperatorName.length(); i++)  {
            pDOS.writeInt(sOperatorName.charAt(i));
        }
        // A null parameter array is written as count 0, and readFromStream then builds an empty
        // array rather than null.
        if (aParams == null)  {
            pDOS.writeShort(0);
        } else {
            pDOS.writeShort(aParams.length);
            for (int i=0; i<aParams.length; i++)  {
                FncnParam pFncnParam = aParams[i];
                pFncnParam.writeToStream(pDOS);
            }
        }
    }

    public void readFromStream(DataInputStream pDIS) throws IOException {
        sCorefName = "";
        sOperatorName = "";
        // Reads in exactly the order writeToStream wrote; a zero or negative length leaves the
        // name as an empty string.
        short shLen = pDIS.readShort();
        if (shLen > 0)  {
            char[] ca = new char[shLen];
            for (int ic=0; ic<shLen; ic++)  {
                ca[ic] = (char) pDIS.readInt();
            }
            sCorefName = new String(ca);
        }
        shLen = pDIS.readShort();
        if (shLen > 0)  {
            char[] ca = new char[shLen];
            for (int ic=0; ic<shLen; ic++)  {
                ca[ic] = (char) pDIS.readInt();
            }
            sOperatorName = new String(ca);
        }
        shLen = pDIS.readShort();
        int iLen = shLen;
        // A negative count read from the stream throws NegativeArraySizeException here.
        aParams = new FncnParam[shLen];
        for (int i=0; i<iLen; i++)  {
            FncnParam pFncnParam = new FncnParam();
            pFncnParam.readFromStream(pDIS);
            aParams[i] = pFncnParam;
        }
    }

    public String toString()  {
        String sRet = "";
        sRet += "CorefName=" + sCorefName;
        sRet += ", OperatorName=" + sOperatorName;
        if (aParams != null)  {
            sRet += ", Fs parameter:";
            for (int i=0; i<aParams.length; i++)  {
                FncnParam pFncnParam = aParams[i];
                // Each value is followed by ", ", so the result ends with that separator whenever
                // parameters exist.
                sRet += pFncnParam.sValue + ", ";
            }
        }
        return sRet;
    }


    /**
     * Requires aParams to be non-null. PARAM_STRING parameters are left untouched. For PARAM_FS
     * and PARAM_SET, the value string goes through getFsXmlAndCorefInfos and the results are
     * stored as sFsXml and aCorefInfos. The method always returns 1.
     */
    public int buildFsForParams(AbstractGrammar pGrammar)  {
        FSXMLHandler pFSXMLHandler = new FSXMLHandler();
        for (int i=0; i<aParams.length; i++)  {
            FncnParam pFncnParam = aParams[i];
            switch (pFncnParam.byType)  {
                case FncnParam.PARAM_FS:
                case FncnParam.PARAM_SET:
                    String sFs = pFncnParam.sValue;
                    FeatureStructure pFS = null;
                    if (pFncnParam.byType == FncnParam.PARAM_FS)  {
                        pFS = (FeatureStructure) pFSXMLHandler.parseFSFromString(sFs, pGrammar);
                    }
                    // now process coreferences contained in fs:
                    Object[] ao = getFsXmlAndCorefInfos(sFs);
                    pFncnParam.sFsXml = (String) ao[0];
                    pFncnParam.aCorefInfos = (CorefInfo[]) ao[1];
            }
        }
        return 1; // success
    }

    /**
     * Returns a two-element array. Element 0 is the XML before the first coreference block, or the
     * whole stripped XML when there is none. Element 1 is the CorefInfo array in position order,
     * or null when no coreference was found.
     */
    Object[] getFsXmlAndCorefInfos(String sXml)  {
        Object[] oRet = new Object[2];

        // extract coreference names from the coref attributes, make CorefInfo objects
        // and cut the squared bracket parts around them out of the xml
        ArrayList alListCorefPositions = new ArrayList();
        Hashtable htPositionToCorefInfo = new Hashtable();
        while (true)  {
            int iPos = sXml.indexOf("coref=\"%");
            if (iPos < 0)  {
                break;
            }
            int iPos2 = sXml.indexOf("\"", iPos + "coref=\"%".length());
            // The full name runs from just after the percent sign up to the next double quote.
            String sFullCorefName = sXml.substring(
                    iPos + "coref=\"%".length(), iPos2);
            // By default one leading char is dropped, or a whole escaped less-than entity: "&lt;x"
            // gives x with type 2, "&amp;lt;x" gives x, and "{y" gives y with type 1.
            String sCorefName = sFullCorefName.substring(1, sFullCorefName.length());
            // 1 for {} coreferences, 2 otherwise
            int iType = 2;
            if (sFullCorefName.startsWith("{"))
                iType = 1;
            if (sFullCorefName.startsWith("&amp;lt;"))  {
                sCorefName = sFullCorefName.substring(8, sFullCorefName.length());
            } else if (sFullCorefName.startsWith("&lt;"))  {
                sCorefName = sFullCorefName.substring(4, sFullCorefName.length());
            }
            // Every bracket block containing this coref is cut out, so the outer loop ends once no
            // coref="% attribute is left. The brackets are located around iInd, the position of
            // the current match.
            while (true)  {
                int iInd = sXml.indexOf("coref=\"%" + sFullCorefName + "\"");
                if (iInd < 0) break;
                // The cut below also removes both brackets, because the kept tail starts at
                // iRightBracket+1.
                int iLeftBracket = RhsXmlContainer.getLeftSquaredBracketPos(sXml, iInd);
                int iRightBracket = RhsXmlContainer.getRightSquaredBracketPos(sXml, iInd);

                // After the cut, the text that followed the block begins at this same index, which
                // is why the slices further down start there.
                Integer I = new Integer(iLeftBracket);
                alListCorefPositions.add(I);

                CorefInfo pCorefInfo = new CorefInfo(sCorefName, iType);
                htPositionToCorefInfo.put(I, pCorefInfo);

                sXml = sXml.substring(0, iLeftBracket)
                        + sXml.substring(iRightBracket+1, sXml.length());
                // one block a pass, so the blocks go in document order and no later cut shifts
                // a position recorded before
                break;
            }
        }
        // Sorting orders the infos by position; the Hashtable, keyed by the same Integer values,
        // pairs each position with its CorefInfo.
        Collections.sort(alListCorefPositions);
        String sFsXml = sXml;
        CorefInfo[] aCorefInfos = null;
        if (alListCorefPositions.size() > 0)  {
            aCorefInfos = new CorefInfo[alListCorefPositions.size()];
            // get fs xml up to first coreference:
            Integer I = (Integer) alListCorefPositions.get(0);
            sFsXml = sXml.substring(0, I.intValue());

        }
        // set xml for full tfs parts spanned by corefs:
        for (int i=0; i<alListCorefPositions.size(); i++)  {
            Integer I = (Integer) alListCorefPositions.get(i);
            CorefInfo pCorefInfo = (CorefInfo) htPositionToCorefInfo.get(I);
            String sRestXml;
            if (i+1 < alListCorefPositions.size())  {
                // get fs xml up to next coreference:
                Integer I2 = (Integer) alListCorefPositions.get(i+1);
                sRestXml = sXml.substring(I.intValue(), I2.intValue());
            } else {
                // get fs xml up to end of whole xml:
                sRestXml = sXml.substring(I.intValue(), sXml.length());
            }
            pCorefInfo.setRestXml(sRestXml);
            aCorefInfos[i] = pCorefInfo;
        }
        oRet[0] = sFsXml;
        oRet[1] = aCorefInfos;
        return oRet;
    }


}
