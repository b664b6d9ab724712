package kr.co.gardezo.kairos.jdbc;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;

import kr.co.gardezo.kairos.gis.GEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.GEOMETRY;
import kr.co.gardezo.kairos.gis.GIS_BASE;
import kr.co.gardezo.kairos.gis.LINESTRING;
import kr.co.gardezo.kairos.gis.MULTILINESTRING;
import kr.co.gardezo.kairos.gis.MULTIPOINT;
import kr.co.gardezo.kairos.gis.MULTIPOLYGON;
import kr.co.gardezo.kairos.gis.POINT;
import kr.co.gardezo.kairos.gis.POLYGON;
import kr.co.gardezo.kairos.gis.util.SpatialDataType_WKT;
import kr.co.gardezo.kairos.kjapi.kairosRecvDBSpace;
import kr.co.gardezo.kairos.kjapi.kairosRecvProcThrInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.kairos_stub_server;

/**
 * The driver's jobs through DriverManager against the server stand-in.
 */
public class kairosDriverJobTest
{
	static kairos_stub_server server;
	static String url;

	@BeforeClass
	public static void start() throws Exception
	{
		server = kairos_stub_server.start(0);
		url = "jdbc:kairos://root:root@127.0.0.1:" + server.port + "/db";
		Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	static int count(Connection c, String table) throws SQLException
	{
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + table);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void connect_and_refuse_wrong_password() throws Exception
	{
		DriverManager.getConnection(url).close();
		try
		{
			DriverManager.getConnection(url.replace("root:root", "root:bad"));
			fail();
		}
		catch (SQLException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains("Wrong user name or password"));
		}
	}

	/** A user made without admin rights logs in and reads what it was granted; also for the ipc path. */
	public static void check_plain_user(Connection owner, String url) throws Exception
	{
		Statement st = owner.createStatement();
		st.execute("CREATE TABLE CLERK_T(I INT)");
		st.execute("INSERT INTO CLERK_T VALUES (7)");
		st.execute("CREATE USER CLERK PASSWORD 'Xy'");
		st.execute("GRANT SELECT ON CLERK_T TO CLERK");
		owner.close();
		// the password keeps its case
		Connection c = DriverManager.getConnection(url.replace("root:root", "clerk:Xy"));
		ResultSet rs = c.createStatement().executeQuery("SELECT I FROM CLERK_T");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		c.close();
		try
		{
			DriverManager.getConnection(url.replace("root:root", "clerk:y"));
			fail();
		}
		catch (SQLException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains("Wrong user name or password"));
		}
	}

	@Test
	public void plain_user_login() throws Exception
	{
		check_plain_user(DriverManager.getConnection(url), url);
	}

	@Test
	public void statement_and_result_set_getters() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		Statement st = c.createStatement();
		assertFalse(st.execute("CREATE TABLE T1(ID INT, C CHAR(3), V VARCHAR(20), CL CLOB, B VARBINARY(4), BL BLOB, S SMALLINT, "
			+ "BI BIGINT, N DECIMAL(10,2), R REAL, D DOUBLE, BO BOOLEAN, DA DATE, TM TIME, TS TIMESTAMP)"));
		assertEquals(1, st.executeUpdate("INSERT INTO T1 VALUES (7, 'ab', 'hello', 'long text', X'0102', X'03', -2, 9000000000, "
			+ "-123.45, 1.5, 2.25, TRUE, '2020-01-02', '13:05:09', '2000-01-01 01:02:03.0052')"));
		assertEquals(1, st.executeUpdate("INSERT INTO T1(ID) VALUES (NULL)"));
		ResultSet rs = st.executeQuery("SELECT * FROM T1 ORDER BY ID NULLS LAST");
		ResultSetMetaData md = rs.getMetaData();
		assertEquals(15, md.getColumnCount());
		assertEquals("V", md.getColumnName(3));
		assertEquals(Types.INTEGER, md.getColumnType(1));
		assertEquals(3, rs.findColumn("v"));
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		assertEquals("ab ", rs.getString(2));
		assertEquals("hello", rs.getString("V"));
		assertEquals("long text", rs.getString(4));
		assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(5));
		assertArrayEquals(new byte[] { 3 }, rs.getBytes(6));
		assertEquals(-2, rs.getShort(7));
		assertEquals(9000000000L, rs.getLong(8));
		assertEquals(new BigDecimal("-123.45"), rs.getBigDecimal(9));
		assertEquals(1.5f, rs.getFloat(10), 0);
		assertEquals(2.25, rs.getDouble(11), 0);
		assertTrue(rs.getBoolean(12));
		assertEquals(Date.valueOf("2020-01-02"), rs.getDate(13));
		assertEquals(Time.valueOf("13:05:09"), rs.getTime(14));
		assertEquals(Timestamp.valueOf("2000-01-01 01:02:03.0052"), rs.getTimestamp(15));
		assertFalse(rs.wasNull());
		assertTrue(rs.next());
		assertEquals(0, rs.getInt(1));
		assertTrue(rs.wasNull());
		assertNull(rs.getString(3));
		assertNull(rs.getTimestamp(15));
		assertFalse(rs.next());
		try
		{
			st.executeQuery("SELECT * FROM NO_SUCH");
			fail();
		}
		catch (SQLException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains("NO_SUCH"));
		}
		c.close();
	}

	@Test
	public void get_long_on_tinyint() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		ResultSet rs = c.createStatement().executeQuery("SELECT CAST(5 AS TINYINT), CAST(-7 AS TINYINT), CAST(127 AS TINYINT)");
		rs.next();
		assertEquals(Types.TINYINT, rs.getMetaData().getColumnType(1));
		assertEquals(5, rs.getLong(1));
		assertEquals(-7, rs.getLong(2));
		assertEquals(127, rs.getLong(3));
		c.close();
	}

	@Test
	public void rows_in_blocks_and_long_sql() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		Statement st = c.createStatement();
		st.setFetchSize(7);
		ResultSet rs = st.executeQuery("SELECT X, REPEAT('x', 1000) FROM SYSTEM_RANGE(1, 250)");
		int n = 0;
		while (rs.next())
		{
			assertEquals(++n, rs.getInt(1));
			assertEquals(1000, rs.getString(2).length());
			assertTrue(rs.getFetchSize() <= 7);
		}
		assertEquals(250, n);
		// 32768 bytes of SQL in all: the last query_more chunk is exactly 16384 bytes
		char[] x = new char[32751];
		Arrays.fill(x, 'x');
		rs = st.executeQuery("SELECT LENGTH('" + new String(x) + "')");
		rs.next();
		assertEquals(32751, rs.getInt(1));
		c.close();
	}

	@Test
	public void prepared_statement_setters_and_batches() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		c.createStatement().execute("CREATE TABLE T2(I INT, S SMALLINT, Y TINYINT, BO BOOLEAN, L BIGINT, F REAL, D DOUBLE, "
			+ "N DECIMAL(10,3), V VARCHAR(9), DA DATE, TM TIME, TS TIMESTAMP, B VARBINARY(3), OD DOUBLE)");
		PreparedStatement ps = c.prepareStatement("INSERT INTO T2 VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		for (int i = 1; i <= 2; i++)
		{
			ps.setInt(1, i);
			ps.setShort(2, (short) -i);
			ps.setByte(3, (byte) i);
			ps.setBoolean(4, i == 1);
			ps.setLong(5, 1L << 40 + i);
			ps.setFloat(6, i + 0.5f);
			ps.setDouble(7, i * 1.25);
			ps.setBigDecimal(8, new BigDecimal("3.14" + i));
			ps.setString(9, "v" + i);
			ps.setDate(10, Date.valueOf("2021-03-0" + i));
			ps.setTime(11, Time.valueOf("10:00:0" + i));
			ps.setTimestamp(12, Timestamp.valueOf("2021-03-04 05:06:07." + i));
			ps.setBytes(13, new byte[] { (byte) i, 9 });
			if (i == 1) ps.setObject(14, Double.valueOf(0.75));
			else ps.setNull(14, Types.DOUBLE);
			assertEquals(1, ps.executeUpdate());
		}
		PreparedStatement q = c.prepareStatement("SELECT * FROM T2 WHERE I = ?");
		for (int i = 1; i <= 2; i++)
		{
			q.setInt(1, i);
			ResultSet rs = q.executeQuery();
			assertTrue(rs.next());
			assertEquals(-i, rs.getShort(2));
			assertEquals(i, rs.getByte(3));
			assertEquals(i == 1, rs.getBoolean(4));
			assertEquals(1L << 40 + i, rs.getLong(5));
			assertEquals(i + 0.5f, rs.getFloat(6), 0);
			assertEquals(i * 1.25, rs.getDouble(7), 0);
			assertEquals(new BigDecimal("3.14" + i), rs.getBigDecimal(8));
			assertEquals("v" + i, rs.getString(9));
			assertEquals(Date.valueOf("2021-03-0" + i), rs.getDate(10));
			assertEquals(Time.valueOf("10:00:0" + i), rs.getTime(11));
			assertEquals(Timestamp.valueOf("2021-03-04 05:06:07." + i), rs.getTimestamp(12));
			assertArrayEquals(new byte[] { (byte) i, 9 }, rs.getBytes(13));
			assertEquals(i == 1 ? 0.75 : 0, rs.getDouble(14), 0);
			assertEquals(i == 2, rs.wasNull());
			assertFalse(rs.next());
		}
		ps = c.prepareStatement("INSERT INTO T2(I, V) VALUES (?, ?)");
		for (int i = 3; i <= 5; i++)
		{
			ps.setInt(1, i);
			ps.setString(2, "b" + i);
			ps.addBatch();
		}
		assertArrayEquals(new int[] { 1, 1, 1 }, ps.executeBatch());
		Statement st = c.createStatement();
		st.addBatch("INSERT INTO T2(I) VALUES (6)");
		st.addBatch("DELETE FROM T2 WHERE I <= 2");
		assertArrayEquals(new int[] { 1, 2 }, st.executeBatch());
		// a batch runs once and is then empty; an empty batch gives an empty array
		assertArrayEquals(new int[0], st.executeBatch());
		assertArrayEquals(new int[0], ps.executeBatch());
		Statement fresh = c.createStatement();
		fresh.clearBatch();
		assertArrayEquals(new int[0], fresh.executeBatch());
		assertEquals(4, count(c, "T2"));
		// a stream is read to its length, though available() reports less
		ps = c.prepareStatement("INSERT INTO T2(I, B) VALUES (7, ?)");
		ps.setBinaryStream(1, new SequenceInputStream(new ByteArrayInputStream(new byte[] { 1 }), new ByteArrayInputStream(new byte[] { 2, 3 })), 3);
		ps.executeUpdate();
		ResultSet rs = st.executeQuery("SELECT B FROM T2 WHERE I = 7");
		rs.next();
		assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(1));
		c.close();
	}

	@Test
	public void commit_rollback_and_close_commits() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		Connection other = DriverManager.getConnection(url);
		c.createStatement().execute("CREATE TABLE T3(I INT)");
		c.setAutoCommit(false);
		Statement st = c.createStatement();
		st.executeUpdate("INSERT INTO T3 VALUES (1)");
		c.rollback();
		st.executeUpdate("INSERT INTO T3 VALUES (2)");
		assertEquals(0, count(other, "T3"));
		c.commit();
		assertEquals(1, count(other, "T3"));
		st.executeUpdate("INSERT INTO T3 VALUES (3)");
		c.close();
		assertEquals(2, count(other, "T3"));
		other.close();
	}

	@Test
	public void db_space_and_thread_info() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		Connection other = DriverManager.getConnection(url);
		kairosConnection kc = (kairosConnection) c;
		kairosRecvDBSpace space = new kairosRecvDBSpace();
		kc.kph.db_space(space);
		assertTrue(space.used_space > 0 && space.used_space <= space.total_space);
		kairosRecvProcThrInfo threads = new kairosRecvProcThrInfo();
		kc.kph.proc_thr_info(threads);
		assertTrue(threads.procThrCount >= 2);
		// the asking session is the one executing
		assertEquals(1, threads.executeNum);
		other.close();
		c.close();
	}

	/**
	 * A value of each kind, as the column of that kind and as GEOMETRY, reads as its gis class, in the layout
	 * of gis/util/SpatialDataType_WKT followed by the WKB; also for the ipc path.
	 */
	public static void check_gis_objects(Connection c, String table) throws Exception
	{
		String[] kinds = { "POINT", "LINESTRING", "POLYGON", "MULTIPOINT", "MULTILINESTRING", "MULTIPOLYGON", "GEOMETRYCOLLECTION" };
		String[] values = { "POINT (1 2)", "LINESTRING (0 0, 1 1)", "POLYGON ((0 0, 1 0, 1 1, 0 0))", "MULTIPOINT ((1 2), (3 4))",
			"MULTILINESTRING ((0 0, 1 1), (2 2, 3 3))", "MULTIPOLYGON (((0 0, 1 0, 1 1, 0 0)))", "GEOMETRYCOLLECTION (POINT (1 2))" };
		Class<?>[] classes = { POINT.class, LINESTRING.class, POLYGON.class, MULTIPOINT.class, MULTILINESTRING.class, MULTIPOLYGON.class,
			GEOMCOLLECTION.class };
		String columns = "", row = "";
		for (int k = 0; k < kinds.length; k++)
		{
			columns += ", G" + k + " GEOMETRY, V" + k + " GEOMETRY(" + kinds[k] + ", 4326)";
			row += ", '" + values[k] + "', 'SRID=4326;" + values[k] + "'";
		}
		Statement st = c.createStatement();
		st.execute("CREATE TABLE " + table + "(" + columns.substring(2) + ")");
		st.execute("INSERT INTO " + table + " VALUES (" + row.substring(2) + ")");
		ResultSet rs = st.executeQuery("SELECT * FROM " + table);
		assertTrue(rs.next());
		for (int k = 0; k < kinds.length; k++)
		{
			GIS_BASE[] g = { (GIS_BASE) rs.getObject(2 * k + 1), (GIS_BASE) rs.getObject(2 * k + 2) };
			assertEquals(GEOMETRY.class, g[0].getClass());
			assertEquals(classes[k], g[1].getClass());
			for (GIS_BASE v : g)
			{
				SpatialDataType_WKT w = new SpatialDataType_WKT(v.buff, 0, v.buff.length);
				assertEquals(1, w.byteorder);
				assertEquals(v.buff.length, w.sersize);
				assertEquals(k + 1, w.geotype);
			}
			// the same WKB with and without an SRID
			assertArrayEquals(g[0].buff, g[1].buff);
		}
		// POINT (1 2): big-endian WKB after the 60 bytes
		byte[] wkb = { 0, 0, 0, 0, 1, 0x3f, (byte) 0xf0, 0, 0, 0, 0, 0, 0, 0x40, 0, 0, 0, 0, 0, 0, 0 };
		byte[] b = ((GEOMETRY) rs.getObject(1)).buff;
		assertArrayEquals(wkb, Arrays.copyOfRange(b, 60, b.length));
	}

	/** A SQL text longer than the 32768-byte request buffer is prepared and run. */
	@Test
	public void long_prepared_sql() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		char[] x = new char[40000];
		Arrays.fill(x, 'x');
		PreparedStatement ps = c.prepareStatement("SELECT LENGTH('" + new String(x) + "') + ?");
		ps.setInt(1, 1);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(40001, rs.getInt(1));
		c.close();
	}

	/** Replies that reach the driver in pieces, as a real server's may: queries, batches and XA calls read each header whole. */
	@Test(timeout = 60000)
	public void replies_in_pieces() throws Exception
	{
		server.in_pieces = true;
		try
		{
			Connection c = DriverManager.getConnection(url);
			Statement st = c.createStatement();
			st.execute("CREATE TABLE T5(I INT)");
			ResultSet rs = st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 3)");
			for (int i = 1; i <= 3; i++)
			{
				assertTrue(rs.next());
				assertEquals(i, rs.getInt(1));
			}
			assertFalse(rs.next());
			PreparedStatement ps = c.prepareStatement("INSERT INTO T5 VALUES (?)");
			for (int i = 1; i <= 3; i++)
			{
				ps.setInt(1, i);
				ps.addBatch();
			}
			assertArrayEquals(new int[] { 1, 1, 1 }, ps.executeBatch());
			assertEquals(3, count(c, "T5"));
			kr.co.gardezo.kairos.jdbcx.kairosXADataSource ds = new kr.co.gardezo.kairos.jdbcx.kairosXADataSource();
			ds.setServerName("127.0.0.1");
			ds.setPortNumber(server.port);
			ds.setDatabaseName("db");
			ds.setUser("root");
			ds.setPassword("root");
			javax.sql.XAConnection xac = ds.getXAConnection();
			javax.transaction.xa.XAResource xar = xac.getXAResource();
			javax.transaction.xa.Xid xid = new kr.co.gardezo.kairos.kjapi.kairosXid(7, "g5".getBytes(), "b5".getBytes());
			xar.start(xid, javax.transaction.xa.XAResource.TMNOFLAGS);
			xac.getConnection().createStatement().executeUpdate("INSERT INTO T5 VALUES (4)");
			xar.end(xid, javax.transaction.xa.XAResource.TMSUCCESS);
			assertEquals(javax.transaction.xa.XAResource.XA_OK, xar.prepare(xid));
			xar.commit(xid, false);
			xac.close();
			assertEquals(4, count(c, "T5"));
			c.close();
		}
		finally
		{
			server.in_pieces = false;
		}
	}

	@Test
	public void geometry_as_gis_objects() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		check_gis_objects(c, "T4");
		c.close();
	}

	@Test
	public void result_set_position_and_statement_defaults() throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		// per-statement type and concurrency do not become the connection's defaults
		assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE).getResultSetType());
		c.prepareStatement("SELECT 1", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		assertEquals(ResultSet.CONCUR_READ_ONLY, c.prepareStatement("SELECT 1").getResultSetConcurrency());
		Statement st = c.createStatement();
		assertEquals(ResultSet.TYPE_FORWARD_ONLY, st.getResultSetType());
		assertEquals(0, st.getFetchSize());
		ResultSet rs = st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 3)");
		assertEquals("", rs.getMetaData().getCatalogName(1));
		rs.next();
		rs.next();
		assertFalse(rs.isLast());
		rs.next();
		assertTrue(rs.isLast());
		assertFalse(rs.isAfterLast());
		assertFalse(rs.next());
		assertTrue(rs.isAfterLast());
		assertFalse(rs.isLast());
		rs = st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 0)");
		assertFalse(rs.isLast());
		assertFalse(rs.next());
		assertFalse(rs.isAfterLast());
		try
		{
			st.executeQuery("CREATE TABLE T9(I INT)");
			fail();
		}
		catch (SQLException ex)
		{
			assertTrue(ex.getMessage(), ex.getMessage().contains("not select statement"));
		}
		assertNull(st.getResultSet());
		c.close();
	}

	@Test
	public void connects_from_two_threads() throws Exception
	{
		// nothing listens on port 1, so these connects are refused at once
		final String bad = url.replace(":" + server.port + "/", ":1/");
		final int[] wrong = new int[1];
		final boolean[] done = new boolean[1];
		Thread t = new Thread()
		{
			public void run()
			{
				while (!done[0])
				{
					try
					{
						DriverManager.getConnection(bad).close();
						wrong[0]++;
					}
					catch (SQLException ex)
					{
					}
				}
			}
		};
		t.start();
		// each thread connects to its own URL's port
		try
		{
			for (int i = 0; i < 100; i++)
				DriverManager.getConnection(url).close();
		}
		finally
		{
			done[0] = true;
			t.join();
		}
		assertEquals(0, wrong[0]);
	}
}