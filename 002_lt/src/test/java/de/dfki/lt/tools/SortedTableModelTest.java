/*
 * Checks SortedTableModel against a real JTable. Sorting is triggered by handing a synthetic click
 * straight to each mouse listener on the header, and values are read back through the model. Rows
 * hold four values but only three column names are given, so the fourth stays out of the table's
 * columns yet can be read by index.
 */
package de.dfki.lt.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class SortedTableModelTest {

    private static Vector row(String name, int id, String type, Object hidden) {
        return new Vector(Arrays.asList(name, id, type, hidden));
    }

    private static void clickHeader(JTable table, int col) {
        JTableHeader header = table.getTableHeader();
        // Two pixels into column col's cell, so the header maps the click to that column; row 0
        // only supplies the column's horizontal bounds.
        int x = table.getCellRect(0, col, true).x + 2;
        for (MouseListener l : header.getMouseListeners())
            l.mouseClicked(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
    }

    /** Rows as the pattern list has them: name, ID, type and the tree node in a hidden fourth value. */
    @Test
    void headerClicksSortAndReverseAndHiddenValuesAreRead() {
        Vector rows = new Vector();
        rows.add(row("WORD", 2, "PATTERN", "n2"));
        rows.add(row("NUM", 10, "PATTERN", "n10"));
        rows.add(row("DIGIT", 1, "MACRO", "n1"));
        SortedTableModel model = new SortedTableModel(rows, new Vector(Arrays.asList("Name", "ID", "Type")));
        JTable table = new JTable(model);
        model.addMouseListenerToHeaderInTable(table);
        assertEquals(3, model.getColumnCount());

        clickHeader(table, 1);
        assertEquals(1, model.getSortedColumn());
        // IDs sort as numbers, 1, 2, 10, not 1, 10, 2 as strings would.
        assertEquals(Arrays.asList(1, 2, 10), Arrays.asList(model.getValueAt(0, 1), model.getValueAt(1, 1), model.getValueAt(2, 1)));
        // The hidden fourth value moves with its row.
        assertEquals("n10", model.getValueAt(2, 3));

        clickHeader(table, 1);
        // A second click on the same column reverses the order, NUM comes first, and the sorted
        // column is reported as -1.
        assertEquals(-1, model.getSortedColumn());
        assertEquals("NUM", model.getValueAt(0, 0));
        // getPos gives the row whose value in the given column matches, so DIGIT is now last, at
        // row 2.
        assertEquals(2, model.getPos("DIGIT", 0));

        model.setSortedColumn(2);
        model.sort();
        // Sorting by Type puts MACRO before the two PATTERN rows.
        assertEquals("DIGIT", model.getValueAt(0, 0));
        // A value absent from the column gives -1.
        assertEquals(-1, model.getPos("NONE", 0));
    }
}
