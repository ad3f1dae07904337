package de.dfki.lt.sprout.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Splits right-hand-side XML into a prefix without coref tags (sFsXml) and one CorefInfo per coref
 * attribute, each holding the XML slice that follows its tag.
 */
public class RhsXmlContainer
{
   public static final String COREF_PERCENT="coref=\"%";
   public static String sSafeCorefPrefix="";


   CorefInfo [] aCorefInfos;
   String sFsXml;


   public RhsXmlContainer(String sXml)
   {
      String sRestXml,s;
      int i,iPos,iCorefInfosCnt,iCorefInfosCounter, iPos2, iType;
      ArrayList alListCorefPositions=new ArrayList();
      Hashtable htPositionToCorefInfo=new Hashtable();
      ArrayList alPosition_CorefInfo;
      Integer I;
      CorefInfo pCorefInfo;




      iCorefInfosCnt=0;

      while (true)
      {
         // Each pass searches from the start again, because the inner loop deletes whole tags and
         // shifts all later offsets.
         iPos=sXml.indexOf(COREF_PERCENT);
         if (iPos<0)
            break;
         //get end
         iPos2=sXml.indexOf("\"",iPos+COREF_PERCENT.length());


         // The name runs from just after the coref="% prefix to the next double quote.
         String sFullCorefName = sXml.substring(iPos+COREF_PERCENT.length(),iPos2);
         String sCorefName = sFullCorefName.substring(1,sFullCorefName.length());
         //strip the leading marker character
         iType = 2; //local coref
         // Type 1 marks names starting with "{", all others get 2. An escaped "<" prefix is cut by
         // its full length (8 or 4 characters), so "&lt;x" yields "x".
         if (sFullCorefName.startsWith("{"))
         {
            //register to be a global coref
            iType = 1;
         }
         else if (sFullCorefName.startsWith("&amp;lt;"))
            sCorefName = sFullCorefName.substring(8,sFullCorefName.length());
         else if (sFullCorefName.startsWith("&lt;"))
            sCorefName = sFullCorefName.substring(4,sFullCorefName.length());


         do
         {
            iPos2 = sXml.indexOf(COREF_PERCENT+sFullCorefName+"\"");
            if (iPos2>=0)
            {
               int iLeftBracket,iRightBracket;
               iLeftBracket=getLeftSquaredBracketPos(sXml,iPos2);
               iRightBracket=getRightSquaredBracketPos(sXml,iPos2);
               I = new Integer(iLeftBracket);
               pCorefInfo = new CorefInfo(sCorefName, iType);
               alPosition_CorefInfo = (ArrayList)htPositionToCorefInfo.get(I);
               if (alPosition_CorefInfo == null)
               {
                  // Each offset is recorded once; several corefs can land on the same offset after
                  // earlier tags are cut out.
                  alListCorefPositions.add(I);
                  alPosition_CorefInfo = new ArrayList();
                  htPositionToCorefInfo.put(I,alPosition_CorefInfo);
               }
               alPosition_CorefInfo.add(pCorefInfo);
               iCorefInfosCnt++;
               //remove coref from the XML string
               s = sXml.substring(0,iLeftBracket)+sXml.substring(iRightBracket+1,sXml.length());
               sXml = s;
               // one tag a pass, so the tags go in document order and no later cut shifts an
               // offset recorded before
               break;
            }
            else //no more references
            {
               break;
            }
         } while (true);
      } //end of while for '\"%'

         // Sorting by offset lets each CorefInfo take the text up to the next stored offset.
         Collections.sort(alListCorefPositions);
         sFsXml = sXml;
         aCorefInfos=null;
         // With no corefs, aCorefInfos stays null and sFsXml is the whole string. Otherwise sFsXml
         // is only the text before the first removed tag.
         if (iCorefInfosCnt>0)
         {
            CorefInfo[] aCorefInfosTMP = new CorefInfo[iCorefInfosCnt];

            aCorefInfos = new CorefInfo[iCorefInfosCnt];
            I = (Integer)alListCorefPositions.get(0);
            sFsXml = sXml.substring(0,I.intValue());
         }

         iCorefInfosCounter=0;
         //fill array
         for (i=0;i<alListCorefPositions.size();i++)
         {
            I = (Integer)alListCorefPositions.get(i);

            alPosition_CorefInfo = (ArrayList)htPositionToCorefInfo.get(I);
            //for each xml coref position there might be more than one coref handle
            for (int iCI=0;iCI<alPosition_CorefInfo.size();iCI++)
            {
               pCorefInfo = (CorefInfo)alPosition_CorefInfo.get(iCI);
               // Only the last info at an offset gets the slice up to the next offset, and earlier
               // ones at that offset get "". The very last info gets the rest of the string. E.g.
               // two infos at 10 and one at 25 in 40 characters: "", [10,25), [25,40).
               if (iCorefInfosCounter+1<iCorefInfosCnt)
               {
                  if (iCI == alPosition_CorefInfo.size()-1) //it's the last
                  {
                     Integer nextI = (Integer)alListCorefPositions.get(i+1);
                     sRestXml=sXml.substring(I.intValue(),nextI.intValue());
                  }
                  else
                  {
                     sRestXml="";
                  }
               }
               else
               {
                  sRestXml=sXml.substring(I.intValue(),sXml.length());
               }
               pCorefInfo.sRestXml=sRestXml;
               aCorefInfos[iCorefInfosCounter]=pCorefInfo;
               iCorefInfosCounter++;
            }
         }

   }


   /**
    * Scans backwards from iStartPos-1. Returns -1 when no '<' comes before it.
    */
   public static int getLeftSquaredBracketPos(String s, int iStartPos)
   {
      //find the '<' that opens the tag containing iStartPos
      int iPos;
      iPos = iStartPos-1;
      while (iPos>-1)
      {
         if (s.charAt(iPos) == '<')
         {
            return iPos; //good
         }
         iPos--;
      }
      return -1; //not good
   }

   /**
    * Scans forward from iStartPos+1. Returns -1 when no '>' follows.
    */
   public static int getRightSquaredBracketPos(String s, int iStartPos)
   {
      //find the '>' that closes the tag containing iStartPos
      int iPos;
      iPos = iStartPos+1;


      while (iPos<s.length())
      {
         if (s.charAt(iPos) == '>')
         {
            return iPos; //good
         }
         iPos++;
      }
      return -1; //not good
   }

}
