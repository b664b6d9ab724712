/*
 * Logging variant of kairosXAConnection. Each override writes its signature and arguments through
 * kairosUtil.dump and then delegates, so apart from the dump output its behavior matches the
 * parent. Constructors log only after the parent constructor returns, so a connection whose
 * xa_open fails leaves no constructor entry in the dump.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.transaction.xa.XAResource;

import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairosXAConnection_dump1 extends kairosXAConnection
{
	public kairosXAConnection_dump1(kairosXADataSource kxads) throws Exception
	{
		super(kxads);
		
		// The logged text names the parent constructor, not this class.
		kairosUtil.dump(this,"public kairosXAConnection(kairosXADataSource kxads)");
	}
	
	public kairosXAConnection_dump1(kairosXADataSource kxads,String user,String password) throws Exception
	{
		super(kxads,user,password);
		
		kairosUtil.dump(this,"kairosXAConnection(kairosXADataSource kxads, String user,String password)");
		// The user name is written as given, including null.
		kairosUtil.dump(this,"user = "+user);
		// the password itself is never written to the dump
		kairosUtil.dump(this,"password = "+(password == null ? "null" : "****"));
	}
	
	public void close() throws SQLException
	{
		kairosUtil.dump(this,"void close()");
		
		super.close();
	}
	
	public Connection getConnection() throws SQLException
	{
		kairosUtil.dump(this,"Connection getConnection()");
		
		// The cast assumes the parent returns a kairosConnectionWrapper; its own text and its
		// inner connection are both dumped.
		Connection con = super.getConnection();
		
		kairosConnectionWrapper cw = (kairosConnectionWrapper)con;
		
		
		kairosUtil.dump(this,"kairosConnectionWrapper = "+cw);
		kairosUtil.dump(this,"kairosConnectionWrapper.Connection = "+cw.con);
		
		return con;
	}
	
	public XAResource getXAResource() throws SQLException
	{
		kairosUtil.dump(this,"XAResource getXAResource()");
		
		XAResource xar = super.getXAResource();
		
		// The data source picks this class only when its dump type is not DUMP_NO, and in that
		// case the parent constructor built a kairosXAResource_dump1, so that is the resource
		// logged here.
		kairosUtil.dump(this,"XAResource = "+xar);

		return xar;
	}
	
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
		kairosUtil.dump(this,"void addConnectionEventListener(ConnectionEventListener listener)");
		kairosUtil.dump(this,"listener = "+listener);
		
		super.addConnectionEventListener(listener);
	}
	
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		kairosUtil.dump(this,"void removeConnectionEventListener(ConnectionEventListener listener)");
		kairosUtil.dump(this,"listener = "+listener);
		
		super.removeConnectionEventListener(listener);
	}
	
	/**
	 * The parent's no-index callbacks call these indexed forms, so through dynamic dispatch every
	 * wrapper close or error is logged here with kc_index 0.
	 */
	protected synchronized void callback_close(int kc_index)
	{
		kairosUtil.dump(this,"void callback_close(int kc_index)");
		kairosUtil.dump(this,"kc_index = "+kc_index);
		
		super.callback_close(kc_index);
	}
	
	protected synchronized void callback_error(int kc_index,SQLException sqlException)
	{
		kairosUtil.dump(this,"void callback_error(int kc_index,SQLException sqlException)");
		kairosUtil.dump(this,"kc_index = "+kc_index);
		kairosUtil.dump(this,"sqlException = "+sqlException);
		
		super.callback_error(kc_index,sqlException);
	}
	
	
}
