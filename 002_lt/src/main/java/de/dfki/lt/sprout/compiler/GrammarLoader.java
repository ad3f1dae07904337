/*
 * Reads a compiled grammar file: a length-prefixed block holding a finite-state automaton,
 * followed by a table that maps integer ids to strings.
 */
package de.dfki.lt.sprout.compiler;

import de.dfki.lt.fsm.FSA;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

public class GrammarLoader {
    String sError;
    protected FSA pFSA;
    protected Hashtable htFsMapping;

	public GrammarLoader(String sGrammarFile)  {

	}

    /**
     * Returns 1 on success, -1 on any IOException with its message in sError, and -2 when
     * FSA.readFSA returns null. On failure the getters may still hold earlier or partial results.
     */
    public int loadGrammar(String sGrammarFile)  {
        sError = "";
        try  {
            DataInputStream pDIS = new DataInputStream(
                    new FileInputStream(sGrammarFile));
            int iLen = pDIS.readInt();
            byte[] byA = new byte[iLen];
            pDIS.read(byA, 0, iLen);

            ByteArrayInputStream pBAIS =
                    new ByteArrayInputStream(byA);
            pFSA = FSA.readFSA( pBAIS );
            if (pFSA == null) {
                sError = "Error loading fsa object!";
                return -2;
            }
            htFsMapping = new Hashtable();
            iLen = pDIS.readInt();
            for (int i=0; i<iLen; i++)  {
                // Each entry is an int id and a short length, then every char as a full int, the
                // same layout FncnInfo uses for its names.
                int iID = pDIS.readInt(); // id of the mapped fs
                short shLen = pDIS.readShort();
                char[] ca = new char[shLen];
                for (int ic=0; ic<shLen; ic++)  {
                    ca[ic] = (char) pDIS.readInt();
                }
                htFsMapping.put(new Integer(iID), new String(ca));
            }
        }  catch (IOException err)  {
            sError = err.toString();
            return -1; // couldn't read file
        }
        return 1;
    }

    public FSA getFSA()  {
        return pFSA;
    }

    public Hashtable getFsMapping()  {
        return htFsMapping;
    }

    
}
