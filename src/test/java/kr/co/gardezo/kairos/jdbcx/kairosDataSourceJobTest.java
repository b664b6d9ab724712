package kr.co.gardezo.kairos.jdbcx;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosXid;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.kairos_stub_server;

public class kairosDataSourceJobTest
{
	static kairos_stub_server server;

	@BeforeClass
	public static void start() throws Exception
	{
		server = kairos_stub_server.start(0);
		try (Connection c = source(new kairosDataSource()).getConnection();
			Statement s = c.createStatement())
		{
			s.executeUpdate("create table xa_t (id int)");
		}
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	static <T extends kairosDataSource> T source(T ds)
	{
		ds.setServerName("127.0.0.1");
		ds.setPortNumber(server.port);
		ds.setDatabaseName("test");
		ds.setUser("root");
		ds.setPassword("root");
		return ds;
	}

	static int count(Connection c, String where) throws SQLException
	{
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select count(*) from xa_t where " + where))
		{
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void data_source_and_jndi_factory() throws Exception
	{
		kairosDataSource[] all = { source(new kairosDataSource()), source(new kairosConnectionPoolDataSource()), source(new kairosXADataSource()) };
		for (kairosDataSource ds : all)
		{
			kairosDataSource back = (kairosDataSource) new kairosDataSourceFactory().getObjectInstance(ds.getReference(), null, null, null);
			assertSame(ds.getClass(), back.getClass());
			assertEquals(ds.getUrl(), back.getUrl());
			try (Connection c = back.getConnection())
			{
				assertEquals(0, count(c, "1=0"));
			}
		}
		kairosDataSource ds = new kairosDataSource();
		ds.setUrl("jdbc:kairos://127.0.0.1:" + server.port + "/test");
		try (Connection c = ds.getConnection("root", "root"))
		{
			assertFalse(c.isClosed());
		}
		try
		{
			ds.getConnection("root", "wrong").close();
			fail();
		}
		catch (SQLException ex)
		{
		}
	}

	@Test
	public void pooled_connection_events() throws Exception
	{
		final List<String> events = new ArrayList<String>();
		PooledConnection pc = source(new kairosConnectionPoolDataSource()).getPooledConnection();
		pc.addConnectionEventListener(new ConnectionEventListener()
		{
			public void connectionClosed(ConnectionEvent e) { events.add("closed"); }
			public void connectionErrorOccurred(ConnectionEvent e) { events.add("error " + e.getSQLException().getMessage()); }
		});
		Connection h = pc.getConnection();
		Connection physical = ((kairosConnectionWrapper) h).con;
		Statement st = h.createStatement();
		assertTrue(st instanceof kairosStatementWrapper);
		PreparedStatement ps = h.prepareStatement("select count(*) from xa_t where id = ?");
		assertTrue(ps instanceof kairosPreparedStatementWrapper);
		assertTrue(h.prepareCall("{call abs(?)}") instanceof kairosCallableStatementWrapper);
		ps.setInt(1, 1);
		assertTrue(ps.executeQuery().next());
		try
		{
			h.prepareStatement("select nothing from nowhere").executeQuery();
			fail();
		}
		catch (SQLException ex)
		{
		}
		assertEquals(1, events.size());
		assertTrue(events.get(0).startsWith("error"));
		h.close();
		assertEquals("closed", events.get(1));
		assertFalse(physical.isClosed());
		Connection h2 = pc.getConnection();
		assertEquals(0, count(h2, "1=0"));
		pc.close();
		assertTrue(physical.isClosed());
	}

	@Test
	public void xa_branches() throws Exception
	{
		XAConnection xac = source(new kairosXADataSource()).getXAConnection();
		XAResource xar = xac.getXAResource();
		Connection c = xac.getConnection();
		Connection other = source(new kairosDataSource()).getConnection();

		Xid two = new kairosXid(7, "g1".getBytes(), "b1".getBytes());
		xar.start(two, XAResource.TMNOFLAGS);
		c.createStatement().executeUpdate("insert into xa_t values (1)");
		xar.end(two, XAResource.TMSUCCESS);
		assertEquals(0, count(other, "id = 1"));
		assertEquals(XAResource.XA_OK, xar.prepare(two));
		Xid[] in_doubt = xar.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
		assertEquals(1, in_doubt.length);
		assertArrayEquals("g1".getBytes(), in_doubt[0].getGlobalTransactionId());
		xar.commit(two, false);
		assertEquals(1, count(other, "id = 1"));

		Xid one = new kairosXid(7, "g2".getBytes(), "b1".getBytes());
		xar.start(one, XAResource.TMNOFLAGS);
		c.createStatement().executeUpdate("insert into xa_t values (2)");
		xar.end(one, XAResource.TMSUCCESS);
		xar.commit(one, true);
		assertEquals(1, count(other, "id = 2"));

		Xid back = new kairosXid(7, "g3".getBytes(), "b1".getBytes());
		xar.start(back, XAResource.TMNOFLAGS);
		c.createStatement().executeUpdate("insert into xa_t values (3)");
		xar.end(back, XAResource.TMSUCCESS);
		xar.prepare(back);
		xar.rollback(back);
		assertEquals(0, count(other, "id = 3"));
		assertEquals(0, xar.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN).length);
		try
		{
			xar.commit(new kairosXid(7, "none".getBytes(), "b1".getBytes()), false);
			fail();
		}
		catch (XAException ex)
		{
			assertNotNull(((kairosXAException) ex).getException());
			assertEquals(XAException.XAER_RMERR, ex.errorCode);
		}
		xar.forget(two);
		other.close();
		xac.close();
	}

	@Test
	public void xa_error_code_when_the_server_is_gone() throws Exception
	{
		kairos_stub_server gone = kairos_stub_server.start(0);
		kairosXADataSource ds = new kairosXADataSource();
		ds.setServerName("127.0.0.1");
		ds.setPortNumber(gone.port);
		XAResource xar = ds.getXAConnection().getXAResource();
		Xid xid = new kairosXid(7, "g4".getBytes(), "b1".getBytes());
		xar.start(xid, XAResource.TMNOFLAGS);
		gone.stop();
		try
		{
			xar.end(xid, XAResource.TMSUCCESS);
			xar.rollback(xid);
			fail();
		}
		catch (XAException ex)
		{
			assertEquals(XAException.XAER_RMFAIL, ex.errorCode);
		}
	}

	@Test
	public void xa_connection_trace_reaches_indexed_callbacks() throws Exception
	{
		File dump = File.createTempFile("xatrace", ".log");
		kairosXADataSource ds = source(new kairosXADataSource());
		ds.setDumpType(1);
		ds.setDumpFile(dump.getPath());
		try
		{
			XAConnection xac = ds.getXAConnection();
			assertTrue(xac instanceof kairosXAConnection_dump1);
			xac.getConnection().close();
			xac.close();
			assertTrue(new String(Files.readAllBytes(dump.toPath())).contains("callback_close(int kc_index)"));
		}
		finally
		{
			kairosDefine.dump_type = 0;
			kairosDefine.dump_file = null;
			dump.delete();
		}
	}
}
