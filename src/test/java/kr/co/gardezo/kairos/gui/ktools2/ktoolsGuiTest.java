/*
 * Drives the ktools main window end to end. start() launches main with -gui against a
 * kairos_stub_server and a fresh temporary config file. Each test then acts through the frame's
 * own fields and handlers on the event thread, and checks the object tree, the result and metadata
 * tables, the logs, the editor and the config file. The static helpers all go through main.mf and
 * main_frame.is_do_sql, so any step that starts SQL must be followed by done() before a result is
 * read.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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
	/**
	 * Set by start() only after the display check and the config file succeed, so it stays null
	 * for a skipped test and stop() then does nothing.
	 */
	kairos_stub_server server;

	@After
	public void stop() throws Exception
	{
		if (server == null)
			return;
		// The frame is disconnected and disposed on the event thread, and only after that is the
		// server stopped, so the disconnect still has a server to talk to.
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

	/** Starts ktools as a user does, against the server stand-in; gives the URL it connects to. */
	String start() throws Exception
	{
		// With no display the test is skipped rather than failed, and nothing has been started
		// yet.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Each run gets its own empty config file; the tests later read saved connections and
		// window bounds back from this file.
		config_manager.f = File.createTempFile("ktools", ".cfg");
		config_manager.f.deleteOnExit();
		// Port 0 is passed in, and the port actually used is read back from server.port for both
		// the command line and the returned URL.
		server = kairos_stub_server.start(0);
		main.main(new String[] { "-gui", "-s", "127.0.0.1", "-P", "" + server.port, "-u", "root", "-p", "root" });
		// An empty task run with invokeAndWait returns only after every event queued before it has
		// run, including those posted while main built the window.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		return "jdbc:kairos://127.0.0.1:" + server.port + "/test";
	}

	/** Waits for do_sql's worker and then for the event thread. */
	static void done() throws Exception
	{
		// Polls the static flag every 20 ms with no time limit, then flushes the event queue so
		// that updates posted by the worker are applied before results are read.
		while (main_frame.is_do_sql)
			Thread.sleep(20);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	static void sql(String sql) throws Exception
	{
		// Called from the test thread, not the event thread.
		main.mf.do_sql(sql);
		done();
	}

	static void edt(Runnable r) throws Exception
	{
		// For clicks and key presses that may start do_sql; waits for the task, then for any SQL
		// it started.
		SwingUtilities.invokeAndWait(r);
		done();
	}

	static TableModel result()
	{
		// The result pane's view; the cast fails if the view there is not a JTable.
		return ((JTable) main.mf.jScrollPane1.getViewport().getView()).getModel();
	}

	static TableModel meta()
	{
		// Rows pair a DatabaseMetaData method name (column 0) with its answer (column 1).
		return ((JTable) main.mf.jScrollPane6.getViewport().getView()).getModel();
	}

	static db_object_tree_node_data root()
	{
		// The root's data is the connection URL, or "not connected" after a disconnect.
		return (db_object_tree_node_data) main.mf.db_obj_tr.getModel().getRoot();
	}

	static db_object_tree_node_data table(String name)
	{
		// Searches exactly two levels: each child of the root is a group, and that group's
		// children are matched on data. The first match wins and null means none, e.g.
		// table("DEPT") after the drop.
		for (int i = 0; i < root().getChildCount(); i++)
		{
			db_object_tree_node_data type = (db_object_tree_node_data) root().getChildAt(i);
			for (int j = 0; j < type.getChildCount(); j++)
				if (((db_object_tree_node_data) type.getChildAt(j)).data.equals(name))
					return (db_object_tree_node_data) type.getChildAt(j);
		}
		return null;
	}

	/** The showing window of the given class, waited for up to 5 s. */
	static <T extends Window> T window(Class<T> c) throws Exception
	{
		// The sleep sits in the update clause, so the first pass runs at once; after 250 empty
		// passes, about 5 s, the test fails.
		for (int i = 0; i < 250; i++, Thread.sleep(20))
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing())
					return c.cast(w);
		// fail throws, so the return below is never reached.
		fail("no " + c.getSimpleName());
		return null;
	}

	@Test
	public void connect_browse_and_run_sql() throws Exception
	{
		final String url = start();
		assertEquals(url, root().data);
		// the DatabaseMetaData tab lists the answers
		boolean seen = false;
		for (int i = 0; i < meta().getRowCount(); i++)
			seen |= meta().getValueAt(i, 0).equals("getURL") && meta().getValueAt(i, 1).equals(url);
		assertTrue(seen);

		// do_sql's worker changes the status bar and the result table only through the event thread
		class edt_check extends ContainerAdapter implements PropertyChangeListener
		{
			volatile boolean off;
			public void componentAdded(ContainerEvent e) { off |= !SwingUtilities.isEventDispatchThread(); }
			public void propertyChange(PropertyChangeEvent e) { off |= !SwingUtilities.isEventDispatchThread(); }
		}
		final edt_check check = new edt_check();
		main.mf.statusBar.addPropertyChangeListener("text", check);
		main.mf.jScrollPane1.getViewport().addContainerListener(check);
		sql("create table emp (id integer, name varchar(20))");
		sql("insert into emp values (1, 'kim')");
		// An insert's result shows its update count as a string, here "1".
		assertEquals("1", result().getValueAt(0, 0));
		sql("select * from nosuch");
		// A failed statement replaces the result with a table whose first column is named "Faile".
		assertEquals("Faile", result().getColumnName(0));
		log_manager log = (log_manager) main.mf.jScrollPane2.getViewport().getView();
		StyledDocument doc = log.getStyledDocument();
		// The error text must appear past the start of the log, and the character where it starts
		// must be drawn in red.
		int at = log.getText().indexOf("\"NOSUCH\" not found");
		assertTrue(log.getText(), at > 0);
		assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(at).getAttributes()));
		String trace = ((log_manager) main.mf.jScrollPane5.getViewport().getView()).getText();
		// The trace pane holds both the message and a stack trace passing through an inner class
		// of main_frame.
		assertTrue(trace, trace.contains("\"NOSUCH\" not found") && trace.contains("main_frame$"));
		assertFalse(check.off);

		// refresh shows the new table with its columns; a column node gives its select
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The refresh and the tree reads run in one event-thread task. Type 2 marks a
				// table node and type 3 a column node; EMP has two children, and child 1 is NAME.
				main.mf.refresh_menu_actionPerformed(null);
				db_object_tree_node_data table = table("EMP");
				assertEquals(2, table.type);
				assertEquals(2, table.getChildCount());
				db_object_tree_node_data column = (db_object_tree_node_data) table.getChildAt(1);
				assertEquals(3, column.type);
				main.mf.db_obj_tr.setSelectionPath(new TreePath(column.getPath()));
				// The click goes straight to the handler, with the NAME node already selected, and
				// this fills in select_from_table_menu's text.
				main.mf.db_obj_tr_mouseClicked(new MouseEvent(main.mf.db_obj_tr, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals("select NAME from EMP", main.mf.select_from_table_menu.getText());
		sql(main.mf.select_from_table_menu.getText());
		assertEquals("NAME", result().getColumnName(0));
		assertEquals("kim", result().getValueAt(0, 0));

		// File > Connect: New saves the entry to ktools.cfg; after a reload Connect uses it, brackets in its password too
		sql("create user kim password 'p[1]'");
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
		// invokeLater leaves the test thread free to poll with window() while the click's handler
		// opens the entry dialog.
		SwingUtilities.invokeLater(new Runnable() { public void run() { dlg[0].new_button.doClick(); } });
		final connection_info_manager_dlg e = window(connection_info_manager_dlg.class);
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				e.register_txt.setText("stub");
				e.url_txt.setText(url + ";charset=UTF-8");
				e.id_txt.setText("kim");
				e.password_txt.setText("p[1]");
				// jButton2 saves the entry typed above.
				e.jButton2.doClick();
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(new String(Files.readAllBytes(config_manager.f.toPath())).contains("URL=" + url + ";charset=UTF-8"));
		// Emptying the in-memory list and reloading it means the connect below can only use what
		// was written to the file.
		config_manager.connection_info_vector.clear();
		config_manager.load();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				dlg[0].init();
				// init refills the dialog from the reloaded list, so a successful connect puts the
				// saved URL, with ;charset=UTF-8, in the root.
				dlg[0].connect_button.doClick();
			}
		});
		assertEquals(url + ";charset=UTF-8", root().data);
	}

	@Test
	public void editor_popup_files_about_and_window() throws Exception
	{
		start();
		final main_frame mf = main.mf;
		sql("create table dept (id integer)");

		// Ctrl+Enter runs the statement at the caret
		final String text = "insert into dept values (7);\n\nselect * from dept";
		final Runnable ctrl_enter = new Runnable()
		{
			public void run()
			{
				mf.sql_m.dispatchEvent(new KeyEvent(mf.sql_m, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
			}
		};
		edt(new Runnable() { public void run() { mf.sql_m.setText(text); mf.sql_m.setCaretPosition(3); ctrl_enter.run(); } });
		// An insert's result has a single column named "update count".
		assertEquals("update count", result().getColumnName(0));
		assertEquals("1", result().getValueAt(0, 0));
		edt(new Runnable() { public void run() { mf.sql_m.setText(text); mf.sql_m.setCaretPosition(text.length() - 2); ctrl_enter.run(); } });
		assertEquals("ID", result().getColumnName(0));
		assertEquals("7", result().getValueAt(0, 0));

		// Save sql writes the editor to its file, Open sql reads it back
		final File f = File.createTempFile("ktools", ".sql");
		f.deleteOnExit();
		Files.write(f.toPath(), "select 1;".getBytes());
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// load makes f the editor's file, and jMenuItem4 then saves the editor text back
				// to it; the title shows its path.
				mf.sql_m.load(f);
				assertEquals("select 1;", mf.sql_m.getText());
				mf.sql_m.setText(text);
				mf.jMenuItem4.doClick();
				mf.sql_m.setText("");
				mf.sql_m.load(f);
			}
		});
		assertEquals(text, mf.sql_m.getText());
		assertEquals("KTOOLS - " + f.getAbsolutePath(), mf.getTitle());
		// a file that cannot be read leaves the editor on the file its text came from;
		// a file that does not exist yet is the one a save then creates
		final File missing = new File(f.getPath() + ".missing");
		missing.deleteOnExit();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Loading a directory fails and f stays the save target. Loading a file that does
				// not exist makes it the target, and the save creates it.
				mf.sql_m.load(f.getParentFile());
				mf.sql_m.setText("select 2;");
				mf.jMenuItem4.doClick();
				mf.sql_m.load(missing);
				mf.sql_m.setText("select 3;");
				mf.jMenuItem4.doClick();
			}
		});
		assertEquals("select 2;", new String(Files.readAllBytes(f.toPath())));
		assertEquals("select 3;", new String(Files.readAllBytes(missing.toPath())));
		assertEquals("KTOOLS - " + missing.getAbsolutePath(), mf.getTitle());

		// the tree's popup on a table: select *, select count(*), drop table
		final Rectangle[] at = new Rectangle[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Bounds are taken after the DEPT path is made visible, so the right-click below
				// lands 5 px inside that row.
				mf.refresh_menu_actionPerformed(null);
				TreePath path = new TreePath(table("DEPT").getPath());
				mf.db_obj_tr.makeVisible(path);
				at[0] = mf.db_obj_tr.getPathBounds(path);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Button 3 with its down mask is what opens jPopupMenu1 here.
				mf.db_obj_tr.dispatchEvent(new MouseEvent(mf.db_obj_tr, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, at[0].x + 5, at[0].y + 5, 1, false, MouseEvent.BUTTON3));
			}
		});
		assertTrue(mf.jPopupMenu1.isVisible());
		edt(new Runnable() { public void run() { mf.select_from_table_menu.doClick(); } });
		assertEquals("7", result().getValueAt(0, 0));
		edt(new Runnable() { public void run() { mf.select_count_table_menu.doClick(); } });
		assertEquals("1", result().getValueAt(0, 0));
		edt(new Runnable() { public void run() { mf.drop_table_menu.doClick(); mf.jPopupMenu1.setVisible(false); } });
		// The drop removes DEPT from the tree, and the "Faile" result below shows it is gone on
		// the server too.
		assertNull(table("DEPT"));
		sql("select * from dept");
		assertEquals("Faile", result().getColumnName(0));

		// Help on the toolbar opens the About box
		assertTrue(mf.jButton3.isShowing());
		SwingUtilities.invokeLater(new Runnable() { public void run() { mf.jButton3.doClick(); } });
		final main_frame_AboutBox about = window(main_frame_AboutBox.class);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { about.ok_button.doClick(); } });
		assertFalse(about.isShowing());

		// the window's place and size are kept in ktools.cfg
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { mf.setBounds(31, 42, 640, 480); } });
		String cfg = "";
		// The file is re-read up to 250 times, 20 ms apart, until it holds the four lines in this
		// exact order.
		for (int i = 0; i < 250 && !cfg.contains("x = 31\ny = 42\nwidth = 640\nheight = 480"); i++, Thread.sleep(20))
			cfg = new String(Files.readAllBytes(config_manager.f.toPath()));
		assertTrue(cfg, cfg.contains("x = 31\ny = 42\nwidth = 640\nheight = 480"));

		// Disconnect empties the tree and the tabs
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { mf.jMenuItem2.doClick(); } });
		assertEquals("not connected", root().data);
		assertEquals(0, meta().getRowCount());
		assertEquals(0, result().getColumnCount());
		assertFalse(mf.sql_m.isEnabled());
	}
}
