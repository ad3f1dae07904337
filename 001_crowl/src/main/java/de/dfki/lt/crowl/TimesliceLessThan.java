/*
 * Rule body builtin timesliceLessThan. It is true only when the shared comparison of its two
 * timeslice arguments is negative; a null comparison counts as false.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;

public class TimesliceLessThan extends TimesliceCompare {
    public String getName() {
	return "timesliceLessThan";
    }
    
    public boolean bodyCall(Node[] args, int length, RuleContext context) {
	Integer result = compare(args, length, context);
	if (result != null && result < 0) {
	    return true;
	} else {
	    return false;
	}
    }
}
