/*
 * Keeps called names in call order, duplicates included, and a separate unordered set of rest
 * calls. That set is filled from single names, lists or another instance's rest set.
 * getDirectCallNames returns the distinct non-empty names in first-occurrence order.
 */
package de.dfki.lt.sprout.compiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

class DirectSeekCall {
    ArrayList alCallList = new ArrayList();
    HashSet hsRestCall = new HashSet();

    public DirectSeekCall() {
    }

    void add(Object oName) {
        alCallList.add(oName);
    }

    void addRestCalls(DirectSeekCall dsc) {
        // The returned list is discarded; only the other instance's rest set is merged, never its
        // call list.
        dsc.getCallList();
        Iterator itr = dsc.hsRestCall.iterator();
        while (itr.hasNext()) {
            hsRestCall.add(itr.next());
        }
    }

    void addRestCalls(ArrayList al) {
        for (int i = 0; i < al.size(); i++) {
            hsRestCall.add(al.get(i));
        }
    }

    void addRestCall(String sName) {
        hsRestCall.add(sName);
    }

    ArrayList getCallList() {
        return alCallList;
    }

    ArrayList getDirectCallNames() {
        HashSet hs = new HashSet();
        ArrayList alRet = new ArrayList();
        for (int i = 0; i < alCallList.size(); i++) {
            // Each entry is turned into text with toString; empty and repeated names are dropped,
            // so [a, "", b, a] gives [a, b].
            String sName = alCallList.get(i).toString();
            if (sName.length() > 0 && !hs.contains(sName)) {
                hs.add(sName);
                alRet.add(sName);
            }
        }

        return alRet;
    }
}
