package de.dfki.lt.regcompiler;

/** Simple Exception class for RegExpr Parsing or Translation errors */
public class ParseException extends Exception
{
	/**
	 * Carries no message; callers learn only that parsing or translation failed.
	 */
	public ParseException() 
	{
		super();	
	}
}
