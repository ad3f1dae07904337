/*
 * Holds a sequence of CXObject words and answers lookups by character position, taking each word
 * to cover the inclusive span from getfirst to getlast. A position query scans the list for the
 * word whose span contains that position. The last element's end counts as the list's last
 * position. The copy constructor moves the elements out of its source, which is left empty.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

public class CXList {
  private LinkedList cxlist;

  public CXList(){
    this.cxlist = new LinkedList();
  }

  public CXList(final CXList list){
    this.cxlist = new LinkedList(list.get_constance());
    list.clear();
  }

  public LinkedList get_constance(){
    return this.cxlist;
  }

  public boolean addObject(final CXObject obj){
    return this.cxlist.add(obj);
  }  
  public void addObject( int index, final CXObject obj){
    this.cxlist.add(index, obj);
  }
  public void set( int index, final CXObject obj){
    this.cxlist.set(index, obj);
  }
  public  CXObject remove(int index){
    return (CXObject)this.cxlist.remove(index);
  }
  public  CXObject getob(int index){
    if (this.size() <=0) return null;
    // Positions past the last element's end return null before any scan. For example, with words
    // spanning 0-1 and 2-4, position 5 gives null.
    int lastindex = ((CXObject)this.cxlist.get(this.size() -1)).getlast();
    if( index<0 || index >lastindex) return null;
    int find = 0;
    if(index <= ((CXObject)this.cxlist.getLast()).getlast()){
      for(int i=find;i<this.cxlist.size();i++ ){
        CXObject ob =(CXObject)this.cxlist.get(i);
        int anfang = ob.getfirst();
        int last = ob.getlast();
        if(index<anfang || index>last) continue;
        else{
          return ob;
        }
                   
      } 
    }
    return null; 
  }
  /**
   * Collects the words covering begin through end by jumping from each word's end to the next
   * position. With words 0-1 and 2-4, begin 1 and end 3 yield both words.
   */
  public  Vector get_obj(int begin, int end){
    if (this.size() <=0) return null;
    int lastindex = ((CXObject)this.cxlist.get(this.size() -1)).getlast();
    if(begin<0 || end> lastindex) return null;
    Vector vec = new Vector();
    int z = begin;
    while(z<=end){
      CXObject  ob = getob(z);
      vec.add(ob);
      z = ob.getlast()+1;       
    }
    return vec;
  }
  public String gettype(int index){
    CXObject ob = getob(index);
    if(ob!=null)
      {return ob.gettype(); }
    else {
      return "";
    }
            
  }
  public String getstring(int index){
    CXObject ob = getob(index);
    if(ob!=null){
      return ob.getname();
    }
    else {
      return "";
    }
  }

  public String getmtype(int index){
    CXObject ob = getob(index);
    if(ob!=null)
      {return ob.get_mtype(); }
    else {
      return "";
    }
            
  }
  public void clear(){
    this.cxlist.clear();
  }
  public int size(){
    return this.cxlist.size();
  }
  public boolean empty(){
    return this.cxlist.size()==0;
  }
  public CXObject get(int index){
    if(index<0 || index >= this.size()) return null;
    return (CXObject)this.cxlist.get(index);
  }
  /**
   * Keys are start positions, so if two words share a start, only the later name is kept.
   */
  public Hashtable getHash(){
    Hashtable hash =new Hashtable();    
    for(int i=0;i<this.cxlist.size();i++){
      Integer I = new Integer(this.get(i).getfirst());
      String t=this.get(i).getname(); 
      hash.put(I,t);
    }
    return hash;
  } 
  public int index(CXObject obj){
    if (obj==null) return -1;
    return this.cxlist.indexOf(obj);
  }
  /**
   * True when the span pos to pos+length-1 cuts into a word at either end. With words 0-1 and 2-4,
   * a two-character string at 1 covers 1-2, and its first word starts at 0, not 1, so it is
   * ambiguous.
   */
  public boolean ifAmbig(String str,int pos){
    CXObject first = this.getob(pos);
    CXObject last = this.getob(pos+str.length()-1);
    if (first==null || last==null) return false;
    else {
      if(first.getfirst()!=pos) return true; 
      else if(last.getlast()!=pos+str.length()-1) return true;
      else return false ; 
    }
  }
  /**
   * Gives the list index of the word covering pos, or -1 when no word covers it.
   */
  public int getIndex(int pos){
    return this.index(this.getob(pos));
  }  
             
}
