/*
 * Lists the saved connections in a modal dialog over the main frame and handles all four buttons
 * in one listener. The list is filled from config_manager.connection_info_vector by init. init has
 * to run before the dialog is shown, and it runs again after each change. actionPerformed takes
 * the selected index, then adds or replaces an entry through edit and saves the file. It then
 * refreshes the list and restores the selection while the dialog is still open. Connect and Cancel
 * dispose the dialog first, which skips that refresh.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * File | Connect: the saved connections of config_manager. New and Edit open
 * connection_info_manager_dlg and save ktools.cfg; Connect connects the chosen one.
 */
public class connection_select_dlg extends JDialog implements ActionListener {
	JPanel jPanel1 = new JPanel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList connection_list = new JList();
	JButton connect_button = new JButton();
	JButton new_button = new JButton();
	JButton edit_button = new JButton();
	JButton cancel_button = new JButton();

	public connection_select_dlg() {
		// Modal with main.mf as owner, so while it is shown the main frame takes no input until
		// the dialog is disposed.
		super(main.mf, "Connect", true);
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		connect_button.setText("Connect");
		new_button.setText("New");
		edit_button.setText("Edit");
		cancel_button.setText("Cancel");
		connect_button.addActionListener(this);
		new_button.addActionListener(this);
		edit_button.addActionListener(this);
		cancel_button.addActionListener(this);
		jScrollPane1.getViewport().add(connection_list);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(connect_button);
		jPanel1.add(new_button);
		jPanel1.add(edit_button);
		jPanel1.add(cancel_button);
		setSize(400, 300);
		setLocationRelativeTo(main.mf);
	}

	public void init() {
		// Runs again after every New or Edit, so the list shows added and replaced entries.
		connection_list.setListData(config_manager.connection_info_vector);
		// Preselects the first entry so Connect works without a click; an empty vector leaves the
		// index at -1, which makes Connect and Edit do nothing in actionPerformed.
		if (config_manager.connection_info_vector.size() > 0)
			connection_list.setSelectedIndex(0);
	}

	public void actionPerformed(ActionEvent e) {
		int index = connection_list.getSelectedIndex();
		try {
			// dispose runs before do_connect, so the dialog is gone before connecting starts and
			// isDisplayable turns false, which skips the refresh at the end.
			if (e.getSource() == connect_button && index != -1) {
				dispose();
				main.mf.do_connect((connection_info) config_manager.connection_info_vector.get(index));
			} else if (e.getSource() == new_button) {
				connection_info ci = new connection_info();
				// New entries start with the driver class already set before the edit form opens.
				ci.driver = "kr.co.gardezo.kairos.jdbc.kairosDriver";
				ci = edit(ci);
				if (ci != null) {
					config_manager.connection_info_vector.add(ci);
					// After the refresh the new last row is selected; a cancelled edit keeps the
					// earlier selection.
					index = config_manager.connection_info_vector.size() - 1;
					config_manager.save();
				}
			} else if (e.getSource() == edit_button && index != -1) {
				connection_info ci = edit((connection_info) config_manager.connection_info_vector.get(index));
				if (ci != null) {
					config_manager.connection_info_vector.set(index, ci);
					config_manager.save();
				}
			} else if (e.getSource() == cancel_button) {
				dispose();
			}
		} catch (Exception ex) {
			// A failure while editing or saving is written to the main frame's log and the dialog
			// stays open.
			main.mf.do_log(ex);
		}
		// init resets the selection to the first row, so the index saved above is selected again
		// afterwards.
		if (isDisplayable()) {
			init();
			connection_list.setSelectedIndex(index);
		}
	}

	/**
	 * Shows the entry in connection_info_manager_dlg: the edited entry on OK, null on Cancel.
	 */
	connection_info edit(connection_info ci) throws Exception {
		connection_info_manager_dlg dlg = new connection_info_manager_dlg(main.mf, "connection info", true);
		dlg.init(ci);
		dlg.setVisible(true);
		// is_ok false, from Cancel or closing the form, gives null, and both callers then leave
		// the vector and the file untouched.
		if (!dlg.is_ok)
			return null;
		return dlg.save();
	}
}
