/*
 * Combo box with type-ahead: as the user types in its text editor, the first item starting with
 * the typed text is filled in and its untyped tail selected, and when the popup opens the first
 * item matching the editor text becomes selected. Only the no-argument constructor runs init,
 * which installs the popup hook and the key listener. Matching is by toString and startsWith, so
 * it is case-sensitive and follows item order.
 */
package de.dfki.lt.tools;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class itemChooserComboBox extends JComboBox {
    JTextField m_editor;
    JComboBox cb;

    public itemChooserComboBox(ComboBoxModel aModel) {
    }

    public itemChooserComboBox(Object[] items) {
    }

    public itemChooserComboBox() {
        super();
        init();
    }

    public itemChooserComboBox(Vector items) {
    }

    /**
     * An empty editor matches the first item, since every string starts with ""; with no match the
     * selection is left as it was.
     */
    protected void onListPopupOpening() {
        String str = m_editor.getText();
        for (int k=0;k<getItemCount();k++) {
            String item = getItemAt(k).toString();
            if (item.startsWith(str)) {
                setSelectedIndex(k);
                break;
            }
        }
    }


    protected void init() {
        cb=this;
        // The popup is built so that onListPopupOpening runs just before it becomes visible.
        setUI(new BasicComboBoxUI() {
            protected ComboPopup createPopup() {
                BasicComboPopup popup = new BasicComboPopup(comboBox);
                popup.getAccessibleContext().setAccessibleParent(comboBox);
                popup.addPopupMenuListener(new PopupMenuListener() {
                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                        onListPopupOpening();
                    }
                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
                    public void popupMenuCanceled(PopupMenuEvent e) {}
                });
                return popup;
            }
        });

        // The cast needs the editor component to be a JTextField.
        m_editor = (JTextField)getEditor().getEditorComponent();
        m_editor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                char ch = e.getKeyChar();
                // Keys with no character or with a control character, such as Backspace, are
                // ignored, so deleting text does not complete it again.
                if (ch==e.CHAR_UNDEFINED || Character.isISOControl(ch)) {
                    return;
                }

                int pos = m_editor.getCaretPosition();
                String str = m_editor.getText();
                if (str.length()==0) {
                    return;
                }

                for (int k=0;k<getItemCount();k++) {
                    String item = getItemAt(k).toString();

                    if (item.startsWith(str)) {
                        // The caret moves to the end and then back to pos, selecting the completed
                        // tail: with item "Berlin" and "Be" typed (pos 2), the text becomes
                        // "Berlin" with "rlin" selected, so the next typed character replaces it.
                        m_editor.setText(item);
                        m_editor.setCaretPosition(item.length());
                        m_editor.moveCaretPosition(pos);
                        break;
                    }
                    
                }
           }
        });
    }

   }
