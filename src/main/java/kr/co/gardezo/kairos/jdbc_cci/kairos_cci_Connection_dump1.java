/*
 * Traces JDBC connection calls by subclassing kairos_cci_Connection and wrapping most of its
 * public methods. Each wrapper first writes the method signature and then its arguments through
 * kairosUtil.dump, and then delegates to the superclass. Integer result-set and isolation codes
 * are turned into constant names by private helpers before they are logged. Only the
 * createStatement overloads, getAutoCommit and getCatalog also log the value returned. getMetaData
 * instead builds a tracing metadata object. Because logging comes before delegation, a call that
 * throws still leaves its signature and arguments in the dump, but no return line.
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

import kr.co.gardezo.kairos.jdbc.kairosDatabaseMetaData_dump1;
import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairos_cci_Connection_dump1 extends kairos_cci_Connection
{
    /**
     * Writes a "resultSetConcurrency = " line naming the matching ResultSet constant; any other
     * value, such as 7, is logged as "UNKNOW : 7" and not rejected, so validation stays with the
     * superclass.
     */
    private void dump_resultSetConcurrency(int resultSetConcurrency)
    {
        String s;

        if (resultSetConcurrency == ResultSet.CONCUR_READ_ONLY)
            s = "ResultSet.CONCUR_READ_ONLY";
        else if (resultSetConcurrency == ResultSet.CONCUR_UPDATABLE)
            s = "ResultSet.CONCUR_UPDATABLE";
        else s = "UNKNOW : " + resultSetConcurrency;

        kairosUtil.dump(this, "resultSetConcurrency = " + s);
    }
    /**
     * Maps the type code the same way and also returns the label, though every caller here ignores
     * the returned string.
     */
    private String dump_resultSetType(int resultSetType)
    {
        String s;

        if (resultSetType == ResultSet.TYPE_FORWARD_ONLY)
            s = "ResultSet.TYPE_FORWARD_ONLY";
        else if (resultSetType == ResultSet.TYPE_SCROLL_INSENSITIVE)
            s = "ResultSet.TYPE_SCROLL_INSENSITIVE";
        else if (resultSetType == ResultSet.TYPE_SCROLL_SENSITIVE)
            s = "ResultSet.TYPE_SCROLL_SENSITIVE";
        else s = "UNKNOW : " + resultSetType;

        kairosUtil.dump(this, "resultSetType = " + s);

        return s;
    }
    /**
     * Names the two ResultSet holdability constants and logs anything else as "UNKNOW : " followed
     * by the raw number.
     */
    private void dump_resultSetHoldability(int resultSetHoldability)
    {
        String s;

        if (resultSetHoldability == ResultSet.HOLD_CURSORS_OVER_COMMIT)
            s = "ResultSet.HOLD_CURSORS_OVER_COMMIT";
        else if (resultSetHoldability == ResultSet.CLOSE_CURSORS_AT_COMMIT)
            s = "ResultSet.CLOSE_CURSORS_AT_COMMIT";
        else s = "UNKNOW : " + resultSetHoldability;

        kairosUtil.dump(this, "resultSetHoldability = " + s);
    }


    /**
     * Passes every argument unchanged to the superclass, including dumpType and dbmetaU;
     * construction itself writes no trace line.
     */
    public kairos_cci_Connection_dump1(String url, String host, int port, String dbname, String user, String pass, int connType, String strCliCharSet, int dumpType, boolean dbmetaU) throws Exception
    {
        super(url, host, port, dbname, user, pass, connType, strCliCharSet, dumpType, dbmetaU);
    }

    public void clearWarnings() throws SQLException
    {
        kairosUtil.dump(this, "void clearWarnings()");

        super.clearWarnings();
    }
    /**
     * The close call is logged before delegation, so the trace records the attempt even when the
     * superclass close throws.
     */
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
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
    {
        // Signature first, then one line per argument, then the call; the resulting order in the
        // dump is stable across all overloads that take result-set options.
        kairosUtil.dump(this, "Statement createStatement(int resultSetType, int resultSetConcurrency)");
        dump_resultSetType(resultSetType);
        dump_resultSetConcurrency(resultSetConcurrency);

        Statement st = super.createStatement(resultSetType, resultSetConcurrency);

        // String concatenation uses the statement's toString, or prints "null" if the superclass
        // returned null.
        kairosUtil.dump(this, "return Statement = " + st);

		return st;
    }
    /**
     * Same sequence as the two-argument overload, with an extra holdability line logged before
     * delegation.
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
    /**
     * The no-argument overload has no parameters to trace, so only the signature and returned
     * statement are logged.
     */
    public Statement createStatement() throws SQLException
    {
        kairosUtil.dump(this, "Statement createStatement()");

        Statement st = super.createStatement();

        kairosUtil.dump(this, "return Statement = " + st);

		return st;
    }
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
    /**
     * Unlike getAutoCommit, the holdability returned by the superclass is passed straight back and
     * not logged.
     */
    public int getHoldability() throws SQLException
    {
        kairosUtil.dump(this, "int getHoldability()");

        return super.getHoldability();
    }
    /**
     * Unlike the other getters, this writes no dump line itself; it returns a new
     * kairosDatabaseMetaData_dump1 on every call, bound to this connection.
     */
    public DatabaseMetaData getMetaData() throws SQLException
    {
        boolean is_local_used;

        if (host.compareToIgnoreCase("localhost") == 0)
            is_local_used = true;
        else
            is_local_used = false;

        try
        {
            DatabaseMetaData dbmetadata;

            // Both character-set arguments are the literal "ASCII", and the url, user and dbmetaU
            // values come from the superclass fields.
            dbmetadata = new kairosDatabaseMetaData_dump1(this, url, user, is_local_used,
                    "ASCII", "ASCII", dbmetaU);

            return dbmetadata;
        }
        catch (Exception ex)
        {
            // Any exception from the metadata constructor is rethrown as a kairosSQLException
            // carrying kcw and the original cause, which keeps the declared SQLException contract.
            throw new kairosSQLException(kcw, ex);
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
     * Only the input SQL is traced; the translated string from the superclass is returned without
     * a log line.
     */
    public String nativeSQL(String sql) throws SQLException
    {
        kairosUtil.dump(this, "String nativeSQL(String sql)");
        kairosUtil.dump(this, "sql = " + sql);

        return super.nativeSQL(sql);
    }
    /**
     * Logs the SQL text and then the three option codes in parameter order before handing them all
     * to the superclass.
     */
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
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
     * The signature and SQL are logged before the array is read, so a null columnNames array fails
     * at its length after those two lines are written.
     */
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
    {
        kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, String[] columnNames)");
        kairosUtil.dump(this, "sql = " + sql);

        // One line per element; for {"ID", "NAME"} this writes "columnNames[0] = ID" and then
        // "columnNames[1] = NAME".
        for (int i=0; i<columnNames.length; i++)
            kairosUtil.dump(this, "columnNames[" + i + "] = " + columnNames[i]);


        return super.prepareStatement(sql, columnNames);
    }
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
    {
        kairosUtil.dump(this, "PreparedStatement prepareStatement(String sql, int[] columnIndexes))");
        kairosUtil.dump(this, "sql = " + sql);

        // Indexes are logged the same way; an empty array writes no element lines and still
        // delegates.
        for (int i=0; i<columnIndexes.length; i++)
            kairosUtil.dump(this, "columnIndexes[" + i + "] = " + columnIndexes[i]);

        return super.prepareStatement(sql, columnIndexes);
    }
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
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
    public void releaseSavepoint(Savepoint savepoint) throws SQLException
    {
        kairosUtil.dump(this, "void releaseSavepoint(Savepoint savepoint)");
        // The savepoint is logged through its toString, or as "null", before the superclass
        // validates it.
        kairosUtil.dump(this, "savepoint = " + savepoint);

        super.releaseSavepoint(savepoint);
    }
    public void rollback() throws SQLException
    {
        kairosUtil.dump(this, "void rollback()");

        super.rollback();
    }
    /**
     * Mirrors the no-argument rollback but also records which savepoint was targeted.
     */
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
    public void setHoldability(int holdability) throws SQLException
    {
        kairosUtil.dump(this, "void setHoldability(int holdability)");
        // Holdability here is written as a plain number and does not go through
        // dump_resultSetHoldability.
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

        // The savepoint name is traced, but the Savepoint returned by the superclass is not.
        return super.setSavepoint(name);
    }
    public Savepoint setSavepoint() throws SQLException
    {
        kairosUtil.dump(this, "Savepoint setSavepoint()");

        return super.setSavepoint();
    }
    public void setTransactionIsolation(int level) throws SQLException
    {
        kairosUtil.dump(this, "void setTransactionIsolation(int level)");
        // The level is translated only for the trace; the unchanged integer is what reaches the
        // superclass.
        dump_transactionIsoation(level);

        super.setTransactionIsolation(level);
    }

    /**
     * Checks the five Connection isolation constants in turn; a value matching none, such as 3, is
     * logged as "UNKNOW : 3".
     */
    private void dump_transactionIsoation(int level)
    {
        String s;

        if (level == Connection.TRANSACTION_NONE)
            s = "Connection.TRANSACTION_NONE";
        else if (level == Connection.TRANSACTION_READ_COMMITTED)
            s = "Connection.TRANSACTION_READ_COMMITTED";
        else if (level == Connection.TRANSACTION_READ_UNCOMMITTED)
            s = "Connection.TRANSACTION_READ_UNCOMMITTED";
        else if (level == Connection.TRANSACTION_REPEATABLE_READ)
            s = "Connection.TRANSACTION_REPEATABLE_READ";
        else if (level == Connection.TRANSACTION_SERIALIZABLE)
            s = "Connection.TRANSACTION_SERIALIZABLE";
        else s = "UNKNOW : " + level;

        kairosUtil.dump(this, "level = " + s);
    }
    public void setTypeMap(Map map) throws SQLException
    {
        kairosUtil.dump(this, "void setTypeMap(Map map)");
        // The whole map is logged through its toString, so a large type map produces one long dump
        // line.
        kairosUtil.dump(this, "map = " + map);

        super.setTypeMap(map);
    }
}
