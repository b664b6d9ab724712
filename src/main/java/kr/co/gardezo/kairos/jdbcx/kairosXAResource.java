/*
 * Maps each XAResource call one-to-one onto the handler's xa_ call, passing the stored rmid. Apart
 * from the rmid and the handler, the resource keeps no transaction state. It checks no order of
 * start, end, prepare and commit, so that order is left to the caller.
 */
package kr.co.gardezo.kairos.jdbcx;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosProtocolHandler_XA;

/**
 * XAResource over a protocol handler. Every branch call passes the rmid opened by the owning
 * connection. Failures become a kairosXAException that keeps the original.
 */
public class kairosXAResource implements XAResource
{
	private kairosProtocolHandler_XA kphx;
	private int rmid;
	/**
	 * Passed as the third argument to xa_recover on every recover call; nothing here changes it.
	 */
	private int xid_count = 100;
	
	public kairosXAResource(int rmid,kairosProtocolHandler_XA kphx) throws Exception
	{
		this.rmid = rmid;
		this.kphx = kphx;
	}
	
	public void commit(Xid xid, boolean onePhase) throws XAException
	{
		try
		{
			kphx.xa_commit(rmid,xid,onePhase);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public void end(Xid xid, int flag) throws XAException
	{
		try
		{
			kphx.xa_end(rmid,xid,flag);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public void forget(Xid xid) throws XAException
	{
		try
		{
			kphx.xa_forget(rmid, xid);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public int getTransactionTimeout() throws XAException
	{
		// No timeout is kept: this always returns 0, and setTransactionTimeout returns true
		// without storing seconds.
		return 0;
	}

	public boolean isSameRM(XAResource xAResource) throws XAException
	{
		// Only identity counts here, so two resources from different connections compare false
		// even against the same server, and a transaction manager treats them as separate resource
		// managers.
		if (this == xAResource)
		{
			return true;
		}
		return false;
	}

	public int prepare(Xid xid) throws XAException
	{
		try
		{
			// The handler's result is returned unchanged as the prepare vote.
			return kphx.xa_prepare(rmid,xid);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public Xid[] recover(int flag) throws XAException
	{
		try
		{
			// flag is passed through unchanged, and at most the xid_count limit is passed along
			// with it.
			return kphx.xa_recover(rmid,flag,xid_count);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public void rollback(Xid xid) throws XAException
	{
		try 
		{
			kphx.xa_rollback(rmid,xid);
		} 
		catch (Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}

	public boolean setTransactionTimeout(int seconds) throws XAException
	{
		return true;
	}

	public void start(Xid xid, int flag) throws XAException
	{
		try 
		{
			kphx.xa_start(rmid,xid,flag);
		}
		catch(Exception ex)
		{
			throw new kairosXAException(ex);
		}
	}
}
