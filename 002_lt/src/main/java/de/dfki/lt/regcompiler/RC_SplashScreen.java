/*
 * Undecorated window holding one centred bold label. A blue line border outside and 40-pixel
 * padding inside frame the label, and pack sizes the window to fit it.
 */
package de.dfki.lt.regcompiler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Window shown while the main frame is built; the frame's Init closes it.
 */
public class RC_SplashScreen extends JWindow
{
  JLabel jLabel1 = new JLabel();

  public RC_SplashScreen()
  {
    jLabel1.setText("Regular expression compiler");
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 20));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    // The line border wraps the padding, so the blue frame lies at the window edge.
    jLabel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.blue, 2),
        BorderFactory.createEmptyBorder(40, 40, 40, 40)));
    getContentPane().add(jLabel1, BorderLayout.CENTER);
    pack();
  }
}
