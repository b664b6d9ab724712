package kr.co.gardezo.kairos.kjapi;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.kairos_stub_server;

/**
 * Trace modes 1 to 3 (URL option debug=N_file) on the socket path and level 2 on the ipc path.
 */
public class kairosTraceTest
{
	static kairos_stub_server server;

	@BeforeClass
	public static void start() throws Exception
	{
		server = kairos_stub_server.start(0);
		Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	/**
	 * Runs a connect, a query, a prepared statement and a call at the given level with a dump file, checks
	 * that standard output got the same trace, and returns the file's text. The dump settings are JVM-wide
	 * and every trace line goes through the static synchronized kairosUtil.dump or dumpCode, so the run
	 * holds kairosUtil's monitor: other threads' objects (finalizers of connections that earlier tests left)
	 * wait until the settings are back to no dump, and none of their lines reach this run's file.
	 */
	static String trace(String host, int port, int level) throws Exception
	{
		// the driver lower-cases the URL, so the path must be lower-case
		File f = File.createTempFile("kairostrace", ".log");
		f.deleteOnExit();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		synchronized (kairosUtil.class)
		{
			boolean is_dump_start = kairosDefine.is_dump_start;
			// each dump file starts with the banner
			kairosDefine.is_dump_start = false;
			System.setOut(new PrintStream(out, true));
			try
			{
				Connection c = DriverManager.getConnection("jdbc:kairos://root:root@" + host + ":" + port + "/db;debug=" + level + "_" + f.getPath());
				ResultSet rs = c.createStatement().executeQuery("SELECT X, CASE WHEN X = 1 THEN 'one' END FROM SYSTEM_RANGE(1, 2)");
				assertTrue(rs.next());
				assertEquals("one", rs.getString(2));
				assertTrue(rs.next());
				assertNull(rs.getString(2));
				PreparedStatement ps = c.prepareStatement("SELECT X FROM SYSTEM_RANGE(1, ?)");
				ps.setInt(1, 3);
				rs = ps.executeQuery();
				int n = 0;
				while (rs.next())
					n++;
				assertEquals(3, n);
				CallableStatement cs = c.prepareCall("{? = call ABS(CAST(? AS INTEGER))}");
				cs.registerOutParameter(1, Types.INTEGER);
				cs.setInt(2, -5);
				cs.execute();
				assertEquals(5, cs.getInt(1));
				c.close();
			}
			finally
			{
				System.setOut(old);
				kairosDefine.dump_type = 0;
				kairosDefine.dump_file = null;
				kairosDefine.is_dump_start = is_dump_start;
			}
		}
		String text = new String(Files.readAllBytes(f.toPath()));
		assertEquals(text.replaceAll("\n+", "\n"), out.toString().replaceAll("\n+", "\n"));
		return text;
	}

	@Test
	public void level_1_jdbc_calls() throws Exception
	{
		String t = trace("127.0.0.1", server.port, 1);
		assertTrue(t, t.contains("D U M P S T A R T"));
		assertTrue(t, t.contains("[kairosConnection_dump1@"));
		assertTrue(t, t.contains("[Statement createStatement()]"));
		assertTrue(t, t.contains("[sql = SELECT X FROM SYSTEM_RANGE(1, ?)]"));
		assertTrue(t, t.contains("[void close()]"));
		assertFalse(t, t.contains("int connect("));
	}

	@Test
	public void level_2_protocol_calls() throws Exception
	{
		String t = trace("127.0.0.1", server.port, 2);
		assertTrue(t, t.contains("[PreparedStatement prepareStatement(String sql)]"));
		assertTrue(t, t.contains("[user = root]"));
		assertTrue(t, t.contains("[password = ********]"));
		assertTrue(t, t.contains("[sql = SELECT X, CASE WHEN X = 1 THEN 'one' END FROM SYSTEM_RANGE(1, 2)]"));
		assertTrue(t, t.contains("[data[1][2] = one]"));
		assertTrue(t, t.contains("[void prepare(kairosRecvPrepare krp, String sql)]"));
		assertTrue(t, t.contains("[param_count = 1]"));
		assertTrue(t, t.contains("[int disconnect()]"));
		// Connection.close closes every statement left open: the prepared one and the call
		assertEquals(t, 2, t.split("\\[int close_stmt\\(int stmt_id\\)\\]", -1).length - 1);
		assertFalse(t, t.contains("new kairosProtocolHandlerImpl()"));
	}

	@Test
	public void level_3_replay_code() throws Exception
	{
		String t = trace("127.0.0.1", server.port, 3);
		assertTrue(t, t.contains("[sql = SELECT X FROM SYSTEM_RANGE(1, ?)]"));
		assertTrue(t, t.contains("[password = ********]"));
		assertTrue(t, t.matches("(?s).*kairosProtocolHandlerImpl (kairosProtocolHandlerImplDUMP_3_\\w+) = new kairosProtocolHandlerImpl\\(\\);\n.*"
				+ "\t\\1\\.connect\\(\"127\\.0\\.0\\.1\"," + server.port + ",\"root\",\"\\*{8}\",1,\"" + Pattern.quote(Charset.defaultCharset().name()) + "\",false\\);\n.*"
				+ "\t\\1\\.prepare\\((kairosRecvPrepare_\\w+),\"SELECT X FROM SYSTEM_RANGE\\(1, \\?\\)\"\\);\n.*"
				+ "\t(kairosSetParamData_\\w+)\\.writeParamType0\\(1,\"[0-9a-fA-F ]+\"\\);\n.*"
				+ "\t\\1\\.execute\\(kairosRecvExecute_\\w+,\\2,\\3,0\\);\n.*\t\\1\\.disconnect\\(\\);\n.*"));
	}

	@Test
	public void ipc_level_2_native_calls() throws Exception
	{
		String t = trace("ipc", 5000, 2);
		assertTrue(t, t.contains("[kairos_cci_Connection_dump1@"));
		assertTrue(t, t.contains("[long cci_com_connect(String dsn)]"));
		assertTrue(t, t.contains("/db/root:********]"));
		assertTrue(t, t.contains("[query = SELECT X FROM SYSTEM_RANGE(1, ?)]"));
		assertTrue(t, t.contains("[int cci_com_bind_param_int(long cci_statement,int ordinal, int b_len, byte b[])]"));
		assertTrue(t, t.contains("[return value = one]"));
		// the NULL string read on row 2
		assertTrue(t, t.contains("[return value = null]"));
		assertTrue(t, t.contains("[byte[] cci_com_get_out_param_string(long cci_statement,int column)]"));
		// Connection.close frees every statement left open
		assertEquals(t, 3, t.split("\\[int cci_com_free_statement\\(long cci_statement\\)\\]", -1).length - 1);
		assertTrue(t, t.contains("[int cci_com_disconnect(long cci_connection)]"));
	}

	/** kairosUtil.printResultSet with a parent writes each row to standard output. */
	@Test
	public void print_result_set_with_parent() throws Exception
	{
		Connection c = DriverManager.getConnection("jdbc:kairos://root:root@127.0.0.1:" + server.port + "/db");
		ResultSet rs = c.createStatement().executeQuery("SELECT X, 'a' FROM SYSTEM_RANGE(1, 2)");
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try
		{
			kairosUtil.printResultSet("p", rs);
		}
		finally
		{
			System.setOut(old);
		}
		c.close();
		String t = out.toString();
		assertTrue(t, t.contains("p : ROW(1) : [1]  [a]"));
		assertTrue(t, t.contains("p : ROW(2) : [2]  [a]"));
	}

	@Test
	public void debug_4_refused()
	{
		try
		{
			DriverManager.getConnection("jdbc:kairos://root:root@127.0.0.1:" + server.port + "/db;debug=4");
			fail();
		}
		catch (SQLException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains("DEBUG must have a value between 1 and 3."));
		}
	}
}
