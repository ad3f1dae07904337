/*
 * Command-line driver that runs matching over one text file or over a list of them. It loads a
 * project file and builds a MatchLocator from the project's grammar and a compiled FSM file. It
 * then hands both to a SearchTools instance together with the project's component list. Each input
 * file is read whole into the static sInputText and passed to findMatchesArray, with an XML output
 * file set first when one is given. The run stops at the first file that fails to load or whose
 * search leaves a negative code.
 */
package de.dfki.lt.sprout.runtime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class RuntimeApp
{
   static String sInputText;


  public static void main(String[] args)
   {
      int i,iResult,iParType=0,iArgStart=0;
      File pF;
      FileInputStream pFIS;
      Vector vFileList;
      System.out.println("Sprout runtime");
      if (args==null)
      {
         printInfo();
         System.exit(0);
      }
      if (args.length < 1)
      {
         System.out.println("To few arguments!");
         printInfo();
         System.exit(0);
      }

      // A leading "-l" switches to list mode and shifts every positional argument by one; in list
      // mode the third positional argument names a file of input paths.
      if (args[0].compareTo("-l")==0)
      {
         iArgStart=1;
         iParType=1; //use a list of files
      }

      // Three positional arguments are required after the optional flag: project file, compiled
      // grammar and text (or list) file; a fourth, the XML output name, is optional.
      if (args.length < 3+iArgStart)
      {
         System.out.println("To few arguments!");
         printInfo();
         System.exit(0);
      }
       //load project file
      ResourceProject pProject = new ResourceProject();
      iResult = pProject.loadFromFile(args[0+iArgStart]);
      // Project and grammar setup failures exit with status 0, while list-file, text-file and
      // search errors exit with -1.
      if (iResult < 1)
      {
         System.out.println("Error loading componentsFile: " +args[0+iArgStart]);
         System.exit(0);
      }
      Vector vCompList = pProject.getComponentList();

      MatchLocator pML_ = new MatchLocator();
      pML_.setGrammar(pProject.getGrammar());

      //load compiled grammar
      String sFsmFile = args[1+iArgStart];
      pF = new File(sFsmFile);
      if (!pF.exists())
      {
         System.out.println("Compiled grammar file: " +sFsmFile+ " does not exist!");
         System.exit(0);
      }
      iResult = pML_.loadFSM(sFsmFile);
      if (iResult < 1)
      {
         System.out.println("Error loading FSM file: " + sFsmFile + " !");
         System.exit(0);
      }
      SearchTools pSearchTools = new SearchTools(pProject.getGrammar(), vCompList);
      pSearchTools.setMatchLocator(pML_);
      pSearchTools.setResourceProject(pProject);
      sInputText = "";

      vFileList = new Vector();
      if (iParType==1)
      {
         try //load list of text file
         {
            pFIS = new FileInputStream(args[2+iArgStart]);
            BufferedReader pBR= new BufferedReader(new InputStreamReader(pFIS));
            String sL;
            // Each line of the list file is taken as one input path, blank lines included.
            while ((sL = pBR.readLine()) != null)
            {
               vFileList.add(sL);
            }
            pBR.close();
            pFIS.close();
         }
         catch (IOException err)
         {
            System.out.println("Error loading list file: "+err);
            System.exit(-1);
         }
      }
      else
      {
         vFileList.add(args[2+iArgStart]);
      }

      // Files are processed in list order, and sInputText is overwritten for each one.
      for (i=0;i<vFileList.size();i++)
      {

         String sFile = vFileList.elementAt(i).toString();
         System.out.println("Processing: "+sFile);

         //load text file
         if (loadFile(sFile) < 1)
            System.exit(-1);

         if (args.length > 3+iArgStart)
         {
            // In list mode the output name is built per input: everything from the first ".xml"
            // (case-insensitive, only if found past index 0) is cut, and the rest is appended to
            // the input path plus ".xml". For example, input "a.txt" with "out.XML" gives
            // "a.txtout.xml".
            if (iParType==1)
            {
               String sXmlFile = args[3+iArgStart];
               int iPos = sXmlFile.toLowerCase().indexOf(".xml");
               if (iPos > 0)
                  sXmlFile = sXmlFile.substring(0,iPos);
               sXmlFile = sFile + sXmlFile + ".xml";
               pSearchTools.setXmlOtputFile(sXmlFile);
            }
            else
               pSearchTools.setXmlOtputFile(args[3+iArgStart]);
         }

         // Without a fourth positional argument setXmlOtputFile is never called in this loop.
         pSearchTools.findMatchesArray(sInputText);
         if (pSearchTools.getCode() < 0)
         {
            System.out.println(pSearchTools.getErrorMessage());
            System.exit(-1);
         }

      }
       System.out.println("Done.");
   }


   /**
    * Reads the whole file into sInputText one character at a time and returns 1; on an IOException
    * it prints the error and returns -1, leaving sInputText unchanged. Since sEncoding is empty,
    * the platform default charset is used.
    */
   static int loadFile(String sName)
   {
      String sEncoding ="";
      try
      {
         StringBuffer txt = new StringBuffer(200);
         FileInputStream stream = new FileInputStream(sName);
         BufferedReader readsr;
         if (sEncoding.length() > 0)
            readsr = new BufferedReader(new InputStreamReader(stream,sEncoding));
         else
            readsr = new BufferedReader(new InputStreamReader(stream));
         int word;
         while((word = readsr.read())!=-1)
            txt.append((char)word);
         readsr.close();
         sInputText = new String(txt);
      }
      catch (IOException err)
      {
         System.out.println("Error loading text file: "+err);
         return -1;
      }
      return 1;
   }
   
  
   static void printInfo()
   {
      System.out.println("Usage: RuntimeApp [-par] componentsFile FsmFile TextFile [xmlOutputFile]");
      System.out.println("componentsFile: a path to project file (.spj).");
      System.out.println("                The file can contain only one definition for each component type (e.g. only one morphology component)");
      System.out.println("FsmFile: a path to compiled grammar file (.fsm).");
      System.out.println("TextFile: a path to text file to analyse.");
      System.out.println("xmlOutputFile: (optional) a path to output file in xml format.");

      System.out.println("<Parameters>");
      System.out.println("l: use list of files instead of one file. TextFile contains list of text files.");
   }

}
