/*
 * Swing main window of a JDBC query tool: a database object tree and an SQL editor on top, and
 * tabs below for DatabaseMetaData values, query results, a log and stack traces. do_connect opens
 * a connection, fills the tree and the metadata tab and enables the editor; do_disconnect closes
 * it and resets those views. do_sql runs one statement at a time on a worker thread through the
 * shared Statement st, builds the result model there and hands the table swap to the event thread,
 * and do_log moves itself onto the event thread the same way. Each move or resize writes the
 * window bounds to config_manager, whose saved size the constructor reads back.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

public class main_frame extends JFrame {
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JMenuBar jMenuBar1 = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    JToolBar jToolBar = new JToolBar();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    /**
     * The icons are loaded from resources beside this class when the frame is built, before the
     * constructor body runs.
     */
    ImageIcon image1 = new ImageIcon(main_frame.class.getResource("images/openFile.png"));
    ImageIcon image2 = new ImageIcon(main_frame.class.getResource("images/closeFile.png"));
    ImageIcon image3 = new ImageIcon(main_frame.class.getResource("images/help.png"));
    JLabel statusBar = new JLabel();
    JSplitPane jSplitPane1 = new JSplitPane();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JSplitPane jSplitPane2 = new JSplitPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    JScrollPane jScrollPane4 = new JScrollPane();
    JScrollPane jScrollPane5 = new JScrollPane();

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JProgressBar jProgressBar1 = new JProgressBar();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    /**
     * Public so that code outside this class can reach the tree and the SQL editor.
     */
    public db_object_tree db_obj_tr = new db_object_tree();
    private log_manager log_m = new log_manager();
    private log_manager stack_trace_m = new log_manager();
    public sql_manager sql_m = new sql_manager();
    private result_table result_t = new result_table();
    private result_table database_meta_t = new result_table();

    /**
     * Shared by the event thread and do_sql's worker: do_connect sets both, do_disconnect nulls
     * con, and the worker executes on st.
     */
    Connection con = null;
    Statement st = null;
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem select_from_table_menu = new JMenuItem();
    JMenuItem select_count_table_menu = new JMenuItem();
    JMenuItem drop_table_menu = new JMenuItem();
    JMenuItem refresh_menu = new JMenuItem();
    /**
     * Starts at the working directory; do_open_file replaces it with the last directory the
     * chooser was in.
     */
    File open_path = new File (".");

    /**
     * Keeps the "KTOOLS - " prefix in front of the caller's text.
     */
    public void do_set_title(String title){
      this.setTitle("KTOOLS - "+title);
    }

    //Construct the frame
    public main_frame() {
      try {
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jbInit();

        // A width of -1 means no size is saved, so the default 1024x768 is used; otherwise the
        // saved width and height are both applied.
        if(config_manager.width == -1){
          this.setSize(new Dimension(1024,768));
        }else{
          this.setSize(config_manager.width, config_manager.height);
        }

        // The dividers are placed from the size just set. At 1024x768 the vertical split sits at
        // 768-256=512, so the tabs get the bottom third, and the tree takes the left 256 pixels.
        Dimension d = this.getSize();

        jSplitPane1.setDividerLocation(d.height-(d.height/3));
        jSplitPane2.setDividerLocation(d.width/4);
      }
      catch(Exception exception) {
        exception.printStackTrace();
      }
    }

    /**
     * Each step needs the one before it, so a failure stops at that step and is only logged; if
     * getConnection throws, con stays null from do_disconnect.
     */
    public void do_connect(connection_info ci){
      try{
        // Closes and clears any earlier connection first, so only one connection is held at a
        // time.
        do_disconnect();

        con = DriverManager.getConnection(ci.url, ci.id, ci.password);
        st = con.createStatement();
        db_obj_tr.set_data(con.getMetaData());
        do_database_metadata_init(con);
        sql_m.setEnabled(true);

        do_log("URL = "+ci.url);
        do_log(ci.register + " connected");
      }catch(Exception ex){
        do_log(ex);
      }
    }

    /**
     * Lists every public no-argument getter of the driver's DatabaseMetaData that returns boolean,
     * int or String, as TITLE/VALUE rows. With a null connection the table is rebuilt with no
     * rows, which is how do_disconnect and refresh clear it.
     */
    public void do_database_metadata_init(Connection _con) throws Exception{
      int rowCount    = 0;
      int columnCount = 0;
      Vector title_v = new Vector (),value_v = new Vector ();

      if(_con == null){
      }else{
        DatabaseMetaData dbmd = _con.getMetaData();
        Method[] methods = dbmd.getClass().getMethods();

        for(int i = 0;i<methods.length;i++){
          if(methods[i].getParameterTypes().length==0){
            // Return types are matched by Class.toString: primitives print as "boolean" or "int"
            // and String prints as "class java.lang.String", so getters returning long, ResultSet
            // or other types are skipped.
            if(methods[i].getReturnType().toString().compareTo("boolean")==0 || methods[i].getReturnType().toString().compareTo("int")==0 || methods[i].getReturnType().toString().compareTo("class java.lang.String")==0){
              title_v.add(methods[i].getName());
              // A null argument array means no arguments. Only zero-parameter methods reach this
              // call. A getter that fails (unsupported, or its class not public) shows its failure.
              try{
                value_v.add(methods[i].invoke(dbmd,null));
              }catch(Exception ex){
                value_v.add(ex instanceof InvocationTargetException ? ex.getCause() : ex);
              }
            }
          }
        }
      }

      rowCount    = title_v.size();
      columnCount = 2;
      final String columnNames[] = new String [columnCount];
      columnNames[0]="TITLE"; columnNames[1]="VALUE";

      final String rowData[][]=new String [rowCount][columnCount];

      for(int i=0;i<rowCount;i++){
        rowData[i][0] = title_v.get(i).toString();
        // String.valueOf writes a null result as "null", and a caught failure appears as its
        // exception text. For example a getURL row shows the connection URL.
        rowData[i][1] = String.valueOf(value_v.get(i));
      }

      // The model closes over the two final arrays; cells report not editable, so setValueAt runs
      // only if called directly, replacing the cell text and notifying the table.
      TableModel tm = new AbstractTableModel(){
        public String  getColumnName(int column){return columnNames[column].toString();}
        public int     getRowCount()           {return rowData.length;}
        public int     getColumnCount()        {return columnNames.length;}
        public Object  getValueAt(int row,int col)     {return rowData[row][col];}
        public boolean isCellEditable(int row,int column){return false;}
        public void    setValueAt(Object value,int row, int col)
        {
          rowData[row][col] = value.toString();
          fireTableCellUpdated(row, col);
        }
      };
      // The table is rebuilt on the new model rather than having its model changed, then put back
      // in the same scroll pane.
      jScrollPane6.getViewport().remove(database_meta_t);
      database_meta_t = new result_table(tm);
      jScrollPane6.getViewport().add(database_meta_t);
      // Brings the DatabaseMetaData tab, index 0, to the front.
      jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Wraps the three values in a connection_info, using the URL as the label in the "connected"
     * log line.
     */
    public void do_connect(String url,String id,String password){
      try{
        connection_info ci = new connection_info();
        ci.register = url;
        ci.driver   = "kr.co.gardezo.kairos.jdbc.kairosDriver";
        ci.url      = url;
        ci.id       = id;
        ci.password = password;
        do_connect(ci);

      }catch(Exception ex){
        do_log(ex);
      }
    }

    /**
     * Does nothing when no connection is open. If close throws, the error is logged, and the
     * finally block still runs before the method returns.
     */
    public void do_disconnect(){
      if(con==null) return;
      try{
        con.close();
      }catch(Exception ex){
        do_log(ex);
        return;
      }finally{
        // con is nulled first, so the metadata init below receives null and builds the empty
        // table.
        con = null;
        try{
          db_obj_tr.set_data(null);
          do_database_metadata_init(con);
          do_result_table_update();
        }catch(Exception ex){}
        sql_m.setEnabled(false);
        do_log("disconnect");
      }
    }

    public void do_log(final String msg){
      // do_sql's worker logs too; the status bar is changed on the event thread only
      if(!SwingUtilities.isEventDispatchThread()){
        SwingUtilities.invokeLater(new Runnable(){ public void run(){ do_log(msg); } });
        return;
      }
      // The same timestamped text goes to the status bar and the Log tab.
      String formatted = get_format_msg(msg);
      statusBar.setText(formatted);
      log_m.log_info(formatted);
    }

    /**
     * Errors switch to the Log tab (index 2); the message goes to the status bar and the Log, and
     * the message plus one line per stack frame go to the StackTrace tab.
     */
    public void do_log(final Exception ex){
      if(!SwingUtilities.isEventDispatchThread()){
        SwingUtilities.invokeLater(new Runnable(){ public void run(){ do_log(ex); } });
        return;
      }
      jTabbedPane1.setSelectedIndex(2);

      // An exception without a message is written as "[time] [null]".
      String formatted = get_format_msg(ex.getMessage());
      statusBar.setText(formatted);
      log_m.log_err(formatted);
      stack_trace_m.log_info(formatted);

      StackTraceElement[] ste = ex.getStackTrace();
      for(int i = 0;i<ste.length;i++){
        stack_trace_m.log_err(get_format_msg(ste[i].toString()));
      }

      ex.printStackTrace();
    }

    /**
     * Runs on the caller's thread, unlike the overloads below. It selects tab 0 and rebuilds the
     * result table from result_t.get_data().
     */
    public void do_result_table_update() throws Exception{
      jTabbedPane1.setSelectedIndex(0);

      TableModel tm = result_t.get_data();
      // A viewport holds a single view, so adding the new table replaces whatever the pane showed.
      jScrollPane1.getViewport().remove(db_obj_tr);
      result_t = new result_table(tm);
      jScrollPane1.getViewport().add(result_t);
     }

    /**
     * do_sql's worker calls the overloads below: the model (and the rows) is built on the calling
     * thread, the tab and the table change here, on the event thread.
     */
    void do_result_table_show(final TableModel tm){
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          // Brings the ResultSet tab (index 1) to the front before swapping in the new table.
          jTabbedPane1.setSelectedIndex(1);
          jScrollPane1.getViewport().remove(db_obj_tr);
          result_t = new result_table(tm);
          jScrollPane1.getViewport().add(result_t);
        }
      });
    }

    public void do_result_table_update(int update_count) throws Exception{
      do_result_table_show(result_t.get_data(update_count));
    }

    public void do_result_table_update(int update_count,ResultSet rs) throws Exception{
      do_result_table_show(result_t.get_data(update_count,rs));
    }

    public void do_result_table_update(String columnName,String rowData) throws Exception{
      do_result_table_show(result_t.get_data(columnName,rowData));
    }

    /**
     * Produces "[time] [msg]", the time being Date.toString of the current moment;
     * do_log("disconnect") logs "[<now>] [disconnect]".
     */
    public String get_format_msg(String msg){
      StringBuffer sb = new StringBuffer();
      sb.append('[');
      sb.append(Calendar.getInstance().getTime().toString());
      sb.append(']');
      sb.append(' ');
      sb.append('[');
      sb.append(msg);
      sb.append(']');

      return sb.toString();
    }

    //Component initialization
    private void jbInit() throws Exception  {
      // Tabs are added in the order DatabaseMetaData, ResultSet, Log, StackTrace, so indices 0 to
      // 3 used elsewhere refer to them in that order.
      contentPane = (JPanel) this.getContentPane();
      contentPane.setLayout(borderLayout1);
      this.setTitle("KTOOLS2");
      this.addComponentListener(new main_frame_this_componentAdapter(this));
      this.addWindowListener(new main_frame_this_windowAdapter(this));
      jProgressBar1.setStringPainted(true);
      jProgressBar1.setDoubleBuffered(true);
      statusBar.setText(" ");
      jMenuFile.setText("File");
      jMenuFileExit.setText("Exit");
      jMenuFileExit.addActionListener(new main_frame_jMenuFileExit_ActionAdapter(this));
      jMenuHelp.setText("Help");
      jMenuHelpAbout.setText("About");
      jMenuHelpAbout.addActionListener(new main_frame_jMenuHelpAbout_ActionAdapter(this));
      jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
      jPanel1.setLayout(borderLayout2);
      jMenuItem1.setText("Connect");
      jMenuItem1.addActionListener(new main_frame_jMenuItem1_actionAdapter(this));
      jMenuItem2.setText("Disconnect");
      jMenuItem2.addActionListener(new main_frame_jMenuItem2_actionAdapter(this));
      sql_m.addKeyListener(new main_frame_sql_m_keyAdapter(this));
      // The editor stays disabled until do_connect succeeds.
      sql_m.setEnabled(false);
      jMenuItem3.setText("Open sql");
      jMenuItem3.addActionListener(new main_frame_jMenuItem3_actionAdapter(this));
      jMenuItem4.setText("Save sql");
      jMenuItem4.addActionListener(new main_frame_jMenuItem4_actionAdapter(this));
      jButton1.addActionListener(new main_frame_jButton1_actionAdapter(this));
      jButton2.addActionListener(new main_frame_jButton2_actionAdapter(this));
      jButton3.addActionListener(new main_frame_jButton3_actionAdapter(this));
      select_from_table_menu.setText("select * from table");
      select_from_table_menu.addActionListener(new main_frame_select_from_table_menu_actionAdapter(this));
      select_count_table_menu.setText("select count(*) from table");
      select_count_table_menu.addActionListener(new main_frame_select_count_table_menu_actionAdapter(this));
      // Clicks on the tree set the popup menu's text and enabled state; see
      // db_obj_tr_mouseClicked.
      db_obj_tr.addMouseListener(new main_frame_db_obj_tr_mouseAdapter(this));
      drop_table_menu.setText("drop table");
      drop_table_menu.addActionListener(new main_frame_drop_table_menu_actionAdapter(this));
      refresh_menu.setText("refresh");
      refresh_menu.addActionListener(new main_frame_refresh_menu_actionAdapter(this));
      jMenuBar1.add(jMenuFile);
      jMenuFile.add(jMenuItem1);
      jMenuFile.add(jMenuItem2);
      jMenuFile.addSeparator();
      jMenuFile.add(jMenuItem3);
      jMenuFile.add(jMenuItem4);
      jMenuFile.addSeparator();
      jMenuFile.add(jMenuFileExit);
      jMenuBar1.add(jMenuHelp);
      jMenuHelp.add(jMenuHelpAbout);
      this.setJMenuBar(jMenuBar1);
      jButton1.setIcon(image1);
      jButton1.setToolTipText("Open File");
      jButton2.setIcon(image2);
      jButton2.setToolTipText("Save File");
      jButton3.setIcon(image3);
      jButton3.setToolTipText("Help");
      jToolBar.add(jButton1);
      jToolBar.add(jButton2);
      jToolBar.add(jButton3);
      contentPane.add(jToolBar, BorderLayout.NORTH);
      contentPane.add(jSplitPane1, BorderLayout.CENTER);
      // The top half holds the tree on the left and the editor on the right; the bottom half holds
      // the tabs.
      jSplitPane1.add(jTabbedPane1, JSplitPane.BOTTOM);
      jTabbedPane1.add(jScrollPane6, "DatabaseMetaData");
      jTabbedPane1.add(jScrollPane1, "ResultSet");
      jTabbedPane1.add(jScrollPane2, "Log");
      jTabbedPane1.add(jScrollPane5, "StackTrace");
      jScrollPane5.getViewport().add(stack_trace_m);
      jScrollPane2.getViewport().add(log_m);
      jScrollPane1.getViewport().add(result_t);
      // jScrollPane6 is declared further down, but all field initializers run before the
      // constructor body, so it already exists here.
      jScrollPane6.getViewport().add(database_meta_t);
      jSplitPane1.add(jSplitPane2, JSplitPane.TOP);
      jSplitPane2.add(jScrollPane3, JSplitPane.TOP);
      jScrollPane3.getViewport().add(db_obj_tr);
      jSplitPane2.add(jScrollPane4, JSplitPane.BOTTOM);
      jScrollPane4.getViewport().add(sql_m);
      contentPane.add(jPanel1, BorderLayout.SOUTH);
      jPanel1.add(statusBar, BorderLayout.WEST);
      jPanel1.add(jProgressBar1, BorderLayout.EAST);
      jPopupMenu1.add(select_from_table_menu);
      jPopupMenu1.add(select_count_table_menu);
      jPopupMenu1.add(drop_table_menu);
      jPopupMenu1.add(refresh_menu);

      jTabbedPane1.setSelectedIndex(0);
    }

    //File | Exit action performed
    void jMenuFileExit_actionPerformed(ActionEvent e) {
      do_exit();
    }

    //Help | About action performed
    void jMenuHelpAbout_actionPerformed(ActionEvent e) {
      do_help();
    }

    /**
     * Centres the modal About box on the frame. With a 1024x768 frame at (100,50) and a 400x300
     * dialog it lands at (412,284).
     */
    public void do_help(){
      try{
        main_frame_AboutBox dlg = new main_frame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.pack();
        dlg.setVisible(true);
      }catch(Exception ex){
        do_log(ex);
      }
    }

    public void jMenuItem1_actionPerformed(ActionEvent e) {
        do_connect();
    }

    /**
     * Opens the modal connection_select_dlg; failures while building or showing it are logged.
     */
    public void do_connect(){
      try{
        connection_select_dlg dlg = new connection_select_dlg();
        dlg.setModal(true);
        dlg.init();
        dlg.show();
      }catch(Exception ex){
        do_log(ex);
      }
    }

    /**
     * Ctrl+Enter runs the statement sql_m reports as active; other keys pass through untouched.
     */
    public void sql_m_keyPressed(KeyEvent e) {
      if(e.isControlDown() && e.getKeyCode()==KeyEvent.VK_ENTER){
        String sql = sql_m.getActiveSQL();
        do_sql(sql);
      }
    }

    JScrollPane jScrollPane6 = new JScrollPane();

    /**
     * Static, so one timer is shared by all frames; do_sql's worker sets it just before executing.
     */
    static long start_time;

    public void do_start_time(){
      start_time = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Builds "result count is N  time is S secound  F bytes free". 1500 ms gives S = 1.5. After a
     * query that returns rows, getUpdateCount is -1 under JDBC, so N reads -1.
     */
    public String do_work_time(int update_count){
      String result = "result count is " + update_count + "  ";

      long end_time = Calendar.getInstance().getTimeInMillis();
      long work_time_long = end_time-start_time;
      float work_time_float = ((float)work_time_long/1000);

      result += "time is " + Float.toString(work_time_float) + " secound  ";
      result += Long.toString(Runtime.getRuntime().freeMemory())  + " bytes free";

      return result;
    }

    /**
     * Static and volatile: the worker clears it without holding the lock, and the next do_sql must
     * see the change.
     */
    static volatile boolean is_do_sql = false;

    /**
     * The tree node of the table that drop_table_menu drops. The next do_sql takes it, and its
     * worker removes it from the tree only when the drop succeeds.
     */
    db_object_tree_node_data drop_node = null;

    /**
     * Synchronized on the frame, so the check and set of is_do_sql cannot interleave between two
     * callers. The method returns right after starting the worker; at most one statement runs at a
     * time.
     */
    public synchronized void do_sql(String _sql){
      final main_frame _mf = this;
      final String sql = _sql;
      // The pending drop node is taken and cleared even when the call is refused, so it never
      // carries over to a later statement.
      final db_object_tree_node_data node = drop_node;
      drop_node = null;
      if(is_do_sql){
        do_log(new Exception("query is running!!!"));
        return;
      }
      is_do_sql = true;

      Thread t = new Thread(){
        public void run(){
          try{
            do_log("sql = "+sql);
            do_start_time();            
            // execute returns true when the first result is a ResultSet; then the rows go to the
            // table, otherwise only the update count is shown.
            if (st.execute(sql)) {
              _mf.do_result_table_update(st.getUpdateCount(), st.getResultSet());
            } else {
              _mf.do_result_table_update(st.getUpdateCount());
            }

            // The timing line is logged after the table model is built, so it counts fetching rows
            // as well as executing.
            do_log(do_work_time(st.getUpdateCount()));
            if(node != null){
              SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                  node.removeFromParent();
                  db_obj_tr.updateUI();
                }
              });
            }
          }catch(Exception ex){
            try{
              // The error text is shown in the ResultSet tab as a one-cell table headed "Faile".
              _mf.do_result_table_update("Faile",ex.getMessage());
            }catch(Exception _ex){
              do_log(_ex);
            }
            do_log(ex);
          }finally{
            // Cleared in finally so that a failed statement does not block later ones.
            _mf.is_do_sql = false;
          }
        }
      };
      t.start();
    }

  public void this_windowClosing(WindowEvent e)
  {
    do_exit();
  }

  /**
   * Closes the connection, calls sql_m.save(null), then ends the JVM with status 1.
   */
  public void do_exit(){
    do_disconnect();
    sql_m.save(null);
    System.exit(1);
  }

    public void jMenuItem2_actionPerformed(ActionEvent e) {
      do_disconnect();
    }

  /**
   * Calls sql_m.save(null) before choosing another file to load.
   */
  public void jMenuItem3_actionPerformed(ActionEvent e) {
    sql_m.save(null);
    do_open_file();
  }

  public void do_open_file() throws HeadlessException {
    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(open_path);
    int result = fc.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION) {
      open_path = fc.getCurrentDirectory();
      // The chosen file is loaded into the editor, and the chooser's directory is kept in
      // open_path for the next open.
      File f = new File(fc.getSelectedFile().getPath());
      sql_m.load(f);
    }
  }


    public void jMenuItem4_actionPerformed(ActionEvent e) {
      sql_m.save(null);
    }

    public void jButton1_actionPerformed(ActionEvent e) {
      sql_m.save(null);
      do_open_file();
    }

    public void jButton2_actionPerformed(ActionEvent e) {
      sql_m.save(null);
    }

    public void jButton3_actionPerformed(ActionEvent e) {
      do_help();
    }

    /**
     * A left click sets the popup menu from the first selected node: type 2 offers select, count
     * and drop on the table itself, type 3 builds select and count for that column of its parent
     * table, types 0 and 1 disable everything, and any other type is logged as an error.
     */
    public void db_obj_tr_mouseClicked(MouseEvent mouseEvent) {
      try{
        if(mouseEvent.getButton()==MouseEvent.BUTTON1){
          db_object_tree_node_data dotnd;
          TreePath[] pathnode = db_obj_tr.getSelectionPaths();

          if(pathnode==null){
            select_from_table_menu.setText("select * from ...");
            select_count_table_menu.setText("select count(*) from ...");
            select_from_table_menu.setEnabled(false);
            select_count_table_menu.setEnabled(false);
            drop_table_menu.setEnabled(false);
          }else{
            // Only the first path counts when several nodes are selected.
            dotnd = (db_object_tree_node_data)pathnode[0].getLastPathComponent();
            if(dotnd.type==0){
              select_from_table_menu.setText("select * from ...");
              select_count_table_menu.setText("select count(*) from ...");
              drop_table_menu.setText("drop table ...");
              select_from_table_menu.setEnabled(false);
              select_count_table_menu.setEnabled(false);
              drop_table_menu.setEnabled(false);
            }else if(dotnd.type==1){
              select_from_table_menu.setText("select * from ...");
              select_count_table_menu.setText("select count(*) from ...");
              drop_table_menu.setText("drop table ...");
              select_from_table_menu.setEnabled(false);
              select_count_table_menu.setEnabled(false);
              drop_table_menu.setEnabled(false);
            }else if(dotnd.type==2){
              select_from_table_menu.setText("select * from "+dotnd.data);
              select_count_table_menu.setText("select count(*) from "+dotnd.data);
              drop_table_menu.setText("drop table "+dotnd.data);
              select_from_table_menu.setEnabled(true);
              select_count_table_menu.setEnabled(true);
              drop_table_menu.setEnabled(true);
            }else if(dotnd.type==3){
              db_object_tree_node_data table_dotnd = (db_object_tree_node_data)dotnd.getParent();
              // For column NAME under table EMP the items read "select NAME from EMP" and "select
              // count(NAME) from EMP"; drop stays disabled.
              select_from_table_menu.setText("select "+dotnd.data+" from "+table_dotnd.data);
              select_count_table_menu.setText("select count("+dotnd.data+") from "+table_dotnd.data);
              drop_table_menu.setText("drop table ...");
              select_from_table_menu.setEnabled(true);
              select_count_table_menu.setEnabled(true);
              drop_table_menu.setEnabled(false);
            }else{
              throw new Exception("not support db_object_tree_node_data.type "+dotnd.type);
            }
          }

          // The replayed click built below sets popupTrigger, so the menu opens on the second pass
          // through this method.
          if (mouseEvent.isPopupTrigger()) {
            jPopupMenu1.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
          }
        }else if(mouseEvent.getButton()==MouseEvent.BUTTON3){
          // replay the right click as a left click so the node under the cursor is selected and the popup opens
          int modifiers = mouseEvent.getModifiers();
          // Both the old-style and the extended button-3 bits are cleared and the button-1 ones
          // set, so the tree handles the events as a plain left click.
          modifiers &= ~InputEvent.BUTTON3_DOWN_MASK;
          modifiers &= ~InputEvent.BUTTON3_MASK;
          modifiers |= InputEvent.BUTTON1_DOWN_MASK;
          modifiers |= InputEvent.BUTTON1_MASK;

          MouseEvent me = null;

          me = new MouseEvent(db_obj_tr, MouseEvent.MOUSE_PRESSED,mouseEvent.getWhen() , modifiers, mouseEvent.getX(), mouseEvent.getY(), mouseEvent.getClickCount(), false,MouseEvent.BUTTON1);
          db_obj_tr.dispatchEvent(me);
          me = new MouseEvent(db_obj_tr, MouseEvent.MOUSE_RELEASED,mouseEvent.getWhen() , modifiers, mouseEvent.getX(), mouseEvent.getY(), mouseEvent.getClickCount(), false,MouseEvent.BUTTON1);
          db_obj_tr.dispatchEvent(me);
          // Only the CLICKED event carries popupTrigger; it comes back through the tree's mouse
          // listener to the BUTTON1 branch above.
          me = new MouseEvent(db_obj_tr, MouseEvent.MOUSE_CLICKED, mouseEvent.getWhen() , modifiers, mouseEvent.getX(), mouseEvent.getY(), mouseEvent.getClickCount(), true,MouseEvent.BUTTON1);
          db_obj_tr.dispatchEvent(me);
        }
      }catch(Exception ex){
        do_log(ex);
      }
    }

    /**
     * The menu text already holds the full statement built by the click handler, so it is run as
     * typed.
     */
    public void select_from_table_menu_actionPerformed(ActionEvent e) {
      String sql = select_from_table_menu.getText();
      do_sql(sql);
    }

    public void select_count_table_menu_actionPerformed(ActionEvent e) {
      String sql = select_count_table_menu.getText();
      do_sql(sql);
    }


    /**
     * Reloads the tree and the metadata tab from the current connection, or clears both when none
     * is open.
     */
    public void refresh_menu_actionPerformed(ActionEvent e) {
      try{
        if(con==null){
          db_obj_tr.set_data(null);
          do_database_metadata_init(con);
        }else{
          db_obj_tr.set_data(con.getMetaData());
          do_database_metadata_init(con);
        }
      }catch(Exception ex){
        do_log(ex);
      }
    }

    /**
     * Runs the "drop table ..." text set by the last click; the item is enabled only for type 2
     * table nodes.
     */
    public void drop_table_menu_actionPerformed(ActionEvent e) {
      String sql = drop_table_menu.getText();
      // do_sql returns as soon as the worker thread starts. The worker removes the selected node
      // from the tree once the drop has succeeded; a refused or failed drop leaves it.
      TreePath[] pathnode = db_obj_tr.getSelectionPaths();
      drop_node = (db_object_tree_node_data)pathnode[0].getLastPathComponent();

      do_sql(sql);
    }

    /**
     * Called on every move and resize, so the config file is written each time; failures only
     * print a stack trace.
     */
    public void do_save_window(){
      Point p = this.getLocation();
      Dimension d = this.getSize();

      try{
        // The position is stored with the size, though the constructor shown reads back only width
        // and height.
        config_manager.x = p.x;
        config_manager.y = p.y;

        config_manager.width  = d.width;
        config_manager.height = d.height;

        config_manager.save();
      }catch(Exception ex){
        ex.printStackTrace();
      }
    }

  public void this_componentMoved(ComponentEvent componentEvent) {
    do_save_window();
  }

  public void this_componentResized(ComponentEvent componentEvent) {
    do_save_window();
  }
}
