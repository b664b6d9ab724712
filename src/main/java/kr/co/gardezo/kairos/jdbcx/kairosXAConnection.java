/*
 * Turns a pooled physical connection into an XA connection. Each constructor lets the pooled
 * parent open the connection, takes the wrapper it returns, and casts the wrapper's inner
 * connection to the XA protocol handler. It then calls xa_open to get an rmid and builds one
 * XAResource bound to that rmid and handler; the logging variant is used when the data source's
 * dump type is not DUMP_NO. close calls xa_close before the parent closes the connection. Wrapper
 * callbacks pass through the indexed forms to the parent.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandler_XA;

public class kairosXAConnection extends kairosPooledConnection implements XAConnection
{
	kairosXADataSource kxads;
	
	kairosProtocolHandler_XA kphx;
	kairosConnectionWrapper wrapper;
	kairosXAResource kxr;
	
	String user;
	String password;
	
	/**
	 * Starts at -1 and is passed to xa_open, whose return value becomes the rmid used by the
	 * resource; a successful close sets it back to -1.
	 */
	private int rmid = -1;
	
	public kairosXAConnection(kairosXADataSource kxads) throws Exception
	{
		super(kxads);
		
		this.kxads = kxads;
		
		// Both casts assume the parent returns a kairosConnectionWrapper whose con is the XA
		// handler; if not, the ClassCastException leaves the constructor and the data source
		// reports it as a kairosSQLException.
		wrapper = (kairosConnectionWrapper)super.getConnection();
		
		kphx = (kairosProtocolHandler_XA)wrapper.con;
		
		rmid = kphx.xa_open(rmid,XAResource.TMNOFLAGS);
		
		if(this.kxads.getDumpType() == kairosDefine.DUMP_NO)
		{
			kxr = new kairosXAResource(rmid,kphx);
		}
		else
		{
			kxr = new kairosXAResource_dump1(rmid,kphx);
		}
	}
	
	public kairosXAConnection(kairosXADataSource kxads,String user,String password) throws Exception
	{
		super(kxads,user,password);
		
		this.kxads = kxads;
		this.user = user;
		this.password = password;
		
		wrapper = (kairosConnectionWrapper)super.getConnection();
		
		kphx = (kairosProtocolHandler_XA)wrapper.con;
		
		rmid = kphx.xa_open(rmid,XAResource.TMNOFLAGS);
		
		if(this.kxads.getDumpType() == kairosDefine.DUMP_NO)
		{
			kxr = new kairosXAResource(rmid,kphx);
		}
		else
		{
			kxr = new kairosXAResource_dump1(rmid,kphx);
		}
	}
	
	public void close() throws SQLException
	{
		try
		{
			// xa_close runs while the physical connection is still open. If it throws, rmid keeps
			// its value, and the physical connection is still closed.
			kphx.xa_close(rmid,XAResource.TMNOFLAGS);
			
			rmid = -1;
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(kphx,ex);
		}
		finally
		{
			super.close();
		}
	}
	
	public XAResource getXAResource() throws SQLException
	{
		try
		{
			// Returns the single resource made in the constructor, so every call gives the same
			// object.
			return kxr;
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(kphx,ex);
		}
	}
	
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
		super.addConnectionEventListener(listener);
	}
	
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		super.removeConnectionEventListener(listener);
	}
	
	/**
	 * The wrappers call the no-index forms; they come here through the indexed forms.
	 */
	public synchronized void callback_close()
	{
		callback_close(0);
	}
	
	public synchronized void callback_error(SQLException sqlException)
	{
		callback_error(0,sqlException);
	}
	
	/**
	 * kc_index is ignored here; the dump subclass overrides these forms to log it before
	 * delegating.
	 */
	protected synchronized void callback_close(int kc_index)
	{
		super.callback_close();
	}
	
	protected synchronized void callback_error(int kc_index,SQLException sqlException)
	{
		super.callback_error(sqlException);
	}
	
	protected synchronized void finalize() throws Throwable
	{
		// close also runs here if the owner already closed, and rmid is then -1.
		this.close();
		super.finalize();
	}
	
	protected void setRmid(int rmid)
	{
		this.rmid = rmid;
	}
	
	protected int getRmid()
	{
		return rmid;
	}
}
