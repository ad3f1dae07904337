/*
 * Comparator that reports every pair as equal; WDCompare subclasses it.
 */
package de.dfki.lt.tools;

import java.util.Comparator;

class WDComparator implements Comparator
{
	public WDComparator()
	{
	}
	
	public int compare(Object O1,Object O2)
	{
		return 0;	
	}
	
}
