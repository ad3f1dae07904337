package de.dfki.lt.sprout.runtime.gazetteer;

import java.util.ArrayList;

/**
 * Class to print out the attribute value names found in an ExtendedGazetteer object.
 */
public class AttributeValuesInGazetteer {


  /**
   * Prints out a generic message on the program usage
   */
  public static void usage() {
    System.out.println("Usage: AttributeValuesInGazetteer <GazetteerFile>");
    System.out.println("       <GazetteerFile> - a path to the file containing the gazetteer");
    System.exit(0);
  }


  /**
   * Prints a message
   * @param Text - the message to display
   */
  public static void message(String Text) {
    System.out.println(Text);
  }


  /**
   * Prints the message and then exits the program.
   */
  public static void messageExit(String Text) {
    System.out.println(Text);
    System.exit(0);
  }


  /**
   * Exactly one argument is required. Each attribute name is printed, followed by all of its value
   * names, one per line.
   */
  public static void main(String args[]) {

    //Read arguments
    if (args.length != 1){
     message("Insuficient Arguments");
     usage();
     System.exit(0);
    }
    // loading main properties (the format CompilerForExtendedGazetteer writes)
    AbstractExtendedGazetteer E = AbstractExtendedGazetteer.getInstance("BASIC");
    boolean status = E.readFromFile(args[0]);
    if (!status)
      messageExit("Could not read gazetteer from :"+args[0]);

    // printing out the attribute/value info
    for (int i=0; i<E.getNumAttributes(); i++) {
      System.out.println("ATTRIBUTE: "+E.getAttributeName(i));
      ArrayList values = E.getValueSet(i);
      for (int j=0;j<values.size();j++)
	System.out.println(values.get(j));
    }
  }


}
