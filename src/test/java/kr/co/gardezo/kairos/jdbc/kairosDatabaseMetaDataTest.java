package kr.co.gardezo.kairos.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DatabaseMetaData through DriverManager against the server stand-in, plain and in dump mode.
 */
public class kairosDatabaseMetaDataTest
{
	static String url;

	@BeforeClass
	public static void start() throws Exception
	{
		kairosDriverJobTest.start();
		url = kairosDriverJobTest.url;
		Connection c = DriverManager.getConnection(url);
		c.createStatement().execute("CREATE TABLE MT(ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL)");
		c.createStatement().execute("CREATE INDEX MT_NAME ON MT(NAME)");
		c.close();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		kairosDriverJobTest.stop();
	}

	static String rows(ResultSet rs, String... columns) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		while (rs.next())
		{
			for (String column : columns)
				sb.append(rs.getString(column)).append(' ');
			sb.append('|');
		}
		return sb.toString();
	}

	static void catalog(String url) throws Exception
	{
		Connection c = DriverManager.getConnection(url);
		DatabaseMetaData md = c.getMetaData();
		assertEquals("MT TABLE |", rows(md.getTables(null, null, "M%", new String[] { "TABLE" }), "TABLE_NAME", "TABLE_TYPE"));
		ResultSet rs = md.getColumns(null, "PUBLIC", "MT", "%");
		assertTrue(rs.next());
		assertEquals("ID", rs.getString("COLUMN_NAME"));
		assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
		assertTrue(rs.next());
		assertEquals("NAME", rs.getString("COLUMN_NAME"));
		assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
		assertEquals(20, rs.getInt("COLUMN_SIZE"));
		assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
		assertEquals(2, rs.getInt("ORDINAL_POSITION"));
		assertFalse(rs.next());
		assertEquals("ID 1 |", rows(md.getPrimaryKeys(null, null, "MT"), "COLUMN_NAME", "KEY_SEQ"));
		rs = md.getIndexInfo(null, null, "MT", false, false);
		assertTrue(rs.next());
		assertFalse(rs.getBoolean("NON_UNIQUE"));
		assertEquals("ID", rs.getString("COLUMN_NAME"));
		assertTrue(rs.next());
		assertTrue(rs.getBoolean("NON_UNIQUE"));
		assertEquals("MT_NAME NAME", rs.getString("INDEX_NAME") + " " + rs.getString("COLUMN_NAME"));
		assertFalse(rs.next());
		assertEquals("ID |", rows(md.getIndexInfo(null, null, "MT", true, false), "COLUMN_NAME"));
		assertTrue(rows(md.getSchemas(), "TABLE_SCHEM").contains("PUBLIC |"));
		assertEquals("SYSTEM TABLE |TABLE |", rows(md.getTableTypes(), "TABLE_TYPE"));
		rs = md.getTypeInfo();
		int last = Integer.MIN_VALUE;
		String names = "";
		while (rs.next())
		{
			assertTrue(rs.getInt("DATA_TYPE") >= last);
			last = rs.getInt("DATA_TYPE");
			names += rs.getString("TYPE_NAME") + " ";
		}
		assertTrue(names, names.contains(" VARCHAR ") && names.contains(" INTEGER ") && names.contains(" TIMESTAMP "));
		assertEquals("", rows(md.getTablePrivileges(null, null, "%"), "PRIVILEGE"));
		c.close();
	}

	@Test
	public void catalog_methods() throws Exception
	{
		catalog(url);
	}

	@Test
	public void catalog_methods_in_dump_mode() throws Exception
	{
		catalog(url + ";debug=1");
	}

	@Test
	public void scalar_answers() throws Exception
	{
		Connection c = DriverManager.getConnection("jdbc:kairos://127.0.0.1:" + kairosDriverJobTest.server.port + "/db;dbmeta=upper", "root", "root");
		DatabaseMetaData md = c.getMetaData();
		assertSame(c, md.getConnection());
		assertEquals("Kairos 5.0", md.getDatabaseProductName() + " " + md.getDatabaseProductVersion());
		assertEquals(new kairosDriver().getMajorVersion() + "." + new kairosDriver().getMinorVersion(), md.getDriverVersion());
		assertTrue(md.storesUpperCaseIdentifiers() && !md.storesLowerCaseIdentifiers());
		assertTrue(md.supportsBatchUpdates() && md.supportsStoredProcedures() && !md.supportsSavepoints());
		for (java.lang.reflect.Method m : md.getClass().getMethods())
		{
			Class<?> t = m.getReturnType();
			if (m.getParameterCount() == 0 && (t == boolean.class || t == int.class || t == String.class))
				assertNotNull(m.getName(), m.invoke(md));
		}
		c.close();
	}
}
