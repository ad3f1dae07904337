package de.dfki.lt.sprout.compiler;

import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The negations of the grammar's elements. An element such as token &amp; ~[SURFACE "the"] gets
 * a negation ID under which the negated structures are kept (as FS XML); an input item passes the
 * element only if it unifies with none of them. IDs start at 1; 0 means no negation.
 */
public class NegationContainer {
    /** for each ID (index ID-1) the list of negated FS XML strings */
    ArrayList alNegations = new ArrayList();
    /**
     * Filled only by initializeFS, indexed by ID-1 like alNegations; it is null before that, so
     * isNegation must not be called earlier.
     */
    FeatureStructure[][] aNegationFS;

    public NegationContainer() {
    }

    /**
     * Stores the negated structures of one element and returns their ID.
     */
    public int add(ArrayList alFsXml) {
        alNegations.add(alFsXml);
        // The size after adding is the new entry's index + 1, so the first ID is 1 and 0 stays
        // free for "no negation".
        return alNegations.size();
    }

    /**
     * Writes: int count, then per ID: int ID, short number of structures, and each structure as
     * a short length followed by its chars.
     */
    public void writeToStream(DataOutputStream pDOS) throws IOException {
        pDOS.writeInt(alNegations.size());
        for (int i = 0; i < alNegations.size(); i++) {
            ArrayList alFsXml = (ArrayList) alNegations.get(i);
            pDOS.writeInt(i + 1);
            pDOS.writeShort(alFsXml.size());
            for (int j = 0; j < alFsXml.size(); j++) {
                String s = (String) alFsXml.get(j);
                // The length goes out as a short and comes back as a signed short, so each string
                // must stay under 32768 chars; writeChars takes 2 bytes per char, so "the" takes 2
                // + 6 bytes.
                pDOS.writeShort(s.length());
                pDOS.writeChars(s);
            }
        }
    }

    public void readFromStream(DataInputStream pDIS) throws IOException {
        // Replaces any earlier content instead of appending to it.
        alNegations = new ArrayList();
        int iCount = pDIS.readInt();
        for (int i = 0; i < iCount; i++) {
            int iNegID = pDIS.readInt();
            short shCount = pDIS.readShort();
            ArrayList alFsXml = new ArrayList();
            for (int j = 0; j < shCount; j++) {
                char[] ca = new char[pDIS.readShort()];
                for (int ic = 0; ic < ca.length; ic++) {
                    ca[ic] = pDIS.readChar();
                }
                alFsXml.add(new String(ca));
            }
            // IDs may arrive in any order or with gaps. A missing ID gets an empty list, and such
            // an ID passes every item in isNegation.
            while (alNegations.size() < iNegID) {
                alNegations.add(new ArrayList());
            }
            alNegations.set(iNegID - 1, alFsXml);
        }
    }

    /**
     * Parses the stored structures against the type hierarchy; returns "" or an error text.
     */
    public String initializeFS(AbstractGrammar pGrammar) {
        FSXMLHandler pFSXMLHandler = new FSXMLHandler();
        aNegationFS = new FeatureStructure[alNegations.size()][];
        for (int i = 0; i < alNegations.size(); i++) {
            ArrayList alFsXml = (ArrayList) alNegations.get(i);
            aNegationFS[i] = new FeatureStructure[alFsXml.size()];
            for (int j = 0; j < alFsXml.size(); j++) {
                aNegationFS[i][j] = (FeatureStructure) pFSXMLHandler.parseFSFromString((String) alFsXml.get(j), pGrammar);
                // Stops at the first structure that fails to parse, which leaves the later entries
                // of aNegationFS null.
                if (aNegationFS[i][j] == null) {
                    return "Error parsing negated FS: " + alFsXml.get(j);
                }
            }
        }
        return "";
    }

    /**
     * True if the structure passes the negation iNegID, i.e. unifies with none of its structures.
     */
    public boolean isNegation(int iNegID, FeatureStructure pFS) {
        // iNegID must be between 1 and the number of IDs; 0 ("no negation") would index -1 and
        // throw.
        FeatureStructure[] aFS = aNegationFS[iNegID - 1];
        for (int i = 0; i < aFS.length; i++) {
            // One unifiable negated structure is enough to reject the item.
            if (pFS.unifiableFsFast(aFS[i])) {
                return false;
            }
        }
        return true;
    }
}
