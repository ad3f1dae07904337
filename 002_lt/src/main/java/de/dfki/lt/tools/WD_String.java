/*
 * Static string helpers: turning characters into four-digit hex codes with a prefix and back,
 * replacing substrings, printing character codes, sorting strings through an index array, and
 * capitalising words.
 */
package de.dfki.lt.tools;

import java.util.StringTokenizer;

public class WD_String
{

    /**
     * Each character becomes the prefix plus its hex code, so "A" with prefix "$" gives "$0041".
     */
    public static String convertToUnicode(String sText,String sPrefix) 
    {
     String sRet="";
     for (int i=0;i<sText.length();i++)
     {
      char c=sText.charAt(i);  
      sRet+=getHexUnicode((int)c,sPrefix);
     }
     return sRet;
     
    }
    
    /**
     * Accepts exactly "$" followed by four hex digits, so "$0041" gives 'A'; any other form gives
     * character 0, and an empty string throws at charAt(0).
     */
    public static char convertToUnicode(String sText)
    {
     Long L=new Long(0);
     if (sText.charAt(0)=='$')
     {
      if (sText.length()!=5)
       return 0;
      
      try{
       L = Long.valueOf(sText.substring(1,sText.length()),16);
      } catch (NumberFormatException err)
      {
       return 0;
      }
     } else return 0;
     return (char)L.longValue();
    }


    public static String getHexUnicode(int i,String sPrefix)
    {
     // toHexString gives lowercase digits, padded here to four; codes above 0xFFFF keep all their
     // digits.
     String sHex=Integer.toHexString(i);
     while (sHex.length()<4) sHex="0"+sHex;
     return sPrefix+sHex;
    }
  
  
  //zamienia wszystkie $123A na znaki
  public static String decodeUnicode(String sText,String sPrefix) 
  {
   // Text between prefixes is copied and the four characters after each prefix are read as hex:
   // "x$0041y" with "$" gives "xAy". Bad hex is reported and skipped, and fewer than four
   // characters after a prefix throws. With an empty prefix every group of four characters is
   // decoded.
   String s="";
   char[] c=new char[1];
   int iPos=0;
   while (iPos<sText.length() )
   {
    int iFPos=sText.indexOf(sPrefix,iPos);
    if (iFPos==iPos)
    {
     iPos+=sPrefix.length(); //move iPos
     Long L;
     try {         
      L = Long.valueOf(sText.substring(iPos,iPos+4),16);
      c[0]=(char)L.longValue();
      s+=new String(c);
     } catch (NumberFormatException err) {
      System.out.println("Error converting from unicode"+sText);
     }
     
     iPos+=4;
    } else if (iFPos==-1)
    {
     s+=sText.substring(iPos); 
     break;
    } else {
     s+=sText.substring(iPos,iFPos); 
     iPos=iFPos;
    }            
   }   
          
   return s;
  }
  
  
  /**
   * Replaces every occurrence, scanning the remainder after each match, so ("a-b-c", "-", "+")
   * gives "a+b+c"; with bFirsOccurrence only the first match is replaced and the rest is appended
   * unchanged.
   */
  public static String replaceSWithS(String sText,String sToReplace,String sNewText,boolean bFirsOccurrence )
  {
    String s="";
    int  iPos;
    
    do
    {
      iPos=sText.indexOf(sToReplace);
      if (iPos<0)
       s+=sText;
      else
      {
       s+=sText.substring(0,iPos);
       s+=sNewText;
       
       if (bFirsOccurrence)
       {
        s+=sText.substring(iPos+sToReplace.length(),sText.length());
        break;
       }else 
         sText=sText.substring(iPos+sToReplace.length(),sText.length());
      }  
    } while (iPos>=0);
        
    return s;
  }
  
  public static String replaceSWithS(String sText,String sToReplace,String sNewText )
  {
    return replaceSWithS(sText,sToReplace,sNewText,false);            
  }
 
  /**
   * Prints each character's decimal code followed by a comma.
   */
  public static void  printUnicode(String sUString)
  {
   for (int ix=0;ix<sUString.length();ix++)
   {
    System.out.print( (int)sUString.charAt(ix)+", ");
   }
   System.out.println();
  }

/** Sort the array of Strings param using index instead of swapping elements */
    public static int[] sort (String data[], int dataSize, boolean ascending) {
        // The index array starts as 0..dataSize-1; StringSorter receives it together with data,
        // and the array as sort leaves it is returned.
        int[] indexes = new int[dataSize];
        for(int row=0; row < dataSize; row++){
            indexes[row] = row;
        }
        StringSorter sorter = new StringSorter (data, indexes, dataSize, ascending);
        sorter.sort ();
        return indexes;
    }

 /**
  * Splits on whitespace, joins the tokens with single spaces and uppercases the first character of
  * each, so "hello   world\tx" gives "Hello World X", with leading and trailing whitespace
  * dropped.
  */
 public static StringBuffer ucwords(String input)
 {
  StringBuffer sb = new StringBuffer( input.length() );
  StringTokenizer st = new StringTokenizer( input );
  boolean bNextToken = false;

  while ( st.hasMoreTokens() ) {
      String token = st.nextToken();
      if ( bNextToken ) {
          sb.append( " " );
      }
      else {
          bNextToken = true;
      }

      sb.append( token.substring(0,1).toUpperCase() );
      if ( token.length() > 1 ) {
          sb.append( token.substring(1,token.length()) );
      }
  }
  return sb;
 }
  
    
}
