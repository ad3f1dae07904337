/*
 * File chooser whose approve step first asks before overwriting an existing file, then checks that
 * the chosen name can be created by creating the file and deleting it again. Only when both checks
 * pass does it call super.approveSelection, so the selection completes; otherwise the chooser
 * stays open.
 */
package de.dfki.lt.tools;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class WD_FileChooser extends JFileChooser
{
  public void cancelSelection()
  {
   super.cancelSelection();
  }

  public void approveSelection()
  {
    String[] options = {"Yes", "No"};
    File pF=getSelectedFile();
    
    if (pF.exists())
    {
       int n = JOptionPane.showOptionDialog(null, "Do You want to overwrite existing file?", "Warning",
                                      JOptionPane.YES_NO_CANCEL_OPTION,
                                      JOptionPane.QUESTION_MESSAGE,
                                      null,
                                      options,                         
                                      options[1] ); 

       // n is the index of the chosen option, 0 for "Yes"; "No" (1) or closing the question (-1)
       // keeps the chooser open.
       if (n != 0) return;
    }

    try
    {
     // For a new name the probe file is created and removed again; an IOException is taken to mean
     // the name cannot be created.
     pF.createNewFile();
     pF.delete();
    } catch (IOException err)
    {
     JOptionPane.showMessageDialog(this, "File name incorrect!", "Warning", JOptionPane.ERROR_MESSAGE);
     return;
    }
    
    super.approveSelection();  
  }


  
}
