/*
 * Shows query results as a read-only table and builds the models it displays. Each get_data
 * overload returns a new DefaultTableModel. One is empty, one is a single "update count" cell, one
 * holds all rows of a ResultSet read as text, and one is a single named cell.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The result view. get_data builds the model that a new result_table shows; no cell is editable.
 */
public class result_table extends JTable {
	public result_table() {
		this(new DefaultTableModel());
	}

	public result_table(TableModel tm) {
		super(tm);
		// A null default editor for Object stops cells from being edited in place.
		setDefaultEditor(Object.class, null);
	}

	public TableModel get_data() {
		return new DefaultTableModel();
	}

	public TableModel get_data(int update_count) {
		// Example: 5 gives a one-column model headed "update count" with a single row holding "5".
		return get_data("update count", Integer.toString(update_count));
	}

	/**
	 * Copies every row, because rs is forward-only.
	 */
	public TableModel get_data(int update_count, ResultSet rs) throws SQLException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int column_count = rsmd.getColumnCount();
		Vector names = new Vector();
		Vector rows = new Vector();

		for (int i = 1; i <= column_count; i++)
			names.add(rsmd.getColumnName(i));

		while (rs.next()) {
			Vector row = new Vector();
			for (int i = 1; i <= column_count; i++)
				row.add(rs.getString(i));
			rows.add(row);
		}
		return new DefaultTableModel(rows, names);
	}

	public TableModel get_data(String columnName, String rowData) {
		// Starts with zero rows, so the model ends with exactly the one row added next.
		DefaultTableModel tm = new DefaultTableModel(new Object[] { columnName }, 0);
		tm.addRow(new Object[] { rowData });
		return tm;
	}
}
