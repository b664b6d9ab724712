/*
 * Answers JDBC column metadata from a kairosGetFieldInfo. Its kgfic array holds one entry per
 * column at index column - 1, and its column_count gives the count. Type, size, precision and flag
 * questions go to kairosUtil with that entry or its data_type, and any exception from them is
 * rethrown as kairosSQLException. Names, scale and table come straight from the entry's fields,
 * and the remaining flags are fixed values.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import kr.co.gardezo.kairos.kjapi.kairosGetFieldInfo;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairosResultSetMetaData implements ResultSetMetaData {

	/**
	 * Kept as passed. Every per-column method indexes kgfic with column - 1, so columns are
	 * 1-based: column 1 reads kgfic[0].
	 */
	public kairosGetFieldInfo kgfi;

	public kairosResultSetMetaData(kairosGetFieldInfo kgfi) {
		this.kgfi = kgfi;
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		// No catalog is known per column, so, as for the schema, an empty string is reported.
		return "";
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		try {
			// Any exception here is wrapped with this object as its source, including an index
			// outside the array.
			return kairosUtil.getJavaSQLTypeStrings(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public int getColumnCount() throws SQLException {
		return kgfi.column_count;
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		try {
			return kairosUtil.getColumnDisplaySize(kgfi.kgfic[column - 1]);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		// The label is the stored column_name, the same value getColumnName returns, because no
		// separate alias is kept. There is no try here, so a bad index raises
		// ArrayIndexOutOfBoundsException, not kairosSQLException; getScale and getTableName behave
		// the same way.
		return kgfi.kgfic[column - 1].column_name;
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return kgfi.kgfic[column - 1].column_name;
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		try {
			return kairosUtil.getJavaSqlTypes(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		try {
			return kairosUtil.getKairosTypeStrings(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		try {
			return kairosUtil.getPrecision(kgfi.kgfic[column - 1]);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public int getScale(int column) throws SQLException {
		return kgfi.kgfic[column - 1].scale;
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		return "";
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return kgfi.kgfic[column - 1].table_name;
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		// Fixed answers that do not depend on the column, so no index check happens and any column
		// number returns false.
		return false;
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		try {
			return kairosUtil.isCurrency(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public int isNullable(int column) throws SQLException {
		try {
			// kairosUtil first turns the null_able code into text. Only exact "NO" and "YES" map
			// to columnNoNulls and columnNullable, and any other text gives columnNullableUnknown.
			// A null string would throw inside the try and surface as kairosSQLException.
			String na = kairosUtil.isNullableString(kgfi.kgfic[column - 1].null_able);
			if (na.compareTo("NO") == 0)
				return java.sql.ResultSetMetaData.columnNoNulls;
			else if (na.compareTo("YES") == 0)
				return java.sql.ResultSetMetaData.columnNullable;
			else
				return java.sql.ResultSetMetaData.columnNullableUnknown;
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		try {
			return kairosUtil.isSearchable(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		try {
			return kairosUtil.isSigned(kgfi.kgfic[column - 1].data_type);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Both wrapper methods always throw, so callers cannot use them to reach or test for a
		// driver class.
		throw new kairosSQLException(this, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(this, "not support method");
	}
}
