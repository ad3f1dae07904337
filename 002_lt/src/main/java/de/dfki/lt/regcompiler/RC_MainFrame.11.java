package de.dfki.lt.regcompiler;
import de.dfki.lt.tools.WD_String;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RC_MainFrame extends JFrame {

 /**
  * Searches only the direct children and returns the first one whose iType matches, or null if
  * there is none.
  */
 static RC_MutableTreeNode getNodeForType(RC_MutableTreeNode pParent,int iType) {
   Enumeration e=pParent.children();
   while (e.hasMoreElements()) {
     RC_MutableTreeNode pNode=(RC_MutableTreeNode)e.nextElement();
     if (pNode.iType==iType) return pNode;
   }
   return null;
 }

 DefaultTreeModel xmlTreeModel;
 RC_MutableTreeNode nodeCOMPILER_SETTINGS;
 TreePath xmlLastSelPath;
 boolean bStopCompile;
 String sMacroFName;
 JTree xmlTree=new JTree();

  JTextArea messageTArea=new JTextArea();
  void jButton1_actionPerformed(ActionEvent e) {
    newMacro();
  }

  void jButton4_actionPerformed(ActionEvent e) {
    openMacro();
  }

  void jButton5_actionPerformed(ActionEvent e) {
    saveMacro(sMacroFName);
  }

  void MNU_SCANNER_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      // Removing children directly bypasses the model, so nodeStructureChanged must follow before
      // the single new child is inserted.
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode=new RC_MutableTreeNode("SCANNER",1000);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }

  }

  void MNU_GENERAL_EXPRESSION_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode=new RC_MutableTreeNode("GENERAL_EXPRESSION",1001);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void jButton9_actionPerformed(ActionEvent e) {
    compileThr();
  }


  /**
   * Returns "" when the dialog is cancelled or closed, and the chosen path otherwise.
   */
  private String getDir(String sTitle, String sDir) {
    JFileChooser jFileChooser1=new JFileChooser();
    jFileChooser1.setCurrentDirectory(new File(sDir));
    jFileChooser1.setDialogTitle(sTitle);
    jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int iRes=jFileChooser1.showDialog(this,"Ok");
    if (JFileChooser.CANCEL_OPTION == iRes) return "";
    else if (JFileChooser.APPROVE_OPTION==iRes) {
      String sP=jFileChooser1.getSelectedFile().getPath();
      return sP;
    }
    return "";

  }



  Hashtable htFeatureDescr;

  /**
   * Reads the file named by the text child (-161) of node 161 under FEATURE_LIST (16). Each record
   * is a name line, a count line, then that many description lines. A count of 2 with lines "a"
   * and "b" stores {"a<br>b", "a, b"} under the name. Returns 0 if a settings node is missing, -1
   * on a non-integer count or an I/O error, and 1 on success.
   */
  private int loadFeatureList()
  {
    htFeatureDescr=new Hashtable();

    RC_MutableTreeNode pNode=getNodeForType(nodeCOMPILER_SETTINGS,16 /*FEATURE_LIST*/);
    if (pNode==null) return 0;
    RC_MutableTreeNode pChild1=getNodeForType(pNode,161);
    if (pChild1==null) return 0;
    RC_MutableTreeNode pChild2=getNodeForType(pChild1,-161);
    if (pChild2==null) return 0;
    String sFile=pChild2.toString();

    System.getProperty("line.separator");
    int iL=0;
    try {
      FileInputStream pFIS=new FileInputStream(sFile);
      InputStreamReader pISR=new InputStreamReader(pFIS);
      BufferedReader pBR=new BufferedReader(pISR);
      String sL;
      while ((sL=pBR.readLine())!=null) {
        String sDescr="";
        String sOneLine="";
        // iL counts the lines read so far, so the error message can give the line of a bad count.
        iL++;
        String sName=sL;
        sL=pBR.readLine();
        iL++;
        Integer I;
        int i;
        try {I=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        for (i=0; i<I.intValue(); i++) {
          sL=pBR.readLine();
          if (i>0) {
            sDescr=sDescr+"<br>";
            sOneLine=sOneLine+", ";
          }
          sDescr=sDescr+sL;
          sOneLine=sOneLine+sL;
          iL++;
        }
        Vector v= new Vector();
        v.add(sDescr);
        v.add(sOneLine);
        htFeatureDescr.put(sName,v);
      }
      pBR.close();
      pISR.close();
      pFIS.close();
      return 1;
    } catch (IOException e) {System.out.println("Error loading feature list - " + e);return -1;}
  }

  Hashtable htHintList;

  /**
   * Loaded through the class loader so it also works from inside a JAR. Each record is an id line,
   * a count line, then that many lines joined with no separator, keyed by the Integer id. Returns
   * 0 if the resource is absent, -1 on a bad number or an I/O error.
   */
  private int loadHintList()
  {
    int iL=0;
    htHintList=new Hashtable();
    try {
      URL pURL=this.getClass().getResource("/de/dfki/lt/regcompiler/resource/hintList.txt");
      if (pURL==null) return 0;
      int i;
      Integer I_ID=null,I;
      InputStreamReader pISR=new InputStreamReader(pURL.openStream()); // Loading from a JAR
      BufferedReader pBR=new BufferedReader(pISR);
      String sL;
      while ((sL=pBR.readLine())!=null) {
        String sDescr="";
        String sOneLine="";
        iL++;
        try {I_ID=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        sL=pBR.readLine();
        iL++;
        try {I=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        for (i=0; i<I.intValue(); i++) {
          sL=pBR.readLine();
          sDescr=sDescr+sL;
          iL++;
        }
        htHintList.put(I_ID,sDescr);
      }
      pBR.close();
      pISR.close();
      return 1;
    } catch (IOException e) {System.out.println("Error loading feature list - " + e);return -1;}
  }


  public String getFile(String sTitle, String sDir) {
    JFileChooser jFileChooser1=new JFileChooser();
    // Falls back to the working directory when sDir is empty or does not exist.
    if (sDir.length()==0)  sDir=System.getProperty("user.dir");
    File pF=new File(sDir);
    if (!pF.exists()) sDir=System.getProperty("user.dir");
    jFileChooser1.setCurrentDirectory(new File(sDir));
    jFileChooser1.setDialogTitle(sTitle);
    jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int iRes=jFileChooser1.showDialog(this,"Ok");
    if (JFileChooser.CANCEL_OPTION == iRes) return "";
    else if (JFileChooser.APPROVE_OPTION==iRes) {
      String sP=jFileChooser1.getSelectedFile().getPath();
      return sP;
    }
    return "";
  }

 void MNU_CHOOSE_DIR_actionPerformed(ActionEvent e) {
   if (xmlLastSelPath==null) return;
   RC_MutableTreeNode pNode=(RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
   String sDir = (String)pNode.getUserObject();
   if (sDir.length()==0) sDir=System.getProperty("user.dir");
   sDir=getDir("Select output directory", sDir);
   // A cancelled dialog leaves the node's value unchanged.
   if (sDir.length()==0) return;
   pNode.setUserObject(sDir);
   xmlTreeModel.nodeChanged(pNode);
 }

  void MNU_INPUT_TYPE_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("INPUT_TYPE",100);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }
  void selectRCNode(RC_MutableTreeNode pNode) {
     selectNode(pNode);
  }

  void selectNode(RC_MutableTreeNode pNode) {
    // The path is made visible before the row is looked up, because a collapsed path has no row.
    TreePath pPath=new TreePath(pNode.getPath());
    xmlTree.clearSelection();
    xmlTree.makeVisible(pPath);
    int iRow=xmlTree.getRowForPath(pPath);
    xmlTree.requestFocus();
    xmlTree.scrollRowToVisible(iRow);
    xmlTree.setSelectionPath(pPath);
  }





  void MNU_REG_EXP_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("REG-EXP",23);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_AddText_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      // The text child takes the negated type of its parent, the same pairing as 161/-161 and
      // 24/-24 used elsewhere.
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("",-1*pDefParent.iType);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_PRE_DEF_actionPerformed(ActionEvent e) {
    MNU_PRE_DEF_Pressed(e);
  }

  void MNU_PRE_DEF_Pressed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("PRE-DEF",24);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
      pDefParent=pNode;
      pNode = new RC_MutableTreeNode("",-24);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      TreePath pPath=new TreePath(pNode.getPath());
      xmlTree.makeVisible(pPath);
      xmlTree.scrollPathToVisible(pPath);
      xmlTree.setSelectionPath(pPath);
      // The path was made visible first, so it has bounds. The hint opens 5 px inside the
      // bottom-right corner of the new row.
      Rectangle pRect=xmlTree.getPathBounds(pPath);
      int x=(int)(pRect.getX()+pRect.getWidth())-5;
      int y=(int)(pRect.getY()+pRect.getHeight())-5;
      showPRE_DEFHint(x,y,pNode);
    }
  }

  /**
   * Only the codes 11101 to 11104 have labels. Any other value returns before the tree is touched.
   */
  void setFileType(int iType) {
    String sText;
    switch (iType) {
      case 11101: sText="TEXT_F";break;
      case 11102: sText="BIN_F";break;
      case 11103: sText="TEXT_JAVA";break;
      case 11104: sText="BIN_JAVA";break;
      default: return;
    }
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText,iType);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_BIN_F_actionPerformed(ActionEvent e) {
     setFileType(11102);
  }
  void MNU_TEXT_F_actionPerformed(ActionEvent e) {
    setFileType(11101);
   }



  void MNU_STAR_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2313);
  }

  void MNU_PLUS_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2309);
  }

  void MNU_N_TIMES_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2308);
  }

  void showCompilingBox(String sMacroName) {
    RC_CompileBox pRC_CompileBox=new RC_CompileBox(this) {
      public void cancelFn() {bStopCompile=true;}
    };
    Dimension dlgSize = pRC_CompileBox.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centres the dialog on the frame. A frame 800 wide at x=100 with a 300 wide dialog gives x =
    // (800-300)/2+100 = 350.
    pRC_CompileBox.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    // The dialog is non-modal so the frame keeps running during the compile. Its close button does
    // nothing, so stopping goes only through cancelFn, which sets bStopCompile.
    pRC_CompileBox.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    pRC_CompileBox.setModal(false);
    pRC_CompileBox.setMacroName(sMacroName);
    pRC_CompileBox.show();
  }

  void jButton15_actionPerformed(ActionEvent e) {
   RC_Search pRC_Search=new RC_Search(this);
   pRC_Search.showModal(true);
  }

  void MNU_INCLUDE_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2306);
  }

  void MNU_SaveMacroAs_actionPerformed(ActionEvent e) {
    saveMacro("");
  }

  void MNU_DATABASE_ENTRY_actionPerformed(ActionEvent e) {
    Operator_But_pressed(23061);

  }

  void MNU_FSM_BIN_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230601);
  }

  void MNU_WORD_LIST_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230602);
  }

  /**
   * The chooser starts in the stored file's directory if the value has a path part, otherwise in
   * the include dir.
   */
  void MNU_ChooseFile_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath==null) return;
    RC_MutableTreeNode pNode=(RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    String sFile = (String)pNode.getUserObject();
    File pF=new File(sFile);
    String sDir2=pF.getPath();
    String sDir=getINCLUDE_DIR();
    if (sDir2.compareToIgnoreCase(pF.getName())!=0) sDir=sDir2;
    sFile=getFile("Select file", sDir);
    if (sFile.length()==0) return;
    pF=new File(sFile);
    sDir2=pF.getAbsolutePath();
    sDir=getINCLUDE_DIR()+System.getProperty("file.separator")+pF.getName();
    // A file that lies directly in the include dir (compared ignoring case) is stored by bare name
    // only, and any other file by its full path.
    if (sDir2.compareToIgnoreCase(sDir)==0) {
      sFile=pF.getName();
    }
    pNode.setUserObject(sFile);
    xmlTreeModel.nodeChanged(pNode);
  }

  /**
   * Only the first entry of INCLUDE_DIR_LIST (101) under INCLUDE_DIR (10) counts. Returns "" if
   * any level is missing or empty.
   */
  String getINCLUDE_DIR() {
    RC_MutableTreeNode pNode=getNodeForType(nodeCOMPILER_SETTINGS,10 /*INCLUDE_DIR*/);
    if (pNode==null) return "";
    pNode=getNodeForType(pNode,101 /*INCLUDE_DIR_LIST*/);
    if (pNode==null) return "";
    if (pNode.getChildCount()==0) return "";
    RC_MutableTreeNode pChild=(RC_MutableTreeNode)pNode.getChildAt(0);
    return pChild.toString();
  }

  /**
   * Each non-empty line is turned into its characters' codes from WD_String.getHexUnicode, joined
   * by spaces and added to vList. The returned set holds every distinct code seen. An empty
   * sEncoding uses the platform default. On an I/O error it returns null, and vList may already
   * hold some lines.
   */
  HashSet readUnicodeListToUC(String sFileN,Vector vList,String sEncoding) {
  HashSet hsAlpha=new HashSet();
   try {
      FileInputStream pFIS=new FileInputStream(sFileN);
      int i,iC;
      String sInputLine,sUC,sLineUC;
      BufferedReader pBR;
      if (sEncoding.length()>0) {
        pBR=new BufferedReader(new InputStreamReader(pFIS,sEncoding));
      }
      else {
        pBR=new BufferedReader(new InputStreamReader(pFIS));
      }
      while ((sInputLine=pBR.readLine())!=null) {
        if (sInputLine.length()==0) continue;
        sLineUC="";
        for (i=0; i<sInputLine.length(); i++) {
          iC=sInputLine.charAt(i);
          sUC=WD_String.getHexUnicode(iC,"$");
          if (!hsAlpha.contains(sUC)) hsAlpha.add(sUC);
          if (i>0) sLineUC+=" ";
          sLineUC+=sUC;
        }
        vList.add(sLineUC);
      }
      pBR.close();
      pFIS.close();
      return hsAlpha;
    }
    catch (IOException err) {return null;}
  }

   /**
    * Same as readUnicodeListToUC but always reads with the platform default charset.
    */
   HashSet readASCIIListToUC(String sFileN,Vector vList) {
  HashSet hsAlpha=new HashSet();
   try {
      FileInputStream pFIS=new FileInputStream(sFileN);
      int i,iC;
      String sInputLine,sUC,sLineUC;
      BufferedReader pBR=new BufferedReader(new InputStreamReader(pFIS));
      while ((sInputLine=pBR.readLine())!=null) {
        if (sInputLine.length()==0) continue;
        sLineUC="";
        for (i=0; i<sInputLine.length(); i++) {
          iC=sInputLine.charAt(i);
          sUC=WD_String.getHexUnicode(iC,"$");
          if (!hsAlpha.contains(sUC)) hsAlpha.add(sUC);
          if (i>0) sLineUC+=" ";
          sLineUC+=sUC;
        }
        vList.add(sLineUC);
      }
      pBR.close();
      pFIS.close();
      return hsAlpha;
    }
    catch (IOException err) {return null;}
  }


}
