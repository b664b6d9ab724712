/*
 * Declares the XA resource-manager operations a protocol handler must supply: each takes a
 * resource manager id, and branch operations also take a javax.transaction.xa.Xid.
 */
package kr.co.gardezo.kairos.kjapi;

import javax.transaction.xa.Xid;

public interface kairosProtocolHandler_XA 
{
    public abstract int xa_open( int rmid , int flag ) throws Exception;
	
    public abstract int xa_close( int rmid , int flag ) throws Exception;
	
    public abstract int xa_commit( int rmid , Xid xid , boolean onePhase ) throws Exception;
	
    public abstract int xa_end( int rmid , Xid xid , int flag ) throws Exception;
	
    public abstract int xa_forget( int rmid , Xid xid ) throws Exception;
	
    public abstract int xa_prepare( int rmid , Xid xid ) throws Exception;
	
    /**
     * Returns the recovered transaction ids as an array rather than the int status the other
     * operations return.
     */
    public abstract Xid[] xa_recover( int rmid , int flag , int count ) throws Exception;
	
    public abstract int xa_rollback( int rmid , Xid xid ) throws Exception;
	
    public abstract int xa_start( int rmid , Xid xid , int flag ) throws Exception;
	
}
