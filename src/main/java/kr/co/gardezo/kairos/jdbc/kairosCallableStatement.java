/*
 * Implements the JDBC CallableStatement contract for stored-procedure calls on top of
 * kairosPreparedStatement, working only by parameter position. The caller registers output slots
 * by index with registerOutParameter, which appends a typed entry to kspd. Next comes one of the
 * execute methods. Each of them refuses anything that is not a procedure statement, closes any
 * earlier result set, runs kc.kph.execute with kre, krp and kspd, and then decides from
 * kre.sp_type whether a result set exists. Index getters read values from kre.kgrv. getMoreResults
 * walks later results, counting down MSCNT and copying each one from krmr into kre and krp. Every
 * name-based or Calendar-taking variant throws kairosSQLException.
 */
package kr.co.gardezo.kairos.jdbc;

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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

import kr.co.gardezo.kairos.kjapi.kairosDefine;

public class kairosCallableStatement extends kairosPreparedStatement implements CallableStatement {
	/**
	 * Forwards every argument unchanged to kairosPreparedStatement. It declares a plain Exception
	 * rather than SQLException, so whatever creates the statement must handle that broader type.
	 */
	public kairosCallableStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability, int fetchDirection, kairosConnection kc, String sql) throws Exception {
		super(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, kc, sql);
	}

	/**
	 * Arrays cannot be read as output parameters. Both the index and the name form throw
	 * kairosSQLException with the same "not support method" text and never touch kre.
	 */
	@Override
	public Array getArray(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	@Override
	public Array getArray(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Reads a numeric output value at the given position through kgrv.get_NUMBER. Any exception
	 * from that read, including one raised because the slot or kgrv is unusable, is wrapped in
	 * kairosSQLException with kc.kph. This try/catch wrapping is shared by every index getter
	 * below.
	 */
	public BigDecimal getBigDecimal(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_NUMBER(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * A null value is returned as null before setScale can fail on it. Otherwise the value is
	 * rescaled with ROUND_UP, which rounds away from zero. For example, 1.231 with scale 2 gives
	 * 1.24 and -1.231 gives -1.24, while 1.2 with scale 3 is padded to 1.200.
	 */
	public BigDecimal getBigDecimal(final int parameterIndex, final int scale) throws SQLException {
		try {
			final BigDecimal fetch_data = kre.kgrv.get_NUMBER(parameterIndex);
			if(fetch_data==null) return null;
			return fetch_data.setScale(scale,BigDecimal.ROUND_UP);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * Every method in this class that takes a parameter name throws at once, so output values are
	 * reachable only by the position used in registerOutParameter.
	 */
	public BigDecimal getBigDecimal(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Blob getBlob(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Blob getBlob(final int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Delegates to kgrv.get_BOOLEAN. Whatever conversion happens from the registered slot type is
	 * decided there, not here.
	 */
	public boolean getBoolean(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_BOOLEAN(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public boolean getBoolean(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	public byte getByte(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_BYTE(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public byte getByte(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public byte[] getBytes(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Binary outputs come back through get_VARBYTE. The BINARY, VARBINARY and LONGVARBINARY
	 * registrations all create that VARBYTE slot kind.
	 */
	public byte[] getBytes(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_VARBYTE(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public Clob getClob(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Clob getClob(final int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Date getDate(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Date, time and timestamp reads that take a Calendar are not supported even by index; only
	 * the plain index forms below reach kgrv.
	 */
	public Date getDate(final int parameterIndex, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Date getDate(final String parameterName, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Reads the value through kgrv.get_DATE with no time-zone adjustment, since no Calendar is
	 * accepted.
	 */
	public Date getDate(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_DATE(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * Returns the primitive from get_DOUBLE as is. Whether a SQL NULL maps to 0 is up to kgrv, and
	 * wasNull is the way to tell.
	 */
	public double getDouble(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_DOUBLE(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public double getDouble(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	public float getFloat(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_FLOAT(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public float getFloat(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Reads through get_INTEGER. The BIT, TINYINT, SMALLINT and INTEGER registrations all produce
	 * the same INT slot.
	 */
	public int getInt(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_INTEGER(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public int getInt(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Reads through get_LONG, although a BIGINT registration creates a NUMBER slot rather than an
	 * INT one.
	 */
	public long getLong(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_LONG(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public long getLong(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Returns whatever kgrv.get_OBJECT builds for the slot. The Map and Class overloads further
	 * down throw instead.
	 */
	public Object getObject(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_OBJECT(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public Object getObject(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Custom type maps are not honoured; both Map overloads throw before looking at the map.
	 */
	public Object getObject(final int parameterIndex, final Map map) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Object getObject(final String parameterName, final Map map) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Ref getRef(final int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Ref getRef(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Uses get_SMALLINT for the short result, the same INT slot kind that an INTEGER registration
	 * creates.
	 */
	public short getShort(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_SMALLINT(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public short getShort(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * All three character registrations (CHAR, VARCHAR and LONGVARCHAR) become a CHAR slot, and
	 * this getter reads any of them through get_CHAR.
	 */
	public String getString(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_CHAR(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public String getString(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Time getTime(final int parameterIndex, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Only the Calendar-free index form is served, through kgrv.get_TIME.
	 */
	public Time getTime(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_TIME(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public Time getTime(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Time getTime(final String parameterName, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Delegates to get_TIMESTAMP. The Calendar and name-based overloads around it throw.
	 */
	public Timestamp getTimestamp(final int parameterIndex) throws SQLException {
		try {
			return kre.kgrv.get_TIMESTAMP(parameterIndex);
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public Timestamp getTimestamp(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Timestamp getTimestamp(final String parameterName, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public Timestamp getTimestamp(final int parameterIndex, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public URL getURL(final int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public URL getURL(final String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Only registerOutParameter(int, int) is implemented. Both overloads with a type name or scale
	 * and all three by-name forms throw.
	 */
	public void registerOutParameter(final String parameterName, final int sqlType, final String typeName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void registerOutParameter(final String parameterName, final int sqlType) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void registerOutParameter(final int parameterIndex, final int sqlType, final int scale) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void registerOutParameter(final int paramIndex, final int sqlType, final String typeName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	/**
	 * Maps a java.sql.Types code to the kspd output kind to append at this position. The mapping
	 * is as follows. BIGINT, NUMERIC and DECIMAL go to NUMBER. BIT, TINYINT, SMALLINT and INTEGER
	 * go to INT. DOUBLE goes to DOUBLE, while REAL and FLOAT go to FLOAT. The three character
	 * types go to CHAR, and the three binary types go to VARBYTE. DATE, TIME, TIMESTAMP and NULL
	 * each have their own kind. This must be called before execute, because execute hands kspd to
	 * kc.kph.execute.
	 */
	public void registerOutParameter(final int parameterIndex, final int sqlType) throws SQLException {
		try {
			switch (sqlType) {
			// BIGINT is registered as NUMBER rather than INT, so a 64-bit output is held in the
			// decimal slot kind. getBigDecimal or getLong then read it by index.
			case Types.BIGINT:
				kspd.append_OUTPUT_NUMBER(parameterIndex);
				break;
			case Types.BIT:
				kspd.append_OUTPUT_INT(parameterIndex);
				break;
			case Types.TINYINT:
				kspd.append_OUTPUT_INT(parameterIndex);
				break;
			case Types.SMALLINT:
				kspd.append_OUTPUT_INT(parameterIndex);
				break;
			case Types.INTEGER:
				kspd.append_OUTPUT_INT(parameterIndex);
				break;
			case Types.NUMERIC:
				kspd.append_OUTPUT_NUMBER(parameterIndex);
				break;
			case Types.DECIMAL:
				kspd.append_OUTPUT_NUMBER(parameterIndex);
				break;
			case Types.DOUBLE:
				kspd.append_OUTPUT_DOUBLE(parameterIndex);
				break;
			case Types.REAL:
				kspd.append_OUTPUT_FLOAT(parameterIndex);
				break;
			// FLOAT shares the FLOAT slot with REAL instead of DOUBLE, even though getDouble reads
			// through a separate get_DOUBLE.
			case Types.FLOAT:
				kspd.append_OUTPUT_FLOAT(parameterIndex);
				break;
			case Types.CHAR:
				kspd.append_OUTPUT_CHAR(parameterIndex);
				break;
			case Types.VARCHAR:
				kspd.append_OUTPUT_CHAR(parameterIndex);
				break;
			case Types.LONGVARCHAR:
				kspd.append_OUTPUT_CHAR(parameterIndex);
				break;
			case Types.DATE:
				kspd.append_OUTPUT_DATE(parameterIndex);
				break;
			case Types.TIME:
				kspd.append_OUTPUT_TIME(parameterIndex);
				break;
			case Types.TIMESTAMP:
				kspd.append_OUTPUT_TIMESTAMP(parameterIndex);
				break;
			case Types.BINARY:
				kspd.append_OUTPUT_VARBYTE(parameterIndex);
				break;
			case Types.VARBINARY:
				kspd.append_OUTPUT_VARBYTE(parameterIndex);
				break;
			case Types.LONGVARBINARY:
				kspd.append_OUTPUT_VARBYTE(parameterIndex);
				break;
			case Types.NULL:
				kspd.append_OUTPUT_NULL(parameterIndex);
				break;
			// Any other code, for example Types.CLOB or Types.ARRAY, reaches here. The plain
			// Exception thrown here is caught just below and rethrown as kairosSQLException, so
			// callers only ever see SQLException.
			default:
				throw new Exception("not support sqlType = " + sqlType);
			}
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void registerOutParameter(final String parameterName, final int sqlType, final int scale) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Input parameters cannot be set by name. Every setter in this class takes a parameterName and
	 * throws, leaving the index setters inherited from kairosPreparedStatement as the only way to
	 * bind inputs.
	 */
	public void setAsciiStream(final String parameterName, final InputStream x, final int length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setBigDecimal(final String parameterName, final BigDecimal x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setBinaryStream(final String parameterName, final InputStream x, final int length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setBoolean(final String parameterName, final boolean x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	public void setByte(final String parameterName, final byte x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setBytes(final String parameterName, final byte[] x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setCharacterStream(final String parameterName, final Reader reader, final int length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setDate(final String parameterName, final Date x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setDate(final String parameterName, final Date x, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setDouble(final String parameterName, final double x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setFloat(final String parameterName, final float x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setInt(final String parameterName, final int x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setLong(final String parameterName, final long x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setNull(final String parameterName, final int sqlType, final String typeName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setNull(final String parameterName, final int sqlType) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setObject(final String parameterName, final Object x, final int targetSqlType) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setObject(final String parameterName, final Object x, final int targetSqlType, final int scale) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setObject(final String parameterName, final Object x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setShort(final String parameterName, final short x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setString(final String parameterName, final String x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setTime(final String parameterName, final Time x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setTime(final String parameterName, final Time x, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	
	public void setTimestamp(final String parameterName, final Timestamp x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	public void setTimestamp(final String parameterName, final Timestamp x, final Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * URL inputs are rejected just like URL outputs, by name as well as by index.
	 */
	public void setURL(final String parameterName, final URL val) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}

	/**
	 * Answers only from kre.kgrv.last_access_kdp: true exactly when that field is null. Because
	 * getMoreResults replaces kre.kgrv with krmr.kgrv, checking wasNull after switching results
	 * looks at the new object, not at the one the last getter read.
	 */
	public boolean wasNull() throws SQLException {
		if(kre.kgrv.last_access_kdp==null) return true;
		else return false;
	}

	/**
	 * Runs the procedure and returns its result set. It throws when kre.sp_type reports anything
	 * other than zero, the case that execute treats as having no result set.
	 */
	@Override
	public ResultSet executeQuery() throws SQLException {
		try {
			// Plain SQL prepared through this class is refused here, before anything is sent. All
			// three execute methods apply the same check.
			if (krp.sql_type!=kairosDefine.SQL_TYPE_PROCEDURE) {
				throw new kairosSQLException(kc.kph, "not procedure statement");
			}
			// The previous result set is closed and cleared before running again. If
			// kc.kph.execute then throws, krs stays null rather than pointing at a closed set.
			if (krs != null) {
				krs.close();
				krs = null;
			}
			kc.kph.execute(kre, krp, kspd, 0);
			// MSCNT is reset from the execution's own count on every run. getMoreResults later
			// counts it down to decide how many further results it may fetch.
			MSCNT = kre.MSCNT;
			if (kre.sp_type!=0) {
				throw new kairosSQLException(kc.kph, "not return resultset");
			}
			// Builds the set from the column info in krp.kgfi and the data, row count and cursor
			// id left in kre. getMoreResults uses the same construction when it builds later
			// result sets.
			krs = new kairosResultSet(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, this,krp.kgfi, kre.kgfd, kre.result_count, kre.cursor_id);
			return krs;
			
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * Returns kre.result_count after running the procedure. The guard is the reverse of
	 * executeQuery: an sp_type of zero throws here, and any non-zero sp_type returns the count.
	 */
	@Override
	public int executeUpdate() throws SQLException {
		try {
			if (krp.sql_type!=kairosDefine.SQL_TYPE_PROCEDURE) {
				throw new kairosSQLException(kc.kph, "not procedure statement");
			}
			if (krs != null) {
				krs.close();
				krs = null;
			}
			kc.kph.execute(kre, krp, kspd, 0);
			MSCNT = kre.MSCNT;
			// With sp_type zero the call fails after the procedure has already run, so any side
			// effects of the procedure have already been sent through kc.kph.execute.
			if (kre.sp_type==0) {
				throw new kairosSQLException(kc.kph, "do not have resultset");
			}
			return kre.result_count;
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}
	
	/**
	 * Runs the procedure without requiring a particular outcome. It returns true and sets krs when
	 * sp_type is zero, and returns false otherwise.
	 */
	@Override
	public boolean execute() throws SQLException {
		try {
			if (krp.sql_type!=kairosDefine.SQL_TYPE_PROCEDURE) {
				throw new kairosSQLException(kc.kph, "not procedure statement");
			}
			if (krs != null) {
				krs.close();
				krs = null;
			}
			kc.kph.execute(kre, krp, kspd, 0);
			MSCNT = kre.MSCNT;
			// In the false case krs stays null because it was cleared above, so no stale result
			// set from an earlier run remains attached.
			if (kre.sp_type!=0) return false;
			
			krs = new kairosResultSet(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, this,krp.kgfi, kre.kgfd, kre.result_count, kre.cursor_id);
			return true;
		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}
	
	/**
	 * The no-argument form always behaves as CLOSE_CURRENT_RESULT.
	 */
	@Override
	public boolean getMoreResults() throws SQLException {
		return getMoreResults(Statement.CLOSE_CURRENT_RESULT);
	}

	/**
	 * Advances to the next result of the last execution. MSCNT is decremented before the check.
	 * For example, if execute left MSCNT at 1, the first call asks kc.kph.more_result for index 0.
	 * A second call drops MSCNT to -1 and returns false without a server call. If MSCNT starts at
	 * 0, the first call already returns false.
	 */
	@Override
	public boolean getMoreResults(int current) throws SQLException {
		try {
			MSCNT--;
			if (MSCNT<0) {
				// result_count is set to -1 on both exhausted paths, so no count from the previous
				// result is left behind.
				kre.result_count = -1;
				return false;
			}
			if(kc.kph.more_result(krmr, MSCNT)==false) {
				kre.result_count = -1;
				return false;
			}
			
			// The current option is checked only after more_result has already filled krmr and
			// MSCNT has been decremented. An unsupported value therefore throws with that result
			// already consumed and none of its fields copied into kre.
			if(current==Statement.CLOSE_CURRENT_RESULT) {
				if (krs!= null) krs.close();
				krs=null;	
			} else if(current==Statement.KEEP_CURRENT_RESULT) {
				// the current result set stays open
			} else {
				throw new kairosSQLException(kc.kph, "not allow this option");
			}

			// Copies every per-result field from krmr into kre, plus krp.kgfi. Later reads then
			// see the new result: the index getters and wasNull use kre.kgrv, and a result set
			// built here or afterwards uses kre and krp. The copied fields are the return value,
			// SQL type, counts, cursor id, data size and column data.
			kre.return_value = krmr.return_value;
			kre.sql_type = krmr.sql_type;
			kre.result_count = krmr.result_count;
			krp.kgfi = krmr.kgfi;
			kre.cursor_id = krmr.cursor_id;
			kre.fetch_count = krmr.fetch_count;
			kre.variable_data_size = krmr.variable_data_size;
			kre.kgfd = krmr.kgfd;
			kre.kgrv = krmr.kgrv;
			
			// Only a SELECT result produces a new result set. Other result kinds return false,
			// with their count already stored in kre.result_count.
			if (kre.sql_type!=kairosDefine.SQL_TYPE_SELECT) {
				return false;
			}

			// The new set is built exactly as in executeQuery, but from the fields just copied, so
			// it follows the cursor named by krmr.cursor_id.
			krs = new kairosResultSet(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, this,krp.kgfi, kre.kgfd, kre.result_count, kre.cursor_id);
			return true;

		} catch (final Exception ex) {
			throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * Row ids, national-character values, NClob, SQLXML and character streams are not supported.
	 * Each of these JDBC 4 overloads, by index or by name, throws kairosSQLException without
	 * reading kre.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public String getNString(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public String getNString(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	/**
	 * Blob and Clob inputs by name are rejected, matching the getBlob and getClob rejections
	 * above.
	 */
	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	/**
	 * Stream setters with long lengths or no length throw in the same way as the int-length forms
	 * earlier.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	/**
	 * Typed getObject with a target Class is rejected for both index and name, so conversion to a
	 * chosen Java type has to be done on the value from getObject(int).
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new kairosSQLException(kc.kph, "not support method");
	}
}
