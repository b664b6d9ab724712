package kr.co.gardezo.kairos.jdbc;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.kairos_stub_server;

/**
 * Procedure calls against the server stand-in, whose procedures are H2 aliases of the methods
 * below: a result column OUT_n carries the value of parameter n, the other columns are rows.
 */
public class kairosCallableStatementTest
{
	static kairos_stub_server server;
	static Connection c;

	public static ResultSet p_echo(Connection h2, Integer a, Integer o2, Double d, BigDecimal n, String s, Date day,
		Timestamp ts, byte[] b, String o9) throws SQLException
	{
		PreparedStatement ps = h2.prepareStatement("SELECT CAST(? AS INT) * 2 AS OUT_2, CAST(? AS DOUBLE) * 2 AS OUT_3, "
			+ "CAST(? AS DECIMAL(10,2)) + 1 AS OUT_4, CAST(? AS VARCHAR) || '!' AS OUT_5, CAST(? AS DATE) AS OUT_6, "
			+ "CAST(? AS TIMESTAMP) AS OUT_7, CAST(? AS VARBINARY) AS OUT_8, CAST(NULL AS VARCHAR) AS OUT_9");
		Object[] in = { a, d, n, s, day, ts, b };
		for (int i = 0; i < in.length; i++)
			ps.setObject(i + 1, in[i]);
		return ps.executeQuery();
	}

	public static ResultSet p_rows(Connection h2, Integer n, Integer o2) throws SQLException
	{
		PreparedStatement ps = h2.prepareStatement("SELECT X AS ID, CAST(? AS INT) * 10 AS OUT_2 FROM SYSTEM_RANGE(1, COALESCE(?, 0))");
		ps.setObject(1, n);
		ps.setObject(2, n);
		return ps.executeQuery();
	}

	public static int f_inc(int a)
	{
		return a + 1;
	}

	@BeforeClass
	public static void start() throws Exception
	{
		server = kairos_stub_server.start(0);
		Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
		c = DriverManager.getConnection("jdbc:kairos://root:root@127.0.0.1:" + server.port + "/db");
		Statement st = c.createStatement();
		String me = kairosCallableStatementTest.class.getName();
		st.execute("CREATE ALIAS P_ECHO FOR \"" + me + ".p_echo\"");
		st.execute("CREATE ALIAS P_ROWS FOR \"" + me + ".p_rows\"");
		st.execute("CREATE ALIAS F_INC FOR \"" + me + ".f_inc\"");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		c.close();
		server.stop();
	}

	@Test
	public void in_out_and_inout_parameters() throws Exception
	{
		CallableStatement cs = c.prepareCall("{call P_ECHO(?, ?, ?, ?, ?, ?, ?, ?, ?)}");
		cs.setInt(1, 21);
		cs.registerOutParameter(2, Types.INTEGER);
		cs.setDouble(3, 1.25);
		cs.registerOutParameter(3, Types.DOUBLE);
		cs.setBigDecimal(4, new BigDecimal("2.50"));
		cs.registerOutParameter(4, Types.DECIMAL);
		cs.setString(5, "hi");
		cs.registerOutParameter(5, Types.VARCHAR);
		cs.setDate(6, Date.valueOf("2022-05-06"));
		cs.registerOutParameter(6, Types.DATE);
		cs.setTimestamp(7, Timestamp.valueOf("2022-05-06 07:08:09.5"));
		cs.registerOutParameter(7, Types.TIMESTAMP);
		cs.setBytes(8, new byte[] { 1, 2, 3 });
		cs.registerOutParameter(8, Types.VARBINARY);
		cs.registerOutParameter(9, Types.VARCHAR);
		assertFalse(cs.execute());
		assertEquals(42, cs.getInt(2));
		assertEquals(Integer.valueOf(42), cs.getObject(2));
		assertEquals(2.5, cs.getDouble(3), 0);
		assertEquals(new BigDecimal("3.5"), cs.getBigDecimal(4));
		assertEquals("hi!", cs.getString(5));
		assertEquals(Date.valueOf("2022-05-06"), cs.getDate(6));
		assertEquals(Timestamp.valueOf("2022-05-06 07:08:09.5"), cs.getObject(7));
		assertArrayEquals(new byte[] { 1, 2, 3 }, cs.getBytes(8));
		assertFalse(cs.wasNull());
		assertNull(cs.getString(9));
		assertTrue(cs.wasNull());
		cs.close();
		cs = c.prepareCall("{? = call F_INC(?)}");
		cs.registerOutParameter(1, Types.INTEGER);
		cs.setInt(2, 4);
		cs.execute();
		assertEquals(5, cs.getInt(1));
		cs.close();
	}

	@Test
	public void procedure_rows_then_out_values() throws Exception
	{
		CallableStatement cs = c.prepareCall("{call P_ROWS(?, ?)}");
		cs.setInt(1, 3);
		cs.registerOutParameter(2, Types.INTEGER);
		assertTrue(cs.execute());
		ResultSet rs = cs.getResultSet();
		for (int i = 1; i <= 3; i++)
		{
			assertTrue(rs.next());
			assertEquals(i, rs.getInt("ID"));
		}
		assertFalse(rs.next());
		assertFalse(cs.getMoreResults());
		assertEquals(30, cs.getInt(2));
		cs.close();
		Statement st = c.createStatement();
		assertTrue(st.execute("call P_ROWS(2, NULL)"));
		rs = st.getResultSet();
		assertEquals(1, rs.getMetaData().getColumnCount());
		assertTrue(rs.next());
		assertTrue(rs.next());
		assertFalse(rs.next());
		// a call that gives rows is a query, on a Statement and on a PreparedStatement
		rs = st.executeQuery("call P_ROWS(2, NULL)");
		assertTrue(rs.next());
		assertTrue(rs.next());
		assertFalse(rs.next());
		st.close();
		PreparedStatement ps = c.prepareStatement("call P_ROWS(?, ?)");
		ps.setInt(1, 2);
		ps.setNull(2, Types.INTEGER);
		rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(1, rs.getInt("ID"));
		assertTrue(rs.next());
		assertFalse(rs.next());
		ps.close();
	}
}
