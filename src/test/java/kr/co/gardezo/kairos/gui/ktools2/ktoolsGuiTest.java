package kr.co.gardezo.kairos.gui.ktools2;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import stub.kairos_stub_server;

/**
 * ktools' window, driven through its own methods (needs a display: run under xvfb-run).
 */
public class ktoolsGuiTest
{
	kairos_stub_server server;

	@After
	public void stop() throws Exception
	{
		if (server == null)
			return;
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				main.mf.do_disconnect();
				main.mf.dispose();
			}
		});
		server.stop();
	}

	/** Waits for do_sql's worker and then for the event thread. */
	static void sql(String sql) throws Exception
	{
		main.mf.do_sql(sql);
		while (main_frame.is_do_sql)
			Thread.sleep(20);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static TableModel result()
	{
		return ((JTable) main.mf.jScrollPane1.getViewport().getView()).getModel();
	}

	static db_object_tree_node_data root()
	{
		return (db_object_tree_node_data) main.mf.db_obj_tr.getModel().getRoot();
	}

	@Test
	public void connect_browse_and_run_sql() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		config_manager.f = File.createTempFile("ktools", ".cfg");
		config_manager.f.deleteOnExit();
		server = kairos_stub_server.start(0);
		String url = "jdbc:kairos://127.0.0.1:" + server.port + "/test";
		main.main(new String[] { "-gui", "-s", "127.0.0.1", "-P", "" + server.port, "-u", "root", "-p", "root" });
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertEquals(url, root().data);

		sql("create table emp (id integer, name varchar(20))");
		sql("insert into emp values (1, 'kim')");
		assertEquals("1", result().getValueAt(0, 0));
		sql("select * from nosuch");
		assertEquals("Faile", result().getColumnName(0));
		log_manager log = (log_manager) main.mf.jScrollPane2.getViewport().getView();
		StyledDocument doc = log.getStyledDocument();
		int at = log.getText().indexOf("\"NOSUCH\" not found");
		assertTrue(log.getText(), at > 0);
		assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(at).getAttributes()));

		// refresh shows the new table with its columns; a column node gives its select
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				main.mf.refresh_menu_actionPerformed(null);
				db_object_tree_node_data table = null;
				for (int i = 0; i < root().getChildCount(); i++)
				{
					db_object_tree_node_data type = (db_object_tree_node_data) root().getChildAt(i);
					for (int j = 0; j < type.getChildCount(); j++)
						if (((db_object_tree_node_data) type.getChildAt(j)).data.equals("EMP"))
							table = (db_object_tree_node_data) type.getChildAt(j);
				}
				assertEquals(2, table.type);
				assertEquals(2, table.getChildCount());
				db_object_tree_node_data column = (db_object_tree_node_data) table.getChildAt(1);
				assertEquals(3, column.type);
				main.mf.db_obj_tr.setSelectionPath(new TreePath(column.getPath()));
				main.mf.db_obj_tr_mouseClicked(new MouseEvent(main.mf.db_obj_tr, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals("select NAME from EMP", main.mf.select_from_table_menu.getText());
		sql(main.mf.select_from_table_menu.getText());
		assertEquals("NAME", result().getColumnName(0));
		assertEquals("kim", result().getValueAt(0, 0));

		// File > Connect: New saves the entry to ktools.cfg; after a reload Connect uses it
		final connection_select_dlg[] dlg = new connection_select_dlg[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				main.mf.do_disconnect();
				dlg[0] = new connection_select_dlg();
				dlg[0].init();
			}
		});
		assertEquals("not connected", root().data);
		SwingUtilities.invokeLater(new Runnable() { public void run() { dlg[0].new_button.doClick(); } });
		connection_info_manager_dlg edit = null;
		for (int i = 0; edit == null && i < 250; i++)
		{
			Thread.sleep(20);
			for (Window w : Window.getWindows())
				if (w instanceof connection_info_manager_dlg && w.isShowing())
					edit = (connection_info_manager_dlg) w;
		}
		final connection_info_manager_dlg e = edit;
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				e.register_txt.setText("stub");
				e.url_txt.setText(url + ";charset=UTF-8");
				e.id_txt.setText("root");
				e.password_txt.setText("root");
				e.jButton2.doClick();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(new String(Files.readAllBytes(config_manager.f.toPath())).contains("URL=" + url + ";charset=UTF-8"));
		config_manager.connection_info_vector.clear();
		config_manager.load();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				dlg[0].init();
				dlg[0].connect_button.doClick();
			}
		});
		assertEquals(url + ";charset=UTF-8", root().data);
	}
}
