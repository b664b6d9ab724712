/*
 * Answers JDBC DatabaseMetaData calls for this driver. Catalog methods build a SELECT over
 * INFORMATION_SCHEMA views, and cond appends one bound AND condition for each non-null argument.
 * rows runs the SELECT and flattens the answer, row after row, into one Vector with one entry per
 * declared column. result_set wraps that vector, the names and the types in a kairosResultSet that
 * holds every row on the client. Methods with no backing view wrap an empty vector, so callers
 * still get the standard column names. Other methods return fixed capabilities, kairosDefine
 * constants or constructor values.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosGetFetchData;
import kr.co.gardezo.kairos.kjapi.kairosGetFieldInfo;
import kr.co.gardezo.kairos.kjapi.kairosGetFieldInfoColumn;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

/**
 * Describes the driver and the server. Catalog rows are read through the connection from the
 * standard INFORMATION_SCHEMA views and handed back as result sets built on the client, so they
 * can be read again after init().
 */
public class kairosDatabaseMetaData implements DatabaseMetaData {

	/**
	 * Short names for driver column types. They declare each result column and, in rows, choose
	 * the getter: BOOL is declared as TINYINT but read with getBoolean.
	 */
	private static final int STR = kairosDefine.COLUMN_TYPE_VARCHAR;
	private static final int INT = kairosDefine.COLUMN_TYPE_INTEGER;
	private static final int SHORT = kairosDefine.COLUMN_TYPE_SMALLINT;
	private static final int BOOL = kairosDefine.COLUMN_TYPE_TINYINT;
	/**
	 * Typed NULLs fill standard columns that the views cannot supply, so each selected column
	 * stays at the position its name expects.
	 */
	private static final String NULL_STR = "CAST(NULL AS VARCHAR(1))";
	private static final String NULL_INT = "CAST(NULL AS INTEGER)";
	/**
	 * Maps a TABLES row to a JDBC table type. Any table in INFORMATION_SCHEMA becomes SYSTEM
	 * TABLE, BASE TABLE becomes TABLE, and other types such as VIEW pass through. getTables uses
	 * the same expression in its filter, so the names it returns are the names it accepts.
	 */
	private static final String TABLE_TYPE = "CASE WHEN TABLE_SCHEMA = 'INFORMATION_SCHEMA' THEN 'SYSTEM TABLE'"
			+ " WHEN TABLE_TYPE = 'BASE TABLE' THEN 'TABLE' ELSE TABLE_TYPE END";
	/**
	 * Joins each constraint to its key columns; callers add the WHERE clause on T.CONSTRAINT_TYPE.
	 */
	private static final String KEY_FROM = " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K"
			+ " ON K.CONSTRAINT_CATALOG = T.CONSTRAINT_CATALOG AND K.CONSTRAINT_SCHEMA = T.CONSTRAINT_SCHEMA"
			+ " AND K.CONSTRAINT_NAME = T.CONSTRAINT_NAME";
	/**
	 * Ends in WHERE 1 = 1 so every later filter, from cond or a fixed clause, can begin with AND.
	 */
	private static final String PARAM_FROM = " FROM INFORMATION_SCHEMA.ROUTINES R JOIN INFORMATION_SCHEMA.PARAMETERS P"
			+ " ON P.SPECIFIC_CATALOG = R.SPECIFIC_CATALOG AND P.SPECIFIC_SCHEMA = R.SPECIFIC_SCHEMA"
			+ " AND P.SPECIFIC_NAME = R.SPECIFIC_NAME WHERE 1 = 1";
	/**
	 * The driver's own type codes in java.sql.Types order, as getTypeInfo lists them.
	 */
	private static final int[] TYPE_CODES = {
		kairosDefine.COLUMN_TYPE_BYTE, kairosDefine.COLUMN_TYPE_TINYINT, kairosDefine.COLUMN_TYPE_MONEY,
		kairosDefine.COLUMN_TYPE_SMALLMONEY, kairosDefine.COLUMN_TYPE_BIGINT, kairosDefine.COLUMN_TYPE_LONGVARBYTE,
		kairosDefine.COLUMN_TYPE_VARBYTE, kairosDefine.COLUMN_TYPE_LONGVARCHAR, kairosDefine.COLUMN_TYPE_VSTRING,
		kairosDefine.COLUMN_TYPE_CH, kairosDefine.COLUMN_TYPE_CHAR, kairosDefine.COLUMN_TYPE_NUMBER,
		kairosDefine.COLUMN_TYPE_INTEGER, kairosDefine.COLUMN_TYPE_SMALLINT, kairosDefine.COLUMN_TYPE_FLOAT,
		kairosDefine.COLUMN_TYPE_DOUBLE, kairosDefine.COLUMN_TYPE_VARCHAR, kairosDefine.COLUMN_TYPE_DATE,
		kairosDefine.COLUMN_TYPE_TIME, kairosDefine.COLUMN_TYPE_TIMESTAMP, kairosDefine.COLUMN_TYPE_POINT,
		kairosDefine.COLUMN_TYPE_LINESTRING, kairosDefine.COLUMN_TYPE_POLYGON, kairosDefine.COLUMN_TYPE_MULTIPOINT,
		kairosDefine.COLUMN_TYPE_MULTILINESTRING, kairosDefine.COLUMN_TYPE_MULTIPOLYGON,
		kairosDefine.COLUMN_TYPE_GEOMCOLLECTION, kairosDefine.COLUMN_TYPE_RECTANGLE, kairosDefine.COLUMN_TYPE_MBOOL,
		kairosDefine.COLUMN_TYPE_MINTEGER, kairosDefine.COLUMN_TYPE_MDOUBLE, kairosDefine.COLUMN_TYPE_MSTRING,
		kairosDefine.COLUMN_TYPE_INSTANT, kairosDefine.COLUMN_TYPE_PERIOD, kairosDefine.COLUMN_TYPE_TEMPORALCOLLECTION,
		kairosDefine.COLUMN_TYPE_GEOMETRY, kairosDefine.COLUMN_TYPE_MGEOMETRY, kairosDefine.COLUMN_TYPE_MPOINT,
		kairosDefine.COLUMN_TYPE_MLINESTRING, kairosDefine.COLUMN_TYPE_MPOLYGON, kairosDefine.COLUMN_TYPE_MMULTIPOINT,
		kairosDefine.COLUMN_TYPE_MMULTILINESTRING, kairosDefine.COLUMN_TYPE_MMULTIPOLYGON,
		kairosDefine.COLUMN_TYPE_MGEOMCOLLECTION, kairosDefine.COLUMN_TYPE_MULTIMPOINT,
		kairosDefine.COLUMN_TYPE_MULTIMLINESTRING, kairosDefine.COLUMN_TYPE_MULTIMPOLYGON,
		kairosDefine.COLUMN_TYPE_MULTIMGEOMETRY, kairosDefine.COLUMN_TYPE_MOTPOINT,
		kairosDefine.COLUMN_TYPE_MOTLINESTRING, kairosDefine.COLUMN_TYPE_MOTPOLYGON };

	/**
	 * Runs every catalog query and is handed back by getConnection.
	 */
	private Connection con;
	private String url;
	private String user;
	private boolean is_local_used;
	private String strCliCharSet;
	/**
	 * Decides which one of storesUpperCaseIdentifiers and storesLowerCaseIdentifiers answers true.
	 */
	private boolean dbmetaU;

	/**
	 * Rows are encoded and decoded with the one client charset, so names survive the local round
	 * trip whatever the server charset is.
	 */
	public kairosDatabaseMetaData(Connection con, String url, String user, boolean is_local_used,
			String strCliCharSet, String strSrvCharSet, boolean dbmetaU) {
		this.con = con;
		this.url = url;
		this.user = user;
		this.is_local_used = is_local_used;
		this.strCliCharSet = strCliCharSet;
		this.dbmetaU = dbmetaU;
	}

	/**
	 * Describes the columns from names and types, loads the flat rows, and returns a forward-only,
	 * read-only set with no statement behind it. The vector must hold names.length entries per
	 * row, one row after another: 3 primary key rows of 6 columns are 18 entries.
	 */
	private ResultSet result_set(String[] names, int[] types, Vector rows) throws SQLException
	{
		try
		{
			kairosGetFieldInfo kgfi = new kairosGetFieldInfo();
			kgfi.load(names.length, names, types, strCliCharSet);
			kairosGetFetchData kgfd = new kairosGetFetchData();
			// Integer division: a trailing partial row would be dropped, and an empty vector gives
			// a set with columns but no rows.
			int count = rows.size() / names.length;
			kgfd.load(rows, kgfi, count, strCliCharSet, strCliCharSet);
			return new kairosResultSet(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
					ResultSet.HOLD_CURSORS_OVER_COMMIT, ResultSet.FETCH_FORWARD, null, kgfi, kgfd, count, 0);
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(this, ex);
		}
	}

	/**
	 * Runs sql with params bound as strings and reads each row as the types ask. Columns past the
	 * end of the query are null, and column type_col turns a type name into a java.sql.Types code.
	 */
	private Vector rows(String sql, Vector params, int[] types, int type_col) throws SQLException
	{
		try
		{
			Vector rows = new Vector();
			// A new statement is prepared for each call and closed before returning.
			PreparedStatement ps = con.prepareStatement(sql);
			try
			{
				// Values bind in the order cond queued them. That matches the order of the ?
				// marks, because the SQL string is concatenated left to right.
				for (int i = 0; i < params.size(); i++)
					ps.setString(i + 1, (String) params.get(i));
				ResultSet rs = ps.executeQuery();
				// n can be smaller than types.length. getTables selects 4 columns but declares 10,
				// so each of its rows gets 4 read values and 6 nulls, which keeps the layout that
				// result_set divides.
				int n = rs.getMetaData().getColumnCount();
				while (rs.next())
				{
					for (int j = 0; j < types.length; j++)
					{
						Object o = null;
						if (j < n)
						{
							// The view's type name in this column becomes a java.sql.Types code,
							// while TYPE_NAME, selected from the same view column, keeps the text.
							if (j == type_col)
								o = Integer.valueOf(sql_type(rs.getString(j + 1)));
							else if (types[j] == INT)
								o = Integer.valueOf(rs.getInt(j + 1));
							else if (types[j] == SHORT)
								o = Short.valueOf(rs.getShort(j + 1));
							else if (types[j] == BOOL)
								o = Boolean.valueOf(rs.getBoolean(j + 1));
							else
								o = rs.getString(j + 1);
							// getInt, getShort and getBoolean give 0 or false for SQL NULL, so
							// wasNull is checked after each read to store null instead.
							if (rs.wasNull())
								o = null;
						}
						rows.add(o);
					}
				}
				rs.close();
			}
			finally
			{
				// Closed in finally so a failed read does not leave the statement open.
				ps.close();
			}
			return rows;
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(this, ex);
		}
	}

	/**
	 * A null value means no filter and adds neither text nor a parameter. Otherwise the value is
	 * queued and an AND clause with a placeholder is returned. For example, cond(p, "TABLE_NAME
	 * LIKE", "EMP%") returns " AND TABLE_NAME LIKE ?" and appends "EMP%" to p.
	 */
	private String cond(Vector params, String column_op, String value)
	{
		if (value == null)
			return "";
		params.add(value);
		return " AND " + column_op + " ?";
	}

	/**
	 * Tries the driver's own type names first, case-insensitively in TYPE_CODES order, and the
	 * first match gives its mapped java.sql.Types code. Otherwise the name is rewritten into a
	 * JDBCType constant name, and a name JDBCType does not know gives Types.OTHER.
	 */
	private int sql_type(String type_name) throws Exception
	{
		for (int i = 0; i < TYPE_CODES.length; i++)
		{
			if (kairosUtil.getKairosTypeStrings(TYPE_CODES[i]).equalsIgnoreCase(type_name))
				return kairosUtil.getJavaSqlTypes(TYPE_CODES[i]);
		}
		try
		{
			// Order matters: CHARACTER VARYING is rewritten before CHARACTER. So when no driver
			// name matches, "character varying" becomes VARCHAR (Types.VARCHAR, 12). The other
			// order would give CHAR_VARYING and fall to OTHER.
			return JDBCType.valueOf(type_name.toUpperCase().replace("CHARACTER VARYING", "VARCHAR").replace("CHARACTER", "CHAR")
					.replace("BINARY VARYING", "VARBINARY").replace("DOUBLE PRECISION", "DOUBLE").replace(' ', '_')).getVendorTypeNumber();
		}
		catch (IllegalArgumentException ex)
		{
			return Types.OTHER;
		}
	}

	/**
	 * Turns a referential action name into the importedKey code. CASCADE gives 0, RESTRICT 1, SET
	 * NULL 2 and SET DEFAULT 4. Anything else, NO ACTION included, gives 3 (importedKeyNoAction).
	 */
	private String rule(String column)
	{
		return "CASE " + column + " WHEN 'CASCADE' THEN 0 WHEN 'RESTRICT' THEN 1 WHEN 'SET NULL' THEN 2"
				+ " WHEN 'SET DEFAULT' THEN 4 ELSE 3 END";
	}

	/**
	 * Shared by getCrossReference, getExportedKeys and getImportedKeys. Each null argument drops
	 * its filter, and order is the ORDER BY list of column positions.
	 */
	private ResultSet keys(String pk_catalog, String pk_schema, String pk_table, String fk_catalog, String fk_schema,
			String fk_table, String order) throws SQLException
	{
		String[] n = { "PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME", "FKTABLE_CAT", "FKTABLE_SCHEM",
				"FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ", "UPDATE_RULE", "DELETE_RULE", "FK_NAME", "PK_NAME", "DEFERRABILITY" };
		int[] t = { STR, STR, STR, STR, STR, STR, STR, STR, SHORT, SHORT, SHORT, STR, STR, SHORT };
		Vector p = new Vector();
		// Foreign key columns come from the referencing constraint and primary key columns from
		// the unique constraint it refers to. They are paired where PK.ORDINAL_POSITION equals
		// FK.POSITION_IN_UNIQUE_CONSTRAINT, so a two-column foreign key gives two rows with
		// KEY_SEQ 1 and 2. DEFERRABILITY is always importedKeyNotDeferrable.
		String sql = "SELECT PK.TABLE_CATALOG, PK.TABLE_SCHEMA, PK.TABLE_NAME, PK.COLUMN_NAME, FK.TABLE_CATALOG,"
				+ " FK.TABLE_SCHEMA, FK.TABLE_NAME, FK.COLUMN_NAME, FK.ORDINAL_POSITION, " + rule("RC.UPDATE_RULE") + ", "
				+ rule("RC.DELETE_RULE") + ", RC.CONSTRAINT_NAME, RC.UNIQUE_CONSTRAINT_NAME, " + importedKeyNotDeferrable
				+ " FROM INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS RC JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE FK"
				+ " ON FK.CONSTRAINT_CATALOG = RC.CONSTRAINT_CATALOG AND FK.CONSTRAINT_SCHEMA = RC.CONSTRAINT_SCHEMA"
				+ " AND FK.CONSTRAINT_NAME = RC.CONSTRAINT_NAME JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE PK"
				+ " ON PK.CONSTRAINT_CATALOG = RC.UNIQUE_CONSTRAINT_CATALOG AND PK.CONSTRAINT_SCHEMA = RC.UNIQUE_CONSTRAINT_SCHEMA"
				+ " AND PK.CONSTRAINT_NAME = RC.UNIQUE_CONSTRAINT_NAME AND PK.ORDINAL_POSITION = FK.POSITION_IN_UNIQUE_CONSTRAINT"
				+ " WHERE 1 = 1" + cond(p, "PK.TABLE_CATALOG =", pk_catalog) + cond(p, "PK.TABLE_SCHEMA =", pk_schema)
				+ cond(p, "PK.TABLE_NAME =", pk_table) + cond(p, "FK.TABLE_CATALOG =", fk_catalog)
				+ cond(p, "FK.TABLE_SCHEMA =", fk_schema) + cond(p, "FK.TABLE_NAME =", fk_table) + " ORDER BY " + order;
		// -1 converts no column, since key rows carry no type names.
		return result_set(n, t, rows(sql, p, t, -1));
	}

	/**
	 * No view is queried: the set is always empty but has the standard 21 columns.
	 */
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
			String attributeNamePattern) throws SQLException {
		return result_set(new String[] { "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "ATTR_NAME", "DATA_TYPE", "ATTR_TYPE_NAME",
				"ATTR_SIZE", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "ATTR_DEF", "SQL_DATA_TYPE",
				"SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA",
				"SCOPE_TABLE", "SOURCE_DATA_TYPE" }, new int[] { STR, STR, STR, STR, INT, STR, INT, INT, INT, INT, STR, STR,
				INT, INT, INT, INT, STR, STR, STR, STR, SHORT }, new Vector());
	}

	/**
	 * Answers with the table's primary key columns in key order, each marked bestRowSession and
	 * bestRowNotPseudo; a table without a primary key gives no rows. COLUMN_SIZE is the character
	 * length or, when that is null, the numeric precision.
	 */
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
			throws SQLException {
		String[] n = { "SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS",
				"PSEUDO_COLUMN" };
		int[] t = { SHORT, STR, INT, STR, INT, INT, SHORT, SHORT };
		Vector p = new Vector();
		String sql = "SELECT " + bestRowSession + ", K.COLUMN_NAME, C.DATA_TYPE, C.DATA_TYPE,"
				+ " COALESCE(C.CHARACTER_MAXIMUM_LENGTH, C.NUMERIC_PRECISION), " + NULL_INT + ", C.NUMERIC_SCALE, "
				+ bestRowNotPseudo + KEY_FROM + " JOIN INFORMATION_SCHEMA.COLUMNS C ON C.TABLE_CATALOG = K.TABLE_CATALOG"
				+ " AND C.TABLE_SCHEMA = K.TABLE_SCHEMA AND C.TABLE_NAME = K.TABLE_NAME AND C.COLUMN_NAME = K.COLUMN_NAME"
				+ " WHERE T.CONSTRAINT_TYPE = 'PRIMARY KEY'" + cond(p, "K.TABLE_CATALOG =", catalog)
				+ cond(p, "K.TABLE_SCHEMA =", schema) + cond(p, "K.TABLE_NAME =", table) + " ORDER BY K.ORDINAL_POSITION";
		// Index 2, DATA_TYPE, becomes a Types code; TYPE_NAME keeps the view text.
		return result_set(n, t, rows(sql, p, t, 2));
	}

	/**
	 * DISTINCT is needed because SCHEMATA has one row per schema and a catalog can hold several.
	 */
	public ResultSet getCatalogs() throws SQLException {
		int[] t = { STR };
		return result_set(new String[] { "TABLE_CAT" }, t,
				rows("SELECT DISTINCT CATALOG_NAME FROM INFORMATION_SCHEMA.SCHEMATA ORDER BY 1", new Vector(), t, -1));
	}

	/**
	 * Always empty; no privilege view is read.
	 */
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
			throws SQLException {
		return result_set(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "GRANTOR", "GRANTEE",
				"PRIVILEGE", "IS_GRANTABLE" }, new int[] { STR, STR, STR, STR, STR, STR, STR, STR }, new Vector());
	}

	/**
	 * The catalog is matched exactly, while schema, table and column names go to LIKE, so % and _
	 * act as wildcards. Index 4 becomes a Types code and TYPE_NAME keeps the view text.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
			throws SQLException {
		String[] n = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE",
				"BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE",
				"SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA",
				"SCOPE_TABLE", "SOURCE_DATA_TYPE", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" };
		int[] t = { STR, STR, STR, STR, INT, STR, INT, INT, INT, INT, INT, STR, STR, INT, INT, INT, INT, STR, STR, STR, STR,
				SHORT, STR, STR };
		Vector p = new Vector();
		// NULLABLE is columnNoNulls only when IS_NULLABLE is 'NO', and columnNullable for any
		// other value. IS_AUTOINCREMENT is IS_IDENTITY as the view gives it, and
		// IS_GENERATEDCOLUMN is 'NO' only for IS_GENERATED 'NEVER'.
		String sql = "SELECT TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_TYPE,"
				+ " COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION), " + NULL_INT + ", NUMERIC_SCALE,"
				+ " NUMERIC_PRECISION_RADIX, CASE IS_NULLABLE WHEN 'NO' THEN " + columnNoNulls + " ELSE " + columnNullable
				+ " END, " + NULL_STR + ", COLUMN_DEFAULT, " + NULL_INT + ", " + NULL_INT + ", CHARACTER_OCTET_LENGTH,"
				+ " ORDINAL_POSITION, IS_NULLABLE, " + NULL_STR + ", " + NULL_STR + ", " + NULL_STR + ", " + NULL_INT
				+ ", IS_IDENTITY, CASE IS_GENERATED WHEN 'NEVER' THEN 'NO' ELSE 'YES' END FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE 1 = 1" + cond(p, "TABLE_CATALOG =", catalog) + cond(p, "TABLE_SCHEMA LIKE", schemaPattern)
				+ cond(p, "TABLE_NAME LIKE", tableNamePattern) + cond(p, "COLUMN_NAME LIKE", columnNamePattern)
				+ " ORDER BY 1, 2, 3, ORDINAL_POSITION";
		return result_set(n, t, rows(sql, p, t, 4));
	}

	public ResultSet getCrossReference(String primaryCatalog, String primarySchema, String primaryTable,
			String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		// Ordered by the foreign key table and then KEY_SEQ (positions 5, 6, 7, 9).
		return keys(primaryCatalog, primarySchema, primaryTable, foreignCatalog, foreignSchema, foreignTable, "5, 6, 7, 9");
	}

	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		// Keys that point at this table, ordered by the referencing table.
		return keys(catalog, schema, table, null, null, null, "5, 6, 7, 9");
	}

	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		// Keys this table holds, ordered by the referenced table (positions 1, 2, 3, 9).
		return keys(null, null, null, catalog, schema, table, "1, 2, 3, 9");
	}

	/**
	 * Primary key and unique constraints come first, from the standard views. Other indexes are
	 * in no standard view; they are read from INDEX_COLUMNS where the server keeps one.
	 */
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
			throws SQLException {
		String[] n = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME", "TYPE",
				"ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY", "PAGES", "FILTER_CONDITION" };
		int[] t = { STR, STR, STR, BOOL, STR, STR, SHORT, SHORT, STR, STR, INT, INT, STR };
		Vector p = new Vector();
		// The first branch reports every primary key or unique constraint column with NON_UNIQUE
		// false, TYPE tableIndexOther and order 'A'. The second branch skips indexes that back
		// such a constraint, so none is listed twice, and unique=true restricts only that branch.
		// Each filter binds once per branch: with only schema S and table T, p becomes S, T, S, T.
		// Sorting is by NON_UNIQUE, INDEX_NAME and ORDINAL_POSITION. CARDINALITY, PAGES and
		// FILTER_CONDITION lie past the ten selected columns and come back null.
		String sql = "SELECT K.TABLE_CATALOG, K.TABLE_SCHEMA, K.TABLE_NAME, 0, K.TABLE_CATALOG, K.CONSTRAINT_NAME, "
				+ tableIndexOther + ", K.ORDINAL_POSITION, K.COLUMN_NAME, 'A'" + KEY_FROM
				+ " WHERE T.CONSTRAINT_TYPE IN ('PRIMARY KEY', 'UNIQUE')" + cond(p, "K.TABLE_CATALOG =", catalog)
				+ cond(p, "K.TABLE_SCHEMA =", schema) + cond(p, "K.TABLE_NAME =", table)
				+ " UNION ALL SELECT I.TABLE_CATALOG, I.TABLE_SCHEMA, I.TABLE_NAME, CASE WHEN I.IS_UNIQUE THEN 0 ELSE 1 END,"
				+ " I.INDEX_CATALOG, I.INDEX_NAME, " + tableIndexOther + ", I.ORDINAL_POSITION, I.COLUMN_NAME,"
				+ " CASE I.ORDERING_SPECIFICATION WHEN 'DESC' THEN 'D' ELSE 'A' END FROM INFORMATION_SCHEMA.INDEX_COLUMNS I"
				+ " WHERE NOT EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T WHERE T.INDEX_SCHEMA = I.INDEX_SCHEMA"
				+ " AND T.INDEX_NAME = I.INDEX_NAME AND T.CONSTRAINT_TYPE IN ('PRIMARY KEY', 'UNIQUE'))"
				+ (unique ? " AND I.IS_UNIQUE" : "") + cond(p, "I.TABLE_CATALOG =", catalog)
				+ cond(p, "I.TABLE_SCHEMA =", schema) + cond(p, "I.TABLE_NAME =", table) + " ORDER BY 4, 6, 8";
		return result_set(n, t, rows(sql, p, t, -1));
	}

	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		String[] n = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ", "PK_NAME" };
		int[] t = { STR, STR, STR, STR, SHORT, STR };
		Vector p = new Vector();
		// Key columns are sorted by name (position 4); KEY_SEQ still gives each column's place in
		// the key.
		String sql = "SELECT K.TABLE_CATALOG, K.TABLE_SCHEMA, K.TABLE_NAME, K.COLUMN_NAME, K.ORDINAL_POSITION,"
				+ " K.CONSTRAINT_NAME" + KEY_FROM + " WHERE T.CONSTRAINT_TYPE = 'PRIMARY KEY'"
				+ cond(p, "K.TABLE_CATALOG =", catalog) + cond(p, "K.TABLE_SCHEMA =", schema)
				+ cond(p, "K.TABLE_NAME =", table) + " ORDER BY 4";
		return result_set(n, t, rows(sql, p, t, -1));
	}

	/**
	 * Lists the parameters of every routine, functions included. COLUMN_TYPE comes from
	 * PARAMETER_MODE, and any other mode gives procedureColumnUnknown. Index 5 becomes a Types
	 * code. LENGTH is the octet length, NULLABLE is always procedureNullableUnknown and
	 * IS_NULLABLE is an empty string. Rows sort by routine, then SPECIFIC_NAME (20), then
	 * ORDINAL_POSITION (18), so overloads stay apart.
	 */
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
			String columnNamePattern) throws SQLException {
		String[] n = { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE",
				"TYPE_NAME", "PRECISION", "LENGTH", "SCALE", "RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE",
				"SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SPECIFIC_NAME" };
		int[] t = { STR, STR, STR, STR, SHORT, INT, STR, INT, INT, SHORT, SHORT, SHORT, STR, STR, INT, INT, INT, INT, STR,
				STR };
		Vector p = new Vector();
		String sql = "SELECT R.ROUTINE_CATALOG, R.ROUTINE_SCHEMA, R.ROUTINE_NAME, P.PARAMETER_NAME, CASE P.PARAMETER_MODE"
				+ " WHEN 'IN' THEN " + procedureColumnIn + " WHEN 'INOUT' THEN " + procedureColumnInOut + " WHEN 'OUT' THEN "
				+ procedureColumnOut + " ELSE " + procedureColumnUnknown + " END, P.DATA_TYPE, P.DATA_TYPE,"
				+ " COALESCE(P.CHARACTER_MAXIMUM_LENGTH, P.NUMERIC_PRECISION), P.CHARACTER_OCTET_LENGTH, P.NUMERIC_SCALE,"
				+ " P.NUMERIC_PRECISION_RADIX, " + procedureNullableUnknown + ", " + NULL_STR + ", " + NULL_STR + ", "
				+ NULL_INT + ", " + NULL_INT + ", P.CHARACTER_OCTET_LENGTH, P.ORDINAL_POSITION, '', R.SPECIFIC_NAME"
				+ PARAM_FROM + cond(p, "R.ROUTINE_CATALOG =", catalog) + cond(p, "R.ROUTINE_SCHEMA LIKE", schemaPattern)
				+ cond(p, "R.ROUTINE_NAME LIKE", procedureNamePattern) + cond(p, "P.PARAMETER_NAME LIKE", columnNamePattern)
				+ " ORDER BY 1, 2, 3, 20, 18";
		return result_set(n, t, rows(sql, p, t, 5));
	}

	/**
	 * Routines of type FUNCTION report procedureReturnsResult and all others procedureNoResult;
	 * the three reserved columns and REMARKS are null.
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
			throws SQLException {
		String[] n = { "PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME", "RESERVED1", "RESERVED2", "RESERVED3",
				"REMARKS", "PROCEDURE_TYPE", "SPECIFIC_NAME" };
		int[] t = { STR, STR, STR, STR, STR, STR, STR, SHORT, STR };
		Vector p = new Vector();
		String sql = "SELECT ROUTINE_CATALOG, ROUTINE_SCHEMA, ROUTINE_NAME, " + NULL_STR + ", " + NULL_STR + ", "
				+ NULL_STR + ", " + NULL_STR + ", CASE ROUTINE_TYPE WHEN 'FUNCTION' THEN " + procedureReturnsResult
				+ " ELSE " + procedureNoResult + " END, SPECIFIC_NAME FROM INFORMATION_SCHEMA.ROUTINES WHERE 1 = 1"
				+ cond(p, "ROUTINE_CATALOG =", catalog) + cond(p, "ROUTINE_SCHEMA LIKE", schemaPattern)
				+ cond(p, "ROUTINE_NAME LIKE", procedureNamePattern) + " ORDER BY 1, 2, 3, 9";
		return result_set(n, t, rows(sql, p, t, -1));
	}

	/**
	 * Works like getProcedureColumns but only for FUNCTION routines, with the 17 function columns.
	 * It sorts by SPECIFIC_NAME (17) and then ORDINAL_POSITION (15).
	 */
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
			String columnNamePattern) throws SQLException {
		String[] n = { "FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "COLUMN_NAME", "COLUMN_TYPE", "DATA_TYPE",
				"TYPE_NAME", "PRECISION", "LENGTH", "SCALE", "RADIX", "NULLABLE", "REMARKS", "CHAR_OCTET_LENGTH",
				"ORDINAL_POSITION", "IS_NULLABLE", "SPECIFIC_NAME" };
		int[] t = { STR, STR, STR, STR, SHORT, INT, STR, INT, INT, SHORT, SHORT, SHORT, STR, INT, INT, STR, STR };
		Vector p = new Vector();
		String sql = "SELECT R.ROUTINE_CATALOG, R.ROUTINE_SCHEMA, R.ROUTINE_NAME, P.PARAMETER_NAME, CASE P.PARAMETER_MODE"
				+ " WHEN 'IN' THEN " + functionColumnIn + " WHEN 'INOUT' THEN " + functionColumnInOut + " WHEN 'OUT' THEN "
				+ functionColumnOut + " ELSE " + functionColumnUnknown + " END, P.DATA_TYPE, P.DATA_TYPE,"
				+ " COALESCE(P.CHARACTER_MAXIMUM_LENGTH, P.NUMERIC_PRECISION), P.CHARACTER_OCTET_LENGTH, P.NUMERIC_SCALE,"
				+ " P.NUMERIC_PRECISION_RADIX, " + functionNullableUnknown + ", " + NULL_STR
				+ ", P.CHARACTER_OCTET_LENGTH, P.ORDINAL_POSITION, '', R.SPECIFIC_NAME" + PARAM_FROM
				+ " AND R.ROUTINE_TYPE = 'FUNCTION'" + cond(p, "R.ROUTINE_CATALOG =", catalog)
				+ cond(p, "R.ROUTINE_SCHEMA LIKE", schemaPattern) + cond(p, "R.ROUTINE_NAME LIKE", functionNamePattern)
				+ cond(p, "P.PARAMETER_NAME LIKE", columnNamePattern) + " ORDER BY 1, 2, 3, 17, 15";
		return result_set(n, t, rows(sql, p, t, 5));
	}

	/**
	 * FUNCTION_TYPE is always functionNoTable.
	 */
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
			throws SQLException {
		String[] n = { "FUNCTION_CAT", "FUNCTION_SCHEM", "FUNCTION_NAME", "REMARKS", "FUNCTION_TYPE", "SPECIFIC_NAME" };
		int[] t = { STR, STR, STR, STR, SHORT, STR };
		Vector p = new Vector();
		String sql = "SELECT ROUTINE_CATALOG, ROUTINE_SCHEMA, ROUTINE_NAME, " + NULL_STR + ", " + functionNoTable
				+ ", SPECIFIC_NAME FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_TYPE = 'FUNCTION'"
				+ cond(p, "ROUTINE_CATALOG =", catalog) + cond(p, "ROUTINE_SCHEMA LIKE", schemaPattern)
				+ cond(p, "ROUTINE_NAME LIKE", functionNamePattern) + " ORDER BY 1, 2, 3, 6";
		return result_set(n, t, rows(sql, p, t, -1));
	}

	public ResultSet getSchemas() throws SQLException {
		// Null filters list every schema of every catalog.
		return getSchemas(null, null);
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		int[] t = { STR, STR };
		Vector p = new Vector();
		// Sorted by catalog, then schema (positions 2, 1), since the schema is the first result
		// column.
		String sql = "SELECT SCHEMA_NAME, CATALOG_NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE 1 = 1"
				+ cond(p, "CATALOG_NAME =", catalog) + cond(p, "SCHEMA_NAME LIKE", schemaPattern) + " ORDER BY 2, 1";
		return result_set(new String[] { "TABLE_SCHEM", "TABLE_CATALOG" }, t, rows(sql, p, t, -1));
	}

	/**
	 * Always empty; the same holds for getSuperTypes and getTablePrivileges below.
	 */
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
			throws SQLException {
		return result_set(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "SUPERTABLE_NAME" },
				new int[] { STR, STR, STR, STR }, new Vector());
	}

	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern)
			throws SQLException {
		return result_set(new String[] { "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SUPERTYPE_CAT", "SUPERTYPE_SCHEM",
				"SUPERTYPE_NAME" }, new int[] { STR, STR, STR, STR, STR, STR }, new Vector());
	}

	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
			throws SQLException {
		return result_set(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "GRANTOR", "GRANTEE", "PRIVILEGE",
				"IS_GRANTABLE" }, new int[] { STR, STR, STR, STR, STR, STR, STR }, new Vector());
	}

	/**
	 * Lists only the mapped types that some table has, so a type with no tables does not appear.
	 */
	public ResultSet getTableTypes() throws SQLException {
		int[] t = { STR };
		return result_set(new String[] { "TABLE_TYPE" }, t,
				rows("SELECT DISTINCT " + TABLE_TYPE + " FROM INFORMATION_SCHEMA.TABLES ORDER BY 1", new Vector(), t, -1));
	}

	/**
	 * Only four columns are selected; the six other standard columns come back null.
	 */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
			throws SQLException {
		String[] n = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM",
				"TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" };
		int[] t = { STR, STR, STR, STR, STR, STR, STR, STR, STR, STR };
		Vector p = new Vector();
		String sql = "SELECT TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME, " + TABLE_TYPE
				+ " FROM INFORMATION_SCHEMA.TABLES WHERE 1 = 1" + cond(p, "TABLE_CATALOG =", catalog)
				+ cond(p, "TABLE_SCHEMA LIKE", schemaPattern) + cond(p, "TABLE_NAME LIKE", tableNamePattern);
		// The filter tests the mapped name, so callers pass TABLE or SYSTEM TABLE, not BASE TABLE.
		// Types {"TABLE", "VIEW"} append IN (?, ?) and bind both after any cond values. A null or
		// zero-length array leaves types unfiltered.
		if (types != null && types.length > 0)
		{
			sql += " AND " + TABLE_TYPE + " IN (?";
			p.add(types[0]);
			for (int i = 1; i < types.length; i++)
			{
				sql += ", ?";
				p.add(types[i]);
			}
			sql += ")";
		}
		// Sorted by TABLE_TYPE, then catalog, schema and name.
		return result_set(n, t, rows(sql + " ORDER BY 4, 1, 2, 3", p, t, -1));
	}

	/**
	 * Built without a query: one row per TYPE_CODES entry, in that array's order.
	 */
	public ResultSet getTypeInfo() throws SQLException {
		String[] n = { "TYPE_NAME", "DATA_TYPE", "PRECISION", "LITERAL_PREFIX", "LITERAL_SUFFIX", "CREATE_PARAMS",
				"NULLABLE", "CASE_SENSITIVE", "SEARCHABLE", "UNSIGNED_ATTRIBUTE", "FIXED_PREC_SCALE", "AUTO_INCREMENT",
				"LOCAL_TYPE_NAME", "MINIMUM_SCALE", "MAXIMUM_SCALE", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "NUM_PREC_RADIX" };
		int[] t = { STR, INT, INT, STR, STR, STR, SHORT, BOOL, SHORT, BOOL, BOOL, BOOL, STR, SHORT, SHORT, INT, INT, INT };
		Vector v = new Vector();
		try
		{
			for (int i = 0; i < TYPE_CODES.length; i++)
			{
				int code = TYPE_CODES[i];
				int type = kairosUtil.getJavaSqlTypes(code);
				// PRECISION is the larger of the type's maximum character length and the precision
				// of a blank column of that type; 0 or less is reported as null.
				int precision = Math.max(kairosUtil.getMaxCharLength(code),
						kairosUtil.getPrecision(new kairosGetFieldInfoColumn("", code, strCliCharSet)));
				// Only CHAR, VARCHAR and LONGVARCHAR types get a quote as literal prefix and
				// suffix and are reported case sensitive.
				boolean text = type == Types.CHAR || type == Types.VARCHAR || type == Types.LONGVARCHAR;
				boolean signed = kairosUtil.isSigned(code);
				// Exactly 18 values follow for each type, one per name in n and in that order.
				// Adding or dropping one shifts every later row, because result_set splits the
				// vector by 18.
				v.add(kairosUtil.getKairosTypeStrings(code));
				v.add(Integer.valueOf(type));
				v.add(precision > 0 ? Integer.valueOf(precision) : null);
				v.add(text ? "'" : null);
				v.add(text ? "'" : null);
				v.add(null);
				v.add(Short.valueOf((short) typeNullable));
				v.add(Boolean.valueOf(text));
				v.add(Short.valueOf((short) (kairosUtil.isSearchable(code) ? typeSearchable : typePredNone)));
				// UNSIGNED_ATTRIBUTE is the opposite of isSigned, and only signed types report
				// NUM_PREC_RADIX 10.
				v.add(Boolean.valueOf(!signed));
				v.add(Boolean.valueOf(kairosUtil.isCurrency(code)));
				v.add(Boolean.valueOf(kairosUtil.isAutoIncrement(code)));
				v.add(null);
				v.add(null);
				v.add(null);
				v.add(null);
				v.add(null);
				v.add(signed ? Integer.valueOf(10) : null);
			}
		}
		catch (Exception ex)
		{
			throw new kairosSQLException(this, ex);
		}
		return result_set(n, t, v);
	}

	/**
	 * Always empty, as are getVersionColumns, getPseudoColumns and getClientInfoProperties below.
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
			throws SQLException {
		return result_set(new String[] { "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "CLASS_NAME", "DATA_TYPE", "REMARKS",
				"BASE_TYPE" }, new int[] { STR, STR, STR, STR, INT, STR, SHORT }, new Vector());
	}

	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		return result_set(new String[] { "SCOPE", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME", "COLUMN_SIZE", "BUFFER_LENGTH",
				"DECIMAL_DIGITS", "PSEUDO_COLUMN" }, new int[] { SHORT, STR, INT, STR, INT, INT, SHORT, SHORT }, new Vector());
	}

	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException {
		return result_set(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE",
				"COLUMN_SIZE", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "COLUMN_USAGE", "REMARKS", "CHAR_OCTET_LENGTH",
				"IS_NULLABLE" }, new int[] { STR, STR, STR, STR, INT, INT, INT, INT, STR, STR, INT, STR }, new Vector());
	}

	public ResultSet getClientInfoProperties() throws SQLException {
		return result_set(new String[] { "NAME", "MAX_LEN", "DEFAULT_VALUE", "DESCRIPTION" },
				new int[] { STR, INT, STR, STR }, new Vector());
	}

	public Connection getConnection() throws SQLException {
		return con;
	}

	public String getURL() throws SQLException {
		// A null URL is reported as an empty string; db_object_tree shows this value as its root
		// label.
		return url == null ? "" : url;
	}

	public String getUserName() throws SQLException {
		return user == null ? "" : user;
	}

	public String getDatabaseProductName() throws SQLException {
		return kairosDefine.DatabaseProductName;
	}

	public String getDatabaseProductVersion() throws SQLException {
		// The database version as "major.minor" from kairosDefine.
		return kairosDefine.DatabaseMajorVersion + "." + kairosDefine.DatabaseMinorVersion;
	}

	public int getDatabaseMajorVersion() throws SQLException {
		return kairosDefine.DatabaseMajorVersion;
	}

	public int getDatabaseMinorVersion() throws SQLException {
		return kairosDefine.DatabaseMinorVersion;
	}

	public String getDriverName() throws SQLException {
		return kairosDefine.DatabaseProductName + " JDBC Driver";
	}

	public String getDriverVersion() throws SQLException {
		// The driver version is the server interface version, the numbers the About box shows.
		return getDriverMajorVersion() + "." + getDriverMinorVersion();
	}

	public int getDriverMajorVersion() {
		return kairosDefine.SERVER_INTERFACE_MAJOR_VERSION;
	}

	public int getDriverMinorVersion() {
		return kairosDefine.SERVER_INTERFACE_MINOR_VERSION;
	}

	public int getJDBCMajorVersion() throws SQLException {
		// Reports JDBC 3.0.
		return 3;
	}

	public int getJDBCMinorVersion() throws SQLException {
		return 0;
	}

	public String getIdentifierQuoteString() throws SQLException {
		return "\"";
	}

	public String getSearchStringEscape() throws SQLException {
		// Callers put a backslash before % or _ to match them literally in the LIKE patterns the
		// catalog methods send.
		return "\\";
	}

	public String getExtraNameCharacters() throws SQLException {
		return "";
	}

	public String getSQLKeywords() throws SQLException {
		return "";
	}

	public String getNumericFunctions() throws SQLException {
		return "";
	}

	public String getStringFunctions() throws SQLException {
		return "";
	}

	public String getSystemFunctions() throws SQLException {
		return "";
	}

	public String getTimeDateFunctions() throws SQLException {
		return "";
	}

	public String getSchemaTerm() throws SQLException {
		return "schema";
	}

	public String getProcedureTerm() throws SQLException {
		return "procedure";
	}

	public String getCatalogTerm() throws SQLException {
		return "catalog";
	}

	public String getCatalogSeparator() throws SQLException {
		return ".";
	}

	public boolean isCatalogAtStart() throws SQLException {
		return true;
	}

	public int getDefaultTransactionIsolation() throws SQLException {
		// Serializable is the default and the only level supportsTransactionIsolationLevel
		// accepts.
		return Connection.TRANSACTION_SERIALIZABLE;
	}

	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		return level == Connection.TRANSACTION_SERIALIZABLE;
	}

	public int getResultSetHoldability() throws SQLException {
		// Matches the holdability of the sets that result_set builds.
		return ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		return holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT;
	}

	public boolean supportsResultSetType(int type) throws SQLException {
		// Forward-only, read-only is the only kind of set result_set creates.
		return type == ResultSet.TYPE_FORWARD_ONLY;
	}

	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
	}

	public int getSQLStateType() throws SQLException {
		return sqlStateXOpen;
	}

	public RowIdLifetime getRowIdLifetime() throws SQLException {
		return RowIdLifetime.ROWID_UNSUPPORTED;
	}

	public boolean usesLocalFiles() throws SQLException {
		// Taken from the constructor's is_local_used.
		return is_local_used;
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		return false;
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return dbmetaU;
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return !dbmetaU;
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return false;
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return false;
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	public boolean supportsBatchUpdates() throws SQLException {
		return true;
	}

	public boolean supportsStoredProcedures() throws SQLException {
		return true;
	}

	public boolean supportsTransactions() throws SQLException {
		return true;
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		return true;
	}

	public boolean supportsMultipleResultSets() throws SQLException {
		return true;
	}

	public boolean supportsMultipleOpenResults() throws SQLException {
		return true;
	}

	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return true;
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		return false;
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return false;
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return false;
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		// Cursors stay open across a commit, as HOLD_CURSORS_OVER_COMMIT says, but not across a
		// rollback.
		return true;
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return false;
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return true;
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return true;
	}

	public boolean supportsSavepoints() throws SQLException {
		return false;
	}

	public boolean supportsNamedParameters() throws SQLException {
		return false;
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {
		return false;
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		return false;
	}

	public boolean supportsStatementPooling() throws SQLException {
		return false;
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return false;
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		return false;
	}

	public boolean supportsPositionedDelete() throws SQLException {
		return false;
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		return false;
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		return false;
	}

	public boolean supportsConvert() throws SQLException {
		return false;
	}

	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		return false;
	}

	public boolean locatorsUpdateCopy() throws SQLException {
		return false;
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return false;
	}

	public boolean isReadOnly() throws SQLException {
		return false;
	}

	public boolean allProceduresAreCallable() throws SQLException {
		return false;
	}

	public boolean allTablesAreSelectable() throws SQLException {
		return false;
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		return true;
	}

	/**
	 * All four null ordering methods answer false, so no null sort order is promised.
	 */
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return false;
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		return false;
	}

	public boolean nullsAreSortedHigh() throws SQLException {
		return false;
	}

	public boolean nullsAreSortedLow() throws SQLException {
		return false;
	}

	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return false;
	}

	public boolean deletesAreDetected(int type) throws SQLException {
		return false;
	}

	public boolean insertsAreDetected(int type) throws SQLException {
		return false;
	}

	public boolean updatesAreDetected(int type) throws SQLException {
		return false;
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return true;
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		return false;
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return false;
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return true;
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return false;
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		return false;
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return false;
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return false;
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return false;
	}

	public boolean supportsColumnAliasing() throws SQLException {
		return true;
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		return true;
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return false;
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return true;
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		return true;
	}

	public boolean supportsGroupBy() throws SQLException {
		return true;
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		return true;
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return true;
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		return true;
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		return true;
	}

	public boolean supportsOuterJoins() throws SQLException {
		return true;
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		// Outer joins are limited; full outer joins are not claimed.
		return false;
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		return true;
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return true;
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		return true;
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		return true;
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return true;
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return true;
	}

	public boolean supportsUnion() throws SQLException {
		return true;
	}

	public boolean supportsUnionAll() throws SQLException {
		return true;
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return false;
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return false;
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return false;
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return false;
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return false;
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return false;
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return false;
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return false;
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return false;
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return false;
	}

	/**
	 * Every getMax method here returns 0, which JDBC reads as no limit or an unknown one.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {
		return 0;
	}

	public int getMaxCatalogNameLength() throws SQLException {
		return 0;
	}

	public int getMaxCharLiteralLength() throws SQLException {
		return 0;
	}

	public int getMaxColumnNameLength() throws SQLException {
		return 0;
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		return 0;
	}

	public int getMaxColumnsInIndex() throws SQLException {
		return 0;
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		return 0;
	}

	public int getMaxColumnsInSelect() throws SQLException {
		return 0;
	}

	public int getMaxColumnsInTable() throws SQLException {
		return 0;
	}

	public int getMaxConnections() throws SQLException {
		return 0;
	}

	public int getMaxCursorNameLength() throws SQLException {
		return 0;
	}

	public int getMaxIndexLength() throws SQLException {
		return 0;
	}

	public int getMaxProcedureNameLength() throws SQLException {
		return 0;
	}

	public int getMaxRowSize() throws SQLException {
		return 0;
	}

	public int getMaxSchemaNameLength() throws SQLException {
		return 0;
	}

	public int getMaxStatementLength() throws SQLException {
		return 0;
	}

	public int getMaxStatements() throws SQLException {
		return 0;
	}

	public int getMaxTableNameLength() throws SQLException {
		return 0;
	}

	public int getMaxTablesInSelect() throws SQLException {
		return 0;
	}

	public int getMaxUserNameLength() throws SQLException {
		return 0;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Both wrapper methods always throw, so this object cannot be unwrapped.
		throw new kairosSQLException(this, "not support method");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(this, "not support method");
	}
}
