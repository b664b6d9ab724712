/*
 * Traces every protocol call that this handler makes, by overriding the parent handler's
 * operations. Each override writes its signature and its arguments through kairosUtil.dump, then
 * calls the same method on the superclass. Afterwards it writes the returned value, or dumps the
 * response object that was passed in, and hands the superclass result back unchanged. Every
 * override except get_xa_flag_string is synchronized on the handler, so the trace lines of one
 * call cannot interleave with those of another synchronized call on the same handler. If the
 * superclass throws, the exception propagates and the after-call lines are never written.
 */
package kr.co.gardezo.kairos.kjapi;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Swapping this subclass in for its parent changes only the trace output; each override returns
 * exactly what the parent method returned.
 */
public class kairosProtocolHandlerImplDUMP_2 extends kairosProtocolHandlerImplDUMP_1
{
	/**
	 * Follows the same pattern as most int-returning overrides here: one line for the signature,
	 * one line per argument, the delegated call, and one line for the result.
	 */
	public synchronized int close_cursor(int cursor_id) throws Exception
	{ 
		kairosUtil.dump(this,"int close_cursor(int cursor_id)");
		kairosUtil.dump(this,"cursor_id = " + cursor_id);

		int ret = super.close_cursor(cursor_id);

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int close_stmt(int stmt_id) throws Exception
	{ 
		kairosUtil.dump(this,"int close_stmt(int stmt_id)");
		kairosUtil.dump(this,"stmt_id = " + stmt_id);

		int ret = super.close_stmt(stmt_id);

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int close_multi_stmt() throws Exception
	{
		kairosUtil.dump(this,"int close_multi_stmt()");

		int ret = super.close_multi_stmt();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int connect
	( String host
	, int port
	, String user
	, String password
	, int conn_type
	, String strCliCharSet
	, boolean dbMetaU
	
	)  throws Exception
	{
		// The logged signature names five parameters, but strCliCharSet and dbMetaU are passed
		// through without being written to the trace.
		kairosUtil.dump(this,"int connect(String host, int port, String user, String password, int conn_type)");
		kairosUtil.dump(this,"host = " + host);
		kairosUtil.dump(this,"port = " + port);
		kairosUtil.dump(this,"user = " + user);
		// the password itself is never written to the dump
		kairosUtil.dump(this,"password = " + (password == null ? "null" : "********"));
		kairosUtil.dump(this,"conn_type = " + conn_type);
		// The client charset is read before super.connect and the server charset after it. The
		// trace therefore shows the client value as it stood on entry and the server value as it
		// stands once the connection call returns.
		kairosUtil.dump(this,"client_charcodeset = " + super.getClientCharcodeSet());

		int ret = super.connect(host
		                        , port
		                        , user
		                        , password
		                        , conn_type
		                        , strCliCharSet
		                        , dbMetaU 
		                        );

		kairosUtil.dump(this,"reutrn int = " + ret);
		kairosUtil.dump(this,"server_charcodeset = " + super.getServerCharcodeSet());

		return ret;
	}

	public synchronized int disconnect() throws Exception
	{
		kairosUtil.dump(this,"int disconnect()");

		int ret = super.disconnect();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	} 

	/**
	 * Unlike the other overrides, this method writes no trace line of its own; it passes the
	 * handler itself to the parent's dump method.
	 */
	public synchronized void dump() throws Exception
	{
		super.dump(this);
	}

	public synchronized int end_trans_commit() throws Exception
	{ 
		kairosUtil.dump(this,"int end_trans_commit()");

		int ret = super.end_trans_commit();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	/**
	 * Only the entry line is written here, so the trace records no return value for a rollback.
	 */
	public synchronized int end_trsns_rollback() throws Exception
	{ 
		kairosUtil.dump(this,"int end_trsns_rollback()");

		return super.end_trsns_rollback();
	}

	public synchronized void set_prefetch_count(int count) throws Exception
	{ 
		kairosUtil.dump(this,"void set_prefetch_count(int count)");
		kairosUtil.dump(this,"count = " + count);

		super.set_prefetch_count(count);
	}

	public synchronized void execute(kairosRecvExecute kre
	                             , kairosRecvPrepare krp
	                             , kairosSetParamData kspd
	                             , int option) throws Exception
	{ 
		kairosUtil.dump(this,"void execute(kairosRecvExecute kre,kairosRecvPrepare krp, kairosSetParamData kspd, int option)");

		// kspd may be null, and this branch avoids calling dump on it; string concatenation then
		// writes "kspd = null".
		if(kspd == null)
		{
			kairosUtil.dump(this,"kspd = " + kspd);
		}
		else
		{
			kairosUtil.dump(this,"kspd");
			kspd.dump(this);
		}
		kairosUtil.dump(this,"option  = " + option);

		super.execute(kre,krp,kspd,option);

		// kre is dumped only after super.execute returns, so the trace shows its state after the
		// call. kre must be non-null or this line throws after the statement has already been
		// executed.
		kairosUtil.dump(this,"kre");
		kre.dump(this);
	}

	public synchronized void execute_direct(kairosRecvExecuteDirect kred,String sql,kairosSetParamData kspd) throws Exception
	{ 
		// The sql text is written in full before the call, and kred is dumped after the call in
		// the same way as kre in execute.
		kairosUtil.dump(this,"void execute_directe(kairosRecvExecuteDirect kred,String sql,kairosSetParamData kspd)");
		kairosUtil.dump(this,"sql = " + sql);
		if(kspd == null)
		{
			kairosUtil.dump(this,"kspd = " + kspd);
		}
		else
		{
			kairosUtil.dump(this,"kspd");
			kspd.dump(this);
		}

		super.execute_direct(kred,sql, kspd);

		kairosUtil.dump(this,"kred");
		kred.dump(this);
	}

	public synchronized void query_more(int more_flag,byte[] b,int offset,int length) throws Exception
	{
		kairosUtil.dump(this,"void query_more(int more_flag,byte[] b,int offset,int length)");
		kairosUtil.dump(this,"more_flag = " + more_flag);
		// Concatenating a byte array prints its type-and-hash identity string, not its contents.
		// Only offset and length describe which part of b is used.
		kairosUtil.dump(this,"b = " + b);
		kairosUtil.dump(this,"offset = " + offset);
		kairosUtil.dump(this,"length = " + length);

		super.query_more(more_flag,b, offset, length);
	}

	public synchronized void fetch(kairosRecvFetch krf, kairosGetFieldInfo kgfi,int cursor_id) throws Exception
	{
		kairosUtil.dump(this,"void fetch(kairosRecvFetch krf, kairosGetFieldInfo kgfi,int cursor_id)");
		kairosUtil.dump(this,"kgfi");
		// kgfi is dumped before the fetch and krf after it, so both must be non-null. A null kgfi
		// fails before any data is requested.
		kgfi.dump(this);
		kairosUtil.dump(this,"cursor_id = " + cursor_id);

		super.fetch(krf, kgfi,cursor_id);

		kairosUtil.dump(this,"krf");
		krf.dump(this);
	}

	public synchronized boolean more_result(kairosRecvMoreResult krmr, int MSCNT) throws Exception
	{ 
		// MSCNT is written on the next line even though the logged signature text leaves it out.
		kairosUtil.dump(this,"boolean more_result(kairosRecvMoreResult krmr)");
		kairosUtil.dump(this,"MSCNT = " + MSCNT);

		boolean ret = super.more_result(krmr, MSCNT);

		// krmr is dumped before the boolean result, so the response object's lines come first in
		// the trace.
		kairosUtil.dump(this,"krmr");
		krmr.dump(this);

		kairosUtil.dump(this,"reutrn boolean = " + ret);

		return ret;
	}

	public synchronized boolean get_escape_processing() throws Exception
	{
		kairosUtil.dump(this,"boolean get_escape_processing()");

		boolean ret = super.get_escape_processing();

		kairosUtil.dump(this,"reutrn boolean = " + ret);

		return ret;
	}

	public synchronized int get_timeout_secound() throws Exception
	{
		kairosUtil.dump(this,"int get_timeout_secound()");

		// The getters log no arguments, only the entry line and the value the parent returns.
		int ret = super.get_timeout_secound();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized boolean get_uses_local_files() throws Exception
	{
		kairosUtil.dump(this,"boolean get_uses_local_files()");

		boolean ret = super.get_uses_local_files();

		kairosUtil.dump(this,"reutrn boolean = " + ret);

		return ret;
	}

	public synchronized void prepare(kairosRecvPrepare krp, String sql) throws Exception
	{
		kairosUtil.dump(this,"void prepare(kairosRecvPrepare krp, String sql)");
		kairosUtil.dump(this,"sql = " + sql);

		super.prepare(krp,sql);

		kairosUtil.dump(this,"krp");
		krp.dump(this);
	}

	public synchronized int set_commit_mode_auto() throws Exception
	{
		kairosUtil.dump(this,"int set_commit_mode_auto()");

		// The commit-mode switches trace only entry and the parent's int result.
		int ret = super.set_commit_mode_auto();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int set_commit_mode_manual() throws Exception
	{
		kairosUtil.dump(this,"int set_commit_mode_manual()");

		int ret = super.set_commit_mode_manual();

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized void set_escape_processing(boolean b) throws Exception
	{
		kairosUtil.dump(this,"void set_escape_processing(boolean b)");
		kairosUtil.dump(this,"b = " + b);

		super.set_escape_processing(b);
	}

	public synchronized void set_timeout_secound(int timeout_secound) throws Exception
	{
		kairosUtil.dump(this,"void set_timeout_secound(int timeout_secound)");
		kairosUtil.dump(this,"timeout_secound = " + timeout_secound);

		super.set_timeout_secound(timeout_secound);
	}

	public synchronized void db_space(kairosRecvDBSpace krdbs) throws Exception
	{
		kairosUtil.dump(this,"void db_space(kairosRecvDBSpace krdbs)");
		
		// krdbs, like krpti below, is dumped after the call and must be non-null.
		super.db_space(krdbs);	

		kairosUtil.dump(this,"krdbs");
		krdbs.dump(this);
	}

	public synchronized void proc_thr_info(kairosRecvProcThrInfo krpti) throws Exception
	{
		kairosUtil.dump(this,"void proc_thr_info(kairosRecvProcThrInfo krpti)");

		super.proc_thr_info(krpti);

		kairosUtil.dump(this,"krpti");
		krpti.dump(this);
	}

	public synchronized int xa_open(int rmid, int flag) throws Exception 
	{
		kairosUtil.dump(this,"int xa_open(int rmid, int flag)");
		kairosUtil.dump(this,"rmid = " + rmid);
		// The flag is written both as a number and as decoded names. For example,
		// XAResource.TMNOFLAGS, which is 0, appears as "0 (TMNOFLAGS)".
		kairosUtil.dump(this,"flag = " + flag + " (" + get_xa_flag_string(flag) + ")");

		int ret = super.xa_open(rmid,flag);

		kairosUtil.dump(this,"reutrn int = " + ret);
		
		return ret;
	}

	public synchronized int xa_close(int rmid,int flag) throws Exception
	{
		kairosUtil.dump(this,"int xa_close(int rmid, int flag)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"flag = " + flag + " (" + get_xa_flag_string(flag) + ")");

		int ret = super.xa_close(rmid,flag);

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int xa_commit(int rmid, Xid xid, boolean onePhase)throws Exception
	{
		kairosUtil.dump(this,"int xa_commit(int rmid, Xid xid, boolean onePhase)");
		kairosUtil.dump(this,"rmid = " + rmid);
		// xid must be non-null. getGlobalTransactionId and getBranchQualifier return byte arrays,
		// so the trace shows their identity strings rather than the id bytes.
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());
		kairosUtil.dump(this,"onePhase = " + onePhase);

		int ret = super.xa_commit(rmid, xid, onePhase);

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized int   xa_end(int rmid, Xid xid, int flags)throws Exception
	{
		kairosUtil.dump(this,"int xa_end(int rmid, Xid xid, int flag)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());
		// flags is decoded with the same helper as in xa_open, so a suspend-and-fail end call
		// would show both TMFAIL and TMSUSPEND.
		kairosUtil.dump(this,"flag = " + flags + " (" + get_xa_flag_string(flags) + ")");

		int ret = super.xa_end(rmid,xid,flags);

		kairosUtil.dump(this,"reutrn int = " + ret);
		
		return ret;
	}

	public synchronized int   xa_forget(int rmid, Xid xid)throws Exception
	{
		kairosUtil.dump(this,"int xa_forget(int rmid, Xid xid)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());

		int ret = super.xa_forget(rmid,xid);

		kairosUtil.dump(this,"reutrn int = " + ret);
		
		return ret;
	}

	public synchronized int   xa_prepare(int rmid, Xid xid)throws Exception
	{
		kairosUtil.dump(this,"int xa_prepare(int rmid, Xid xid)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());

		int ret = super.xa_prepare(rmid,xid);

		kairosUtil.dump(this,"reutrn int = " + ret);

		return ret;
	}

	public synchronized  Xid  [] xa_recover(int rmid, int flag, int count)throws Exception
	{
		// The logged signature omits count, which is written separately below.
		kairosUtil.dump(this,"Xid[] xa_recover(int rmid, int flag)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"flag = " + flag + " (" + get_xa_flag_string(flag) + ")");
		kairosUtil.dump(this,"count = " + count);

		Xid[] xids =  super.xa_recover(rmid,flag,count);

		// The array returned by the parent must be non-null. An empty array writes only
		// "xids.length = 0" and is returned as is.
		kairosUtil.dump(this,"xids.length = " + xids.length);

		// Each recovered Xid gets three lines indexed by its position, using the same byte-array
		// identity printing as the single-Xid methods.
		for(int i=0;i<xids.length;i++)
		{
			kairosUtil.dump(this,"xids[" + i + "].getFormatId() = " + xids[i].getFormatId());
			kairosUtil.dump(this,"xids[" + i + "].getGlobalTransactionId() = " + xids[i].getGlobalTransactionId());
			kairosUtil.dump(this,"xids[" + i + "].getBranchQualifier() = " + xids[i].getBranchQualifier());
		}
		
		return xids;
	}

	public synchronized  int   xa_rollback(int rmid, Xid xid)throws Exception
	{
		kairosUtil.dump(this,"int xa_rollback(int rmid, Xid xid)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());

		int ret = super.xa_rollback(rmid,xid);

		kairosUtil.dump(this,"reutrn int = " + ret);
		
		return ret;
	}

	public synchronized  int   xa_start(int rmid, Xid xid, int flags)throws Exception
	{
		kairosUtil.dump(this,"int xa_start(int rmid, Xid xid, int flag)");
		kairosUtil.dump(this,"rmid = " + rmid);
		kairosUtil.dump(this,"xid.getFormatId() = " + xid.getFormatId());
		kairosUtil.dump(this,"xid.getGlobalTransactionId() = " + xid.getGlobalTransactionId());
		kairosUtil.dump(this,"xid.getBranchQualifier() = " + xid.getBranchQualifier());
		kairosUtil.dump(this,"flag = " + flags + " (" + get_xa_flag_string(flags) + ")");
		
		int ret = super.xa_start(rmid,xid,flags);

		kairosUtil.dump(this,"reutrn int = " + ret);
		
		return ret;
	}

	/**
	 * shutdown declares no checked exception, unlike the other overrides, and logs only its entry
	 * line before returning the parent's result.
	 */
	public synchronized int shutdown()
	{
		kairosUtil.dump(this,"int shutdown()");
		return super.shutdown();
	}

	/**
	 * The method builds a comma-separated list of the standard XAResource flag names whose bits
	 * are all set in flag. Names appear in the order of the tests below, not in bit order. For
	 * example, TMSTARTRSCAN | TMENDRSCAN yields "TMENDRSCAN,TMSTARTRSCAN". Bits that match no
	 * known constant are silently ignored.
	 */
	public static String get_xa_flag_string(int flag)
	{
		// StringBuffer is used only locally, so its synchronization adds nothing; each name is
		// appended with a trailing comma.
		StringBuffer sb = new StringBuffer();

		if( (flag & XAResource.TMENDRSCAN ) == XAResource.TMENDRSCAN  )
			sb.append("TMENDRSCAN,");

		if( (flag & XAResource.TMFAIL) == XAResource.TMFAIL  )
			sb.append("TMFAIL,");

		if( (flag & XAResource.TMJOIN) == XAResource.TMJOIN  )
			sb.append("TMJOIN,");

		// TMNOFLAGS is 0, so a bit test would match every input; equality is used so that the name
		// appears only when no bits are set at all.
		if( flag == XAResource.TMNOFLAGS )
			sb.append("TMNOFLAGS,");

		if( (flag & XAResource.TMONEPHASE) == XAResource.TMONEPHASE  )
			sb.append("TMONEPHASE,");

		if( (flag & XAResource.TMRESUME) == XAResource.TMRESUME  )
			sb.append("TMRESUME,");

		if( (flag & XAResource.TMSTARTRSCAN) == XAResource.TMSTARTRSCAN  )
			sb.append("TMSTARTRSCAN,");

		if( (flag & XAResource.TMSUCCESS) == XAResource.TMSUCCESS  )
			sb.append("TMSUCCESS,");

		if( (flag & XAResource.TMSUSPEND) == XAResource.TMSUSPEND  )
			sb.append("TMSUSPEND,");

		String tmp = sb.toString();

		// no known flag bit set
		if( tmp.length() == 0 )
			return tmp;

		// This drops the comma that follows the last name. The empty case has already returned, so
		// the substring bounds are always valid.
		return tmp.substring(0,tmp.length() - 1);
	}
}
