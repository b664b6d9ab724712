package kr.co.gardezo.kairos.jdbc;

import static org.junit.Assert.*;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import org.junit.Test;

public class kairosDriverUrlTest
{
	static Driver driver() throws Exception
	{
		Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
		return DriverManager.getDriver("jdbc:kairos://h:1/db");
	}

	@Test
	public void good_url_with_properties() throws Exception
	{
		Driver d = driver();
		assertFalse(d.acceptsURL("jdbc:other://h:1/db"));
		DriverPropertyInfo[] dpi = d.getPropertyInfo("jdbc:kairos://scott:tiger@db1:5123/sales;charset=UTF-8;dbmeta=upper;;", new Properties());
		String[] expect = { "db1", "5123", "sales", "scott", "tiger" };
		for (int i = 0; i < expect.length; i++)
			assertEquals(expect[i], dpi[i].value);
		Properties p = new Properties();
		p.put("user", "u1");
		p.put("password", "p1");
		dpi = d.getPropertyInfo("jdbc:kairos3://db2/test", p);
		assertEquals("5000", dpi[1].value);
		assertEquals("u1", dpi[3].value);
		assertEquals("p1", dpi[4].value);
	}

	@Test
	public void bad_url_refused() throws Exception
	{
		String[] bad = { "jdbc:kairos://h:1/db;nosuch=1", "jdbc:kairos://h:1/db;charset", "jdbc:kairos://h:1/db;a=b=c",
			"jdbc:kairos://h:1/db;dbmeta=mixed", "jdbc:kairos://h:1/db;debug=4" };
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				DriverManager.getConnection(bad[i], "root", "root");
				fail(bad[i]);
			}
			catch (SQLException ex)
			{
				assertTrue(ex.getMessage(), ex.getMessage().contains("bad url") || ex.getMessage().contains("DEBUG"));
			}
		}
	}
}
