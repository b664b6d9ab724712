/*
 * Prepares one SQL statement on the server when it is constructed, then binds parameters and runs
 * it through the connection's kph handler. The prepare reply fills krp with the statement id, SQL
 * type, parameter count and field info. Setters write values by index into kspd, and each execute
 * passes krp and kspd to kph.execute, which fills kre with counts, cursor id and field data. A
 * select's result set is built from both krp and kre. addBatch moves the current kspd into
 * param_datas and starts a new one, and executeBatch sends the whole list in one call. Each run
 * first closes the previous result set, and close releases the server statement and drops all
 * references.
 */
package kr.co.gardezo.kairos.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosRecvExecute;
import kr.co.gardezo.kairos.kjapi.kairosRecvPrepare;
import kr.co.gardezo.kairos.kjapi.kairosSetParamData;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

public class kairosPreparedStatement extends kairosStatement implements PreparedStatement
{
	/**
	 * Filled once, in the constructor, by kph.prepare. Its param_count sizes every kspd, its
	 * statement_id is released by close, and its sql_type picks each execute path.
	 */
	public kairosRecvPrepare krp = new kairosRecvPrepare();
	/**
	 * Overwritten by every execute. It supplies MSCNT, result_count, sp_type and the cursor and
	 * field data for the result set.
	 */
	public kairosRecvExecute kre = new kairosRecvExecute();
	/**
	 * Parameter sets queued by addBatch, in call order. The list stores each kairosSetParamData
	 * object itself, one per batch row.
	 */
	public ArrayList param_datas = new ArrayList(128);

	/**
	 * Keeps the SQL text given to the constructor.
	 */
	public String	batch_SQL		= null;

	public kairosPreparedStatement(	int resultSetType,
								int resultSetConcurrency,
								int resultSetHoldability,
								int fetchDirection,
								kairosConnection kc,
								String sql
					) throws Exception
	{
		super(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, kc);
		// The prepare must come first, because the parameter count needed for kspd is only known
		// from its reply.
		kc.kph.prepare(krp, sql);
		kspd = new kairosSetParamData(krp.param_count);
		this.batch_SQL = sql;
	}

	public void addBatch() throws SQLException
	{	try
		{	param_datas.add(kspd);
			// The new set starts empty, so values bound for one batch row are not carried over to
			// the next.
			kspd = new kairosSetParamData(krp.param_count);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void clearBatch() throws SQLException
	{	param_datas = new ArrayList(128);
	}

	public void clearParameters() throws SQLException
	{	try
		{	kspd.reset();
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void close() throws SQLException
	{	try
		{	if (kc != null)
			{	if (krs != null)
					krs.close();
				// The result set is closed before the server statement is released. The connection
				// is then told through subset_close_event, and the references are cleared last.
				kc.kph.close_stmt(krp.statement_id);
				kc.subset_close_event(this);
				kc = null;
				kre = null;
				krp = null;
				kspd = null;
				krs = null;
			}
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public boolean execute() throws SQLException
	{	try
		{	if (krp.sql_type == kairosDefine.SQL_TYPE_PROCEDURE)
				throw new kairosSQLException(kc.kph, kairosMessageDefine.E007);

			// Only one result set stays open per statement: the previous one is closed before each
			// run.
			if (krs != null)
			{	krs.close();
				krs = null;
			}

			kc.kph.execute(kre, krp, kspd, 0);
			MSCNT = kre.MSCNT;
			// For anything but a select, it returns false without building a result set; the count
			// is then read from kre through getUpdateCount.
			if (krp.sql_type != kairosDefine.SQL_TYPE_SELECT)
				return false;

			// Combines field info from the prepare (krp.kgfi) with field data, row count and
			// cursor id from this execute (kre).
			krs = new kairosResultSet(	resultSetType,
										resultSetConcurrency,
										resultSetHoldability,
										fetchDirection,
										this,
										krp.kgfi,
										kre.kgfd,
										kre.result_count,
										kre.cursor_id
									);

			return true;
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public int[] executeBatch() throws SQLException
	{	if (param_datas.size() == 0)
			return new int[0];

		if (krp.sql_type == kairosDefine.SQL_TYPE_PROCEDURE)
			throw new kairosSQLException(kc.kph, kairosMessageDefine.E007);

		if (krs != null)
		{	krs.close();
			krs = null;
		}

		int result[] = null;

		try
		{	result = kc.kph.executeBatch(krp, param_datas, 0);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}

		// The batch is cleared only on success. If the call throws, the queued rows stay and a
		// retry sends them again.
		clearBatch();
		return result;
	}

	public ResultSet executeQuery() throws SQLException
	{	try
		{	if (krs != null)
			{	krs.close();
				krs = null;
			}

			// Unlike execute, this path does not reject procedures before running; they are sorted
			// out after execution by the check below.
			kc.kph.execute(kre, krp, kspd, 0);
			MSCNT = kre.MSCNT;
			// The statement has already executed when E004 is thrown for anything that gives no rows:
			// neither a select nor a procedure call with rows.
			if (krp.sql_type != kairosDefine.SQL_TYPE_SELECT && !(krp.sql_type == kairosDefine.SQL_TYPE_PROCEDURE && kre.sp_type == 0))
				throw new kairosSQLException(kc.kph, kairosMessageDefine.E004);

			// A procedure with sp_type 0 gets a result set built the same way as a select's.
			krs = new kairosResultSet(	resultSetType,
										resultSetConcurrency,
										resultSetHoldability,
										fetchDirection,
										this,
										krp.kgfi,
										kre.kgfd,
										kre.result_count,
										kre.cursor_id
									);

			return krs;
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	/**
	 * Neither overload supports multiple results; each throws E014 unconditionally.
	 */
	public boolean getMoreResults() throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E014);
	}
	public boolean getMoreResults(int current) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E014);
	}

	public int executeUpdate() throws SQLException
	{	try
		{	if (krs != null)
			{	sqlWarning.setNextWarning(new SQLWarning(kairosMessageDefine.W005));
				krs.close();
				krs = null;
			}

			kc.kph.execute(kre, krp, kspd, 0);
			MSCNT = kre.MSCNT;
			// Plain DML returns kre.result_count directly.
			if (krp.sql_type != kairosDefine.SQL_TYPE_SELECT && krp.sql_type != kairosDefine.SQL_TYPE_PROCEDURE)
				return kre.result_count;

			// A procedure with a nonzero sp_type counts as an update and returns its count. A
			// select, or a procedure with sp_type 0, falls through to E011 after it has already
			// run on the server.
			if (krp.sql_type == kairosDefine.SQL_TYPE_PROCEDURE && kre.sp_type != 0)
				return kre.result_count;

			throw new kairosSQLException(kc.kph, kairosMessageDefine.E011);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public ResultSetMetaData getMetaData() throws SQLException
	{	// The prepare reply carries a select's field info, so this works before execute too.
		// Returns null when the prepare reply carried no field info, which is also the case before
		// any select has run.
		if (krp.kgfi == null)
			return null;
		return new kairosResultSetMetaData(krp.kgfi);
	}

	/**
	 * Returns null instead of throwing, so callers must check for null.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException
	{	return null;
	}

	/**
	 * Returns the result_count of the last execute, whatever the statement type. It does not reset
	 * to -1 between calls.
	 */
	public int getUpdateCount() throws SQLException
	{	return kre.result_count;
	}

	public void setArray(int parameterIndex, Array x) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException
	{	try
		{	if (x == null)
				return;

			// Reads until length bytes arrive or the stream ends, whatever available() reports.
			// For example, length 100 on a 40-byte stream binds 40 bytes.
			byte[] b = x.readNBytes(length);
			// The ASCII stream's bytes are bound as raw varbyte data, not as encoded text.
			kspd.append_INPUT_VARBYTE(parameterIndex, b);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException
	{	try
		{	if (x == null)
				return;

			kspd.append_INPUT_NUMBER(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException
	{	try
		{	if (x == null)
				return;

			// Reads until length bytes arrive or the stream ends; a shorter stream binds only what
			// it held.
			byte[] b = x.readNBytes(length);
			kspd.append_INPUT_VARBYTE(parameterIndex, b);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setBlob(int parameterIndex, Blob x) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setBoolean(int parameterIndex, boolean x) throws SQLException
	{	byte b = x ? (byte)1 : (byte)0;
		try
		{	kspd.append_INPUT_TINYINT(parameterIndex, b);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setByte(int parameterIndex, byte x) throws SQLException
	{	try
		{	kspd.append_INPUT_BYTE(parameterIndex, x);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setBytes(int parameterIndex, byte[] x) throws SQLException
	{	try
		{	if (x == null)
				return;

			kspd.append_INPUT_VARBYTE(parameterIndex, x);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException
	{	try
		{	if (reader == null)
				return;

			// The loop fills up to length chars, because one read may return fewer. A negative
			// length fails when the array is allocated and is wrapped as kairosSQLException.
			int n = 0, count;
			char[] c = new char[length];
			while (n < length)
			{	count = reader.read(c, n, length - n);
				// A negative count means end of stream. For example, length 10 on a 4-char reader
				// stops with n = 4.
				if (count < 0)
					break;
				n += count;
			}

			// Only the n chars actually read are sent, so the unfilled tail of the array is
			// dropped.
			String s = new String(c, 0, n);
			// The text is encoded with the client charset reported by kph.
			kspd.append_INPUT_CHAR(parameterIndex, s, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setClob(int parameterIndex, Clob x) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	/**
	 * All three Calendar overloads (date, time and timestamp) are unsupported and throw E001.
	 */
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setDate(int parameterIndex, Date x) throws SQLException
	{	try
		{	if (x == null)
				return;

			kspd.append_INPUT_DATE(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setDouble(int parameterIndex, double x) throws SQLException
	{	try
		{	kspd.append_INPUT_CHAR(parameterIndex, Double.toString(x), kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setFloat(int parameterIndex, float x) throws SQLException
	{	try
		{	kspd.append_INPUT_CHAR(parameterIndex, Float.toString(x), kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setInt(int parameterIndex, int x) throws SQLException
	{	try
		{	kspd.append_INPUT_INT(parameterIndex, x);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setLong(int parameterIndex, long x) throws SQLException
	{	// Bound as decimal text through setString, so 42L becomes "42".
		setString(parameterIndex, Long.toString(x));
	}

	/**
	 * Only this three-argument form throws; the two-argument setNull below binds a null.
	 */
	public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setNull(int parameterIndex, int sqlType) throws SQLException
	{	try
		{	kspd.append_INPUT_NULL(parameterIndex);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException
	{	try
		{	if (x == null)
				return;
			// targetSqlType and scale are ignored. All three setObject overloads bind the same way
			// and skip a null value.
			kspd.append_INPUT_OBJECT(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setObject(int parameterIndex, Object x) throws SQLException
	{	try
		{	if (x == null)
				return;
			kspd.append_INPUT_OBJECT(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
	{	try
		{	if (x == null)
				return;
			kspd.append_INPUT_OBJECT(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setRef(int parameterIndex, Ref x) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setShort(int parameterIndex, short x) throws SQLException
	{	try
		{	kspd.append_INPUT_SMALLINT(parameterIndex, x);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setString(int parameterIndex, String x) throws SQLException
	{	try
		{	if (x == null)
				return;
			kspd.append_INPUT_CHAR(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setTime(int parameterIndex, Time x) throws SQLException
	{	try
		{	if (x == null)
				return;

			kspd.append_INPUT_TIME(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
	{	try
		{	if (x == null)
				return;

			kspd.append_INPUT_TIMESTAMP(parameterIndex, x, kc.kph.getClientCharcodeSet());
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setURL(int parameterIndex, URL x) throws SQLException
	{	throw new kairosSQLException(kc.kph, kairosMessageDefine.E001);
	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException
	{	try
		{	if (x == null)
				return;

			// The stream's bytes are bound as varbyte without any decoding.
			byte[] b = x.readNBytes(length);
			kspd.append_INPUT_VARBYTE(parameterIndex, b);
		}
		catch (Exception ex)
		{	throw new kairosSQLException(kc.kph, ex);
		}
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException
	{
		// The JDBC 4 setters from here on throw with literal text equal to E001.
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNString(int parameterIndex, String value) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		// Unlike the int-length stream setters above, this long-length form throws instead of
		// binding.
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException
	{
		throw new kairosSQLException(kc.kph, "not support method");
	}
}
