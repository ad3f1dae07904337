/*
 * Describes one pipeline component by name and type, and keeps its property values in a
 * per-instance TConfiguration. A static table, filled once when the class loads, maps each
 * component type to the ordered list of ComponentProperty definitions that type accepts.
 * getComponentProperties, save and load all look up that table by the instance's type. save writes
 * the name, type and each listed property into a shared configuration under keys prefixed with
 * "Comp" and an ID, and load reads the same keys back, rebasing paths on the static component
 * directory. setComponentDir has to be called before save or load, since both read that
 * directory's length.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tools.TConfiguration;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class SearchComponent
{

   /**
    * Creates a component with an empty type; getComponentProperties returns null for it until load
    * sets a type that is a key in the property table.
    */
   public SearchComponent()
   {
      this("");

   }
   public SearchComponent(String sParType)
   {
      sType = sParType;
      pConf = new TConfiguration("SearchComponent");

   }

   /**
    * Copies only the type and a clone of the configuration; the copy's name and lexical component
    * stay null.
    */
   public SearchComponent(SearchComponent component)
   {
      sType = component.getType();
      pConf = (TConfiguration) component.pConf.clone();
   }

   /**
    * Returns the shared static list itself, in the order the static block added the names.
    */
   public static Vector getComponentNames()
   {
      return vComponentNames;
   }

   /**
    * save and load both call length() on this directory, so it must be set, possibly to "", before
    * either runs; an empty value turns off the prefix handling in both.
    */
   public static void setComponentDir(String sDir)
   {
      sComponentDir = sDir;
   }

   /**
    * Linear search over the type's property list by exact name, returning null when nothing
    * matches. The type must be registered, because otherwise the list is null and size() fails.
    */
   public ComponentProperty getComponentProperty(String sPropertyName)
   {
      Vector vPropList = getComponentProperties();
      for (int i = 0; i < vPropList.size(); i++)
      {
         ComponentProperty property = (ComponentProperty) vPropList.elementAt(i);
         if (property.getName().equals(sPropertyName))
         {
            return property;
         }
      }
      return null;
   }


   /**
    * Returns the table's own Vector for this type, or null for an unregistered type; changing it
    * changes the definition for every component of that type.
    */
   public Vector getComponentProperties()
   {
      Vector vPropList = (Vector)htComponentProperties.get(sType);
      return vPropList;

   }


   public void setName(String s)
   {
      sName = s;
   }

   /**
    * Goes through the copy constructor, so the clone has no name and no lexical component.
    */
   @Override
   public Object clone()
   {
      SearchComponent component = new SearchComponent(this);
      return component;
   }

   public String getName()
   {
      return sName;
   }

   public String getType()
   {
      return sType;
   }

   public String getPropertyValue(String sPropName)
   {
      return pConf.getPropertysVal(sPropName);
   }

   public void setPropertyValue(String sPropName, String sValue)
   {
      pConf.setProperty(sPropName, sValue);
   }

   /**
    * Writes under keys built from iID, numbering properties from 1 in list order. For iID 2 the
    * keys are Comp2_Name, Comp2_Type and Comp2_PropCount, then Comp2_Property1, Comp2_PropValue1,
    * Comp2_PropType1 and so on. Only properties defined for the type are saved, not every key held
    * in pConf.
    */
   public void save(TConfiguration pRsc, int iID)
   {
      pRsc.setProperty("Comp" + Integer.toString(iID) + "_Name", sName);
      pRsc.setProperty("Comp" + Integer.toString(iID) + "_Type", sType);

      Vector vPropList = getComponentProperties();
      pRsc.setProperty("Comp" + Integer.toString(iID) + "_PropCount", vPropList.size());

      int i = 1;

      for (Enumeration en = vPropList.elements(); en.hasMoreElements(); )
      {
         ComponentProperty pComponentProperty = (ComponentProperty)en.nextElement();
         String sProperty = pComponentProperty.getName();
         String sValue = getPropertyValue(sProperty);
         String sPropertyType = "O";
         // A value that begins with the component directory is stored relative to it and tagged
         // "D", so load can prepend the directory again; other values are tagged "O" and kept as
         // they are. For example, directory "/res/" and value "/res/tok.fsm" store "tok.fsm" with
         // type "D".
         if (sComponentDir.length() > 0 && sValue.startsWith(sComponentDir))
         {
            sValue = sValue.substring(sComponentDir.length());
            sPropertyType = "D";
         }
         pRsc.setProperty("Comp" + Integer.toString(iID) + "_Property" + Integer.toString(i), sProperty);
         pRsc.setProperty("Comp" + Integer.toString(iID) + "_PropValue" + Integer.toString(i), sValue);
         pRsc.setProperty("Comp" + Integer.toString(iID) + "_PropType" + Integer.toString(i), sPropertyType);

         i++;
      }

   }

   /**
    * Reverses save for the same iID: it sets name and type, then applies each stored property to
    * pConf. A missing count defaults to 0, so no properties are read. The loaded type must be a
    * key in the property table.
    */
   public void load(TConfiguration pRsc, int iID)
   {
      String sFileSeparator = System.getProperty("file.separator");

      sName = pRsc.getPropertysVal("Comp" + Integer.toString(iID) + "_Name");
      sType = pRsc.getPropertysVal("Comp" + Integer.toString(iID) + "_Type");

      int iPropCnt = pRsc.getPropertyiVal("Comp" + Integer.toString(iID) + "_PropCount", 0);
      Vector vPropList = (Vector) htComponentProperties.get(sType);

      // Maps the type's property names to their definitions, so the definition of each stored
      // property can be found by name.
      HashMap hm = new HashMap();
      for (Enumeration en = vPropList.elements(); en.hasMoreElements(); )
      {
         ComponentProperty pComponentProperty = (ComponentProperty)en.nextElement();
         hm.put(pComponentProperty.getName(), pComponentProperty);
      }

      for (int i = 0; i < iPropCnt; i++)
      {
         String sProperty = pRsc.getPropertysVal("Comp" + Integer.toString(iID) + "_Property" + Integer.toString(i+1));

         // Slots with an empty property name are skipped, leaving that property unset.
         if (sProperty.length() < 1)
            continue;

         String sPropertyType = pRsc.getPropertysVal("Comp" + Integer.toString(iID) + "_PropType" + Integer.toString(i+1));
         String sValue = pRsc.getPropertysVal("Comp" + Integer.toString(iID) + "_PropValue" + Integer.toString(i+1));

         // "D" values were saved relative to the directory, so the directory is prepended with no
         // separator check, which reverses save exactly.
         if (sPropertyType.compareTo("D") == 0)
            sValue = sComponentDir + sValue;
         else
         {
            ComponentProperty pComponentProperty = (ComponentProperty)hm.get(sProperty);

            // A stored name that the type does not define gets a type-0 placeholder, so its value
            // is kept unchanged.
            if (pComponentProperty == null)
               pComponentProperty = new ComponentProperty("", 0);

            //resolve relative file paths against the component directory
            if (pComponentProperty.getType() == 1 && sComponentDir.length() > 0)
            {
               // Paths that already exist are left alone. Otherwise the directory is prepended,
               // adding a separator only when neither side supplies one. If that path is also
               // missing, the directory plus only the file's last name is used without a further
               // check. For example, directory "/res" and "fsm/tok.fsm" become "/res/fsm/tok.fsm",
               // then "/res/tok.fsm" if that file is missing.
               File pF = new File(sValue);
               if (!pF.exists())
               {
                  if (sComponentDir.endsWith(sFileSeparator) || sValue.startsWith(sFileSeparator))
                     sValue = sComponentDir + sValue;
                  else
                     sValue = sComponentDir + sFileSeparator + sValue;
                  pF = new File(sValue);
                  if (!pF.exists())
                     sValue = sComponentDir + sFileSeparator + pF.getName();
               }
            }
         }

         setPropertyValue(sProperty, sValue);
      }
   }

   public int loadLexicalComponent()
   {
      if (sType.compareToIgnoreCase("Grammar") == 0)
      {
         getPropertyValue("GrammarFile");
      }
      return 1;

   }

   /**
    * Holds an arbitrary object for the component; within this class it is only read back by
    * getLexicalComponent.
    */
   public void setLexicalComponent(Object component)
   {
      pLexicalComponent = component;
   }

   public Object getLexicalComponent()
   {
      return pLexicalComponent;
   }

   /**
    * Static state shared by every instance; the names and the table are filled once in the static
    * block below.
    */
   private static Vector vComponentNames = new Vector();
   private static Hashtable htComponentProperties;
   private static String sComponentDir;

   /**
    * Per-instance property values, keyed by property name.
    */
   TConfiguration pConf;

   private Object pLexicalComponent;

   private String sType;
   private String sName;

   // Static members
   static
   {
      // Every name added here also gets an entry in the property table below, so each of them can
      // be used as a component type.
      vComponentNames.add("TextProcessor-StringInsert");
      vComponentNames.add("Tokenizer");
      vComponentNames.add("Chasen");
      vComponentNames.add("ShanXi");
      vComponentNames.add("ICTCLAS");
      vComponentNames.add("Morphology");
      vComponentNames.add("Gazetteer");
      vComponentNames.add("ExtendedGazetteer");
      vComponentNames.add("Czech_Morph");
      vComponentNames.add("Polish_Morph");
      vComponentNames.add("XML_Input");
      vComponentNames.add("SentenceBoundaryRecognizer");



      //get component properties
      Vector vPropList;

      ComponentProperty pComponentProperty;

      htComponentProperties = new Hashtable();

      // Each list keeps its properties in the order save numbers them. The second constructor
      // argument is the property type that load checks, and setDefaultValue attaches a default to
      // the property just created.
      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("MainTokenClassesFSM", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("SeparatorClassesFSM", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("WSClassesFSM", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("SubClassesFSM", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("ScheduleFile", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("MainClassNameList", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("SubClassNameList", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("Initial_final_separator token splitting", 2);
      pComponentProperty.setDefaultValue("true");
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("Unknown symbol name", 0);
      pComponentProperty.setDefaultValue("other_symbol");
      vPropList.add(pComponentProperty);


      htComponentProperties.put("Tokenizer", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("FsmFile", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("ScheduleFile", 1);
      vPropList.add(pComponentProperty);

      htComponentProperties.put("TextProcessor-StringInsert", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("LexiconFile", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("TaggerConfigFile", 5);
      vPropList.add(pComponentProperty);

      htComponentProperties.put("Morphology", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ResourceFile", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("Case insensitive (true/false)", 2);
      pComponentProperty.setDefaultValue("false");
      vPropList.add(pComponentProperty);

      htComponentProperties.put("ExtendedGazetteer", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("MainClassesFSM", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("MainClassNames", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("Case insensitive (true/false)", 2);
      pComponentProperty.setDefaultValue("false");
      vPropList.add(pComponentProperty);

      htComponentProperties.put("Gazetteer", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ChasenPath", 4);
      vPropList.add(pComponentProperty);

      htComponentProperties.put("Chasen", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ServerName", 0);
      vPropList.add(pComponentProperty);

      htComponentProperties.put("ShanXi", vPropList);


      // ICTCLAS has an empty list, so save writes a count of 0 and load reads no properties for
      // it.
      vPropList = new Vector();

      htComponentProperties.put("ICTCLAS", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ServerName", 0);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("PortNumber", 3);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("Disambiguate (true/false)", 2);
      pComponentProperty.setDefaultValue("true");
      vPropList.add(pComponentProperty);
      htComponentProperties.put("Czech_Morph", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ServerName", 0);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("PortNumber", 3);
      vPropList.add(pComponentProperty);
      htComponentProperties.put("Polish_Morph", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("xmlFile", 1);
      vPropList.add(pComponentProperty);

      pComponentProperty  = new ComponentProperty("XmlInputPath", 0);
      vPropList.add(pComponentProperty);

      pComponentProperty  = new ComponentProperty("PreprocessingCommand", 0);
      vPropList.add(pComponentProperty);

      pComponentProperty  = new ComponentProperty("PreprocessingStartDir", 0);
      vPropList.add(pComponentProperty);

      pComponentProperty  = new ComponentProperty("PreprocessingData", 0);
      vPropList.add(pComponentProperty);
      htComponentProperties.put("XML_Input", vPropList);

      vPropList = new Vector();
      pComponentProperty  = new ComponentProperty("ResourceFile", 1);
      vPropList.add(pComponentProperty);
      pComponentProperty  = new ComponentProperty("TwoEndOfLineRule", 2);
      vPropList.add(pComponentProperty);
      htComponentProperties.put("SentenceBoundaryRecognizer", vPropList);
   }

   @Override
   public String toString()
   {
      return "name: " + this.getName() + " type: " + this.getType();

   }

}
