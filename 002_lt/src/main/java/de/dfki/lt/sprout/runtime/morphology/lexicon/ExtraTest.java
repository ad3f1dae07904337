/*
 * Command-line check: loads the grammar from the first argument and a lexicon from the second,
 * then prints how many consistency errors checkConsistencyDeeper reports and each message.
 */
package de.dfki.lt.sprout.runtime.morphology.lexicon;

import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public class ExtraTest
   {
	public static void main(String args[])
	   {
		ShUG grammar= new ShUG(args[0]);
		        		
		Lexicon L= new Lexicon();
		L.readFromFile(args[1],grammar);
		ArrayList Result=L.checkConsistencyDeeper(grammar);
		System.out.println("Number of Errors: "+Result.size());
		for (int i=0; i<Result.size(); i++)
			System.out.println((String) Result.get(i));
		return;
	   }
   }
