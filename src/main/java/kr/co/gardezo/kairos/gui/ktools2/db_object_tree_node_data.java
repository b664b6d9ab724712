package kr.co.gardezo.kairos.gui.ktools2;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of db_object_tree: type 0 root, 1 table type, 2 table (data = table name), 3 column
 * (data = column name).
 */
public class db_object_tree_node_data extends DefaultMutableTreeNode {
	public int type;
	public String data;

	public db_object_tree_node_data(int type, String data) {
		super(data);
		this.type = type;
		this.data = data;
	}
}
