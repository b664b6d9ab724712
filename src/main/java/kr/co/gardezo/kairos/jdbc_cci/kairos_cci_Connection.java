/*
 * Wraps a native CCI connection to a Kairos database behind the JDBC Connection interface and the
 * kairosProtocolHandler_XA interface. The constructor picks a wrapper from the dump type, builds a
 * connection string and opens the native handle. Every later call passes that handle to the
 * wrapper. Statements created here are kept in a shared vector so close() can end them before
 * disconnecting. Unsupported JDBC features either throw or only append a warning to a chained
 * SQLWarning.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;
import java.util.Vector;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.jdbc.kairosDatabaseMetaData;
import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandler_XA;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.util.Properties;
import java.util.concurrent.Executor;

public class kairos_cci_Connection implements Connection, kairosProtocolHandler_XA
{
	/**
	 * Passed unchanged to kairosDatabaseMetaData by getMetaData.
	 */
	public boolean dbmetaU = false;
    /**
     * Wrapper that makes the native calls, chosen in the constructor from dump_type; close() sets
     * it to null, and isClosed() reads that as the closed flag.
     */
    public kairos_cci_wrap kcw;
	/**
	 * Native connection handle returned by cci_com_connect; it is the first argument of every kcw
	 * call made in this class.
	 */
	public long cci_connection;
	/**
	 * Statements created through this connection and not yet removed; close() walks it, and
	 * subset_close_event removes entries from it.
	 */
	private Vector statementVector;
	/**
	 * Defaults used by the no-argument create and prepare methods; setTransactionIsolation and
	 * setHoldability only add warnings, so nothing in this class changes these values.
	 */
	public int transactionIsolation = Connection.TRANSACTION_SERIALIZABLE;
	public int resultSetType = ResultSet.TYPE_FORWARD_ONLY;
    public int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
	public int resultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
	public int fetchDirection = ResultSet.FETCH_FORWARD;
	public String url;		//input
	public String host;		//input
	public int port;		//input
	public String dbname;	//input
	public String user;		//input
	public String pass;		//input
	public int conn_type;	//input
    public int dump_type;	//input
    public String strCliCharSet;   //input
    
	private boolean is_read_only = false;
	private boolean auto_commit = true;
    /**
     * Head of the warning chain: it starts as an empty SQLWarning and each notice is appended with
     * setNextWarning, so getWarnings does not return null and its first entry carries no message.
     */
    private SQLWarning sqlWarning = new SQLWarning();
	protected Connection kc = null;
    
	/**
	 * Stores the inputs, selects the wrapper, then connects; a failure in cci_com_connect leaves
	 * the constructor with that exception.
	 */
	public kairos_cci_Connection(String url, String host, int port, String dbname, String user, String pass, 
								 int conn_type, String strCliCharSet, int dump_type, boolean dbmetaU) throws Exception
	{
		statementVector = new Vector();
		this.strCliCharSet  = strCliCharSet;
		this.url       = url;
		this.host      = host;
		this.port      = port;
		this.dbname    = dbname;
		this.user      = user;
		this.pass      = pass;
		this.conn_type = conn_type;
		this.dump_type = dump_type;
        this.dbmetaU   = dbmetaU;

		// Each dump level gets its own wrapper class; DUMP_NO uses the base kairos_cci_wrap.
		if(dump_type == kairosDefine.DUMP_NO) {
			this.kcw = new kairos_cci_wrap();
		}
		else if(dump_type == kairosDefine.DUMP_1) {
			this.kcw = new kairos_cci_wrap_dump1();
		}
		else if(dump_type == kairosDefine.DUMP_2){
			this.kcw = new kairos_cci_wrap_dump2();
		}
		else if(dump_type == kairosDefine.DUMP_3){
			this.kcw = new kairos_cci_wrap_dump3();
		}
		
		StringBuffer sb = new StringBuffer(100);
		
		sb.append("KAIROS://");
		sb.append(host);
		sb.append(":");
		sb.append(port);
		sb.append("/");
		sb.append(dbname);
		sb.append("/");
		sb.append(user);
		sb.append(":");
		sb.append(pass);
		
		if(dump_type == kairosDefine.DUMP_3) {
			sb.append(";TRACE=CCI");
			if(kairosDefine.dump_file == null) {
				sb.append(";TRACETARGET=PRINT://STDOUT");				
			}
			else if(kairosDefine.dump_file.charAt(0) == '#') {
				if (kairosDefine.dump_file.indexOf(":") == -1) {
					sb.append(";TRACETARGET=PRINT://STDOUT");
				}
				else {
					sb.append(";TRACETARGET=SOCKET://"+kairosDefine.dump_file.substring(1));
				}
			}
			else {
				sb.append(";TRACETARGET=FILE://"+kairosDefine.dump_file+".cci");
			}
		}
		
		 // The returned handle is kept for all later native calls, including the XA methods.
		 this.cci_connection = kcw.cci_com_connect(sb.toString());
	}
	
	
	public void clearWarnings() throws java.sql.SQLException
	{
		this.sqlWarning = new SQLWarning();
	}
	
	
	/**
	 * In manual commit mode the open transaction is committed, not rolled back, and a warning
	 * records that. The tracked statements are closed next, and the native disconnect follows. A
	 * second call does nothing because kcw is already null.
	 */
	public void close() throws java.sql.SQLException
	{
		try
		{
			if(kcw != null)
			{
				try
				{
							
				if(this.auto_commit == false) {
					sqlWarning.setNextWarning(new SQLWarning("commit is executed by Connection.close() : " + this.getClass().getName() + ".close()"));
					kcw.cci_com_end_trans(cci_connection, kairosDefine.FLAG_END_TRANS_FLAG_COMMIT);
				}
				
				// Walking from the last index down keeps the remaining indexes valid if a
				// statement's close removes its own entry from the vector.
				for(int i=statementVector.size()-1; i>=0; i--)
				{
					kairos_cci_Statement ks = (kairos_cci_Statement)statementVector.get(i);
					ks.close();
				}
				}
				finally
				{
				// The native handle is released even when the commit or a statement close threw.
				kcw.cci_com_disconnect(cci_connection);
				kcw = null;
				}
			}
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	/**
	 * Under auto-commit there is no open transaction to end, so only a warning is added; otherwise
	 * the native end-transaction is called with the commit flag.
	 */
	public void commit() throws java.sql.SQLException
	{
		try
		{
			if(this.auto_commit == true)
			{
				sqlWarning.setNextWarning(new SQLWarning("autoCommit is enable : " + this.getClass().getName() + ".commit()"));
			}else
			{
				kcw.cci_com_end_trans(cci_connection, kairosDefine.FLAG_END_TRANS_FLAG_COMMIT);
			}
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	// The given values apply to the one statement, not to the connection's defaults.
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
							throws java.sql.SQLException
	{
		return createStatement(resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	/**
	 * Every statement takes the connection's current fetchDirection and is added to
	 * statementVector so close() can reach it.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
							throws java.sql.SQLException
	{
		kairos_cci_Statement ks = new kairos_cci_Statement(resultSetType, resultSetConcurrency, 
											resultSetHoldability, this.fetchDirection, this);
		
		statementVector.add(ks);
		
		return ks;
	}
	

	public Statement createStatement() throws java.sql.SQLException
	{
		return createStatement(this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	public boolean getAutoCommit() throws java.sql.SQLException
	{
		return this.auto_commit;
	}
	
	
	public String getCatalog() throws java.sql.SQLException
	{
		return this.dbname;
	}
	
	
	public int getHoldability() throws java.sql.SQLException
	{
		return this.resultSetHoldability;
	}
	
	
	public DatabaseMetaData getMetaData() throws java.sql.SQLException
	{
		boolean is_local_used = false;
		
		if (host.compareToIgnoreCase("localhost") == 0) {
			is_local_used = true;
		}
		
		try
		{
            return new kairosDatabaseMetaData(this, this.url, this.user, is_local_used, "ASCII", "ASCII", dbmetaU);
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	public int getTransactionIsolation() throws java.sql.SQLException
	{
		return this.transactionIsolation;
	}
	
	
	public Map getTypeMap() throws java.sql.SQLException
	{
        throw new kairosSQLException(kcw, "not support method");
	}
	
	
	/**
	 * Returns the live chain, not a copy, so warnings added later become visible through an object
	 * already returned; clearWarnings replaces the head instead of emptying it.
	 */
	public SQLWarning getWarnings() throws java.sql.SQLException
	{
		return this.sqlWarning;
	}
	
	
	/**
	 * Closed state is taken solely from kcw being null, which close() sets after the native
	 * disconnect.
	 */
	public boolean isClosed() throws java.sql.SQLException
	{
		if(this.kcw == null) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	public boolean isReadOnly() throws java.sql.SQLException
	{
		return this.is_read_only;
	}
	
	
	/**
	 * The SQL goes to the server with no escape translation.
	 */
	public String nativeSQL(String sql) throws java.sql.SQLException
	{
		return sql;	//그대로 반환
	}
	
	
	/**
	 * Any exception from building the callable statement is wrapped in kairosSQLException, and in
	 * that case the statement is not added to statementVector.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
								throws java.sql.SQLException
	{
		try
		{
			kairos_cci_CallableStatement kps = new kairos_cci_CallableStatement(resultSetType, resultSetConcurrency, 
							resultSetHoldability, this.fetchDirection, 
							this, sql);
			statementVector.add(kps);
			
			return kps;
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
								throws java.sql.SQLException
	{
		return prepareCall(sql, resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	public CallableStatement prepareCall(String sql) throws java.sql.SQLException
	{
		return prepareCall(sql, this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	public PreparedStatement prepareStatement(String sql) throws java.sql.SQLException
	{
		return prepareStatement(sql, this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws java.sql.SQLException
	{
        throw new kairosSQLException(kcw, "not support method");
	}
	
	
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws java.sql.SQLException
	{
        throw new kairosSQLException(kcw, "not support method");
	}
	
	
	/**
	 * Same pattern as prepareCall: the statement is registered only after its constructor returns
	 * without an exception.
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, 
											  int resultSetHoldability) throws java.sql.SQLException
	{
		try
		{
			kairos_cci_PreparedStatement kps = new kairos_cci_PreparedStatement(resultSetType, resultSetConcurrency
							, resultSetHoldability, this.fetchDirection
							, this, sql);
			statementVector.add(kps);
			
			return kps;
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
								throws java.sql.SQLException
	{
		return prepareStatement(sql, resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}
	
	
	/**
	 * Generated-key and column-list forms of prepareStatement are rejected, not mapped onto the
	 * plain form.
	 */
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
								throws java.sql.SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	
	
	public void releaseSavepoint(Savepoint savepoint) throws java.sql.SQLException
	{		
        throw new kairosSQLException(kcw, "not support method");
	}
	
	
	/**
	 * Mirrors commit(): a warning under auto-commit, otherwise the native end-transaction with the
	 * rollback flag.
	 */
	public void rollback() throws java.sql.SQLException
	{
		try
		{
			if(this.auto_commit == true)
			{
				sqlWarning.setNextWarning(new SQLWarning("autoCommit is enable : " + this.getClass().getName() + ".rollback()"));
			}
			else
			{
				kcw.cci_com_end_trans(cci_connection, kairosDefine.FLAG_END_TRANS_FLAG_ROLLBACK);
			}
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(kcw, ex);
		}
	}
	
	
	public void rollback(Savepoint savepoint) throws java.sql.SQLException
	{
        throw new kairosSQLException(kcw, "not support method");
	}
	
	
	public void setAutoCommit(boolean autoCommit)	throws java.sql.SQLException
	{
		// Setting the mode it already has makes no native call and only adds a warning.
		if(this.auto_commit == autoCommit)
		{
			sqlWarning.setNextWarning(new SQLWarning("new autoCommit is same old autoCommit so nothing to do : " 
							+ this.getClass().getName() + ".setAutoCommit(boolean autoCommit)"));
		}else
		{
			// The field is updated only once the native call has succeeded.
			try
			{
				if(autoCommit == true)
				{
					kcw.cci_com_commit_mode(cci_connection, kairosDefine.FLAG_SET_COMMIT_MODE_FLAG_AUTO);
				}else
				{
					kcw.cci_com_commit_mode(cci_connection, kairosDefine.FLAG_SET_COMMIT_MODE_FLAG_MANUAL);
				}		
				this.auto_commit = autoCommit;
			}
			catch (Exception ex)
			{
				throw new kairosSQLException(kcw, ex);
			}
		}
	}
	
	
	/**
	 * The catalog stays dbname whatever is passed; only a warning records the call.
	 */
	public void setCatalog(String catalog) throws java.sql.SQLException
	{
		sqlWarning.setNextWarning(new SQLWarning(
			"The Kairos MMDB of this version is not support change db action so nothing to do : " 
								+ this.getClass().getName() + ".setCatalog(String catalog)"));
	}
	
	
	/**
	 * Holdability, read-only and isolation setters only add warnings, so the matching getters keep
	 * returning their initial values.
	 */
	public void setHoldability(int holdability) throws java.sql.SQLException
	{
		sqlWarning.setNextWarning(new SQLWarning(
			"No any action for this method : " + this.getClass().getName() + ".setHoldability(int holdability)"));
	}
	
	
	public void setReadOnly(boolean readOnly) throws java.sql.SQLException
	{
		sqlWarning.setNextWarning(new SQLWarning(
				"No any action for this method : " + this.getClass().getName() + ".setReadOnly(boolean readOnly)"));
	}
	
	
	public Savepoint setSavepoint(String name) throws java.sql.SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	
	
	public Savepoint setSavepoint() throws java.sql.SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	
	
	public void setTransactionIsolation(int level) throws java.sql.SQLException
	{
		sqlWarning.setNextWarning(new SQLWarning(
			"No any action for this method : " + this.getClass().getName() + ".setTransactiionIsoation(int level)"));
	}
	
	
	public void setTypeMap(Map map) throws java.sql.SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	
	
	/**
	 * Removes the statement from the tracked set so close() will not close it a second time.
	 */
	protected void subset_close_event(kairos_cci_Statement ks)
	{
		statementVector.remove(ks);
	}
	

	/**
	 * Closes the connection when the object is finalized; the kcw null check in close() makes this
	 * a no-op after an explicit close.
	 */
	protected synchronized void finalize() throws Throwable 
	{
		close();
		
		super.finalize();
	}


    /**
     * The XA methods pass the native handle and resource manager id straight to the wrapper and
     * return its int status unchanged.
     */
    public int xa_open(int rmid, int flag) throws Exception
    {
        return this.kcw.cci_xa_open(cci_connection, rmid, flag);
    }

    
    public int xa_close(int rmid, int flag) throws Exception
    {
        return this.kcw.cci_xa_close(cci_connection, rmid, flag);
    }

    
    /**
     * onePhase selects the flag: true sends TMONEPHASE, false sends TMNOFLAGS.
     */
    public int xa_commit(int rmid, Xid xid, boolean onePhase) throws Exception
    {
        int  flag;
        
        if(onePhase == true) flag = XAResource.TMONEPHASE;
        else flag = XAResource.TMNOFLAGS;
        
        // The Xid is split into its format id, global transaction id and branch qualifier because
        // the native call takes them as separate arguments.
        return this.kcw.cci_xa_commit(cci_connection, rmid, xid.getFormatId()
                                            , xid.getGlobalTransactionId()
                                            , xid.getBranchQualifier(), flag);
    }

    /**
     * The caller's flag is passed through unchanged, unlike xa_commit, which derives its own.
     */
    public int xa_end(int rmid, Xid xid, int flag) throws Exception
    {
        return this.kcw.cci_xa_end(cci_connection, rmid, xid.getFormatId()
                                        , xid.getGlobalTransactionId()
                                        , xid.getBranchQualifier(), flag);
    }

    
    public int xa_forget(int rmid, Xid xid) throws Exception
    {
        return this.kcw.cci_xa_forget(cci_connection, rmid, xid.getFormatId()
                                            , xid.getGlobalTransactionId()
                                            , xid.getBranchQualifier());
    }

    
    public int xa_prepare(int rmid, Xid xid) throws Exception
    {
        return this.kcw.cci_xa_prepare(cci_connection, rmid, xid.getFormatId()
                                             , xid.getGlobalTransactionId()
                                             , xid.getBranchQualifier());
    }

    
    /**
     * Returns the wrapper's Xid array as is; count and flag go to the native call unchanged.
     */
    public Xid[] xa_recover(int rmid, int flag, int count) throws Exception
    {
        return this.kcw.cci_xa_recover(cci_connection, rmid, flag, count);
    }

    
    public int xa_rollback(int rmid, Xid xid) throws Exception
    {
        return this.kcw.cci_xa_rollback(cci_connection, rmid, xid.getFormatId()
                                              , xid.getGlobalTransactionId()
                                              , xid.getBranchQualifier());
    }

    
    public int xa_start(int rmid, Xid xid, int flag) throws Exception
    {
        return this.kcw.cci_xa_start(cci_connection, rmid, xid.getFormatId()
                                           , xid.getGlobalTransactionId()
                                           , xid.getBranchQualifier(), flag);
    }

	@Override
	public Clob createClob() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public Blob createBlob() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public NClob createNClob() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public boolean isValid(int timeout) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	/**
	 * The Connection interface declares only SQLClientInfoException for this method, so
	 * kairosSQLException cannot be thrown here; the null map means no per-property failure
	 * details.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		throw new SQLClientInfoException("not support method", null);
	}
	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		throw new SQLClientInfoException("not support method", null);
	}
	@Override
	public String getClientInfo(String name) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public Properties getClientInfo() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public void setSchema(String schema) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public String getSchema() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public void abort(Executor executor) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public int getNetworkTimeout() throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	/**
	 * Both wrapper methods throw rather than answer, so isWrapperFor never returns false.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		throw new kairosSQLException(kcw, "not support method");
	}
}
