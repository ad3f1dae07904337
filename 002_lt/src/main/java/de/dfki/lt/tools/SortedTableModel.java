package de.dfki.lt.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * Table model over a Vector of row Vectors (held, not copied) that sorts its rows by one column.
 * A row may hold more values than there are columns; getValueAt reads them too.
 */
public class SortedTableModel extends AbstractTableModel
{
	/**
	 * The rows are held, not copied. Changes made to them directly reach the table only with a
	 * matching fire call.
	 */
	protected Vector vData;
	protected Vector vColNames;
	/** the sorted column */
	int iSortedColumn = 0;
	boolean bAscending = true;

	public SortedTableModel(Vector data, Vector colNames)
	{
		vData = data;
		vColNames = colNames;
	}

	public int getRowCount()
	{
		return vData.size();
	}

	public int getColumnCount()
	{
		return vColNames.size();
	}

	public String getColumnName(int col)
	{
		return vColNames.elementAt(col).toString();
	}

	public Object getValueAt(int row, int col)
	{
		// col may exceed getColumnCount when a row holds extra values.
		return ((Vector) vData.elementAt(row)).elementAt(col);
	}

	public void setValueAt(Object value, int row, int col)
	{
		((Vector) vData.elementAt(row)).setElementAt(value, col);
		fireTableCellUpdated(row, col);
	}

	public Object getRowAt(int row)
	{
		return vData.elementAt(row);
	}

	/** The first row whose value in col equals value, or -1 */
	public int getPos(Object value, int col)
	{
		// value must not be null; a null value throws here.
		for (int i = 0; i < vData.size(); i++)
			if (value.equals(getValueAt(i, col)))
				return i;
		return -1;
	}

	public void add(Vector row)
	{
		vData.add(row);
		fireTableRowsInserted(vData.size() - 1, vData.size() - 1);
	}

	public void insert(int row, Vector v)
	{
		vData.insertElementAt(v, row);
		fireTableRowsInserted(row, row);
	}

	public void removeRow(int row)
	{
		vData.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	public void clearTable()
	{
		vData.clear();
		fireTableDataChanged();
	}

	/** The sorted column, negative when the order is descending */
	public int getSortedColumn()
	{
		// For example, column 3 descending gives -3. Column 0 always gives 0, so its descending
		// order reads as ascending.
		return bAscending ? iSortedColumn : -iSortedColumn;
	}

	public void setSortedColumn(int col)
	{
		iSortedColumn = Math.abs(col);
		// -2 means column 2 descending; 0 is always ascending.
		bAscending = col >= 0;
	}

	/** Sorts the rows by the sorted column: comparable values of one class by compareTo, others by text */
	public void sort()
	{
		final int col = iSortedColumn;
		Collections.sort(vData, new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				Object v1 = ((Vector) o1).elementAt(col);
				Object v2 = ((Vector) o2).elementAt(col);
				int result;
				if (v1 == null || v2 == null)
					result = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
				else if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
					result = ((Comparable) v1).compareTo(v2);
				else
					result = v1.toString().compareTo(v2.toString());
				return bAscending ? result : -result;
			}
		});
		// All rows may have moved, so the whole table is refreshed.
		fireTableDataChanged();
	}

	/** A click on a column header sorts by that column; a second click on it reverses the order */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		final JTableHeader header = table.getTableHeader();
		header.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Converts the view index to the model index, since columns may be reordered; a
				// click beyond the columns gives -1.
				int col = table.convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
				if (col < 0)
					return;
				if (col == iSortedColumn)
					bAscending = !bAscending;
				else
				{
					iSortedColumn = col;
					bAscending = true;
				}
				sort();
			}
		});
	}
}
