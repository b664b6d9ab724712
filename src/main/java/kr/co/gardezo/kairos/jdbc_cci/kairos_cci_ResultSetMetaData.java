/*
 * Answers result-set metadata by querying the cci layer on each call with the owning statement's
 * cci_statement and the column number, caching nothing. kairosUtil turns the raw cci data type
 * into JDBC type codes, class names, type names and the currency, searchable and signed flags.
 * Several answers are fixed: empty catalog and schema names, and false for auto-increment, case
 * sensitivity, read-only and both writable flags. Failures in the type-based lookups and in
 * nullability are rethrown as kairosSQLException; column count, names, scale and table name are
 * returned straight from the cci calls.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosGetFieldInfoColumn;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairos_cci_ResultSetMetaData implements ResultSetMetaData {

	/**
	 * The statement whose cci_statement every lookup uses; because nothing is cached, answers
	 * follow whatever that handle describes at call time, such as after a new execute.
	 */
	kairos_cci_Statement ks;
	public kairos_cci_ResultSetMetaData(kairos_cci_Statement ks) {
		this.ks=ks;
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		// No catalog is known per column, so, as for the schema, an empty string is reported.
		return "";
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		try {
			return kairosUtil.getJavaSQLTypeStrings(ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}
	}

	@Override
	public int getColumnCount() throws SQLException {
		return ks.kc.kcw.cci_meta_get_column_count(ks.cci_statement);
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		try {
			// Only data_type and length are filled in before kairosUtil derives the display size;
			// getPrecision builds the same pair.
			kairosGetFieldInfoColumn kgfic=new kairosGetFieldInfoColumn();
			kgfic.data_type=ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column);
			kgfic.length=ks.kc.kcw.cci_meta_get_length(ks.cci_statement, column);
			return kairosUtil.getColumnDisplaySize(kgfic);
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		// The label is the same value getColumnName returns.
		return ks.kc.kcw.cci_meta_get_column_name(ks.cci_statement, column);
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return ks.kc.kcw.cci_meta_get_column_name(ks.cci_statement, column);
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		try {
			return kairosUtil.getJavaSqlTypes(ks.kc.kcw.cci_meta_get_data_type( ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		try { 
			return kairosUtil.getKairosTypeStrings(ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
		
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		try {
			kairosGetFieldInfoColumn kgfic=new kairosGetFieldInfoColumn();
			kgfic.data_type=ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column);
			kgfic.length=ks.kc.kcw.cci_meta_get_length(ks.cci_statement, column);
			return kairosUtil.getPrecision(kgfic);
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public int getScale(int column) throws SQLException {
		// Scale is taken straight from the cci layer with no conversion or wrapping.
		return ks.kc.kcw.cci_meta_get_scale(ks.cci_statement, column);
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		return "";
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return ks.kc.kcw.cci_meta_get_table_name(ks.cci_statement, column);
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		try {
			return kairosUtil.isCurrency(ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public int isNullable(int column) throws SQLException {
		
		try {
			// The cci nullable value is turned into text by kairosUtil: "NO" maps to
			// columnNoNulls, "YES" to columnNullable, and any other text to columnNullableUnknown.
			String na=kairosUtil.isNullableString(ks.kc.kcw.cci_meta_get_null_able(ks.cci_statement, column));
			if ( na.compareTo("NO") == 0 ) {
				return columnNoNulls;
			}
			else if( na.compareTo("YES") == 0) {
				return columnNullable;
			}
			else {
				return columnNullableUnknown;
			}
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		try{ 	
			return kairosUtil.isSearchable(ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		try {
			return kairosUtil.isSigned(ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, column));
		}
		catch(Exception ex) {
			throw new kairosSQLException(ks.kc.kcw,ex);
		}	
		
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// unwrap and isWrapperFor both throw instead of returning a value.
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
}
