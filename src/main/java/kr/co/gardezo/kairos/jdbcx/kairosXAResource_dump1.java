/*
 * Logging variant of kairosXAResource. Each override writes its method signature through
 * kairosUtil.dump and then delegates. Xids, flags and results are not logged. Because the dump
 * comes before the call, a call that later fails still appears in the dump.
 */
package kr.co.gardezo.kairos.jdbcx;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosProtocolHandler_XA;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairosXAResource_dump1 extends kairosXAResource {

	/**
	 * Built by kairosXAConnection instead of the plain resource when the data source's dump type
	 * is not DUMP_NO.
	 */
	public kairosXAResource_dump1(int rmid, kairosProtocolHandler_XA kphx) throws Exception
	{
		super(rmid, kphx);
	}
	
	public void commit(Xid xid, boolean onePhase) throws XAException
	{
		kairosUtil.dump(this,"void commit(Xid xid, boolean onePhase) ");
		// Failures are not logged here, but the kairosXAException thrown by the parent dumps its
		// own message and stack when the global dump type is set.
		super.commit(xid,onePhase);
	}
	
	public void end(Xid xid, int flag) throws XAException
	{
		kairosUtil.dump(this,"void end(Xid xid, int flag)");
		
		super.end(xid,flag);
	}
	
	public void forget(Xid xid) throws XAException
	{
		kairosUtil.dump(this,"void forget(Xid xid)");
		
		super.forget(xid);
	}
	
	public int getTransactionTimeout() throws XAException
	{
		kairosUtil.dump(this,"int getTransactionTimeout()");
		
		// Always 0, since the parent stores no timeout.
		return super.getTransactionTimeout();
	}
	
	public boolean isSameRM(XAResource xAResource) throws XAException
	{
		kairosUtil.dump(this,"boolean isSameRM(XAResource xAResource)");
		
		// Still compares by identity, so this logging resource matches only itself.
		return super.isSameRM(xAResource);
	}
	
	public int prepare(Xid xid) throws XAException
	{
		kairosUtil.dump(this,"int prepare(Xid xid)");
		
		return super.prepare(xid);
	}
	
	public Xid[] recover(int flag) throws XAException
	{
		kairosUtil.dump(this,"Xid[] recover(int flag)");
		
		// The returned Xid array is not written to the dump.
		return super.recover(flag);
	}
	
	public void rollback(Xid xid) throws XAException
	{
		kairosUtil.dump(this,"void rollback(Xid xid)");
		
		super.rollback(xid);
	}
	
	public boolean setTransactionTimeout(int seconds) throws XAException
	{
		kairosUtil.dump(this,"boolean setTransactionTimeout(int flag)");
		
		return super.setTransactionTimeout(seconds);
	}
	
	public void start(Xid xid, int flag) throws XAException
	{
		kairosUtil.dump(this,"void start(Xid xid, int flag)");
		
		super.start(xid,flag);
	}
}
