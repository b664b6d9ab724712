/*
 * Shows a connected database's objects as a four-level tree built from DatabaseMetaData. set_data
 * makes two passes. The first pass, over getTables, creates a node for each table type when it
 * first appears and puts a table node under it. Each table node is recorded under the key
 * "schema.name". The second pass, over getColumns, hangs each column under the table with the same
 * key. The new model replaces the old one only after both passes, so an exception leaves the
 * previous tree on screen.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * The database object tree: root, table types, their tables and each table's columns.
 */
public class db_object_tree extends JTree {
	public db_object_tree() {
		// Level 0 placeholder shown until set_data is given metadata.
		super(new db_object_tree_node_data(0, "not connected"));
	}

	/**
	 * null empties the tree.
	 */
	public void set_data(DatabaseMetaData dbmd) throws Exception {
		if (dbmd == null) {
			setModel(new DefaultTreeModel(new db_object_tree_node_data(0, "not connected")));
			return;
		}

		db_object_tree_node_data root = new db_object_tree_node_data(0, dbmd.getURL());
		HashMap type_nodes = new HashMap();
		HashMap table_nodes = new HashMap();

		ResultSet rs = dbmd.getTables(null, null, "%", null);
		while (rs.next()) {
			String type = rs.getString("TABLE_TYPE");
			// Type nodes appear under the root in the order their types first come from getTables.
			db_object_tree_node_data type_node = (db_object_tree_node_data) type_nodes.get(type);
			if (type_node == null) {
				type_node = new db_object_tree_node_data(1, type);
				type_nodes.put(type, type_node);
				root.add(type_node);
			}
			db_object_tree_node_data table_node = new db_object_tree_node_data(2, rs.getString("TABLE_NAME"));
			type_node.add(table_node);
			// Example: schema HR and table EMP give the key "HR.EMP"; a null schema gives
			// "null.EMP" here and in the column pass alike, so lookups still match.
			table_nodes.put(rs.getString("TABLE_SCHEM") + "." + table_node.data, table_node);
		}
		rs.close();

		// all columns at once, each put under its table
		rs = dbmd.getColumns(null, null, "%", "%");
		while (rs.next()) {
			db_object_tree_node_data table_node = (db_object_tree_node_data) table_nodes
					.get(rs.getString("TABLE_SCHEM") + "." + rs.getString("TABLE_NAME"));
			// Columns of a table that getTables did not list are dropped.
			if (table_node != null)
				table_node.add(new db_object_tree_node_data(3, rs.getString("COLUMN_NAME")));
		}
		rs.close();

		setModel(new DefaultTreeModel(root));
	}
}
