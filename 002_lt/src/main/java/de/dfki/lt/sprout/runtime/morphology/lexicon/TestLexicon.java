/*
 * Command-line tool: loads a grammar and a lexicon, then looks up each trimmed line of a word file
 * and prints the Disjunction found or a no-entry message. The helper messages end the process with
 * exit status 0, so main never continues after a bad argument count or a failed lexicon load.
 */
package de.dfki.lt.sprout.runtime.morphology.lexicon;

import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.ShUG;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TestLexicon
{
	private static void general_message()
	{
		System.out.println("Usage: TestLexicon <Lexicon> <Grammar> <InputWords>");
		System.out.println("       <LexiconFile> - a path to the file containing the lexicon");
		System.out.println("       <Grammar> - a path to the file containing the grammar");
		System.out.println("       <InputWords> - a path to the file containing the words to be analyzed");
		System.exit(0);	
	}
	 
	
	private static void grammar_message()
	{
		System.out.println("Grammar could not be initizlized properly");
		System.exit(0);	
	}
 
	private static void lexicon_message()
	{
		System.out.println("Lexicon could not be initialized properly");
		System.exit(0);	
	}
	
	
	public static void main(String[] args)
   {
		if(args.length!=3)
			general_message();
		
		ShUG grammar=new ShUG(args[1]);
		if(grammar==null)
			grammar_message();
		        		
		Lexicon L= new Lexicon();
		if(!L.readFromFile(args[0],grammar))
			lexicon_message();

		try
		{
			BufferedReader in=new BufferedReader(new FileReader(args[2]));
			String Line;
			while((Line=in.readLine())!=null)
				{
				Line=Line.trim();
				// search returns an FS; the cast assumes a lexicon hit is a Disjunction, and null
				// means no entry.
				Disjunction Disj=(Disjunction)L.search(Line);
				System.out.print("Testing word: " + Line);
				if(Disj!=null)
					{
					System.out.println();
					Disj.printFS();
					}
				else
					System.out.println("No Entry found");
				}	
			in.close();
		} 
		catch(FileNotFoundException e)
		{
			System.out.println("File Not Found:" + args[2]);
		}
		catch(IOException e)
		{
			System.out.println("IO Exception while processing file: " + args[2]);
		}
		
		return;
   }
}
