/*
 * Presents a server-side cursor as a forward-only, read-only JDBC ResultSet. Every server call
 * goes through the kairos_cci_Statement held in ks. That statement supplies the statement handle
 * cci_statement and the ks.kc.kcw object, whose cci_com_* and cci_meta_* calls fetch rows, read
 * column values, report types and report SQL NULL. next() moves the cursor and a row counter that
 * is checked against the row count fixed at construction. Each index-based getter records its
 * column in last_columnIndex so that a later wasNull() asks about that column. Name-based getters
 * first resolve the name with findColumn() and then call the index-based getter.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import kr.co.gardezo.kairos.gis.GEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.GEOMETRY;
import kr.co.gardezo.kairos.gis.INSTANT;
import kr.co.gardezo.kairos.gis.LINESTRING;
import kr.co.gardezo.kairos.gis.MBOOL;
import kr.co.gardezo.kairos.gis.MDOUBLE;
import kr.co.gardezo.kairos.gis.MGEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.MGEOMETRY;
import kr.co.gardezo.kairos.gis.MINTEGER;
import kr.co.gardezo.kairos.gis.MLINESTRING;
import kr.co.gardezo.kairos.gis.MMULTILINESTRING;
import kr.co.gardezo.kairos.gis.MMULTIPOINT;
import kr.co.gardezo.kairos.gis.MMULTIPOLYGON;
import kr.co.gardezo.kairos.gis.MPOINT;
import kr.co.gardezo.kairos.gis.MPOLYGON;
import kr.co.gardezo.kairos.gis.MSTRING;
import kr.co.gardezo.kairos.gis.MULTILINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMGEOMETRY;
import kr.co.gardezo.kairos.gis.MULTIMLINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMPOINT;
import kr.co.gardezo.kairos.gis.MULTIMPOLYGON;
import kr.co.gardezo.kairos.gis.MULTIPOINT;
import kr.co.gardezo.kairos.gis.MULTIPOLYGON;
import kr.co.gardezo.kairos.gis.PERIOD;
import kr.co.gardezo.kairos.gis.POINT;
import kr.co.gardezo.kairos.gis.POLYGON;
import kr.co.gardezo.kairos.gis.TEMPORALCOLLECTION;
import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * Reads go one way only, driven by next(). Scrolling, updating and several JDBC conversions throw
 * kairosSQLException with the message "not support method".
 */
public class kairos_cci_ResultSet implements ResultSet {
	/**
	 * close() sets this to null, and that is how a repeated close() knows to skip its work.
	 * getStatement() returns it as is.
	 */
	public kairos_cci_Statement ks = null;
	public int resultSetType;
	public int resultSetConcurrency;
	public int resultSetHoldability;
	public int fetchDirection;
	/**
	 * clearWarnings() swaps in a fresh empty SQLWarning instead of null, so within this class
	 * getWarnings() never returns null.
	 */
	public SQLWarning sqlWarning =  new SQLWarning();

	/**
	 * Total number of rows, fixed by the constructor. next() stops fetching once result_current
	 * reaches it, and isLast() compares against it.
	 */
	int result_count;
	int field_count = 0;
	/**
	 * 1-based number of the row the cursor is on, and 0 means before the first row. next() raises
	 * it by one for each fetched row and leaves it at result_count at the end. For example,
	 * getRow() reports 3 both on and after the last of 3 rows.
	 */
	int result_current = 0;
	/**
	 * Set once next() has moved past the last row of a non-empty result.
	 */
	boolean after_last = false;
	/**
	 * Column index passed to the latest getter that records it. wasNull() reads it, so it must be
	 * called after the getter whose value it should describe.
	 */
	int last_columnIndex = 0;

	/**
	 * Only stores the counts and settings and makes no server call. The cursor starts before the
	 * first row with result_current at 0.
	 */
	public kairos_cci_ResultSet(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability, int fetchDirection, kairos_cci_Statement kjs,
			int result_count, int field_count) {
		this.ks = kjs;
		this.result_count = result_count;
		this.field_count = field_count;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
		this.resultSetHoldability = resultSetHoldability;
		this.fetchDirection = fetchDirection;
	}

	/**
	 * Moves forward from the start by calling next() row times and returns the result of the last
	 * call. For example, with 2 rows, absolute(3) fetches rows 1 and 2, the third next() returns
	 * false and sets after_last, so the method returns false. absolute(0) returns true without
	 * moving.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		if (row < 0) {
			throw new kairosSQLException(ks.kc.kc,
					"absolute() method do not have negative value");
		}
		// A non-zero counter means next() has already run, and there is no way back to row 0 to
		// count from, so the call is refused.
		if (result_current != 0) {
			throw new kairosSQLException(ks.kc.kc,
					"absolute() method do not run after next() method");
		}
		boolean result = true;
		for (int i = 0; i < row; i++) {
			result = next();
		}
		return result;
	}

	/**
	 * Of all the cursor moves, only next() and a forward absolute() from the start are available.
	 * Every other positioning method here throws.
	 */
	@Override
	public void afterLast() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Replaces the warning object rather than clearing its chain, so a warning reference obtained
	 * earlier keeps its old contents.
	 */
	@Override
	public void clearWarnings() throws SQLException {
		sqlWarning = new SQLWarning();
	}

	/**
	 * Releases the server cursor first, then reports the close to the owning statement through
	 * subset_close_event, and then drops ks. Because ks is null afterwards, a second close() skips
	 * the whole block.
	 */
	@Override
	public void close() throws SQLException {
		try {
			if (ks != null) {
				ks.kc.kcw.cci_com_close_cursor(ks.cci_statement);
				ks.subset_close_event(this);
				ks = null;
			}
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public void deleteRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");

	}

	/**
	 * Asks the server for the index of columnName, where -1 means no match. The not-found
	 * kairosSQLException raised inside the try passes through the catch below and is wrapped in
	 * another kairosSQLException.
	 */
	@Override
	public int findColumn(String columnName) throws SQLException {
		try {
			int column_index = ks.kc.kcw.findColumn(ks.cci_statement, columnName);
			if (column_index == -1) {
				throw new kairosSQLException(ks.kc.kcw,
						"can not find column : " + columnName);
			}
			return column_index;
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public boolean first() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");

	}

	/**
	 * Records the column before throwing, so a wasNull() after this call asks about columnIndex.
	 */
	@Override
	public Array getArray(int columnIndex) throws SQLException {
		last_columnIndex = columnIndex;
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Array getArray(String colName) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public InputStream getAsciiStream(String columnName) throws SQLException {
		return getAsciiStream(findColumn(columnName));
	}

	/**
	 * Wraps the raw column bytes with no charset conversion. A null array from cci_com_get_bytes
	 * gives a null stream rather than an empty one.
	 */
	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] fetch_data = ks.kc.kcw.cci_com_get_bytes(ks.cci_statement,
					columnIndex);
			if (fetch_data == null) {
				return null;
			}
			return new ByteArrayInputStream(fetch_data);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	/**
	 * Reads the column as text and parses it, so bytes spelling 123.45 give BigDecimal 123.45.
	 * Text that BigDecimal cannot parse throws NumberFormatException, which is rewrapped. new
	 * String uses the platform default charset.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] value = ks.kc.kcw.cci_com_get_string(ks.cci_statement,
					columnIndex);
			if (value == null)
				return null;
			return new BigDecimal(new String(value));
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public BigDecimal getBigDecimal(String columnName, int scale)
			throws SQLException {
		return getBigDecimal(findColumn(columnName), scale);
	}

	/**
	 * ROUND_UP rounds away from zero whenever digits are dropped. 1.231 at scale 2 becomes 1.24
	 * and -1.231 becomes -1.24, while a larger scale only pads zeros, so 1.2 at scale 3 is 1.200.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		try {
			BigDecimal decimal = getBigDecimal(columnIndex);
			if (decimal == null)
				return null;
			return decimal.setScale(scale, BigDecimal.ROUND_UP);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		return getBigDecimal(findColumn(columnName));
	}

	/**
	 * Gives the same bytes with the same null handling as getAsciiStream and getUnicodeStream, and
	 * the three differ only in name.
	 */
	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] fetch_data = ks.kc.kcw.cci_com_get_bytes(ks.cci_statement,columnIndex);
			if (fetch_data == null) {
				return null;
			}
			return new ByteArrayInputStream(fetch_data);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return getBinaryStream(findColumn(columnName));
	}

	@Override
	public Blob getBlob(String colName) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		last_columnIndex = columnIndex;
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_boolean(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public boolean getBoolean(String columnName) throws SQLException {
		return getBoolean(findColumn(columnName));
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_byte(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public byte getByte(String columnName) throws SQLException {
		return getByte(findColumn(columnName));
	}

	@Override
	public byte[] getBytes(String columnName) throws SQLException {
		return getBytes(findColumn(columnName));
	}

	/**
	 * Returns the server's array directly, so a null from cci_com_get_bytes reaches the caller as
	 * null.
	 */
	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_bytes(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public Reader getCharacterStream(String columnName) throws SQLException {
		return getCharacterStream(findColumn(columnName));
	}

	/**
	 * Decodes the raw bytes with the platform default charset through InputStreamReader, so
	 * non-ASCII text depends on the JVM setting.
	 */
	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] fetch_data = ks.kc.kcw.cci_com_get_bytes(ks.cci_statement,
					columnIndex);
			if (fetch_data == null) {
				return null;
			}
			ByteArrayInputStream bia = new ByteArrayInputStream(fetch_data);
			return new InputStreamReader(bia);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
		
		
	}

	@Override
	public Clob getClob(String colName) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Unlike getBlob and getArray, this does not record columnIndex, so a following wasNull()
	 * still refers to the previous getter's column.
	 */
	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public int getConcurrency() throws SQLException {
		return resultSetConcurrency;
	}

	/**
	 * No named cursor is exposed, and the result is always null.
	 */
	@Override
	public String getCursorName() throws SQLException {
		return null;
	}

	@Override
	public Date getDate(String columnName) throws SQLException {
		return getDate(findColumn(columnName));
	}

	/**
	 * Calendar-based adjustment is not offered for dates, times or timestamps. Only the
	 * single-argument getters convert these types.
	 */
	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Date getDate(String columnName, Calendar cal) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Date.valueOf accepts only the hyphenated year-month-day form. Any other text throws
	 * IllegalArgumentException, which the catch turns into kairosSQLException.
	 */
	@Override
	public Date getDate(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] value = ks.kc.kcw.cci_com_get_string(ks.cci_statement, columnIndex);
			if ( value == null ) {
				return null;
			}
			return Date.valueOf(new String(value));
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_double(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public double getDouble(String columnName) throws SQLException {
		return getDouble(findColumn(columnName));
	}

	/**
	 * Reports the direction given to the constructor. setFetchDirection() throws, so nothing in
	 * this class changes it.
	 */
	@Override
	public int getFetchDirection() throws SQLException {
		return fetchDirection;
	}

	/**
	 * 0 is the JDBC value for no fetch-size hint, and setFetchSize() throws, so the hint can't be
	 * set.
	 */
	@Override
	public int getFetchSize() throws SQLException {
		return 0;
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_float(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public float getFloat(String columnName) throws SQLException {
		return getFloat(findColumn(columnName));
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return ks.kc.kcw.cci_com_get_int(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public int getInt(String columnName) throws SQLException {
		return getInt(findColumn(columnName));
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			// The int getter holds 32 bits only, so a BIGINT is read through getBigDecimal,
			// and SQL NULL gives 0. Any other type goes through the int getter.
			if (ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, columnIndex) != kairosDefine.COLUMN_TYPE_BIGINT)
				return ks.kc.kcw.cci_com_get_int(ks.cci_statement, columnIndex);
			// longValue() keeps only the integer part and the low 64 bits, so text 5000000000
			// becomes 5000000000L, which the int getter could not hold.
			BigDecimal value = getBigDecimal(columnIndex);
			return value == null ? 0 : value.longValue();
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public long getLong(String columnName) throws SQLException {
		return getLong(findColumn(columnName));
	}

	/**
	 * Builds a new metadata object over the same statement on every call, and nothing is cached
	 * here.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return new kairos_cci_ResultSetMetaData(ks);
	}

	/**
	 * Checks wasNull() for columnIndex first and returns null without reading the value. Otherwise
	 * it asks the server for the column's type code and hands off to the matching typed getter.
	 * Spatial and temporal types read the raw bytes and pass the whole array, offset 0 and full
	 * length, to the gis class constructor for parsing. A type code with no case throws an
	 * Exception, which the catch turns into kairosSQLException.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		last_columnIndex = columnIndex;
		// last_columnIndex was set just above, so this asks about columnIndex itself rather than
		// about the column read before.
		if (wasNull()) {
			return null;
		}
		try {
			int type = ks.kc.kcw.cci_meta_get_data_type(ks.cci_statement, columnIndex);
			byte [] data = null;
			// map the server's data type code to the matching Java object
			switch (type) {
			case kairosDefine.COLUMN_TYPE_POINT:
				data = getBytes(columnIndex);
				return new POINT(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_LINESTRING:
				data = getBytes(columnIndex);
				return new LINESTRING(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_POLYGON:
				data = getBytes(columnIndex);
				return new POLYGON(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIPOINT:
				data = getBytes(columnIndex);
				return new MULTIPOINT(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTILINESTRING:
				data = getBytes(columnIndex);
				return new MULTILINESTRING(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIPOLYGON:
				data = getBytes(columnIndex);
				return new MULTIPOLYGON(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_GEOMCOLLECTION:
				data = getBytes(columnIndex);
				return new GEOMCOLLECTION(data,0,data.length);
			// Only one byte is read, and the cast sign-extends it to char, so byte -1 becomes char
			// 0xFFFF.
			case kairosDefine.COLUMN_TYPE_CH:
				return new Character((char) getByte(columnIndex));
			case kairosDefine.COLUMN_TYPE_BYTE:
				return new Byte(getByte(columnIndex));
			case kairosDefine.COLUMN_TYPE_CHAR:
			case kairosDefine.COLUMN_TYPE_VARCHAR:
				return getString(columnIndex);
			case kairosDefine.COLUMN_TYPE_VARBYTE:
				return getBytes(columnIndex);
			case kairosDefine.COLUMN_TYPE_LONGVARCHAR:
				return  getString(columnIndex);
			case kairosDefine.COLUMN_TYPE_LONGVARBYTE:
				return getBytes(columnIndex);
			case kairosDefine.COLUMN_TYPE_VSTRING:
				return getString(columnIndex);
			// Goes through getShort, which casts the int value down to 16 bits.
			case kairosDefine.COLUMN_TYPE_SMALLINT:
				return new Short(getShort(columnIndex));
			case kairosDefine.COLUMN_TYPE_INTEGER:
				return new Integer(getInt(columnIndex));
			case kairosDefine.COLUMN_TYPE_FLOAT:
				return new Float(getFloat(columnIndex));
			case kairosDefine.COLUMN_TYPE_DOUBLE:
				return new Double(getDouble(columnIndex));
			case kairosDefine.COLUMN_TYPE_TINYINT:
				return new Byte(getByte(columnIndex));
			// Numeric types with possible fractions or large values come back as BigDecimal parsed
			// from the server's text, so no binary rounding applies.
			case kairosDefine.COLUMN_TYPE_NUMBER:
				return getBigDecimal(columnIndex);
			case kairosDefine.COLUMN_TYPE_DATE:
				return getDate(columnIndex);
			// getTime drops everything from the last dot, so any fractional seconds are lost here.
			case kairosDefine.COLUMN_TYPE_TIME:
				return getTime(columnIndex);
			case kairosDefine.COLUMN_TYPE_TIMESTAMP:
				return getTimestamp(columnIndex);
			case kairosDefine.COLUMN_TYPE_MBOOL:
				data = getBytes(columnIndex);
				return new MBOOL(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MINTEGER:
				data = getBytes(columnIndex);
				return new MINTEGER(data,0,data.length);	
			case kairosDefine.COLUMN_TYPE_MDOUBLE:
				data = getBytes(columnIndex);
				return new MDOUBLE(data,0,data.length);	
			case kairosDefine.COLUMN_TYPE_MSTRING:
				data = getBytes(columnIndex);
				return new MSTRING(data,0,data.length);		
			case kairosDefine.COLUMN_TYPE_INSTANT:
				data = getBytes(columnIndex);
				return new INSTANT(data,0,data.length);	
			case kairosDefine.COLUMN_TYPE_PERIOD:
				data = getBytes(columnIndex);
				return new PERIOD(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_TEMPORALCOLLECTION:
				data = getBytes(columnIndex);
				return new TEMPORALCOLLECTION(data,0,data.length);	
			case kairosDefine.COLUMN_TYPE_MONEY:
				return getBigDecimal(columnIndex);
			case kairosDefine.COLUMN_TYPE_SMALLMONEY:
				return getBigDecimal(columnIndex);
			// BIGINT is returned as BigDecimal, not Long. Callers wanting a long should use
			// getLong.
			case kairosDefine.COLUMN_TYPE_BIGINT:
				return getBigDecimal(columnIndex);
			case kairosDefine.COLUMN_TYPE_GEOMETRY:
				data = getBytes(columnIndex);
				return new GEOMETRY(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MGEOMETRY:
				data = getBytes(columnIndex);
				return new MGEOMETRY(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MPOINT:
				data = getBytes(columnIndex);
				return new MPOINT(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MLINESTRING:
				data = getBytes(columnIndex);
				return new MLINESTRING(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MPOLYGON:
				data = getBytes(columnIndex);
				return new MPOLYGON(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MMULTIPOINT:
				data = getBytes(columnIndex);
				return new MMULTIPOINT(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MMULTILINESTRING:
				data = getBytes(columnIndex);
				return new MMULTILINESTRING(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MMULTIPOLYGON:
				data = getBytes(columnIndex);
				return new MMULTIPOLYGON(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MGEOMCOLLECTION:
				data = getBytes(columnIndex);
				return new MGEOMCOLLECTION(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIMPOINT:
				data = getBytes(columnIndex);
				return new MULTIMPOINT(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIMLINESTRING:
				data = getBytes(columnIndex);
				return new MULTIMLINESTRING(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIMPOLYGON:
				data = getBytes(columnIndex);
				return new MULTIMPOLYGON(data,0,data.length);
			case kairosDefine.COLUMN_TYPE_MULTIMGEOMETRY:
				data = getBytes(columnIndex);
				return new MULTIMGEOMETRY(data,0,data.length);
			default:
				throw new Exception("not support data_type : " + type);
			}

		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public Object getObject(String columnName) throws SQLException {
		return getObject(findColumn(columnName));
	}

	@Override
	public Object getObject(int columnIndex, Map map) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Object getObject(String columnName, Map map) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Ref getRef(String columnName) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public int getRow() throws SQLException {

		return result_current;
	}

	/**
	 * Reads an int and casts it, keeping only the low 16 bits, so 70000 becomes 4464 (70000 -
	 * 65536).
	 */
	@Override
	public short getShort(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			return (short) ks.kc.kcw.cci_com_get_int(ks.cci_statement, columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public short getShort(String columnName) throws SQLException {
		return getShort(findColumn(columnName));
	}

	@Override
	public Statement getStatement() throws SQLException {
		return ks;
	}

	/**
	 * Decodes with the platform default charset, and a null array gives null rather than an empty
	 * string.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] value = ks.kc.kcw.cci_com_get_string(ks.cci_statement, columnIndex);
			if ( value == null ) return null;
			return new String(value);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public String getString(String columnName) throws SQLException {
		return getString(findColumn(columnName));
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Time.valueOf accepts only hh:mm:ss, so the text is cut before its last dot, and
	 * "12:34:56.789" becomes "12:34:56". Text without a dot makes lastIndexOf return -1 and
	 * substring throw, which the catch turns into kairosSQLException.
	 */
	@Override
	public Time getTime(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] value = ks.kc.kcw.cci_com_get_string(ks.cci_statement, columnIndex);
			if ( value == null ) {
				return null;
			}
			String time_value = new String(value);
			int filter_idx = time_value.lastIndexOf(".");
			String time_filter_value = time_value.substring(0, filter_idx);
			return Time.valueOf(time_filter_value);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public Time getTime(String columnName) throws SQLException {
		return getTime(findColumn(columnName));
	}

	@Override
	public Time getTime(String columnName, Calendar cal) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Timestamp.valueOf expects date and time separated by a space, with an optional fraction of
	 * up to nine digits. Other text throws IllegalArgumentException, which is rewrapped.
	 */
	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] value = ks.kc.kcw.cci_com_get_string(ks.cci_statement, columnIndex);
			if ( value == null ) {
				return null;
			}
			String timestamp_value = new String(value);
			return Timestamp.valueOf(timestamp_value);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return getTimestamp(findColumn(columnName));
	}

	@Override
	public Timestamp getTimestamp(String columnName, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public int getType() throws SQLException {
		return resultSetType;
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public URL getURL(String columnName) throws SQLException {

		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Performs no Unicode decoding and returns the same raw bytes as getBinaryStream.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		try {
			last_columnIndex = columnIndex;
			byte[] fetch_data = ks.kc.kcw.cci_com_get_bytes(ks.cci_statement, columnIndex);
			if (fetch_data == null) {
				return null;
			}
			return new ByteArrayInputStream(fetch_data);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		return getUnicodeStream(findColumn(columnName));
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return sqlWarning;
	}

	@Override
	public void insertRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * An empty set keeps after_last false, so it never reports after-last even once next() has
	 * returned false.
	 */
	@Override
	public boolean isAfterLast() throws SQLException {
		if (after_last) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Depends only on the counter, so a set with no rows stays before-first even after next() has
	 * returned false.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		if (result_current == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isFirst() throws SQLException {
		if (result_current == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With 3 rows, the counter is 3 after the third next(), so this gives true. A fourth next()
	 * sets after_last, so this gives false. The non-zero check keeps an empty set, where 0 equals
	 * 0, from reporting last.
	 */
	@Override
	public boolean isLast() throws SQLException {
		if (result_current != 0 && result_count == result_current && !after_last) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean last() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Compares the counter with the row count before fetching, so the server is never asked for a
	 * row past result_count. The fetch runs before the increment, so if cci_com_fetch throws,
	 * result_current stays on the previous row. At the end the counter does not move, so repeated
	 * calls keep returning false.
	 */
	@Override
	public boolean next() throws SQLException {
		try {
			if (result_count == result_current) {
				// For 0 rows after_last stays false, so the set keeps reporting before-first
				// rather than after-last.
				after_last = result_count != 0;
				return false;
			}
			ks.kc.kcw.cci_com_fetch(ks.cci_statement);
			result_current++;
			return true;
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	@Override
	public boolean previous() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void refreshRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Always false, because rows can't be deleted, inserted or updated through this result set.
	 */
	@Override
	public boolean rowDeleted() throws SQLException {
		return false;
	}

	@Override
	public boolean rowInserted() throws SQLException {
		return false;
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		return false;
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Every update method, together with insertRow, deleteRow and updateRow, throws. The result
	 * set is therefore read-only whatever value resultSetConcurrency holds.
	 */
	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateArray(String columnName, Array x) throws SQLException {

		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBigDecimal(String columnName, BigDecimal x)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBlob(String columnName, Blob x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateByte(String columnName, byte x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateClob(String columnName, Clob x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateDate(String columnName, Date x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateDouble(String columnName, double x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateFloat(String columnName, float x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateInt(String columnName, int x) throws SQLException {

		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateLong(String columnName, long x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateNull(String columnName) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scale)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateObject(String columnName, Object x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateObject(String columnName, Object x, int scale)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateRef(String columnName, Ref x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateRow() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateShort(String columnName, short x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateString(String columnName, String x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateTime(String columnName, Time x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	@Override
	public void updateTimestamp(String columnName, Timestamp x)
			throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}

	/**
	 * Asks the server about last_columnIndex on the current row. Before any recording getter has
	 * run, column 0 is passed.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		try {
			return ks.kc.kcw.cci_com_was_null(ks.cci_statement, last_columnIndex);
		} catch (Exception ex) {
			throw new kairosSQLException(ks.kc.kcw, ex);
		}
	}

	/**
	 * Closes the cursor when the object is collected without an explicit close(). On a set that is
	 * already closed, close() does nothing because ks is already null.
	 */
	@Override
	protected synchronized void finalize() throws Throwable {
		this.close();
		super.finalize();
	}

	/**
	 * Row identifiers are not exposed, for either reading or writing.
	 */
	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public int getHoldability() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	/**
	 * Throws rather than reporting state. Within this class, a null ks is what marks a closed set.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNString(int columnIndex, String nString) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	/**
	 * The national-character getters all throw, and getString() or getCharacterStream() are the
	 * ways to read text.
	 */
	@Override
	public String getNString(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public String getNString(String columnLabel) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	/**
	 * Typed retrieval throws. getObject(int) instead picks the Java type from the column's server
	 * type code.
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	/**
	 * Neither wrapper method is supported, so this object can't be unwrapped to another interface
	 * through JDBC.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(ks.kc.kcw, "not support method");
	}
}
