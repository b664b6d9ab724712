/*
 * Implements a JDBC connection on top of a protocol handler. The constructor picks the handler
 * variant from dumpType and opens the server session through it. Every statement this connection
 * creates is registered in statementVector, and close() closes whatever is still registered.
 * Commit, rollback and the commit-mode switch go to the handler according to the auto_commit flag.
 * Several setters only chain a warning, many newer JDBC methods throw, and the XA methods forward
 * straight to the handler.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.CallableStatement;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Vector;

import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandler;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandlerImpl;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandlerImplDUMP_1;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandlerImplDUMP_2;
import kr.co.gardezo.kairos.kjapi.kairosProtocolHandlerImplDUMP_3;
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

public class kairosConnection implements java.sql.Connection, kairosProtocolHandler_XA{

  /**
   * Passed both to the handler's connect call and to each DatabaseMetaData that getMetaData
   * builds.
   */
  public boolean dbmetaU=false;

/**
 * Loads the statement, result set and message classes when this class initialises. A missing class
 * only prints a stack trace and does not stop this class from loading.
 */
static
{
	try
	{
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosCallableStatement");
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosMessageDefine");
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosPreparedStatement");
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosResultSet");
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosResultSetMetaData");
		Class.forName(	"kr.co.gardezo.kairos.jdbc.kairosStatement");
	}
	catch ( java.lang.ClassNotFoundException ex )
	{
		ex.printStackTrace();
	} // catch
}

	/**
	 * Carries every server call. A null value marks the connection as closed: close() sets it to
	 * null, and isClosed() tests exactly that.
	 */
	public kairosProtocolHandler kph;
        
	/**
	 * Holds each Statement, PreparedStatement and CallableStatement created here.
	 * subset_close_event removes entries, and close() closes whatever remains.
	 */
	private Vector statementVector = new Vector();
	/**
	 * Created lazily by getTypeMap. If setTypeMap stores null, the next getTypeMap call creates a
	 * fresh empty HashMap again.
	 */
	private java.util.Map typeMap = null;

	 /**
	  * These defaults are shared by every statement created later. The overloads that take a type,
	  * concurrency or holdability use the given values for that one statement only.
	  */
	 public int transactionIsolation = TRANSACTION_SERIALIZABLE;
	 public int resultSetType = ResultSet.TYPE_FORWARD_ONLY;
	 public int resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
	 public int resultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
	 /**
	  * Every statement gets this fetch direction, whichever create or prepare overload is used,
	  * since none of them takes a direction.
	  */
	 public int fetchDirection = ResultSet.FETCH_FORWARD;
	 
	 /**
	  * The url and user are handed to each DatabaseMetaData, and dbname is what getCatalog
	  * returns.
	  */
	 public String url;
	 public String host;
	 public int port;
	 public String dbname;
	 public String user;
	 public String pass;
	 public int connType;
         
          public int dumpType;
	 
	/**
	 * Only assigned here, because setReadOnly only adds a warning, so isReadOnly always returns
	 * false.
	 */
	private boolean is_read_only = false;
	/**
	 * Starts true. It decides whether commit() and rollback() reach the server and whether close()
	 * commits first.
	 */
	private boolean auto_commit = true;
	/**
	 * Starts as an empty warning, so getWarnings never returns null. Real warnings are chained
	 * behind this head with setNextWarning.
	 */
	private SQLWarning sqlWarning = new SQLWarning();

	public kairosConnection(String url
							, String host, int port, String dbname, String user, String pass, int connType, String strCliCharSet, int dumpType, boolean dbmetaU) throws Exception
	{
		this.url = url; this.host = host; this.port = port; this.dbname = dbname;
		this.user = user; this.pass = pass; this.connType = connType;
                this.dumpType = dumpType;
		this.dbmetaU=dbmetaU;
                
                // Only dumpType values 0 to 3 create a handler. Any other value is refused.
                if (dumpType==kairosDefine.DUMP_NO)
                {
                    this.kph = new kairosProtocolHandlerImpl();
                } else if (dumpType==kairosDefine.DUMP_1)
                {
                    this.kph = new kairosProtocolHandlerImplDUMP_1();
                } else if (dumpType==kairosDefine.DUMP_2)
                {
                    this.kph = new kairosProtocolHandlerImplDUMP_2();
                } else if (dumpType==kairosDefine.DUMP_3)
                {
                    this.kph = new kairosProtocolHandlerImplDUMP_3();
                } else
                {
                    // A refused value throws before any handler exists, so no server connection is
                    // opened.
                    throw new kairosSQLException(this, "DEBUG must have a value between 1 and 3.");
                }
                
		// If connect throws, the exception leaves the constructor and the caller never receives a
		// half-built connection.
		this.kph.connect(host, port, user, pass, connType, strCliCharSet, dbmetaU);
	}

	public void clearWarnings()
		throws SQLException
	{
		sqlWarning = new SQLWarning();
	}

	public void close()
		throws SQLException
	{
		// A second close(), or one after a failed close, returns at once because kph is already
		// null.
		if (this.kph == null)
		{
			return;
		}

		try
		{
			// auto commit mode가 아닐 때만 commit한다.
			if (!auto_commit)
			{
				// The warning is chained before the commit, so a caller can later see that close()
				// committed pending work.
				sqlWarning.setNextWarning(new SQLWarning("commit is executed by Connection.close() : "
														 + getClass().getName() + ".close()"));
				kph.end_trans_commit();
			}
			
			// If a statement's close removes it through subset_close_event, walking from the end
			// keeps the indices of the entries not yet visited valid.
			for (int i = statementVector.size() - 1; i >= 0; i--)
			{
				kairosStatement ks = (kairosStatement) statementVector.get(i);
				ks.close();
			}
			
			this.kph.disconnect();
			// Clearing kph here on success makes the finally block skip shutdown.
			this.kph = null;
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		}
		finally
		{
			// kph is still set here only when a step above threw. shutdown() then replaces
			// disconnect(), and kph is cleared so the connection reports closed even after a
			// failure.
			if (kph != null)
			{
				this.kph.shutdown();
				this.kph = null;
			}
		} // End try


    }

	public void commit()
		throws SQLException
	{
		try
		{
			// In auto-commit mode nothing is sent to the server. Only a warning is chained.
			if (auto_commit)
			{
				sqlWarning.setNextWarning(new SQLWarning("autoCommit is enable : "
														 + getClass().getName() + ".commit()"));
				return;
			}

			kph.end_trans_commit();
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		}
	}

	/**
	 * The given values apply to this one statement, not to the connection's defaults.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		// The connection's default holdability fills the missing argument.
		return this.createStatement(resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
		throws SQLException
	{
		kairosStatement ks = new kairosStatement(resultSetType, resultSetConcurrency
												, resultSetHoldability, fetchDirection, this);

		// Registered so that close() can close the statement if the caller never does.
		statementVector.add(ks);

		return ks;
	}

	public Statement createStatement()
		throws SQLException
	{
		// With the untouched defaults this gives a forward-only, read-only statement whose cursors
		// are held over commit.
		return this.createStatement(this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}

	public boolean getAutoCommit()
		throws SQLException
	{
		return this.auto_commit;
	}

	public String getCatalog()
		throws SQLException
	{
		return dbname;
	}

	public int getHoldability()
		throws SQLException
	{
		return this.resultSetHoldability;
	}

	public DatabaseMetaData getMetaData()
		throws SQLException
	{
		try
		{
			// A new metadata object is built on each call, with the local-files flag and both
			// character sets read from the handler at that moment.
			return new kairosDatabaseMetaData(this, this.url, this.user, kph.get_uses_local_files(), kph.getClientCharcodeSet(), kph.getServerCharcodeSet(),dbmetaU);
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		}
	}

	public int getTransactionIsolation()
		throws SQLException
	{
		return this.transactionIsolation;
	}

	public java.util.Map getTypeMap()
		throws SQLException
	{
		if (typeMap == null)
		{
			// Created on first request and then kept, so later calls return the same map object.
			typeMap = new java.util.HashMap();
		}
		return typeMap;
	}

	public SQLWarning getWarnings()
		throws SQLException
	{
		return sqlWarning;
	}

	public boolean isClosed()
		throws SQLException
	{
		if (this.kph == null)
		{
			return true;
		}
		return false;
	}

	public boolean isReadOnly()
		throws SQLException
	{
		return is_read_only;
	}

	public String nativeSQL(String sql)
		throws SQLException
	{
		// just return to the same at present.
		return sql;
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
		throws SQLException
	{
		try
		{
			// If the statement constructor throws, the statement is never registered, and the
			// cause is wrapped in a kairosSQLException.
			kairosCallableStatement kcs = new kairosCallableStatement(resultSetType, resultSetConcurrency
																   , resultSetHoldability, fetchDirection, this, sql);
			statementVector.add(kcs);
			return kcs;
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		} // End try
	} // End prepareCall(String, int, int, int)

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		// The missing holdability falls back to the connection default, as in the prepareStatement
		// overloads.
		return this.prepareCall(sql, resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}

	public CallableStatement prepareCall(String sql)
		throws SQLException
	{
		return this.prepareCall(sql, this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		return this.prepareStatement(sql, this.resultSetType, this.resultSetConcurrency, this.resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
		throws SQLException
	{
		try
		{
			kairosPreparedStatement kps = new kairosPreparedStatement(resultSetType, resultSetConcurrency
																   , resultSetHoldability, fetchDirection, this, sql);
			// Registered only after construction succeeds, so close() never sees a partly built
			// statement.
			statementVector.add(kps);
			return kps;
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		} // End try
	} // End prepareStatement(String, int, int, int)

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
		throws SQLException
	{
		return this.prepareStatement(sql, resultSetType, resultSetConcurrency, this.resultSetHoldability);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public void releaseSavepoint(Savepoint savepoint)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public void rollback()
		throws SQLException
	{
		try
		{
			// As in commit(), auto-commit mode turns this into a warning with no server call.
			if (auto_commit)
			{
				sqlWarning.setNextWarning(new SQLWarning("autoCommit is enable : "
														 + getClass().getName() + ".rollback()"));
				return;
			}

			kph.end_trsns_rollback();
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		}
	}

	public void rollback(Savepoint savepoint)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public void setAutoCommit(boolean autoCommit)
		throws SQLException
	{
		// Asking for the current mode sends nothing to the server and only chains a warning.
		if (this.auto_commit == autoCommit)
		{
			sqlWarning.setNextWarning(new SQLWarning("new autoCommit is same old autoCommit so nothing to do : "
														 + getClass().getName() + ".setAutoCommit(boolean autoCommit)"));
			return;
		}

		// The flag is changed after the server call, so a failed call leaves the old mode.
		try
		{
			// auto mode setting에 따라 transaction mode를 바꾼다.  자동커밋 모드가 반대인 경우에만..
			if (autoCommit)
			{
				kph.set_commit_mode_auto();
			}
			else
			{
				kph.set_commit_mode_manual();
			}
			this.auto_commit = autoCommit;
		}
		catch ( Exception ex )
		{
			throw new kairosSQLException(kph, ex);
		}
	}

	public void setCatalog(String catalog)
		throws SQLException
	{
		// dbname is left unchanged, so getCatalog keeps returning the name given at construction.
		sqlWarning.setNextWarning(new SQLWarning("The Kairos MMDB of this version is not support change db action so nothing to do : "
													 + getClass().getName() + ".setCatalog(String catalog)"));
	}

	/**
	 * Only adds a warning. getHoldability() keeps returning the connection's default.
	 */
	public void setHoldability(int holdability)
		throws SQLException
	{
		sqlWarning.setNextWarning(new SQLWarning("No any action for this method : "
													 + getClass().getName() + ".setHoldability(int holdability)"));
	}

	public void setReadOnly(boolean readOnly)
		throws SQLException
	{
 		sqlWarning.setNextWarning(new SQLWarning("No any action for this method : "
													 + getClass().getName() + ".setReadOnly(boolean readOnly)"));
	}

	public Savepoint setSavepoint(String name)
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public Savepoint setSavepoint()
		throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}

	public void setTransactionIsolation(int level)
		throws SQLException
	{
		// The transactionIsolation field is not changed here, so getTransactionIsolation keeps
		// returning its previous value.
		sqlWarning.setNextWarning(new SQLWarning("No any action for this method : "
													 + getClass().getName() + ".setTransactiionIsoation(int level)"));
	}

	public void setTypeMap(java.util.Map map)
		throws SQLException
	{
		typeMap = map;

	}

	protected void subset_close_event(kairosStatement ks)
	{
		// Vector.remove drops the first entry equal to ks. A statement that is not registered
		// leaves the vector unchanged.
		statementVector.remove(ks);
	}

	/**
 	 * Finalizer.
 	 * Closes the connection.
 	 * @throws Throwable
 	 */
	protected synchronized void finalize()
		throws Throwable
	{
		// Runs the ordinary close() path, so a connection still in manual-commit mode is committed
		// when finalized. An already closed one returns immediately.
		close();
		super.finalize();
	}

	/**
	 * The XA calls pass their arguments to the handler unchanged and return its result codes. They
	 * do not consult auto_commit or touch registered statements.
	 */
	public int xa_open(int rmid, int flag) throws Exception
	{
		return this.kph.xa_open(rmid,flag);		
	}
	public int xa_close(int rmid, int flag) throws Exception
	{
		return this.kph.xa_close(rmid,flag);		
	}
	public int xa_commit(int rmid, javax.transaction.xa.Xid xid, boolean onePhase) throws Exception
	{
		return this.kph.xa_commit(rmid,xid, onePhase);		
	}
	public int xa_end(int rmid, javax.transaction.xa.Xid xid, int flag) throws Exception
	{
		return this.kph.xa_end(rmid,xid, flag);		
	}
	public int xa_forget(int rmid,  javax.transaction.xa.Xid xid) throws Exception
	{
		return this.kph.xa_forget(rmid,xid);		
	}
	public int xa_prepare(int rmid, javax.transaction.xa.Xid xid) throws Exception
	{
		return this.kph.xa_prepare(rmid,xid);		
	}
	public javax.transaction.xa.Xid[] xa_recover(int rmid, int flag, int count) throws Exception
	{
		return this.kph.xa_recover(rmid,flag, count);		
	}
	public int xa_rollback(int rmid, javax.transaction.xa.Xid xid) throws Exception
	{
		return this.kph.xa_rollback(rmid,xid);		
	}
	public int xa_start(int rmid, Xid xid, int flag) throws Exception
	{
		return this.kph.xa_start(rmid,xid, flag);		
	}
	

	/**
	 * Every method from here to the end throws. setClientInfo throws SQLClientInfoException
	 * because its signature allows only that type. isValid, unwrap and isWrapperFor also throw
	 * instead of returning false, which matters to callers that probe the connection with them.
	 */
	@Override
	public Clob createClob() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public Blob createBlob() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public NClob createNClob() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public boolean isValid(int timeout) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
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
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public Properties getClientInfo() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public void setSchema(String schema) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public String getSchema() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public void abort(Executor executor) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public int getNetworkTimeout() throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		throw new kairosSQLException(kph, "not support method");
	}
}
