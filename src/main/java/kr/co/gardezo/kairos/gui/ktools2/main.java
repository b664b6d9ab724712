/*
 * Entry point of a database tool that turns the command-line arguments into a kairosDataSource and
 * then prints the version, prints help, runs an interactive console SQL loop, or opens a Swing
 * window. The GUI path does all its work later on the event-dispatch thread: it loads
 * config_manager, builds a main_frame kept in the static mf, loads the SQL file, connects, and
 * places the window from the saved x and y. The console path loads a history file, opens one JDBC
 * connection and Statement, and reads SQL lines until end of input or exit. It recalls or repeats
 * history entries, rewrites the history file after each executed line, and closes the JDBC objects
 * in a finally block.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kr.co.gardezo.kairos.jdbcx.kairosDataSource;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class main {
	/**
	 * Assigned only inside gui_main's Runnable, so it stays null until the event-dispatch thread
	 * runs it, and it stays null in console mode.
	 */
	public static main_frame mf = null;

	/**
	 * The checks run in a fixed order: version wins over help, and help wins over runType. A
	 * runType that is neither console nor GUI does nothing, and any exception only prints its
	 * message.
	 */
	public static void main(String[] args) {
		// test args
		String[] _args = new String[] { "-P", "50000", "-DF", "d:\\b.txt",
				"-s", "203.0.113.2", "-D3", "-sql", "history.txt" };

		String[] _args2 = new String[] { "-gui", "-sql", "a.sql" };

		String[] _args3 = new String[] { "-gui", "-s", "203.0.113.2", "-P",
				"50000" };

		String[] _args4 = new String[] { "-gui", "-sql", ".\\bin\\sample.sql" };

		String[] _args5 = new String[] { "-gui", "-P", "50000", "-s",
				"203.0.113.62" };

		String[] _args6 = new String[] { "-version" };

		// test args end

		try {
			kairosDataSource data = kairosDataSource.get_data_source_from_args(args);

			if (data.version) {
				System.out.print("Kairos");
				System.out.print(' ');
				// With a major version of 3 and a minor version of 1, this prints "Kairos 3.1".
				System.out.print(kairosDefine.SERVER_INTERFACE_MAJOR_VERSION);
				System.out.print(".");
				System.out.println(kairosDefine.SERVER_INTERFACE_MINOR_VERSION);
			} else if (data.help) {
				System.out.println("java -jar kairosjdbc.jar [option1] [option2] ..");
				kairosDataSource.get_data_source_from_args_help();
			} else if (data.runType == kairosDefine.RUN_TYPE_CONSOLE) {
				// console mode
				console_main(data);

			} else if (data.runType == kairosDefine.RUN_TYPE_GUI) {
				// gui mode
				gui_main(data);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}

	}

	// gui 모드로 작동할때
	public static void gui_main(kairosDataSource dataSource) {
		boolean packFrame = false;
		// The anonymous Runnable can only capture a final local, so the parameter is copied here.
		final kairosDataSource kds = dataSource;

		// Schedule a job for the event-dispatching thread:
		// creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				} catch (Exception exception) {
					exception.printStackTrace();
				}

				try {
					// Loading comes before the frame is built and before config_manager.x and y
					// are read below. A failure is only printed, and startup goes on with whatever
					// values the fields hold.
					config_manager.load();
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
				main_frame frame = new main_frame();
				mf = frame;

				// These steps run in order: clear the tree, load the SQL file, refresh the table,
				// then connect. The first exception skips the remaining steps and goes to the
				// frame's log, but the frame is still shown.
				try {
					mf.db_obj_tr.set_data(null);
					mf.sql_m.load(kds.sqlFile);
					mf.do_result_table_update();
					// 자동접속
					mf.do_connect(kds.getUrl(), kds.getUser(), kds.getPassword());

				} catch (Exception ex) {
					mf.do_log(ex);
				}

				// Validate frames that have preset sizes
				frame.validate();

				// Center the window

				if (config_manager.x == -1) {
					Dimension screenSize = Toolkit.getDefaultToolkit()
							.getScreenSize();
					Dimension frameSize = frame.getSize();
					if (frameSize.height > screenSize.height) {
						frameSize.height = screenSize.height;
					}
					if (frameSize.width > screenSize.width) {
						frameSize.width = screenSize.width;
					}
					frame.setLocation((screenSize.width - frameSize.width) / 2,
							(screenSize.height - frameSize.height) / 2);
				}
				else {
					frame.setLocation(config_manager.x, config_manager.y);
				}

				frame.setVisible(true);
			}
		});

	}

	// 커맨드모드로 작동할때.
	public static void console_main(kairosDataSource kds) {
		String url = null;

		Connection con = null;
		Statement st = null;
		ResultSet rs = null;

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		Vector sql_list = new Vector();

		// Attempt to load the sql if one is specified
		if ((kds.sqlFile != null) && (kds.sqlFile.exists())) {
			try {
				FileReader fr = new FileReader(kds.sqlFile);
				BufferedReader br1 = new BufferedReader(fr);

				while (true) {
					String line = br1.readLine();
					if (line == null) {
						break;
					} else {
						sql_list.add(line);
					}
				}
				br1.close();
				fr.close();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		url = kds.getUrl();

		if (kds.sqlFile == null)
			System.out.println("sql_file = " + kds.sqlFile);
		else
			System.out.println("sql_file = " + kds.sqlFile.getAbsolutePath());
		System.out.println("ktools for console");
		System.out.println("url = " + url);
		System.out.println("Ctrl+C, exit or quit is exit");
		System.out.println("history or hi is show commands");

		// 여기서 부터 시작
		try {
			// Loading the driver class by name makes it available to DriverManager before
			// getConnection is called.
			Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
			con = DriverManager.getConnection(url, kds.getUser(), kds.getPassword());
			System.out.println("con = " + con);

			st = con.createStatement();
			System.out.println("st = " + st);

			while (true) {
				System.out.print("SQL>");
				String sql = br.readLine();
				if (sql == null) {
					break;
				}

				// Handle special comands
				if ((sql.compareTo("exit") == 0)
						|| (sql.compareTo("quit") == 0)
						|| (sql.compareTo("exit;") == 0)
						|| (sql.compareTo("quit;") == 0)) {
					break;
				}

				// Empty lines are neither executed nor added to history.
				if (sql.length() < 1)
					continue;

				if ((sql.compareTo("history") == 0)
						|| (sql.compareTo("hi") == 0)
						|| (sql.compareTo("history;") == 0)
						|| (sql.compareTo("hi;") == 0)) {
					// show history
					for (int i = 0; i < sql_list.size(); i++) {
						StringBuffer sb = new StringBuffer();
						sb.append('[');
						sb.append(i + 1);
						sb.append("] : [");
						sb.append((String) sql_list.get(i));
						sb.append(']');

						System.out.println(sb.toString());
					}
					continue;
				}

				// history run: "<history number> [run count]"
				{
					// If the first token is a history number in range, the stored line replaces
					// the input, and an optional second token sets the repeat count. For example,
					// "3 10" runs entry 3 ten times. Otherwise the raw line is appended and the
					// list keeps at most 80 entries by dropping the oldest. "99" with five entries
					// therefore becomes new SQL, and recalled entries are not added again.
					StringTokenizer token = new StringTokenizer(sql);
					int history_number = -1;
					int run_count = 0;

					try {
						history_number = Integer.parseInt(token.nextToken());
						try {
							run_count = Integer.parseInt(token.nextToken());
						} catch (Exception count_er) {
						}
					} catch (Exception ex) {
					}

					if ((history_number >= 1)
							&& (history_number <= sql_list.size())) {
						sql = (String) sql_list.get(history_number - 1);
					} else {
						sql_list.add(sql);
						if (sql_list.size() > 80) {
							sql_list.remove(0);
						}
					}
					System.out.println("sql = " + sql);

					long startTime = System.currentTimeMillis();
					try {
						// Repeated runs use print_dumy_ResultSet on each pass, while a single run
						// prints the full result set or the update count. The timing covers all
						// passes.
						if (run_count > 0) {
							// 반복해서 실행
							for (int i = 0; i < run_count; i++) {
								boolean bool = st.execute(sql);
								if (bool) {
									rs = st.getResultSet();
									kairosUtil.print_dumy_ResultSet(rs);
								}
							}
						} else {
							boolean bool = st.execute(sql);
							if (bool) {
								rs = st.getResultSet();
								System.out.println("rs = " + rs);
								kairosUtil.printResultSet(rs);
								System.out.println("rs.getRow() = " + rs.getRow());
							} else {
								System.out.println("st.getUpdateCount() = " + st.getUpdateCount());
							}
						}
					} catch (SQLException ex) {
						// A database error prints only its message, and the loop goes on to the
						// timing and the save.
						System.out.println(ex.getMessage());
					}
					long endTime = System.currentTimeMillis();
					long workTime = endTime - startTime;

					// Milliseconds become seconds, so 1500 ms prints as 1.5.
					float f_work_time = ((float) workTime) / 1000f;
					System.out.println("f_work_time = " + f_work_time + " secound");
				}

				// Save the SQL file if one is defined
				if (kds.sqlFile != null) {
					try {
						// Write the SQL file one line at a time
						FileWriter fw = new FileWriter(kds.sqlFile);
						for (int i = 0; i < sql_list.size(); i++) {
							fw.write((String) sql_list.get(i));
							fw.write("\n");
						}

						fw.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Only the last result set assigned to rs is closed here. The objects close in the
			// order rs, st, then con.
			try {
				if (rs != null) {
					rs.close();
				}

				if (st != null) {
					st.close();
				}

				if (con != null) {
					con.close();
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}

		}
	}

}
