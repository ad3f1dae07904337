/*
 * Stores one word with an inclusive character span derived from its start and length. It also
 * holds a raw type, a second type that defaults to the raw type, and a part-of-speech label looked
 * up from the raw type when the word is built with a type.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

/**
 * A segmented word with its start and end position and its types.
 */ 
 
    
public class CXObject {
  private String name;
  private int beginn;
  private int finaln;
  private String type;
  private String mtype;
  private String etype;
 
  //erzeuge fuer jeden namen ein objekt
  //ohne type        
  public CXObject(){
    this.name = "";
    this.beginn = 0;
    this.finaln = 0;
    this.type = "";
    this.mtype="";
    this.etype="pos";
            
  } 
        
  public CXObject(String myname, int mynumber,String shanxitype){                
    this.name = myname;
    this.beginn= mynumber;
    // The end is inclusive: a three-character name starting at 4 ends at 6.
    this.finaln = this.beginn + name.length() -1;
    this.type = shanxitype;
    this.mtype = this.type;
    set_etype();
  }
  public CXObject(String myname, int mynumber,String shanxitype,String mytype){                
    this.name = myname;
    this.beginn= mynumber;
    this.finaln = this.beginn + name.length() -1;
    this.type = shanxitype;
    this.mtype = mytype;
    set_etype();
  }
  private void set_etype(){  
    this.etype = Etype.get_etype(this.type);
  }  
  public String getname(){
    return this.name;
  }
  public int getfirst(){
    return this.beginn;
  }   
  public int getlast(){
    return this.finaln;
  }             
  public String gettype(){
    return this.type ;
  } 
  public int length(){
    return this.name.length();
  }
  /**
   * Changing the type here leaves the part-of-speech label set at construction as it was.
   */
  public void settype(String t){
    this.type = t;
  }
  public void set_mtype(String t){
    this.mtype = t;
  }
  public String get_mtype(){
    return this.mtype;
  }

  public String getPos(){
    return etype;
  }

}
