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

/**
 * Handle given to pool users over one physical connection. Every delegated call reports an
 * SQLException to the pool callback before rethrowing it, so listeners learn of the error. Calls
 * after close hit a null con and throw NullPointerException, which is not reported to the pool.
 */
public class kairosConnectionWrapper implements Connection {
	public Connection con;
	public pool_connection_callback_interface pcci;

	/**
	 * con may be null when the pooled connection was already closed; this handle then reports
	 * itself closed.
	 */
	public kairosConnectionWrapper(Connection con, pool_connection_callback_interface pcci) {
		this.con = con;
		this.pcci = pcci;
	}

	public void clearWarnings() throws SQLException {
		try {
			con.clearWarnings();
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Only notifies the pool; the physical connection is not closed here. Clearing con makes a
	 * second close a no-op and makes isClosed return true.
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

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		try {
			Statement st = con.createStatement(resultSetType, resultSetConcurrency);
			// The statement gets the same callback, so its errors reach the pool listeners too.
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
	 * Reflects only this handle; the physical connection behind it may still be open.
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

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
			return cs;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql, resultSetType, resultSetConcurrency);
			return cs;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		try {
			CallableStatement cs = con.prepareCall(sql);
			return cs;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	/**
	 * Prepared and callable statements are returned unwrapped, so errors raised on them later do
	 * not go through the pool callback.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			return ps;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, columnNames);
			return ps;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, columnIndexes);
			return ps;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
			return ps;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, resultSetType, resultSetConcurrency);
			return ps;
		} catch (SQLException ex) {
			pcci.callback_error(ex);
			throw ex;
		}
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		try {
			PreparedStatement ps = con.prepareStatement(sql, autoGeneratedKeys);
			return ps;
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
	 * Notifies the pool if the handle is dropped without close; when the collector runs this is
	 * not fixed.
	 */
	protected synchronized void finalize() throws Throwable {
		close();
		super.finalize();
	}

}
