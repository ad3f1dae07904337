package de.dfki.lt.regcompiler;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the nodes of the macro tree with an icon for their type, in the font "MainFont" of the
 * configuration. Its default icons are the editing icon, which the tree's cell editor shows next
 * to the node being edited.
 */
public class RC_TreeCellRenderer extends DefaultTreeCellRenderer
{
  JComboBox cbINPUT_TYPE;
  int iMinID;

  public RC_TreeCellRenderer()
  {
    // The defaults are the editing icon that the cell editor takes; each call sets the drawn icon
    // below.
    setLeafIcon(RC_MainFrame.imageEditing);
    setOpenIcon(RC_MainFrame.imageEditing);
    setClosedIcon(RC_MainFrame.imageEditing);
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
      boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // Called first, so the font and icon set below override what it sets.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Read on every call, so a changed MainFont shows at the next repaint.
    Font pFont = RC_MainFrame.pConf.getPropertyFontVal("MainFont");
    if (pFont != null)
    {
      setFont(pFont);
    }
    // Other values get type 0, which falls through to the look-and-feel icons.
    int iType = (value instanceof RC_MutableTreeNode) ? ((RC_MutableTreeNode)value).iType : 0;
    // The order of the tests matters: both types tested first are negative and would otherwise get
    // the text icon.
    if (iType == -23021 || iType == -23022)
      setIcon(RC_MainFrame.imageChar);
    else if (iType < 0)
      setIcon(RC_MainFrame.imageText);
    else if (iType == 1120)
      setIcon(RC_MainFrame.imageTrue);
    else if (iType == 1121)
      setIcon(RC_MainFrame.imageFalse);
    else if (iType == 26)
      setIcon(expanded ? RC_MainFrame.imageFN_OPEN : RC_MainFrame.imageFN_CLOSED);
    else if (iType > 261000 && iType < 262000)
      setIcon(RC_MainFrame.imageFN_ARG);
    else if (iType >= 2301 && iType <= RC_MainFrame.iOperatorMaxID)
      setIcon(expanded ? RC_MainFrame.imageOperatorExp : RC_MainFrame.imageOperator);
    else
      setIcon(UIManager.getIcon(leaf ? "Tree.leafIcon" : (expanded ? "Tree.openIcon" : "Tree.closedIcon")));
    // The renderer itself is the component, reused for every cell.
    return this;
  }
}
