package de.dfki.lt.regcompiler;

import javax.swing.text.DefaultEditorKit;

/**
 * Stand-in for the Swing example editor kit of that name (Java syntax colouring), which
 * RC_MainFrame.Init creates and drops: the plain default kit.
 */
public class JavaEditorKit extends DefaultEditorKit
{
}
