/*
 * Wraps one physical connection handed out by a pooled connection, so that closing the handle and
 * any SQL error are reported through the pool callback instead of acting on the physical link.
 * Nearly every method forwards to con. When that call throws SQLException, the method first passes
 * the exception to pcci.callback_error and then rethrows it unchanged, so the caller and the
 * pool's listeners see the same error. The statement factory methods wrap the created statement
 * together with con and pcci. close() only signals the pool and drops the reference, which leaves
 * the physical connection open for reuse.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLXML;
import java.sql.Struct;
import java.util.Properties;
import java.util.concurrent.Executor;

public class kairosConnectionWrapper implements Connection {
	/**
	 * The physical connection that calls are forwarded to; close() sets it to null, and from then
	 * on isClosed() reports true.
	 */
	public Connection con;
	/**
	 * Receives close and error notifications; kairosPooledConnection.getConnection passes itself
	 * here, so these notifications become events for its listeners.
	 */
	public pool_connection_callback_interface pcci;

	/**
	 * Stores both references as given; the wrapper keeps no other state of its own.
	 */
	public kairosConnectionWrapper(Connection con, pool_connection_callback_interface pcci) {
		this.con = con;
		this.pcci = pcci;
	}

	/**
	 * The pattern used throughout: forward the call, and on SQLException notify the pool before
	 * rethrowing, so listeners learn of the error even if the caller swallows it.
	 */
	public void clearWarnings() throws SQLException {
		try {
			con.clearWarnings();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Does not close the physical connection. It tells the pooled connection, whose listeners get
	 * connectionClosed, and then forgets con so this handle can no longer reach it. Because of the
	 * null check, a second close does nothing, so listeners are notified at most once per handle.
	 */
	public void close() throws SQLException {
		if (con != null) {
			pcci.callback_close();
			con = null;
		}
	}

	public void commit() throws SQLException {
		try {
			con.commit();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Returns a kairosStatementWrapper that holds the physical connection, the raw statement and
	 * the same callback, so statement-level wrappers report to the same pooled connection.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		try {
			Statement st = con.createStatement(resultSetType, resultSetConcurrency);
			return new kairosStatementWrapper(con, st, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		try {
			Statement st = con.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
			return new kairosStatementWrapper(con, st, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public Statement createStatement() throws SQLException {
		try {
			Statement st = con.createStatement();
			return new kairosStatementWrapper(con, st, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public boolean getAutoCommit() throws SQLException {
		try {
			return con.getAutoCommit();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public String getCatalog() throws SQLException {
		try {
			return con.getCatalog();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public int getHoldability() throws SQLException {
		try {
			return con.getHoldability();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * The metadata object comes straight from the physical connection and is not wrapped.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		try {
			return con.getMetaData();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public int getTransactionIsolation() throws SQLException {
		try {
			return con.getTransactionIsolation();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public Map getTypeMap() throws SQLException {
		try {
			return con.getTypeMap();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public SQLWarning getWarnings() throws SQLException {
		try {
			return con.getWarnings();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Answers from this handle's own state only: true just after close() has run here, whether or
	 * not the physical connection is still open.
	 */
	public boolean isClosed() throws SQLException {
		if (con == null) {
			return true;
		}
		return false;
	}

	public boolean isReadOnly() throws SQLException {
		try {
			return con.isReadOnly();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public String nativeSQL(String sql) throws SQLException {
		try {
			return con.nativeSQL(sql);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Callable and prepared statements are wrapped like plain ones, each in its own wrapper type
	 * built from con and pcci.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
			return new kairosCallableStatementWrapper(con, cs, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql, resultSetType, resultSetConcurrency);
			return new kairosCallableStatementWrapper(con, cs, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql);
			return new kairosCallableStatementWrapper(con, cs, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * If preparing fails, the raw statement is never created, so only the error callback runs and
	 * no wrapper is returned.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, columnNames);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, columnIndexes);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, resultSetType, resultSetConcurrency);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, autoGeneratedKeys);
			return new kairosPreparedStatementWrapper(con, ps, pcci);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		try {
			con.releaseSavepoint(savepoint);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void rollback() throws SQLException {
		try {
			con.rollback();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		try {
			con.rollback(savepoint);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Settings changed here go to the physical connection. Because the pooled connection reuses
	 * that connection for every handle, they stay in effect for the next handle too unless someone
	 * resets them.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		try {
			con.setAutoCommit(autoCommit);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void setCatalog(String catalog) throws SQLException {
		try {
			con.setCatalog(catalog);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void setHoldability(int holdability) throws SQLException {
		try {
			con.setHoldability(holdability);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		try {
			con.setReadOnly(readOnly);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Savepoints come unwrapped from the physical connection and are passed back unchanged to
	 * rollback(Savepoint) and releaseSavepoint.
	 */
	public Savepoint setSavepoint(String name) throws SQLException {
		try {
			return con.setSavepoint(name);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public Savepoint setSavepoint() throws SQLException {
		try {
			return con.setSavepoint();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Like auto-commit, the isolation level set here lives on the shared physical connection.
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		try {
			con.setTransactionIsolation(level);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public void setTypeMap(Map map) throws SQLException {
		try {
			con.setTypeMap(map);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * When the garbage collector finalizes a handle that was never closed, close() still sends
	 * callback_close, so listeners hear that the handle was released; for a handle already closed
	 * this does nothing more.
	 */
	protected synchronized void finalize() throws Throwable {
		close();
		super.finalize();
	}

	/**
	 * LOBs, XML, arrays and structs are created by the physical connection and returned unwrapped.
	 */
	public Clob createClob() throws SQLException {
		try {
			return con.createClob();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public Blob createBlob() throws SQLException {
		try {
			return con.createBlob();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public NClob createNClob() throws SQLException {
		try {
			return con.createNClob();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public SQLXML createSQLXML() throws SQLException {
		try {
			return con.createSQLXML();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * The timeout is passed through as given; the meaning of 0 and of negative values is left to
	 * the physical connection.
	 */
	public boolean isValid(int timeout) throws SQLException {
		try {
			return con.isValid(timeout);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * Both setClientInfo overloads forward with no try/catch, so their SQLClientInfoException goes
	 * to the caller but never reaches callback_error.
	 */
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		con.setClientInfo(name, value);
	}
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		con.setClientInfo(properties);
	}
	public String getClientInfo(String name) throws SQLException {
		try {
			return con.getClientInfo(name);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public Properties getClientInfo() throws SQLException {
		try {
			return con.getClientInfo();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		try {
			return con.createArrayOf(typeName, elements);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		try {
			return con.createStruct(typeName, attributes);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public void setSchema(String schema) throws SQLException {
		try {
			con.setSchema(schema);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public String getSchema() throws SQLException {
		try {
			return con.getSchema();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * abort is forwarded directly and so acts on the physical connection that the pooled
	 * connection shares.
	 */
	public void abort(Executor executor) throws SQLException {
		try {
			con.abort(executor);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * The network timeout is set on the shared physical connection and so outlives this handle.
	 */
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		try {
			con.setNetworkTimeout(executor, milliseconds);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	public int getNetworkTimeout() throws SQLException {
		try {
			return con.getNetworkTimeout();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * Unwrapping is delegated to the physical connection, so a successful result is an object from
	 * that connection, not this wrapper, and calls made on it skip the callbacks.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		try {
			return con.unwrap(iface);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
	/**
	 * The physical connection is asked, so this wrapper's own type is never considered.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		try {
			return con.isWrapperFor(iface);
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}
}
