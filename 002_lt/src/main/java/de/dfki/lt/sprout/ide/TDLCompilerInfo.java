package de.dfki.lt.sprout.ide;

import java.awt.Color;

/**
 * Stand-in for the sprout IDE's dialog that shows the messages of the type-hierarchy compiler
 * (flop) while ResourceProject runs it; the IDE is not part of this code base. It prints the
 * messages to standard output.
 */
public class TDLCompilerInfo {

    /**
     * Does nothing and returns at once.
     */
    public void showModal(boolean b) {
    }

    /**
     * The color is ignored. This prints with a line end, but addText does not, so successive added
     * texts run together on one line.
     */
    public void setInfoText(String sText, Color pColor) {
        System.out.println(sText);
    }

    public void addText(String sText) {
        System.out.print(sText);
    }
}
