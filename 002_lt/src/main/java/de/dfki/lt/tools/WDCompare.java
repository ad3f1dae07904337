/*
 * Builds a collation table from a text file, mapping each character to a numeric sort weight, and
 * hands out a Comparator that orders Strings by those weights. On each line the first four
 * characters are a hex character code, decoded by WD_String.decodeUnicode with an empty prefix,
 * and the text from column 10 on is parsed as a Double weight. A character missing from the table
 * is weighed by its own code value. If reading the file fails, the table becomes null and
 * getComparator returns null.
 */
package de.dfki.lt.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.Hashtable;

public class WDCompare
{
  Hashtable htChars=new Hashtable();
  
  public WDCompare(String sFileName)
  {
   try
   {
    FileInputStream pFIS=new FileInputStream(sFileName);
    BufferedReader pBR=new BufferedReader(new InputStreamReader(pFIS));
    String sL;
    while ((sL=pBR.readLine())!=null)
    {
     String s;
     // A line must be at least ten characters long with a numeric tail; a shorter line or a bad
     // weight throws a runtime exception that this catch does not handle.
     s=sL.substring(0,4); //get utf-value
     String sUC=WD_String.decodeUnicode(s,"");
     s=sL.substring(10);  //get sort weight
     
     Double D=new Double(s);
     // A repeated character keeps the weight from its last line.
     htChars.put(new Character(sUC.charAt(0)),D);
    }
    pBR.close();
    pFIS.close(); 
    
   } catch (IOException err) {
    htChars=null;
    System.out.println("Error loading sort file-"+err);
   }
  } 

  
  public Comparator getComparator()
  {
   if (htChars==null)
    return null;
   
   WDComparator pCmp=new WDComparator() {

    // Characters are compared one position at a time and the first difference decides; when one
    // string is a prefix of the other, the shorter sorts first, so "a" comes before "ab". Objects
    // that are not both Strings print a message and compare as equal.
    public int compare(Object o1,Object o2) {
     if (o1 instanceof String && o2 instanceof String )
     {
      String s1=(String)o1;
      String s2=(String)o2;
      int iL1=s1.length();
      int iL2=s2.length();
      
      int iL;
      if (iL1 > iL2)
       iL=iL1;
      else
       iL=iL1;       

      for (int iP=0;iP<iL;iP++)
      {
       if (iL1==iP) return -1;
       if (iL2==iP) return 1;
       
       int iC=compareChar(s1.charAt(iP),s2.charAt(iP));
       
       if (iC!=0)
        return iC;
      } 
      if (iL1<iL2)
       return -1;
      if (iL2<iL1)
       return 1; 
      return 0;      
      
     } else System.out.println("not string ");
     return 0;
    }
   };
   
   return pCmp;
  }

  /**
   * Table weights and raw codes are compared on one scale: with no entry for 'b' its weight is
   * 98.0, compared directly with whatever weight a listed character has.
   */
  int compareChar(char c1,char c2)
  { 
   double d1,d2;
   Double D1=(Double)htChars.get(new Character(c1));
   if (D1==null)
    d1=c1;
   else
    d1=D1.doubleValue(); 

   Double D2=(Double)htChars.get(new Character(c2));
   if (D2==null)
    d2=c2;
   else
    d2=D2.doubleValue();
  
   if (d1<d2)
    return -1;
   if (d1>d2)
    return 1;
   return 0;               
  }
  
  
}
