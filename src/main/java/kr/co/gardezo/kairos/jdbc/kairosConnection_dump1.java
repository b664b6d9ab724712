/*
 * Traces JDBC connection calls: each override passes a description of the call and its arguments
 * to kairosUtil.dump, then hands the call to the same method of kairosConnection, so every effect
 * apart from the trace comes from the parent. The private dump_ helpers turn the integer ResultSet
 * and isolation constants back into their constant names before they are logged. getMetaData is
 * the one override that does not delegate; it builds a kairosDatabaseMetaData_dump1 from the
 * connection's url, user, kph and dbmetaU. kairosDriver creates this class instead of
 * kairosConnection when a socket URL carries a debug property.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;

import kr.co.gardezo.kairos.kjapi.kairosUtil;

/**
 * Entry lines are written before delegating, so a call that throws still leaves its entry in the
 * trace, while the "return ..." lines that a few methods write appear only when the parent call
 * succeeds.
 */
public class kairosConnection_dump1 extends kairosConnection
{
	/**
	 * Any value other than the two concurrency constants is logged with its number, e.g. 1234
	 * gives "resultSetConcurrency = UNKNOW : 1234"; no exception is raised here and the value is
	 * passed on unchanged.
	 */
	private void dump_resultSetConcurrency(int resultSetConcurrency)
	{
		String str;
		if (resultSetConcurrency == java.sql.ResultSet.CONCUR_READ_ONLY)
			str = "ResultSet.CONCUR_READ_ONLY";
		else if (resultSetConcurrency == java.sql.ResultSet.CONCUR_UPDATABLE)
			str = "ResultSet.CONCUR_UPDATABLE";
		else
			str = "UNKNOW : " + resultSetConcurrency;
		kairosUtil.dump(this, "resultSetConcurrency = " + str);
	}
	/**
	 * Names the three scrollability constants the same way and also returns the text it logged.
	 */
	private String dump_resultSetType(int resultSetType)
	{
		String str = null;
		if (resultSetType == java.sql.ResultSet.TYPE_FORWARD_ONLY)
			str = "ResultSet.TYPE_FORWARD_ONLY";
		else if (resultSetType == java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE)
			str = "ResultSet.TYPE_SCROLL_INSENSITIVE";
		else if (resultSetType == java.sql.ResultSet.TYPE_SCROLL_SENSITIVE)
			str = "ResultSet.TYPE_SCROLL_SENSITIVE";
		else
			str = "UNKNOW : " + resultSetType;
		kairosUtil.dump(this, "resultSetType = " + str);
		return str;
	}
	/**
	 * Only the two holdability constants are named; e.g. ResultSet.HOLD_CURSORS_OVER_COMMIT (1)
	 * logs "resultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT", and any other number falls
	 * to the UNKNOW branch.
	 */
	private void dump_resultSetHoldability(int resultSetHoldability)
	{
		String str;
		if (resultSetHoldability == java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT)
			str = "ResultSet.HOLD_CURSORS_OVER_COMMIT";
		else if (resultSetHoldability == java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT)
			str = "ResultSet.CLOSE_CURSORS_AT_COMMIT";
		else
			str = "UNKNOW : " + resultSetHoldability;
		kairosUtil.dump(this, "resultSetHoldability = " + str);
	}
	/**
	 * The parent constructor must finish first, so if it throws nothing is logged here; kph is
	 * logged as it stands once super has returned.
	 */
	public kairosConnection_dump1(String url, String host, int port, String dbname, String user, String pass, int connType, String strCliCharSet, int dumpType, boolean dbmetaU) throws Exception
	{
		super(url, host, port, dbname, user, pass, connType, strCliCharSet, dumpType, dbmetaU);
		kairosUtil.dump(this, "kph = " + kph);
	}
	public void clearWarnings() throws SQLException
	{
		kairosUtil.dump(this, "void clearWarnings()");
		super.clearWarnings();
	}
	public void close() throws SQLException
	{
		kairosUtil.dump(this, "void close()");
		super.close();
	}
	public void commit() throws SQLException
	{
		kairosUtil.dump(this, "void commit()");
		super.commit();
	}
	/**
	 * The type and concurrency are logged by name before the statement is created, and the created
	 * Statement is logged through its toString only after super returns it.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		kairosUtil.dump(this, "Statement createStatement(int resultSetType, int resultSetConcurrency)");
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		Statement st = super.createStatement(resultSetType, resultSetConcurrency);
		kairosUtil.dump(this, "return Statement = " + st);
		return st;
	}
	/**
	 * Same as the two-argument form with holdability also logged by name before delegating.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		kairosUtil.dump(this, "Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)");
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		dump_resultSetHoldability(resultSetHoldability);
		Statement st = super.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
		kairosUtil.dump(this, "return Statement = " + st);
		return st;
	}
	public Statement createStatement() throws SQLException
	{
		kairosUtil.dump(this, "Statement createStatement()");
		Statement st = super.createStatement();
		kairosUtil.dump(this, "return Statement = " + st);
		return st;
	}
	/**
	 * Logs both the call and the value super returns, so the trace shows the auto-commit state at
	 * that moment.
	 */
	public boolean getAutoCommit() throws SQLException
	{
		kairosUtil.dump(this, "boolean getAutoCommit()");
		boolean b = super.getAutoCommit();
		kairosUtil.dump(this, "return boolean = " + b);
		return b;
	}
	public String getCatalog() throws SQLException
	{
		kairosUtil.dump(this, "String getCatalog()");
		String s = super.getCatalog();
		kairosUtil.dump(this, "return String = " + s);
		return s;
	}
	public int getHoldability() throws SQLException
	{
		// Unlike getAutoCommit and getCatalog, the value returned here is not logged, only the
		// call.
		kairosUtil.dump(this, "int getHoldability()");
		return super.getHoldability();
	}
	/**
	 * Every call builds a new kairosDatabaseMetaData_dump1 rather than asking the parent; any
	 * exception from its constructor or from the kph getters, checked or unchecked, is rewrapped
	 * as kairosSQLException with kph.
	 */
	public DatabaseMetaData getMetaData() throws SQLException
	{
		kairosUtil.dump(this, "DatabaseMetaData getMetaData()");
		try
		{
			return new kairosDatabaseMetaData_dump1(this, url, user,
					kph.get_uses_local_files(), kph.getClientCharcodeSet(), kph.getServerCharcodeSet(), dbmetaU);
		}
		catch (Exception e)
		{
			throw new kairosSQLException(kph, e);
		}
	}
	public int getTransactionIsolation() throws SQLException
	{
		kairosUtil.dump(this, "int getTransactionIsolation()");
		return super.getTransactionIsolation();
	}
	public Map getTypeMap() throws SQLException
	{
		kairosUtil.dump(this, "Map getTypeMap()");
		return super.getTypeMap();
	}
	public SQLWarning getWarnings() throws SQLException
	{
		kairosUtil.dump(this, "SQLWarning getWarnings()");
		return super.getWarnings();
	}
	public boolean isClosed() throws SQLException
	{
		kairosUtil.dump(this, "boolean isClosed()");
		return super.isClosed();
	}
	public boolean isReadOnly() throws SQLException
	{
		kairosUtil.dump(this, "boolean isReadOnly()");
		return super.isReadOnly();
	}
	/**
	 * The SQL text is logged as given, before the parent translates it.
	 */
	public String nativeSQL(String sql) throws SQLException
	{
		kairosUtil.dump(this, "String nativeSQL(String sql)");
		kairosUtil.dump(this, "sql = " + sql);
		return super.nativeSQL(sql);
	}
	/**
	 * Logs the SQL and the three constants by name; the CallableStatement from super is returned
	 * without being logged.
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException
	{
		kairosUtil.dump(this, "CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)");
		kairosUtil.dump(this, "sql = " + sql);
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		dump_resultSetHoldability(resultSetHoldability);
		return super.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		kairosUtil.dump(this, "CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)");
		kairosUtil.dump(this, "sql = " + sql);
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		return super.prepareCall(sql, resultSetType, resultSetConcurrency);
	}
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		kairosUtil.dump(this, "CallableStatement prepareCall(String sql)");
		kairosUtil.dump(this, "sql = " + sql);
		return super.prepareCall(sql);
	}
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql)");
		kairosUtil.dump(this, "sql = " + sql);
		return super.prepareStatement(sql);
	}
	/**
	 * Each column name is logged with its index; a null array fails with NullPointerException in
	 * the loop before super is reached.
	 */
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, String[] columnNames)");
		kairosUtil.dump(this, "sql = " + sql);
		for (int i = 0; i < columnNames.length; i++) {
			kairosUtil.dump(this, "columnNames[" + i + "] = " + columnNames[i]);
		}
		return super.prepareStatement(sql, columnNames);
	}
	/**
	 * Same as the column-name form: each index is logged, and a null array throws
	 * NullPointerException before delegating.
	 */
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, int[] columnIndexes))");
		kairosUtil.dump(this, "sql = " + sql);
		for (int i = 0; i < columnIndexes.length; i++) {
			kairosUtil.dump(this, "columnIndexes[" + i + "] = " + columnIndexes[i]);
		}
		return super.prepareStatement(sql, columnIndexes);
	}
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)");
		kairosUtil.dump(this, "sql = " + sql);
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		dump_resultSetHoldability(resultSetHoldability);
		return super.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)");
		kairosUtil.dump(this, "sql = " + sql);
		dump_resultSetType(resultSetType);
		dump_resultSetConcurrency(resultSetConcurrency);
		return super.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)");
		kairosUtil.dump(this, "sql = " + sql);
		kairosUtil.dump(this, "autoGeneratedKeys = " + autoGeneratedKeys);
		return super.prepareStatement(sql, autoGeneratedKeys);
	}
	/**
	 * String concatenation turns a null savepoint into "null", so logging never stops a null from
	 * reaching super.
	 */
	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		kairosUtil.dump(this, "void releaseSavepoint(Savepoint savepoint)");
		kairosUtil.dump(this, "savepoint = " + savepoint);
		super.releaseSavepoint(savepoint);
	}
	public void rollback() throws SQLException
	{
		kairosUtil.dump(this, "void rollback()");
		super.rollback();
	}
	public void rollback(Savepoint savepoint) throws SQLException
	{
		kairosUtil.dump(this, "void rollback(Savepoint savepoint)");
		kairosUtil.dump(this, "savepoint = " + savepoint);
		super.rollback(savepoint);
	}
	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		kairosUtil.dump(this, "void setAutoCommit(boolean autoCommit)");
		kairosUtil.dump(this, "autoCommit = " + autoCommit);
		super.setAutoCommit(autoCommit);
	}
	public void setCatalog(String catalog) throws SQLException
	{
		kairosUtil.dump(this, "void setCatalog(String catalog)");
		kairosUtil.dump(this, "catalog = " + catalog);
		super.setCatalog(catalog);
	}
	/**
	 * The holdability is logged as a raw number here, unlike the statement-creating methods, which
	 * name it via dump_resultSetHoldability.
	 */
	public void setHoldability(int holdability) throws SQLException
	{
		kairosUtil.dump(this, "void setHoldability(int holdability)");
		kairosUtil.dump(this, "holdability = " + holdability);
		super.setHoldability(holdability);
	}
	public void setReadOnly(boolean readOnly) throws SQLException
	{
		kairosUtil.dump(this, "void setReadOnly(boolean readOnly)");
		kairosUtil.dump(this, "readOnly = " + readOnly);
		super.setReadOnly(readOnly);
	}
	public Savepoint setSavepoint(String name) throws SQLException
	{
		kairosUtil.dump(this, "Savepoint setSavepoint(String name)");
		kairosUtil.dump(this, "name = " + name);
		return super.setSavepoint(name);
	}
	public Savepoint setSavepoint() throws SQLException
	{
		kairosUtil.dump(this, "Savepoint setSavepoint()");
		return super.setSavepoint();
	}
	/**
	 * The level is named before the parent applies it, so an invalid level appears in the trace
	 * ahead of any error from super.
	 */
	public void setTransactionIsolation(int level) throws SQLException
	{
		kairosUtil.dump(this, "void setTransactionIsolation(int level)");
		dump_transactionIsoation(level);
		super.setTransactionIsolation(level);
	}
	/**
	 * Tests the five Connection isolation constants in turn; e.g. 2 equals
	 * TRANSACTION_READ_COMMITTED and logs "level = Connection.TRANSACTION_READ_COMMITTED", while
	 * 3, which matches none of them, logs "level = UNKNOW : 3".
	 */
	private void dump_transactionIsoation(int level)
	{
		String str = level == Connection.TRANSACTION_NONE ? "Connection.TRANSACTION_NONE"
				: level == Connection.TRANSACTION_READ_COMMITTED ? "Connection.TRANSACTION_READ_COMMITTED"
					: level == Connection.TRANSACTION_READ_UNCOMMITTED ? "Connection.TRANSACTION_READ_UNCOMMITTED"
						: level == Connection.TRANSACTION_REPEATABLE_READ ? "Connection.TRANSACTION_REPEATABLE_READ"
							: level == Connection.TRANSACTION_SERIALIZABLE ? "Connection.TRANSACTION_SERIALIZABLE"
								: "UNKNOW : " + level;
		kairosUtil.dump(this, "level = " + str);
	}
	/**
	 * The map is logged through its toString before the parent stores it.
	 */
	public void setTypeMap(Map map) throws SQLException
	{
		kairosUtil.dump(this, "void setTypeMap(Map map)");
		kairosUtil.dump(this, "map = " + map);
		super.setTypeMap(map);
	}
}
