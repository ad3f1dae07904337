/*
 * Shows a small "Compiling" dialog with a macro name line and a status line, and runs a compile
 * step on a background thread as soon as the window opens. When the window opens,
 * this_windowOpened starts a CompileThread. Its run() stores the int returned by compile() in
 * iCompileResult and then disposes the dialog through cancel(). Callers read the stored value with
 * getCompileResult. compile() and cancelFn() are non-final hooks: as shown, compile returns 1 and
 * cancelFn does nothing, so the Cancel button has no effect here.
 */
package de.dfki.lt.regcompiler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class RC_CompileBox extends JDialog
{
  /**
   * Worker created in this_windowOpened; it stays null until the window has been opened.
   */
  CompileThread pCompileThread;
  /**
   * Written by the worker thread with compile()'s return value just before the dialog is disposed;
   * it is 0 until then.
   */
  int iCompileResult;
  
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton button1 = new JButton();
  ImageIcon imageIcon;
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  TitledBorder titledBorder1;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel macroNameLab = new JLabel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel moduleLab = new JLabel();
  JLabel lbFunction = new JLabel();

  /**
   * Exceptions from jbInit are printed rather than thrown, so construction always completes and
   * pack() sizes whatever was built.
   */
  public RC_CompileBox(Frame parent)
  {
    super(parent);
    // Enabling window events is what makes processWindowEvent below receive them.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder("");
    setTitle("Compiling");

    panel1.setLayout(borderLayout1);
    panel1.setBorder(new EmptyBorder(10,10,10,10));

    button1.setText("Cancel");
    button1.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          button1_actionPerformed(e);
        }
      });
      
    setResizable(false);
    // Compilation starts from windowOpened, so it runs only once the dialog has actually been
    // shown, not at construction.
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        this_windowOpened(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
    // These explicit bounds are what position the panel, because its container jPanel2 gets a null
    // layout below.
    jPanel3.setBounds(new Rectangle(9, 8, 355, 31));
    jPanel3.setLayout(borderLayout3);
    jPanel2.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel6.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel6.setBounds(new Rectangle(9, 51, 356, 31));
    jPanel6.setLayout(borderLayout6);
    // size the absolute-layout panel so both inner panels fit with equal margins
    int iX = jPanel3.getWidth()+2*jPanel3.getX();
    int iY = jPanel6.getY()+jPanel6.getHeight()+2*jPanel3.getY();
    // With the bounds above, iX = 355 + 2*9 = 373 and iY = 51 + 31 + 2*8 = 98, so jPanel2 asks for
    // 373x98.
    jPanel2.setPreferredSize(new Dimension(iX, iY));
    // A null layout computes no preferred size of its own, which is why the size is set explicitly
    // just above.
    jPanel2.setLayout(null);
    jPanel4.setLayout(borderLayout4);
    jLabel1.setText("Macro:           ");
    macroNameLab.setText("macro name");
    jPanel5.setLayout(borderLayout5);
    moduleLab.setText("");
    lbFunction.setText("Compiling:   ");
    getContentPane().add(panel1, null);
    insetsPanel1.add(button1, null);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, null);
    jPanel3.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabel1, BorderLayout.WEST);
    jPanel4.add(macroNameLab, BorderLayout.CENTER);
    jPanel2.add(jPanel6, null);
    jPanel6.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(lbFunction, BorderLayout.WEST);
    jPanel5.add(moduleLab, BorderLayout.CENTER);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
  }
  
  protected void processWindowEvent(WindowEvent e)
  {
    // The closing branch is empty, so closing falls through to JDialog's default close handling.
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
    }
    super.processWindowEvent(e);
  }
  
  //Close the dialog
  void cancel()
  {
    dispose();
  }
  
  void button1_actionPerformed(ActionEvent e)
  {
    // The button only forwards to cancelFn, which as shown does nothing, so pressing Cancel
    // neither stops the worker nor closes the dialog.
    cancelFn();
  }

  public void setMacroName(String sN)
  {
    macroNameLab.setText(sN);
  }
  
  void setModuleLabel(String sN)
  {
  }
  
  public void setModuleName(String sN)
  {
    moduleLab.setText(sN);
    // Pauses the calling thread for 10 ms after each label update; an interrupt only cuts the
    // pause short.
    try { Thread.sleep(10); }
      catch(InterruptedException err) {}
  }
  
  public void cancelFn()
  {
  }

  /**
   * Runs on the CompileThread, not the event thread; the value it returns becomes
   * getCompileResult().
   */
  public int compile()
  {
    return 1;
  }
  
/**
 * Non-static inner class, so run() uses this dialog's compile(), cancel() and iCompileResult
 * directly.
 */
class CompileThread extends Thread
{
  public CompileThread()
  {
  }
  
  public void run()
  {
    // The result is stored before cancel() disposes the dialog, so it is already set once the
    // dialog has closed.
    iCompileResult = compile();
    cancel();
  }
}

public int getCompileResult() { return iCompileResult; }
/**
 * Replaces the "Compiling:   " prefix shown to the left of the module name.
 */
public void setLbFunctionTitle(String sTitle) { lbFunction.setText(sTitle); }

void this_windowOpened(WindowEvent e)
{
  // Each windowOpened event creates and starts a fresh worker thread.
  pCompileThread = new CompileThread();
  pCompileThread.start();
}

}
