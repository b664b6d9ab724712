/*
 * Gives a JDBC callable statement on top of the prepared-statement base, with output parameters
 * addressed by position. registerOutParameter(int, int) records the requested SQL type in
 * sql_types and asks the native layer reached through kc.kcw for an out-parameter handle, which it
 * keeps in out_param_handles. After execution, the positional getters read that handle as a byte
 * string (or raw bytes for binary) and parse it into the Java type, and getObject picks a getter
 * from the recorded type. Each getter saves its index in last_param_index so that wasNull can ask
 * the native layer about the value read most recently. getMoreResults walks further result sets
 * into krs, and finalize releases every handle that is still bound.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * Name-based, Calendar-based, LOB, array, ref, URL and typed-object variants all throw
 * kairosSQLException. Callers must register output parameters by index before execution and read
 * them back by index.
 */
public class kairos_cci_CallableStatement extends kairos_cci_PreparedStatement implements
		CallableStatement {

	/**
	 * Holds one native handle per statement parameter at position parameterIndex - 1. A value of 0
	 * means no handle was bound, and finalize uses that test to skip the slot.
	 */
	long[] out_param_handles;
	/**
	 * Holds the SQL type given to registerOutParameter for each position. Slots never registered
	 * keep 0, which equals java.sql.Types.NULL, so getObject returns null for them instead of
	 * throwing.
	 */
	int[] sql_types;
	/**
	 * Holds the index passed to the most recent positional getter. It stays 0 until a getter runs,
	 * so wasNull called before any read indexes position -1 and fails with a wrapped
	 * ArrayIndexOutOfBoundsException.
	 */
	int last_param_index;
	
	public kairos_cci_CallableStatement(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability, int fetchDirection, kairos_cci_Connection kc,
			String sql) throws Exception {
		super(resultSetType, resultSetConcurrency, resultSetHoldability,
				fetchDirection, kc, sql);
		// Both arrays are sized from the parameter count found by the superclass. An index outside
		// 1..param_num fails inside the try blocks and reaches the caller as kairosSQLException.
		sql_types = new int[super.param_num];
		out_param_handles = new long[super.param_num];
	}

	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Parses the textual out value into a BigDecimal. A null native value gives null, and text
	 * that is not numeric turns into a NumberFormatException that is wrapped. getObject also uses
	 * this method for NUMERIC, DECIMAL and BIGINT.
	 */
	@Override
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			// new String(buff) decodes with the platform default charset. The same decoding is
			// used by every string-based getter below.
			return new BigDecimal(new String(buff));
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Applies setScale with ROUND_UP, which rounds away from zero. For example, "1.231" at scale 2
	 * gives 1.24, "-1.231" gives -1.24, and "1.2" at scale 3 is padded to 1.200.
	 */
	@Override
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			BigDecimal b = new BigDecimal(new String(buff));
			return b.setScale(scale, BigDecimal.ROUND_UP);
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Parameters are tracked only by position, so every lookup by name throws.
	 */
	@Override
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Blob getBlob(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Blob getBlob(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Boolean(String) returns true only for "true", ignoring case. Text such as "1", "yes" or
	 * "TRUE " gives false. A null native value also gives false, so the caller needs wasNull to
	 * tell null apart from false.
	 */
	@Override
	public boolean getBoolean(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return false;
			Boolean b = new Boolean(new String(buff));
			return b.booleanValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public boolean getBoolean(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public byte getByte(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			// A null buffer gives 0, following the JDBC convention for primitive getters.
			// Values outside -128..127, such as "200", throw NumberFormatException, which reaches
			// the caller as kairosSQLException.
			if (buff == null)
				return 0;
			Byte b = new Byte(new String(buff));
			return b.byteValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public byte getByte(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public byte[] getBytes(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Reads the handle as raw bytes instead of a string, which matches the byte binding chosen for
	 * the binary types in registerOutParameter. The native result is returned unchanged, null
	 * included.
	 */
	@Override
	public byte[] getBytes(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			return kc.kcw.cci_com_get_out_param_byte(cci_statement, pi);
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public Clob getClob(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Clob getClob(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Date getDate(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Calendar-aware date reads are not supported. Only the single-argument getDate works.
	 */
	@Override
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Expects the out value to be a decimal count of milliseconds since the epoch. For example,
	 * "0" becomes the epoch instant and "86400000" one day later. Any other text format throws
	 * NumberFormatException, which is wrapped.
	 */
	@Override
	public Date getDate(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			Long l = new Long(new String(buff));
			return new Date(l.longValue());
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Double parsing accepts forms such as "1e3", which gives 1000.0. A null value gives 0, so
	 * wasNull is the only way to spot SQL NULL.
	 */
	@Override
	public double getDouble(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return 0;
			Double d = new Double(new String(buff));
			return d.doubleValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public double getDouble(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Parses like getDouble but narrows to float. "0.1" therefore gives the nearest float value,
	 * and a null value gives 0.
	 */
	@Override
	public float getFloat(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return 0;
			Float f = new Float(new String(buff));
			return f.floatValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public float getFloat(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Integer(String) takes plain decimal text only. For example, "42" gives 42, while "42.0", "
	 * 42" or "3000000000" throw and are wrapped. A null value gives 0.
	 */
	@Override
	public int getInt(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return 0;
			Integer i = new Integer(new String(buff));
			return i.intValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public int getInt(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Parses the text as a decimal long and gives 0 for a null value. "9223372036854775808"
	 * exceeds the range and is reported as kairosSQLException.
	 */
	@Override
	public long getLong(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return 0;
			Long l = new Long(new String(buff));
			return l.longValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public long getLong(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Dispatches on the type recorded by registerOutParameter, so it only gives typed results for
	 * indexes registered earlier. Because the primitive getters map a null value to 0, an INTEGER
	 * or DOUBLE null comes back as a boxed 0 rather than null.
	 */
	@Override
	public Object getObject(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			int sqlType = sql_types[parameterIndex - 1];
			byte[] bytes = null;
			switch (sqlType) {
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
				return getString(parameterIndex);
			case Types.NUMERIC:
			case Types.DECIMAL:
				return getBigDecimal(parameterIndex);
			// BIT, TINYINT and SMALLINT all come back as Integer. A BIT value of "1" therefore
			// gives Integer 1, not Boolean.
			case Types.BIT:
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
				return new Integer(getInt(parameterIndex));
			// BIGINT goes through BigDecimal rather than getLong, so the result is a BigDecimal
			// object. Its text is parsed without range limits.
			case Types.BIGINT:
				return getBigDecimal(parameterIndex);
			case Types.REAL:
			case Types.FLOAT:
				return new Float(getFloat(parameterIndex));
			case Types.DOUBLE:
				return new Double(getDouble(parameterIndex));
			// Binary types only assign bytes and leave the switch, so the array is returned after
			// it. Every other case returns directly or throws.
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				bytes = getBytes(parameterIndex);
				break;
			case Types.DATE:
				return getDate(parameterIndex);
			case Types.TIME:
				return getTime(parameterIndex);
			case Types.TIMESTAMP:
				return getTimestamp(parameterIndex);
			case Types.NULL:
				return null;
			// Any type outside these cases, such as BOOLEAN or CLOB, throws here. It is
			// unreachable after a successful registration, because registerOutParameter throws for
			// the same types.
			default:
				throw new Exception("not support sqlType = " + sqlType);
			}
			return bytes;
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public Object getObject(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Type-map and name-based object reads are not supported.
	 */
	@Override
	public Object getObject(int parameterIndex, Map map) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Object getObject(String parameterName, Map map) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Ref getRef(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Ref getRef(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Short(String) accepts -32768..32767. For example, "40000" throws NumberFormatException,
	 * which is wrapped, and a null value gives 0.
	 */
	@Override
	public short getShort(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return 0;
			Short s = new Short(new String(buff));
			return s.shortValue();
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public short getShort(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * This is the only text getter that returns null for a null native value rather than a
	 * default. getObject uses it for CHAR, VARCHAR and LONGVARCHAR.
	 */
	@Override
	public String getString(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			return new String(buff);
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public String getString(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Calendar-aware time reads are not supported.
	 */
	@Override
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Uses the same milliseconds-since-epoch text format as getDate. For example, "3600000" is one
	 * hour after the epoch instant.
	 */
	@Override
	public Time getTime(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			Long l = new Long(new String(buff));
			return new Time(l.longValue());
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public Time getTime(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Parses the text as epoch milliseconds, like getDate and getTime. Sub-millisecond precision
	 * cannot be expressed by this format.
	 */
	@Override
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		try {
			last_param_index = parameterIndex;
			long pi = out_param_handles[parameterIndex - 1];
			byte[] buff = kc.kcw.cci_com_get_out_param_string(
					cci_statement, pi);
			if (buff == null)
				return null;
			Long l = new Long(new String(buff));
			return new Timestamp(l.longValue());
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	@Override
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Calendar-aware and name-based timestamp reads are not supported.
	 */
	@Override
	public Timestamp getTimestamp(String parameterName, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public URL getURL(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public URL getURL(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Registering by name is not supported. Only the two-argument index form binds a handle.
	 */
	@Override
	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * The scale and type-name overloads are not supported. Register with the two-argument form,
	 * then apply a scale on read through getBigDecimal(int, int).
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void registerOutParameter(int paramIndex, int sqlType,
			String typeName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Must run before the statement executes so the native layer knows where to put the value. The
	 * handle it stores is the one every positional getter and wasNull later read.
	 */
	@Override
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		try {
			// The type is stored before the switch, so an unsupported type is still recorded in
			// sql_types even though the exception below rejects it. A later getObject on that
			// index then fails in its default branch.
			sql_types[parameterIndex - 1] = sqlType;
			switch (sqlType) {
			// Every type except the binary group and NULL binds as a string handle. That is why
			// the numeric, date and time getters all parse text.
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.BIT:
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.BIGINT:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.REAL:
			case Types.FLOAT:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.DOUBLE:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			// Binary types use a byte binding, which is what getBytes reads.
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_byte(cci_statement, parameterIndex);
				break;
			case Types.DATE:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;	
			case Types.TIME:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.TIMESTAMP:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_string(cci_statement, parameterIndex);
				break;
			case Types.NULL:
				out_param_handles[parameterIndex-1] = 
					kc.kcw.cci_com_bind_out_param_null(cci_statement, parameterIndex);
				break;
			// Types not listed, for example BOOLEAN or BLOB, fail here. The handle slot keeps its
			// earlier value.
			default:
				throw new Exception("not support sqlType = " + sqlType);
			}
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Named registration with a scale is not supported.
	 */
	@Override
	public void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Named setters are not supported. Input values must be bound by index through the inherited
	 * prepared-statement setters.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setByte(String parameterName, byte x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader,
			int length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setDate(String parameterName, Date x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setDate(String parameterName, Date x, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setDouble(String parameterName, double x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setFloat(String parameterName, float x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setInt(String parameterName, int x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setLong(String parameterName, long x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setNull(String parameterName, int sqlType, String typeName)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setObject(String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setObject(String parameterName, Object x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setShort(String parameterName, short x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setString(String parameterName, String x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setTime(String parameterName, Time x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setTime(String parameterName, Time x, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	@Override
	public void setURL(String parameterName, URL val) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}

	/**
	 * Reports on the handle at last_param_index, so it describes whichever positional getter ran
	 * last. A getObject call counts, because it delegates to those getters.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		try {
			return kc.kcw.cci_com_out_param_was_null(
						cci_statement,out_param_handles[last_param_index-1]);
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Uses CLOSE_CURRENT_RESULT, so the result set that is open now is closed before the next one
	 * is exposed.
	 */
	@Override
	public boolean getMoreResults() throws SQLException {
		return getMoreResults(CLOSE_CURRENT_RESULT);
	}

	/**
	 * The native call fills get_execute_info with the type, result count, sp type, field count and
	 * fetch count, in that order. That happens before the option is checked, so a rejected option
	 * still comes after the native call.
	 */
	@Override
	public boolean getMoreResults(int current) throws SQLException {
		try {
			if (!kc.kcw.cci_com_more_result(cci_statement, get_execute_info))
				return false;
			// Closing adds a warning to sqlWarning and clears krs, so a later getResultSet cannot
			// return the closed set.
			if (current == CLOSE_CURRENT_RESULT) {
				if (krs != null) {
					this.sqlWarning.setNextWarning(new SQLWarning(
							"ResultSet is closed by close()"));
					krs.close();
					krs = null;
				}
			} else {
				// KEEP_CURRENT_RESULT leaves krs alone until a new set replaces it below. Any
				// other option, such as CLOSE_ALL_RESULTS, throws.
				if (current == KEEP_CURRENT_RESULT) {
				} else
					throw new kairosSQLException(kc.kcw,
							"not allow this option");
			}
			sql_type = get_execute_info[0];
			result_count = get_execute_info[1];
			sp_type = get_execute_info[2];
			field_count = get_execute_info[3];
			fetch_count = get_execute_info[4];
			// A field count of zero or less means the next result carries no columns, so no
			// ResultSet is built. With KEEP_CURRENT_RESULT the earlier krs is still referenced in
			// that case.
			if (field_count <= 0)
				return false;
			// The new result set receives this statement and the counts just copied, so it reads
			// rows through the same native statement.
			krs = new kairos_cci_ResultSet(resultSetType,
					resultSetConcurrency, resultSetHoldability, fetchDirection,
					this, result_count, field_count);
			return true;
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}

	/**
	 * Asks the native layer for the procedure result count directly, instead of using the
	 * result_count field set by getMoreResults.
	 */
	@Override
	public int getUpdateCount() throws SQLException {
		try {
			return kc.kcw.cci_com_get_procedure_result_count(
					cci_statement);
		} catch (Exception ex) {
			throw new kairosSQLException(kc.kcw, ex);
		}
	}
	
	// release the native out-parameter handles still bound
	protected synchronized void finalize() throws Throwable {
		for(int index = 0 ;index < out_param_handles.length ;index++)
			if(out_param_handles[index] != 0)
			kc.kcw.cci_com_release_out_param(
					this.cci_statement, out_param_handles[index]);
		super.finalize();
	}

	/**
	 * JDBC 4 row id, national character, LOB and XML access is not supported, whether by index or
	 * by name.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public String getNString(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public String getNString(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	/**
	 * Character stream reads are not supported in either form. getString is the positional way to
	 * read text out values.
	 */
	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	/**
	 * LOB and stream setters by name are not supported. They throw before touching any native
	 * state.
	 */
	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	/**
	 * Typed conversion through a Class argument is not supported. getObject(int) gives type-based
	 * conversion from the registered SQL type instead.
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
}
