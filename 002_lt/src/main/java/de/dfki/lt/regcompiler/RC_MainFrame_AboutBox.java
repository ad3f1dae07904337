/*
 * Shows a fixed HTML label above an Ok button; the constructor lays out and packs the dialog, the
 * caller shows it, and Ok disposes it.
 */
package de.dfki.lt.regcompiler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help | About dialog of the main frame.
 */
public class RC_MainFrame_AboutBox extends JDialog implements ActionListener
{
  JLabel label1 = new JLabel();
  JButton button1 = new JButton();

  public RC_MainFrame_AboutBox(Frame parent)
  {
    super(parent);
    setTitle("About");
    label1.setText("<html><b>Regular expression compiler</b><br><br>"
        + "Compiles macro files of regular expressions into finite-state automata.</html>");
    // The empty border pads the label by 20 pixels on every side, which pack then includes in the
    // dialog size.
    label1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    button1.setText("Ok");
    button1.addActionListener(this);
    JPanel insetsPanel1 = new JPanel();
    insetsPanel1.add(button1);
    getContentPane().add(label1, BorderLayout.CENTER);
    getContentPane().add(insetsPanel1, BorderLayout.SOUTH);
    // The dialog stays at its packed size.
    setResizable(false);
    pack();
  }

  public void actionPerformed(ActionEvent e)
  {
    dispose();
  }
}
