package kr.co.gardezo.kairos.jdbc_cci;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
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

import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.Test;

import kr.co.gardezo.kairos.jdbc.kairosDriverJobTest;
import kr.co.gardezo.kairos.jdbcx.kairosXADataSource;
import kr.co.gardezo.kairos.kjapi.kairosXid;

/**
 * The driver over the native client library (host ipc), here its stand-in libkjdbc.so built from
 * stubs/native, which does the work on H2.
 */
public class kairosCciJobTest
{
	static final String URL = "jdbc:kairos://root:root@ipc:5000/db";

	static Connection connect(String options) throws Exception
	{
		Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
		return DriverManager.getConnection(URL + options);
	}

	/** procedure with an IN and an OUT parameter: {? = call cci_twice(?)} */
	public static int twice(int x)
	{
		return 2 * x;
	}

	/** procedure returning rows 1..n */
	public static ResultSet upto(Connection c, int n) throws SQLException
	{
		PreparedStatement ps = c.prepareStatement("SELECT X FROM SYSTEM_RANGE(1, ?)");
		ps.setInt(1, n);
		return ps.executeQuery();
	}

	@Test
	public void connect_and_close() throws Exception
	{
		Connection c = connect("");
		assertTrue(c instanceof kairos_cci_Connection);
		assertFalse(c.isClosed());
		c.close();
		assertTrue(c.isClosed());
		try {
			DriverManager.getConnection("jdbc:kairos://root:wrong@ipc:5000/db");
			fail();
		}
		catch (SQLException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("password"));
		}
	}

	@Test
	public void plain_user_login() throws Exception
	{
		kairosDriverJobTest.check_plain_user(connect(""), URL);
	}

	@Test
	public void geometry_as_gis_objects() throws Exception
	{
		Connection c = connect("");
		kairosDriverJobTest.check_gis_objects(c, "cci_g");
		c.close();
	}

	@Test
	public void statement_and_result_set() throws Exception
	{
		Connection c = connect("");
		Statement st = c.createStatement();
		assertFalse(st.execute("CREATE TABLE cci_s(id INT, name VARCHAR(10), d DATE, t TIME, ts TIMESTAMP,"
				+ " n DECIMAL(6,2), ok BOOLEAN, f DOUBLE, v VARBINARY(4))"));
		assertEquals(2, st.executeUpdate("INSERT INTO cci_s VALUES(1, 'one', DATE '2020-01-02', TIME '03:04:05',"
				+ " TIMESTAMP '2020-01-02 03:04:05.5', 12.50, TRUE, 1.5, X'0102'), (2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)"));
		ResultSet rs = st.executeQuery("SELECT * FROM cci_s ORDER BY id");
		ResultSetMetaData md = rs.getMetaData();
		assertEquals(9, md.getColumnCount());
		assertEquals("NAME", md.getColumnName(2));
		assertEquals(Types.DATE, md.getColumnType(3));
		assertEquals(5, rs.findColumn("ts"));
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals("one", rs.getString("name"));
		assertEquals(Date.valueOf("2020-01-02"), rs.getDate(3));
		assertEquals(Time.valueOf("03:04:05"), rs.getTime(4));
		assertEquals(Timestamp.valueOf("2020-01-02 03:04:05.5"), rs.getTimestamp(5));
		assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(6));
		assertTrue(rs.getBoolean(7));
		assertEquals(1.5, rs.getDouble(8), 0);
		assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(9));
		assertFalse(rs.wasNull());
		assertTrue(rs.next());
		assertNull(rs.getString(2));
		assertTrue(rs.wasNull());
		assertEquals(0, rs.getInt(8));
		assertTrue(rs.wasNull());
		assertNull(rs.getObject(3));
		assertFalse(rs.next());
		try {
			st.executeQuery("SELECT nosuch FROM cci_s");
			fail();
		}
		catch (SQLException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("NOSUCH"));
		}
		c.close();
	}

	@Test
	public void execute_batch() throws Exception
	{
		Connection c = connect("");
		Statement st = c.createStatement();
		st.execute("CREATE TABLE cci_b(id INT)");
		st.addBatch("INSERT INTO cci_b VALUES(1), (2)");
		st.addBatch("UPDATE cci_b SET id = 3 WHERE id = 1");
		assertArrayEquals(new int[] { 2, 1 }, st.executeBatch());
		// the batch runs once and is then empty
		assertArrayEquals(new int[0], st.executeBatch());
		ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM cci_b WHERE id = 3");
		rs.next();
		assertEquals(1, rs.getInt(1));
		c.close();
	}

	@Test
	public void prepared_statement_again_with_other_values() throws Exception
	{
		Connection c = connect("");
		c.createStatement().execute("CREATE TABLE cci_p(id INT, name VARCHAR(10), d DATE, ok BOOLEAN, f DOUBLE, v VARBINARY(4))");
		PreparedStatement ps = c.prepareStatement("INSERT INTO cci_p VALUES(?, ?, ?, ?, ?, ?)");
		ps.setInt(1, 1);
		ps.setString(2, "a");
		ps.setDate(3, Date.valueOf("2020-01-02"));
		ps.setBoolean(4, true);
		ps.setDouble(5, 1.5);
		ps.setBytes(6, new byte[] { 7 });
		assertEquals(1, ps.executeUpdate());
		ps.setInt(1, 2);
		ps.setNull(2, Types.VARCHAR);
		ps.setBoolean(4, false);
		assertEquals(1, ps.executeUpdate());
		PreparedStatement q = c.prepareStatement("SELECT name, d, ok, f, v FROM cci_p WHERE id = ?");
		q.setInt(1, 1);
		ResultSet rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));
		assertTrue(rs.getBoolean(3));
		assertArrayEquals(new byte[] { 7 }, rs.getBytes(5));
		q.setInt(1, 2);
		rs = q.executeQuery();
		assertTrue(rs.next());
		assertNull(rs.getString(1));
		assertEquals(Date.valueOf("2020-01-02"), rs.getDate(2));
		assertFalse(rs.getBoolean(3));
		assertEquals(1.5, rs.getDouble(4), 0);
		assertFalse(rs.next());
		c.close();
	}

	@Test
	public void cursor_position_long_and_catalog() throws Exception
	{
		Connection c = connect("");
		Statement st = c.createStatement();
		ResultSet rs = st.executeQuery("SELECT X, CAST(X * 5000000000 AS BIGINT), X = 1 FROM SYSTEM_RANGE(1, 2)");
		assertEquals("", rs.getMetaData().getCatalogName(1));
		assertTrue(rs.next());
		assertFalse(rs.isLast());
		assertFalse(rs.isAfterLast());
		assertEquals(5000000000L, rs.getLong(2));
		assertEquals(1, rs.getLong(3));
		assertTrue(rs.next());
		assertTrue(rs.isLast());
		assertFalse(rs.isAfterLast());
		assertEquals(10000000000L, rs.getLong(2));
		assertEquals(0, rs.getLong(3));
		assertFalse(rs.next());
		assertFalse(rs.isLast());
		assertTrue(rs.isAfterLast());
		rs = st.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 0)");
		assertFalse(rs.next());
		assertFalse(rs.isLast());
		assertFalse(rs.isAfterLast());
		try {
			st.executeQuery("CREATE TABLE cci_nq(id INT)");
			fail();
		}
		catch (SQLException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("not select statement"));
		}
		// per-statement type and concurrency do not become the connection's defaults
		c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		assertEquals(ResultSet.CONCUR_READ_ONLY, c.createStatement().getResultSetConcurrency());
		c.close();
	}

	/** a stream that, like a network or piped one, reports nothing available */
	static InputStream unbuffered(final byte[] data)
	{
		return new InputStream() {
			int i = 0;

			public int read()
			{
				return i < data.length ? data[i++] : -1;
			}
		};
	}

	@Test
	public void prepared_statement_byte_text_and_stream_setters() throws Exception
	{
		Connection c = connect("");
		c.createStatement().execute("CREATE TABLE cci_q(id INT, b INT, o INT, s VARCHAR(10), r VARCHAR(10), a VARCHAR(10),"
				+ " u VARCHAR(10), v VARBINARY(4))");
		PreparedStatement ps = c.prepareStatement("INSERT INTO cci_q VALUES(1, ?, ?, ?, ?, ?, ?, ?)");
		ps.setByte(1, (byte) 53);
		ps.setObject(2, Byte.valueOf((byte) 57));
		ps.setBytes(3, "A".getBytes());
		ps.setCharacterStream(4, new StringReader("B"), 1);
		ps.setAsciiStream(5, unbuffered("abc".getBytes()), 3);
		ps.setUnicodeStream(6, unbuffered("def".getBytes()), 3);
		ps.setBinaryStream(7, unbuffered(new byte[] { 1, 2, 3 }), 3);
		assertEquals(1, ps.executeUpdate());
		ResultSet rs = c.createStatement().executeQuery("SELECT b, o, s, r, a, u, v FROM cci_q");
		assertTrue(rs.next());
		assertEquals(53, rs.getInt(1));
		assertEquals(57, rs.getInt(2));
		assertEquals("A", rs.getString(3));
		assertEquals("B", rs.getString(4));
		assertEquals("abc", rs.getString(5));
		assertEquals("def", rs.getString(6));
		assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(7));
		c.close();
	}

	@Test
	public void callable_statement() throws Exception
	{
		Connection c = connect("");
		Statement st = c.createStatement();
		st.execute("CREATE ALIAS cci_twice FOR 'kr.co.gardezo.kairos.jdbc_cci.kairosCciJobTest.twice'");
		st.execute("CREATE ALIAS cci_upto FOR 'kr.co.gardezo.kairos.jdbc_cci.kairosCciJobTest.upto'");
		CallableStatement cs = c.prepareCall("{? = call cci_twice(?)}");
		cs.registerOutParameter(1, Types.INTEGER);
		cs.setInt(2, 21);
		cs.execute();
		assertEquals(42, cs.getInt(1));
		assertFalse(cs.wasNull());
		cs.setInt(2, 5);
		cs.execute();
		assertEquals(10, cs.getInt(1));
		CallableStatement cd = c.prepareCall("{? = call CAST(? AS DATE)}");
		cd.registerOutParameter(1, Types.DATE);
		cd.setString(2, "2020-01-02");
		cd.execute();
		assertEquals(Date.valueOf("2020-01-02"), cd.getDate(1));
		CallableStatement cn = c.prepareCall("{? = call CAST(? AS VARCHAR)}");
		cn.registerOutParameter(1, Types.VARCHAR);
		cn.setNull(2, Types.VARCHAR);
		cn.execute();
		assertNull(cn.getString(1));
		assertTrue(cn.wasNull());
		CallableStatement cb = c.prepareCall("{? = call CAST(? AS DECIMAL(8,2))}");
		cb.registerOutParameter(1, Types.DECIMAL);
		cb.setNull(2, Types.DECIMAL);
		cb.execute();
		assertNull(cb.getBigDecimal(1));
		CallableStatement ci = c.prepareCall("{? = call CAST(? AS INTEGER)}");
		ci.registerOutParameter(1, Types.INTEGER);
		ci.setNull(2, Types.INTEGER);
		ci.execute();
		assertEquals(0, ci.getInt(1));
		assertTrue(ci.wasNull());
		CallableStatement cr = c.prepareCall("{call cci_upto(?)}");
		cr.setInt(1, 3);
		assertTrue(cr.execute());
		ResultSet rs = cr.getResultSet();
		int sum = 0;
		while (rs.next())
			sum += rs.getInt(1);
		assertEquals(6, sum);
		assertFalse(cr.getMoreResults());
		assertEquals(-1, cr.getUpdateCount());
		c.close();
	}

	@Test
	public void commit_and_rollback() throws Exception
	{
		Connection c = connect("");
		Statement st = c.createStatement();
		st.execute("CREATE TABLE cci_t(id INT)");
		c.setAutoCommit(false);
		st.executeUpdate("INSERT INTO cci_t VALUES(1)");
		c.rollback();
		st.executeUpdate("INSERT INTO cci_t VALUES(2)");
		c.commit();
		st.executeUpdate("INSERT INTO cci_t VALUES(3)");
		Connection other = connect("");
		ResultSet rs = other.createStatement().executeQuery("SELECT id FROM cci_t");
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		assertFalse(rs.next());
		c.close();
		other.close();
	}

	@Test
	public void database_meta_data_tables_and_columns() throws Exception
	{
		connect("").createStatement().execute("CREATE TABLE cci_m(id INT, name VARCHAR(10))");
		for (String options : new String[] { "", ";debug=1" }) {
			Connection c = connect(options);
			DatabaseMetaData md = c.getMetaData();
			ResultSet rs = md.getTables(null, null, "CCI_M", null);
			assertTrue(options, rs.next());
			assertEquals("CCI_M", rs.getString("TABLE_NAME"));
			rs = md.getColumns(null, null, "CCI_M", null);
			assertTrue(rs.next());
			assertEquals("ID", rs.getString("COLUMN_NAME"));
			assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
			assertTrue(rs.next());
			assertEquals("NAME", rs.getString("COLUMN_NAME"));
			assertFalse(rs.next());
			c.close();
		}
	}

	@Test
	public void xa_branches() throws Exception
	{
		connect("").createStatement().execute("CREATE TABLE cci_x(id INT)");
		kairosXADataSource ds = new kairosXADataSource();
		ds.setServerName("ipc");
		ds.setPortNumber(5000);
		ds.setDatabaseName("db");
		ds.setUser("root");
		ds.setPassword("root");
		XAConnection xc = ds.getXAConnection();
		XAResource xr = xc.getXAResource();
		Statement st = xc.getConnection().createStatement();
		Xid x1 = new kairosXid(1, new byte[] { 1 }, new byte[] { 1 });
		xr.start(x1, XAResource.TMNOFLAGS);
		st.executeUpdate("INSERT INTO cci_x VALUES(1)");
		xr.end(x1, XAResource.TMSUCCESS);
		assertEquals(XAResource.XA_OK, xr.prepare(x1));
		xr.commit(x1, false);
		Xid x2 = new kairosXid(1, new byte[] { 2 }, new byte[] { 1 });
		xr.start(x2, XAResource.TMNOFLAGS);
		st.executeUpdate("INSERT INTO cci_x VALUES(2)");
		xr.end(x2, XAResource.TMSUCCESS);
		xr.prepare(x2);
		Xid[] in_doubt = xr.recover(XAResource.TMSTARTRSCAN);
		assertEquals(1, in_doubt.length);
		assertArrayEquals(x2.getGlobalTransactionId(), in_doubt[0].getGlobalTransactionId());
		xr.rollback(in_doubt[0]);
		assertEquals(0, xr.recover(XAResource.TMSTARTRSCAN).length);
		xc.close();
		ResultSet rs = connect("").createStatement().executeQuery("SELECT id FROM cci_x");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertFalse(rs.next());
	}

	@Test
	public void wrap_main_runs_test2() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			kairos_cci_wrap.main(new String[0]);
		}
		finally {
			System.setOut(out);
		}
		assertTrue(b.toString(), b.toString().contains("result_count 1"));
	}
}
