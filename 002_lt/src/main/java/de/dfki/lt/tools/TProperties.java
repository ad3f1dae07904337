/*
 * Properties map with an extra setProperty that stores an int as its decimal text.
 */
package de.dfki.lt.tools;

import java.util.Properties;

public class TProperties extends Properties {
 
 
    TProperties(
     ) {
      super();
    }


 // int
 public Object setProperty(String key, int ivalue)
 {      return  setProperty(key,Integer.toString( ivalue ));
 }
}
