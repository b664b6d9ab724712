/*
 * Adds tracing to the parent's database metadata calls without changing any result. Each override
 * writes a header line through kairosUtil.dump, then one "name = value" line per argument, and
 * then calls the same method on super. Overrides that return a ResultSet cast super's result to
 * kairosResultSet, write its rows with kairosUtil.dumpResultSet, call rs.init() and return that
 * same object. Overrides that return a scalar log only the header and arguments, never the
 * returned value. The class adds no fields, so any shared state belongs to the parent.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import kr.co.gardezo.kairos.kjapi.kairosUtil;

/**
 * 
 * This Database Meta Data Class is a method set for dump processing. used <BR>
 * by calling the original method <BR>
 */
public class kairosDatabaseMetaData_dump1 extends kairosDatabaseMetaData {

	/**
	 * Forwards all seven arguments to the parent constructor unchanged and does nothing else, so
	 * the object is set up exactly as a plain parent instance would be.
	 */
	public kairosDatabaseMetaData_dump1(Connection con, String url,
			String user, boolean is_local_used, String strCliCharSet,
			String strSrvCharSet, boolean dbmetaU) {
		super(con, url, user, is_local_used, strCliCharSet, strSrvCharSet, dbmetaU);
	}

	/**
	 * Every ResultSet wrapper uses the same fixed trace order: header, arguments, then rows. The
	 * argument lines are written before super is called. If super throws SQLException, those lines
	 * stay in the trace, no row dump or init call follows, and the exception reaches the caller
	 * unchanged.
	 */
	public ResultSet getAttributes(String catalog, String schemaPattern,
			String typeNamePattern, String attributeNamePattern)
			throws SQLException {

		// The header is built from adjacent literals with no space at the joins, so it reads
		// "...schemaPattern,String typeNamePattern,String attributeNamePattern)" in the trace.
		kairosUtil.dump(this,
				"ResultSet getAttributes(String catalog, String schemaPattern,"
						+ "String typeNamePattern," + "String attributeNamePattern)");
		// String concatenation turns a null argument into the text null, so a null catalog is
		// logged as "catalog = null" rather than causing an exception at this step.
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "typeNamePattern = " + typeNamePattern);
		kairosUtil.dump(this, "attributeNamePattern = " + attributeNamePattern);

		// The cast requires super to return a kairosResultSet. Any other ResultSet type makes this
		// line throw ClassCastException before anything is dumped.
		kairosResultSet rs = (kairosResultSet) super.getAttributes(catalog,
				schemaPattern, typeNamePattern, attributeNamePattern);

		// dumpResultSet works on the very object that is returned to the caller. Keep it before
		// init so that init is the last call made on rs before the caller receives it.
		kairosUtil.dumpResultSet(this, rs);
		// If super returned null, this call throws NullPointerException, unless dumpResultSet has
		// already failed on the null.
		rs.init();
		return rs;
	}

	/**
	 * scope and nullable are primitives, so their lines always carry a value, for example "scope =
	 * 2" and "nullable = false". They reach super exactly as given, with no range check in this
	 * wrapper.
	 */
	public ResultSet getBestRowIdentifier(String catalog, String schema,
			String table, int scope, boolean nullable) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getBestRowIdentifier(String catalog, String schema,"
						+ "String table, int scope," + "boolean nullable)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);
		kairosUtil.dump(this, "scope = " + scope);
		kairosUtil.dump(this, "nullable = " + nullable);

		// Uses the same cast, dump and init sequence as getAttributes. The wrapper changes neither
		// the arguments nor the rows.
		kairosResultSet rs = (kairosResultSet) super.getBestRowIdentifier(
				catalog, schema, table, scope, nullable);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * With no arguments, only the header line comes before the row dump.
	 */
	public ResultSet getCatalogs() throws SQLException {

		kairosUtil.dump(this, "ResultSet getCatalogs()");
		kairosResultSet rs = (kairosResultSet) super.getCatalogs();
		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * The four arguments are logged in declaration order, which is also the order they are passed
	 * to super. That keeps the trace lines aligned with the call.
	 */
	public ResultSet getColumnPrivileges(String catalog, String schema,
			String table, String columnNamePattern) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getColumnPrivileges(String catalog, String schema,"
						+ "String table," + "String columnNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);
		kairosUtil.dump(this, "columnNamePattern = " + columnNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getColumnPrivileges(
				catalog, schema, table, columnNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Pattern arguments are logged verbatim, wildcards included; for example, "EMP%" produces
	 * "tableNamePattern = EMP%". No matching is done here, because super interprets the patterns.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {

		kairosUtil.dump(this, "ResultSet getColumns(String catalog, String schemaPattern,"
						+ "String tableNamePattern," + "String columnNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "tableNamePattern = " + tableNamePattern);
		kairosUtil.dump(this, "columnNamePattern = " + columnNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getColumns(catalog,
				schemaPattern, tableNamePattern, columnNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Six arguments give six lines after the header: the primary side first, then the foreign
	 * side, matching the order of the super call.
	 */
	public ResultSet getCrossReference(String primaryCatalog,
			String primarySchema, String primaryTable, String foreignCatalog,
			String foreignSchema, String foreignTable) throws SQLException {

		kairosUtil.dump(this, "ResultSet getCrossReference(String primaryCatalog,"
						+ "String primarySchema,"
						+ "String primaryTable,"
						+ "String foreignCatalog,"
						+ "String foreignSchema,"
						+ "String foreignTable)");

		kairosUtil.dump(this, "primaryCatalog = " + primaryCatalog);
		kairosUtil.dump(this, "primarySchema = " + primarySchema);
		kairosUtil.dump(this, "primaryTable = " + primaryTable);
		kairosUtil.dump(this, "foreignCatalog = " + foreignCatalog);
		kairosUtil.dump(this, "foreignSchema = " + foreignSchema);
		kairosUtil.dump(this, "foreignTable = " + foreignTable);

		// None of the six names is checked here, so null or empty values go straight to super.
		kairosResultSet rs = (kairosResultSet) super.getCrossReference(
				primaryCatalog, primarySchema, primaryTable, foreignCatalog,
				foreignSchema, foreignTable);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Has the same three-argument trace shape as getImportedKeys and getPrimaryKeys. Only the
	 * header text tells these calls apart in the log.
	 */
	public ResultSet getExportedKeys(String catalog, String schema,
			String table) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getExportedKeys(String catalog, String schema,"
						+ "String table)");

		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);

		kairosResultSet rs = (kairosResultSet) super.getExportedKeys(catalog,
				schema, table);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Logs catalog, schema and table before delegating. If super throws, those three lines are the
	 * last trace output for this call.
	 */
	public ResultSet getImportedKeys(String catalog, String schema, String table)
			throws SQLException {

		kairosUtil.dump(this, "ResultSet getImportedKeys(String catalog, String schema,"
						+ "String table)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);

		kairosResultSet rs = (kairosResultSet) super
				.getImportedKeys(catalog, schema, table);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * unique and approximate are logged as true or false, for example "unique = true", before
	 * super decides which index rows to return.
	 */
	public ResultSet getIndexInfo(String catalog, String schema, String table,
			boolean unique, boolean approximate) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getIndexInfo(String catalog, String schema, String table,"
						+ "boolean unique, boolean approximate)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);
		kairosUtil.dump(this, "unique = " + unique);
		kairosUtil.dump(this, "approximate = " + approximate);

		// The row dump shows whatever super produced for these flags, so the trace pairs each flag
		// setting with its rows.
		kairosResultSet rs = (kairosResultSet) super.getIndexInfo(catalog,
				schema, table, unique, approximate);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * The whole header fits in one literal here. The argument lines follow the same "name = value"
	 * form as in the other wrappers.
	 */
	public ResultSet getPrimaryKeys(String catalog, String schema, String table)
			throws SQLException {

		kairosUtil.dump(this, "ResultSet getPrimaryKeys(String catalog, String schema, String table)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);

		kairosResultSet rs = (kairosResultSet) super.getPrimaryKeys(catalog,
				schema, table);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Three of the four arguments are patterns and are logged untouched, so an empty string shows
	 * as "columnNamePattern = " with nothing after the equals sign.
	 */
	public ResultSet getProcedureColumns(String catalog,
			String schemaPattern, String procedureNamePattern,
			String columnNamePattern) throws SQLException {

		kairosUtil.dump(this, "ResultSet getProcedureColumns(String catalog, String schemaPattern,"
						+ "String procedureNamePattern,"
						+ "String columnNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "procedureNamePattern = "	+ procedureNamePattern);
		kairosUtil.dump(this, "columnNamePattern = " + columnNamePattern);

		// The arguments go to super in the same order they were logged.
		kairosResultSet rs = (kairosResultSet) super.getProcedureColumns(
				catalog, schemaPattern, procedureNamePattern,
				columnNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * The trace is three argument lines, then the rows. A SQLException from super skips the row
	 * dump and the init call.
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern,
			String procedureNamePattern) throws SQLException {

		kairosUtil.dump(this, "ResultSet getProcedures(String catalog, String schemaPattern,"
						+ "String procedureNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "procedureNamePattern = "	+ procedureNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getProcedures(catalog,
				schemaPattern, procedureNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Takes no arguments, so the trace is the header followed directly by the rows.
	 */
	public ResultSet getSchemas() throws SQLException {

		kairosUtil.dump(this, "ResultSet getSchemas()");
		kairosResultSet rs = (kairosResultSet) super.getSchemas();
		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Logs the catalog and two patterns, then dumps and initialises the returned rows like the
	 * other ResultSet wrappers.
	 */
	public ResultSet getSuperTables(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {

		kairosUtil.dump(this, "ResultSet getSuperTables(String catalog, String schemaPattern,"
						+ "String tableNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "tableNamePattern = " + tableNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getSuperTables(catalog,
				schemaPattern, tableNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Same shape as getSuperTables, but with typeNamePattern as the third argument.
	 */
	public ResultSet getSuperTypes(String catalog, String schemaPattern,
			String typeNamePattern) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getSuperTypes(String catalog, String schemaPattern,"
						+ "String typeNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "typeNamePattern = " + typeNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getSuperTypes(catalog,
				schemaPattern, typeNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Logs three arguments and passes them to super unchanged. The rows returned are dumped before
	 * init.
	 */
	public ResultSet getTablePrivileges(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {

		kairosUtil.dump(this, "ResultSet getTablePrivileges(String catalog, String schemaPattern,"
						+ "String tableNamePattern)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "tableNamePattern = " + tableNamePattern);

		kairosResultSet rs = (kairosResultSet) super.getTablePrivileges(
				catalog, schemaPattern, tableNamePattern);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Takes no arguments; only the header precedes the row dump.
	 */
	public ResultSet getTableTypes() throws SQLException {

		kairosUtil.dump(this, "ResultSet getTableTypes()");
		kairosResultSet rs = (kairosResultSet) super.getTableTypes();
		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * The only wrapper taking a String array: it logs the three scalar arguments first, then the
	 * array according to whether it is null.
	 */
	public ResultSet getTables(String catalog, String schemaPattern,
			String tableNamePattern, String types[]) throws SQLException {

		kairosUtil.dump(this, "ResultSet getTables(String catalog, String schemaPattern,"
						+ "String tableNamePattern, String[] types)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "tableNamePattern = " + tableNamePattern);

		// The null test stops types.length from throwing NullPointerException. For null, the
		// concatenation writes one line ending in "null".
		if (types == null) {
			kairosUtil.dump(this, "types[] = " + types);
		} else {
			// Writes one line per element in array order. For example, types {"TABLE", "VIEW"}
			// gives two lines ending TABLE and VIEW. An empty array gives no lines, so the trace
			// then shows only the three scalar arguments.
			for (int i = 0; i < types.length; i++) {
				kairosUtil.dump(this, "types[a] = " + types[i]);
			}
		}

		// The array goes to super as the same reference the caller supplied, whether null, empty
		// or filled.
		kairosResultSet rs = (kairosResultSet) super.getTables(catalog,
				schemaPattern, tableNamePattern, types);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Takes no arguments; the header is followed directly by the dump of the returned rows.
	 */
	public ResultSet getTypeInfo() throws SQLException {

		kairosUtil.dump(this, "ResultSet getTypeInfo()");
		kairosResultSet rs = (kairosResultSet) super.getTypeInfo();
		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Mirrors getTables, but with an int array of types.
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern,
			String typeNamePattern, int types[]) throws SQLException {

		kairosUtil.dump(this, "ResultSet getUDTs(String catalog, String schemaPattern,"
						+ "String typeNamePattern, int[] types)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schemaPattern = " + schemaPattern);
		kairosUtil.dump(this, "typeNamePattern = " + typeNamePattern);

		// Uses the same null guard as getTables, so a null array gives one line ending in "null"
		// instead of an exception.
		if (types == null) {
			kairosUtil.dump(this, "types[] = " + types);
		} else {
			// Each int is written in decimal, one line per element; for example, {5, 7} gives two
			// lines ending 5 and 7. An empty array writes nothing.
			for (int i = 0; i < types.length; i++) {
				kairosUtil.dump(this, "types[a] = " + types[i]);
			}
		}

		// The int array is handed to super as the same reference, and the rows that come back
		// follow the usual dump and init order.
		kairosResultSet rs = (kairosResultSet) super.getUDTs(catalog,
				schemaPattern, typeNamePattern, types);
		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * Logs the three arguments, then dumps and initialises the rows returned by super.
	 */
	public ResultSet getVersionColumns(String catalog, String schema,
			String table) throws SQLException {

		kairosUtil.dump(this,
				"ResultSet getVersionColumns(String catalog, String schema,"
						+ "String table)");
		kairosUtil.dump(this, "catalog = " + catalog);
		kairosUtil.dump(this, "schema = " + schema);
		kairosUtil.dump(this, "table = " + table);

		kairosResultSet rs = (kairosResultSet) super.getVersionColumns(catalog,
				schema, table);

		kairosUtil.dumpResultSet(this, rs);
		rs.init();
		return rs;
	}

	/**
	 * From here on, each wrapper returns a scalar. It writes its header and any argument lines,
	 * then returns super's value unchanged, with no row dump and no init call. The returned value
	 * is never written to the trace.
	 */
	public boolean allProceduresAreCallable() throws SQLException {

		kairosUtil.dump(this, "boolean allProceduresAreCallable()");
		return super.allProceduresAreCallable();
	}

	public boolean allTablesAreSelectable() throws SQLException {

		kairosUtil.dump(this, "boolean allTablesAreSelectable()");
		return super.allTablesAreSelectable();
	}

	/**
	 * If super throws SQLException, the header line has already been written, and the exception
	 * propagates unchanged.
	 */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {

		kairosUtil.dump(this, "boolean dataDefinitionCausesTransactionCommit()");
		return super.dataDefinitionCausesTransactionCommit();
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {

		kairosUtil.dump(this, "boolean dataDefinitionIgnoredInTransactions()");
		return super.dataDefinitionIgnoredInTransactions();
	}

	/**
	 * The header has no parameter list, so the type value appears only on the following line,
	 * written in decimal as passed.
	 */
	public boolean deletesAreDetected(int type) throws SQLException {

		kairosUtil.dump(this, "boolean deletesAreDetected()");
		kairosUtil.dump(this, "type = " + type);

		return super.deletesAreDetected(type);
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {

		kairosUtil.dump(this, "boolean doesMaxRowSizeIncludeBlobs()");
		return super.doesMaxRowSizeIncludeBlobs();
	}

	/**
	 * Whatever string super returns, including null or an empty string, reaches the caller
	 * unchanged.
	 */
	public String getCatalogSeparator() throws SQLException {

		kairosUtil.dump(this, "boolean getCatalogSeparator()");
		return super.getCatalogSeparator();
	}

	public String getCatalogTerm() throws SQLException {

		kairosUtil.dump(this, "boolean getCatalogTerm()");
		return super.getCatalogTerm();
	}

	/**
	 * Returns super's Connection object as is, without wrapping it. Calls later made on that
	 * connection are not traced by this class.
	 */
	public Connection getConnection() throws SQLException {

		kairosUtil.dump(this, "boolean getConnection()");
		return super.getConnection();
	}

	public String getDatabaseProductName() throws SQLException {

		kairosUtil.dump(this, "boolean getDatabaseProductName()");
		return super.getDatabaseProductName();
	}

	public String getDatabaseProductVersion() throws SQLException {

		kairosUtil.dump(this, "boolean getDatabaseProductVersion()");
		return super.getDatabaseProductVersion();
	}

	/**
	 * The int from super is returned unchanged; only the header is logged, not the isolation
	 * value.
	 */
	public int getDefaultTransactionIsolation() throws SQLException {

		kairosUtil.dump(this, "boolean getDefaultTransactionIsolation()");
		return super.getDefaultTransactionIsolation();
	}

	/**
	 * Unlike most of these wrappers, this one declares no SQLException. The dump call compiles
	 * here, which shows kairosUtil.dump throws no checked exception.
	 */
	public int getDriverMajorVersion() {

		kairosUtil.dump(this, "boolean getDriverMajorVersion()");
		return super.getDriverMajorVersion();
	}

	/**
	 * Like getDriverMajorVersion, it declares no checked exception and returns super's value as
	 * is.
	 */
	public int getDriverMinorVersion() {

		kairosUtil.dump(this, "boolean getDriverMinorVersion()");
		return super.getDriverMinorVersion();
	}

	public String getDriverName() throws SQLException {

		kairosUtil.dump(this, "boolean getDriverName()");
		return super.getDriverName();
	}

	public String getDriverVersion() throws SQLException {

		kairosUtil.dump(this, "boolean getDriverVersion()");
		return super.getDriverVersion();
	}

	public String getExtraNameCharacters() throws SQLException {

		kairosUtil.dump(this, "boolean getExtraNameCharacters()");
		return super.getExtraNameCharacters();
	}

	public String getIdentifierQuoteString() throws SQLException {

		kairosUtil.dump(this, "boolean getIdentifierQuoteString()");
		return super.getIdentifierQuoteString();
	}

	/**
	 * Returns super's int unchanged; nothing here derives or checks the number.
	 */
	public int getJDBCMajorVersion() throws SQLException {

		kairosUtil.dump(this, "boolean getJDBCMajorVersion()");
		return super.getJDBCMajorVersion();
	}

	public int getJDBCMinorVersion() throws SQLException {

		kairosUtil.dump(this, "boolean getJDBCMinorVersion()");
		return super.getJDBCMinorVersion();
	}

	/**
	 * This and the other getMax wrappers pass super's int through unchanged, 0 or negative values
	 * included. Nothing is clamped or interpreted here.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxBinaryLiteralLength()");
		return super.getMaxBinaryLiteralLength();
	}

	public int getMaxCatalogNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxCatalogNameLength()");
		return super.getMaxCatalogNameLength();
	}

	public int getMaxCharLiteralLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxCharLiteralLength()");
		return super.getMaxCharLiteralLength();
	}

	public int getMaxColumnNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnNameLength()");
		return super.getMaxColumnNameLength();
	}

	public int getMaxColumnsInGroupBy() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnsInGroupBy()");
		return super.getMaxColumnsInGroupBy();
	}

	public int getMaxColumnsInIndex() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnsInIndex()");
		return super.getMaxColumnsInIndex();
	}

	public int getMaxColumnsInOrderBy() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnsInOrderBy()");
		return super.getMaxColumnsInOrderBy();
	}

	public int getMaxColumnsInSelect() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnsInSelect()");
		return super.getMaxColumnsInSelect();
	}

	public int getMaxColumnsInTable() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxColumnsInTable()");
		return super.getMaxColumnsInTable();
	}

	/**
	 * Returns super's limit as is, with only the header logged.
	 */
	public int getMaxConnections() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxConnections()");
		return super.getMaxConnections();
	}

	public int getMaxCursorNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxCursorNameLength()");
		return super.getMaxCursorNameLength();
	}

	public int getMaxIndexLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxIndexLength()");
		return super.getMaxIndexLength();
	}

	public int getMaxProcedureNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxProcedureNameLength()");
		return super.getMaxProcedureNameLength();
	}

	public int getMaxRowSize() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxRowSize()");
		return super.getMaxRowSize();
	}

	public int getMaxSchemaNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxSchemaNameLength()");
		return super.getMaxSchemaNameLength();
	}

	public int getMaxStatementLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxStatementLength()");
		return super.getMaxStatementLength();
	}

	/**
	 * Same pass-through as the other limits; the trace shows that the call happened, not the
	 * limit.
	 */
	public int getMaxStatements() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxStatements()");
		return super.getMaxStatements();
	}

	public int getMaxTableNameLength() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxTableNameLength()");
		return super.getMaxTableNameLength();
	}

	public int getMaxTablesInSelect() throws SQLException {

		kairosUtil.dump(this, "boolean getMaxTablesInSelect()");
		return super.getMaxTablesInSelect();
	}

	/**
	 * Has no blank line before the dump but behaves like the other getMax wrappers.
	 */
	public int getMaxUserNameLength() throws SQLException {
		kairosUtil.dump(this, "boolean getMaxUserNameLength()");
		return super.getMaxUserNameLength();
	}

	public String getNumericFunctions() throws SQLException {

		kairosUtil.dump(this, "boolean getNumericFunctions()");
		return super.getNumericFunctions();
	}

	public String getProcedureTerm() throws SQLException {

		kairosUtil.dump(this, "boolean getProcedureTerm()");
		return super.getProcedureTerm();
	}

	/**
	 * The holdability code from super is returned untouched and is not logged.
	 */
	public int getResultSetHoldability() throws SQLException {

		kairosUtil.dump(this, "boolean getResultSetHoldability()");
		return super.getResultSetHoldability();
	}

	/**
	 * The keyword list from super is returned unchanged; an empty or null string passes straight
	 * through.
	 */
	public String getSQLKeywords() throws SQLException {

		kairosUtil.dump(this, "boolean getSQLKeywords()");
		return super.getSQLKeywords();
	}

	public int getSQLStateType() throws SQLException {

		kairosUtil.dump(this, "boolean getSQLStateType()");
		return super.getSQLStateType();
	}

	public String getSchemaTerm() throws SQLException {

		kairosUtil.dump(this, "boolean getSchemaTerm()");
		return super.getSchemaTerm();
	}

	public String getSearchStringEscape() throws SQLException {

		kairosUtil.dump(this, "boolean getSearchStringEscape()");
		return super.getSearchStringEscape();
	}

	public String getStringFunctions() throws SQLException {

		kairosUtil.dump(this, "boolean getStringFunctions()");
		return super.getStringFunctions();
	}

	public String getSystemFunctions() throws SQLException {

		kairosUtil.dump(this, "boolean getSystemFunctions()");
		return super.getSystemFunctions();
	}

	public String getTimeDateFunctions() throws SQLException {

		kairosUtil.dump(this, "boolean getTimeDateFunctions()");
		return super.getTimeDateFunctions();
	}

	/**
	 * Only the header is logged, so the URL value itself never appears in the trace from this
	 * method.
	 */
	public String getURL() throws SQLException {

		kairosUtil.dump(this, "boolean getURL()");
		return super.getURL();
	}

	/**
	 * Like getURL, logs the call but not the returned user name.
	 */
	public String getUserName() throws SQLException {

		kairosUtil.dump(this, "boolean getUserName()");
		return super.getUserName();
	}

	/**
	 * Logs the header and then the type argument on its own line before delegating to super.
	 */
	public boolean insertsAreDetected(int type) throws SQLException {

		kairosUtil.dump(this, "boolean insertsAreDetected()");
		kairosUtil.dump(this, "type = " + type);

		return super.insertsAreDetected(type);
	}

	public boolean isCatalogAtStart() throws SQLException {

		kairosUtil.dump(this, "boolean isCatalogAtStart()");
		return super.isCatalogAtStart();
	}

	/**
	 * Returns super's flag unchanged; only the header line marks the call in the trace.
	 */
	public boolean isReadOnly() throws SQLException {

		kairosUtil.dump(this, "boolean isReadOnly()");
		return super.isReadOnly();
	}

	public boolean locatorsUpdateCopy() throws SQLException {

		kairosUtil.dump(this, "boolean locatorsUpdateCopy()");
		return super.locatorsUpdateCopy();
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {

		kairosUtil.dump(this, "boolean nullPlusNonNullIsNull()");
		return super.nullPlusNonNullIsNull();
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {

		kairosUtil.dump(this, "boolean nullsAreSortedAtEnd()");
		return super.nullsAreSortedAtEnd();
	}

	public boolean nullsAreSortedAtStart() throws SQLException {

		kairosUtil.dump(this, "boolean nullsAreSortedAtStart()");
		return super.nullsAreSortedAtStart();
	}

	public boolean nullsAreSortedHigh() throws SQLException {

		kairosUtil.dump(this, "boolean nullsAreSortedHigh()");
		return super.nullsAreSortedHigh();
	}

	public boolean nullsAreSortedLow() throws SQLException {

		kairosUtil.dump(this, "boolean nullsAreSortedLow()");
		return super.nullsAreSortedLow();
	}

	/**
	 * The six visibility checks from here on all log the type argument after their header and
	 * forward it unchanged. None of them checks that the value is a valid result set type.
	 */
	public boolean othersDeletesAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean othersDeletesAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.othersDeletesAreVisible(type);
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean othersInsertsAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.othersInsertsAreVisible(type);
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean othersUpdatesAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.othersUpdatesAreVisible(type);
	}

	/**
	 * Same pattern as the others* checks: header, then "type = " followed by the int, then super's
	 * answer.
	 */
	public boolean ownDeletesAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean ownDeletesAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.ownDeletesAreVisible(type);
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean ownInsertsAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.ownInsertsAreVisible(type);
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException {

		kairosUtil.dump(this, "boolean ownUpdatesAreVisible()");
		kairosUtil.dump(this, "type = " + type);

		return super.ownUpdatesAreVisible(type);
	}

	/**
	 * The six identifier-case wrappers that start here take no arguments, log one header line each
	 * and return super's boolean as is.
	 */
	public boolean storesLowerCaseIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesLowerCaseIdentifiers()");
		return super.storesLowerCaseIdentifiers();
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesLowerCaseQuotedIdentifiers()");
		return super.storesLowerCaseQuotedIdentifiers();
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesMixedCaseIdentifiers()");
		return super.storesMixedCaseIdentifiers();
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesMixedCaseQuotedIdentifiers()");
		return super.storesMixedCaseQuotedIdentifiers();
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesUpperCaseIdentifiers()");
		return super.storesUpperCaseIdentifiers();
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean storesUpperCaseQuotedIdentifiers()");
		return super.storesUpperCaseQuotedIdentifiers();
	}

	/**
	 * The three ANSI92 level checks that start here each log one line and pass super's answer
	 * through untouched.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {

		kairosUtil.dump(this, "boolean supportsANSI92EntryLevelSQL()");
		return super.supportsANSI92EntryLevelSQL();
	}

	public boolean supportsANSI92FullSQL() throws SQLException {

		kairosUtil.dump(this, "boolean supportsANSI92FullSQL()");
		return super.supportsANSI92FullSQL();
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {

		kairosUtil.dump(this, "boolean supportsANSI92IntermediateSQL()");
		return super.supportsANSI92IntermediateSQL();
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {

		kairosUtil.dump(this, "boolean supportsAlterTableWithAddColumn()");
		return super.supportsAlterTableWithAddColumn();
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {

		kairosUtil.dump(this, "boolean supportsAlterTableWithDropColumn()");
		return super.supportsAlterTableWithDropColumn();
	}

	public boolean supportsBatchUpdates() throws SQLException {

		kairosUtil.dump(this, "boolean supportsBatchUpdates()");
		return super.supportsBatchUpdates();
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCatalogsInDataManipulation()");
		return super.supportsCatalogsInDataManipulation();
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCatalogsInIndexDefinitions()");
		return super.supportsCatalogsInIndexDefinitions();
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCatalogsInPrivilegeDefinitions()");
		return super.supportsCatalogsInPrivilegeDefinitions();
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCatalogsInProcedureCalls()");
		return super.supportsCatalogsInProcedureCalls();
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCatalogsInTableDefinitions()");
		return super.supportsCatalogsInTableDefinitions();
	}

	public boolean supportsColumnAliasing() throws SQLException {

		kairosUtil.dump(this, "boolean supportsColumnAliasing()");
		return super.supportsColumnAliasing();
	}

	/**
	 * The header text matches the two-argument overload below, so in the trace the two are told
	 * apart only by whether fromType and toType lines follow.
	 */
	public boolean supportsConvert() throws SQLException {

		kairosUtil.dump(this, "boolean supportsConvert()");
		return super.supportsConvert();
	}

	/**
	 * Logs fromType and then toType, in parameter order, and forwards both unchanged to super.
	 */
	public boolean supportsConvert(int fromType, int toType)
			throws SQLException {

		kairosUtil.dump(this, "boolean supportsConvert()");
		kairosUtil.dump(this, "fromType = " + fromType);
		kairosUtil.dump(this, "toType = " + toType);

		return super.supportsConvert(fromType, toType);
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCoreSQLGrammar()");
		return super.supportsCoreSQLGrammar();
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {

		kairosUtil.dump(this, "boolean supportsCorrelatedSubqueries()");
		return super.supportsCorrelatedSubqueries();
	}

	/**
	 * Logs one header line and returns super's boolean as is, like the neighbouring supports
	 * wrappers.
	 */
	public boolean supportsDataDefinitionAndDataManipulationTransactions()
			throws SQLException {

		kairosUtil.dump(this, "supportsDataDefinitionAndDataManipulationTransactions()");
		return super.supportsDataDefinitionAndDataManipulationTransactions();
	}

	public boolean supportsDataManipulationTransactionsOnly()
			throws SQLException {

		kairosUtil.dump(this, "boolean supportsDataManipulationTransactionsOnly()");
		return super.supportsDataManipulationTransactionsOnly();
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {

		kairosUtil.dump(this, "boolean supportsDifferentTableCorrelationNames()");
		return super.supportsDifferentTableCorrelationNames();
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {

		kairosUtil.dump(this, "boolean supportsExpressionsInOrderBy()");
		return super.supportsExpressionsInOrderBy();
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {

		kairosUtil.dump(this, "boolean supportsExtendedSQLGrammar()");
		return super.supportsExtendedSQLGrammar();
	}

	public boolean supportsFullOuterJoins() throws SQLException {

		kairosUtil.dump(this, "boolean supportsFullOuterJoins()");
		return super.supportsFullOuterJoins();
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {

		kairosUtil.dump(this, "boolean supportsGetGeneratedKeys()");
		return super.supportsGetGeneratedKeys();
	}

	public boolean supportsGroupBy() throws SQLException {

		kairosUtil.dump(this, "boolean supportsGroupBy()");
		return super.supportsGroupBy();
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {

		kairosUtil.dump(this, "boolean supportsGroupByBeyondSelect()");
		return super.supportsGroupByBeyondSelect();
	}

	public boolean supportsGroupByUnrelated() throws SQLException {

		kairosUtil.dump(this, "boolean supportsGroupByUnrelated()");
		return super.supportsGroupByUnrelated();
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {

		kairosUtil.dump(this, "boolean supportsIntegrityEnhancementFacility()");
		return super.supportsIntegrityEnhancementFacility();
	}

	public boolean supportsLikeEscapeClause() throws SQLException {

		kairosUtil.dump(this, "boolean supportsLikeEscapeClause()");
		return super.supportsLikeEscapeClause();
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {

		kairosUtil.dump(this, "boolean supportsLimitedOuterJoins()");
		return super.supportsLimitedOuterJoins();
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMinimumSQLGrammar()");
		return super.supportsMinimumSQLGrammar();
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMixedCaseIdentifiers()");
		return super.supportsMixedCaseIdentifiers();
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMixedCaseQuotedIdentifiers()");
		return super.supportsMixedCaseQuotedIdentifiers();
	}

	/**
	 * These supports wrappers take no arguments, so each call adds exactly one line to the trace.
	 */
	public boolean supportsMultipleOpenResults() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMultipleOpenResults()");
		return super.supportsMultipleOpenResults();
	}

	public boolean supportsMultipleResultSets() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMultipleResultSets()");
		return super.supportsMultipleResultSets();
	}

	public boolean supportsMultipleTransactions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsMultipleTransactions()");
		return super.supportsMultipleTransactions();
	}

	public boolean supportsNamedParameters() throws SQLException {

		kairosUtil.dump(this, "boolean supportsNamedParameters()");
		return super.supportsNamedParameters();
	}

	public boolean supportsNonNullableColumns() throws SQLException {

		kairosUtil.dump(this, "boolean supportsNonNullableColumns()");
		return super.supportsNonNullableColumns();
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOpenCursorsAcrossCommit()");
		return super.supportsOpenCursorsAcrossCommit();
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOpenCursorsAcrossRollback()");
		return super.supportsOpenCursorsAcrossRollback();
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOpenStatementsAcrossCommit()");
		return super.supportsOpenStatementsAcrossCommit();
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOpenStatementsAcrossRollback()");
		return super.supportsOpenStatementsAcrossRollback();
	}

	public boolean supportsOrderByUnrelated() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOrderByUnrelated()");
		return super.supportsOrderByUnrelated();
	}

	public boolean supportsOuterJoins() throws SQLException {

		kairosUtil.dump(this, "boolean supportsOuterJoins()");
		return super.supportsOuterJoins();
	}

	public boolean supportsPositionedDelete() throws SQLException {

		kairosUtil.dump(this, "boolean supportsPositionedDelete()");
		return super.supportsPositionedDelete();
	}

	public boolean supportsPositionedUpdate() throws SQLException {

		kairosUtil.dump(this, "boolean supportsPositionedUpdate()");
		return super.supportsPositionedUpdate();
	}

	/**
	 * Logs the two ints in parameter order, type first and concurrency second, each on its own
	 * line, and forwards both unchanged.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency)
			throws SQLException {

		kairosUtil.dump(this, "boolean supportsResultSetConcurrency()");
		kairosUtil.dump(this, "type = " + type);
		kairosUtil.dump(this, "concurrency = " + concurrency);

		return super.supportsResultSetConcurrency(type, concurrency);
	}

	/**
	 * Logs holdability on one line after the header, then returns super's answer for that value.
	 */
	public boolean supportsResultSetHoldability(int holdability)
			throws SQLException {

		kairosUtil.dump(this, "boolean supportsResultSetHoldability()");
		kairosUtil.dump(this, "holdability = " + holdability);

		return super.supportsResultSetHoldability(holdability);
	}

	/**
	 * Logs the single type argument, then returns super's answer as is.
	 */
	public boolean supportsResultSetType(int type) throws SQLException {

		kairosUtil.dump(this, "boolean supportsResultSetType()");
		kairosUtil.dump(this, "type = " + type);

		return super.supportsResultSetType(type);
	}

	public boolean supportsSavepoints() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSavepoints()");
		return super.supportsSavepoints();
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSchemasInDataManipulation()");
		return super.supportsSchemasInDataManipulation();
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSchemasInIndexDefinitions()");
		return super.supportsSchemasInIndexDefinitions();
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSchemasInPrivilegeDefinitions()");
		return super.supportsSchemasInPrivilegeDefinitions();
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSchemasInProcedureCalls()");
		return super.supportsSchemasInProcedureCalls();
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSchemasInTableDefinitions()");
		return super.supportsSchemasInTableDefinitions();
	}

	public boolean supportsSelectForUpdate() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSelectForUpdate()");
		return super.supportsSelectForUpdate();
	}

	public boolean supportsStatementPooling() throws SQLException {

		kairosUtil.dump(this, "boolean supportsStatementPooling()");
		return super.supportsStatementPooling();
	}

	public boolean supportsStoredProcedures() throws SQLException {

		kairosUtil.dump(this, "boolean supportsStoredProcedures()");
		return super.supportsStoredProcedures();
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSubqueriesInComparisons()");
		return super.supportsSubqueriesInComparisons();
	}

	public boolean supportsSubqueriesInExists() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSubqueriesInExists()");
		return super.supportsSubqueriesInExists();
	}

	public boolean supportsSubqueriesInIns() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSubqueriesInIns()");
		return super.supportsSubqueriesInIns();
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {

		kairosUtil.dump(this, "boolean supportsSubqueriesInQuantifieds()");
		return super.supportsSubqueriesInQuantifieds();
	}

	public boolean supportsTableCorrelationNames() throws SQLException {

		kairosUtil.dump(this, "boolean supportsTableCorrelationNames()");
		return super.supportsTableCorrelationNames();
	}

	/**
	 * The level is written as an int on its own line and passed to super unchanged. Any range
	 * checking is left to super.
	 */
	public boolean supportsTransactionIsolationLevel(int level)
			throws SQLException {

		kairosUtil.dump(this, "boolean supportsTransactionIsolationLevel()");
		kairosUtil.dump(this, "level = " + level);

		return super.supportsTransactionIsolationLevel(level);
	}

	public boolean supportsTransactions() throws SQLException {

		kairosUtil.dump(this, "boolean supportsTransactions()");
		return super.supportsTransactions();
	}

	public boolean supportsUnion() throws SQLException {

		kairosUtil.dump(this, "boolean supportsUnion()");
		return super.supportsUnion();
	}

	public boolean supportsUnionAll() throws SQLException {

		kairosUtil.dump(this, "boolean supportsUnionAll()");
		return super.supportsUnionAll();
	}

	/**
	 * Unlike the other per-type checks, this header includes the parameter list, followed by the
	 * same "type = " line.
	 */
	public boolean updatesAreDetected(int type) throws SQLException {

		kairosUtil.dump(this, "boolean updatesAreDetected(int type)");
		kairosUtil.dump(this, "type = " + type);

		return super.updatesAreDetected(type);
	}

	/**
	 * Logs one header line, then returns super's boolean unchanged.
	 */
	public boolean usesLocalFilePerTable() throws SQLException {

		kairosUtil.dump(this, "boolean usesLocalFilePerTable()");
		return super.usesLocalFilePerTable();
	}

	/**
	 * Follows the same one-line trace as the other no-argument wrappers. A SQLException from super
	 * still leaves the header line in the trace.
	 */
	public boolean usesLocalFiles() throws SQLException {

		kairosUtil.dump(this, "boolean usesLocalFiles()");
		return super.usesLocalFiles();
	}

}
