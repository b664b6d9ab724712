/*
 * Implements JDBC prepared statements over the cci calls reached through kc.kcw, using the
 * statement handle cci_statement inherited from kairos_cci_Statement. The constructor prepares the
 * SQL once. Each setter then turns its Java value into bytes, mostly decimal or toString text, and
 * binds it at once by parameter index through a type-specific bind call; object-typed setters send
 * null to setNull. The three execute methods share one sequence: close any open result set, run
 * the statement, copy five numbers from get_execute_info into inherited fields, and build a result
 * set when columns are reported. Many optional JDBC setters and features throw a "not support
 * method" exception instead.
 */
package kr.co.gardezo.kairos.jdbc_cci;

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
import java.sql.Types;
import java.util.Calendar;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosUtil;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

public class kairos_cci_PreparedStatement extends kairos_cci_Statement implements PreparedStatement{
	/**
	 * Set once by the constructor from the value cci_com_prepare returns for the prepared SQL.
	 */
	int				param_num=0;
	public kairos_cci_PreparedStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability,
			int fetchDirection, kairos_cci_Connection kc,String sql) throws Exception {
		super(resultSetType, resultSetConcurrency, resultSetHoldability, fetchDirection, kc);
		// is_EscapeProcessing is inherited; when it is set, a semicolon is appended before
		// preparing, so "SELECT 1" is sent as "SELECT 1;".
		if(is_EscapeProcessing)sql=sql+";";
		// getBytes() encodes with the platform default charset, and the byte count, not the
		// character count, is passed with the array.
		byte[]b=sql.getBytes();
		// The bind and execute calls below all act on this prepared cci_statement, so the
		// statement is usable only after this call returns.
		param_num=kc.kcw.cci_com_prepare(cci_statement, b, b.length);
	}
	
	@Override
	public void addBatch() throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void clearParameters() throws SQLException {
		try {
			// Parameter values live only on the cci side, so clearing them is a single reset call
			// with no Java state to drop.
			kc.kcw.cci_com_reset_param(cci_statement);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public boolean execute() throws SQLException {
		try{
			// A result set left from an earlier run is closed first and a warning is chained onto
			// sqlWarning, so at most one result set per statement is open.
			if(krs !=null) {
				sqlWarning.setNextWarning(new SQLWarning("ResultSet is closed by close()"));
				krs.close();
				krs=null;
			}
			// cci_com_execute fills get_execute_info; slots 0 to 4 hold the SQL type, result
			// count, sp_type, field count and fetch count, copied in that order below.
			kc.kcw.cci_com_execute(cci_statement, get_execute_info);
			sql_type=get_execute_info[0];
			result_count=get_execute_info[1];
			sp_type=get_execute_info[2];

			field_count=get_execute_info[3];
			fetch_count=get_execute_info[4];
			// A run that reports no columns, for example field_count 0, returns false and leaves
			// krs null.
			if(field_count <= 0) {
				return false;
			}
			
			// The result set is sized from this run's result_count and field_count and kept in
			// krs, so the next execute call closes it.
			krs=new kairos_cci_ResultSet(resultSetType,resultSetConcurrency,resultSetHoldability,fetchDirection,this,result_count,field_count);
			return true;
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public int[] executeBatch() throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		try{
			if(krs !=null) {
				sqlWarning.setNextWarning(new SQLWarning("ResultSet is closed by close()"));
				krs.close();
				krs=null;
			}
			kc.kcw.cci_com_execute(cci_statement, get_execute_info);
			sql_type=get_execute_info[0];
			result_count=get_execute_info[1];
			sp_type=get_execute_info[2];

			field_count=get_execute_info[3];
			fetch_count=get_execute_info[4];
			// When no result columns are reported, the statement has already run when it is refused.
			if(field_count <= 0) {
				throw new kairosSQLException(kc.kcw,kr.co.gardezo.kairos.jdbc.kairosMessageDefine.E004);
			}
				// Kept in krs as well as returned, so getMetaData reads it and the next execute
				// closes it.
				krs=new kairos_cci_ResultSet(resultSetType,resultSetConcurrency,resultSetHoldability,fetchDirection,this,result_count,field_count);			
				return krs;
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}
	
	@Override
	public boolean getMoreResults() throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}
	

	@Override
	public int executeUpdate() throws SQLException {
		try{
			if(krs !=null) {
				sqlWarning.setNextWarning(new SQLWarning("ResultSet is closed by close()"));
				krs.close();
				krs=null;
			}
			kc.kcw.cci_com_execute(cci_statement, get_execute_info);
			sql_type=get_execute_info[0];
			result_count=get_execute_info[1];
			sp_type=get_execute_info[2];

			field_count=get_execute_info[3];
			fetch_count=get_execute_info[4];	
			// Unlike executeQuery, a run that reports columns is not refused: the result set is
			// still created and kept in krs, and the count is returned as for any other run.
			if(field_count >0) {
				krs=new kairos_cci_ResultSet(resultSetType,resultSetConcurrency,resultSetHoldability,fetchDirection,this,result_count,field_count);	
				return result_count;
			}
			else {
				return result_count;
			}
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Metadata comes from the current krs, so it is only available after an execute that
		// created a result set.
		return krs.getMetaData();
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		// No parameter metadata is built; callers get null.
		return null;
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try{
			// A null stream binds SQL NULL instead of reading anything.
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// Reads until length bytes are collected or the stream ends, whatever available()
			// reports. A stream that ends sooner binds the bytes it gave.
			byte[]b=x.readNBytes(length);
			// The bytes go through the byte binder, not the string binder, so they are sent
			// without any charset conversion.
			kc.kcw.cci_com_bind_param_byte(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		try{
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// BigDecimal.toString may use exponent form, e.g. new BigDecimal("1E+3") is bound as
			// the text "1E+3", not "1000".
			byte[]b=x.toString().getBytes();
			kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try{
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// Same read as setAsciiStream: at most length bytes, fewer if the stream ends first; a
			// negative length makes readNBytes throw, which is wrapped below.
			byte[]b=x.readNBytes(length);
			kc.kcw.cci_com_bind_param_byte(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		byte b[]=new byte[1];
		// The boolean becomes the decimal text "1" or "0", which the int binder expects.
		if(x==true)b[0]='1';
		else b[0]='0';
		try{
			// The single text byte is passed with an explicit length of 1.
			kc.kcw.cci_com_bind_param_int(cci_statement, parameterIndex, 1, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
		 
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		try{
			// As with setInt and setShort, the byte is bound as decimal text.
			byte[]b=Byte.toString(x).getBytes();
			// For example a byte of -7 becomes the two-byte text "-7".
			kc.kcw.cci_com_bind_param_int(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		try{
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// The array is passed as-is through the byte binder, with its own length.
			kc.kcw.cci_com_bind_param_byte(cci_statement, parameterIndex, x.length, x);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		try{
			if(reader==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// The loop fills c until length characters are read or the reader reports end with -1;
			// off stays 0, so reads continue at index n.
			int n=0;
			int off=0;
			int count=0;
			// A negative length fails here when the array is created, and the error is wrapped
			// below.
			char []c=new char[length];
		    while (n < length) {
		    	count = reader.read(c, off + n, length - n);
		    	if (count < 0) {
		    		break;
		    	}
		    	n += count;
		    }
		    // For example, with length 10 and a reader that yields 4 characters and then -1, n is
		    // 4 and only those 4 characters are bound.
		    String s=new String(c,0,n);
		    // The characters are re-encoded with the default charset, so the bound byte count can
		    // exceed length when the text holds multibyte characters.
		    byte []b=s.getBytes();
			kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		try{
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// java.sql.Date.toString gives the yyyy-mm-dd escape form, which is bound as a string.
			byte[] b=x.toString().getBytes();
			kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}	
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		try{
			// Double.toString switches to exponent form for large or small values, e.g. 1e10 is
			// sent as "1.0E10", and NaN as "NaN".
			byte []b=Double.toString(x).getBytes();
			kc.kcw.cci_com_bind_param_double(cci_statement, parameterIndex, b.length, b);
			}
			catch(Exception ex) {
				throw new kairosSQLException(kc.kcw,ex);
			}		
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		try{
			// Float.toString likewise gives "1.5" for 1.5f and exponent form outside its plain
			// range.
			byte []b=Float.toString(x).getBytes();
			kc.kcw.cci_com_bind_param_float(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}	
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		try{
			// For example -42 becomes the three bytes "-42" handed to the int binder.
			byte []b = Integer.toString(x).getBytes();
			kc.kcw.cci_com_bind_param_int(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		// A long is bound as text through the string binder, e.g. 5000000000L as "5000000000", not
		// through the int binder that setInt uses.
		this.setString(parameterIndex, Long.toString(x));
	}

	@Override
	public void setNull(int paramIndex, int sqlType, String typeName) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		try{
			// sqlType is ignored, so every null is bound the same way. Internal callers pass Types.NULL.
			kc.kcw.cci_com_bind_param_null(cci_statement,parameterIndex);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");	
	}

	@Override
	public void setObject(int ordinal_number, Object data) throws SQLException {
		// Values are dispatched by their runtime class to the typed setters; errors from those
		// setters are wrapped once more at the catch below.
		try{
			if(data == null) {
				setNull(ordinal_number,Types.NULL);
				return;
			}
			if( data instanceof Boolean ) {
				Boolean b =(Boolean)data;
				setBoolean(ordinal_number, b.booleanValue());
			}
			else if( data instanceof Byte ) {
				Byte b=(Byte)data;
				setByte(ordinal_number,b.byteValue());
			}
			else if( data instanceof Character) {
				Character c =(Character)data;
				// A Character is bound as a one-character string.
				setString(ordinal_number, c.toString());
			}
			else if( data instanceof Double ){
				Double d =(Double)data;
				setDouble(ordinal_number,d.doubleValue());
			}
			else if( data instanceof Float ) {
				Float f =(Float)data;
				setFloat(ordinal_number,f.floatValue());
			}
			else if( data instanceof Integer ){
				Integer i=(Integer)data;				
				setInt(ordinal_number,i.intValue());
			}
			else if( data instanceof Short) {
				Short s =(Short)data;
				setShort(ordinal_number,s.shortValue());
			}
			else if( data instanceof Long ) {
				// Long takes the same string path as setLong.
				setString(ordinal_number,data.toString());
			}
			else if( data instanceof String ) {
				String s =(String)data;
				setString(ordinal_number,s);
			}
			else if( data instanceof Date ) {
				Date d =(Date)data;
				setDate(ordinal_number,d);
			}
			else if( data instanceof Time ) {
				Time t =(Time)data;
				setTime(ordinal_number,t);
			}
			else if( data instanceof Timestamp ) {
				Timestamp ts=(Timestamp)data;
				setTimestamp(ordinal_number,ts);
			}
			else
			{
				// Any other class, such as BigDecimal or byte[], is refused with its class name in
				// the message.
				throw new Exception("not support object : "+data.getClass().getName());
			}
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		try{
			// Bound as decimal text through the int binder, like setInt.
			byte []b=Short.toString(x).getBytes();
			kc.kcw.cci_com_bind_param_int(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		try{
			if(x==null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// The length passed is the byte count of the default-charset encoding, which can
			// differ from the string length.
			byte[]b=x.getBytes();
			kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		try{
			if(x == null) {
				// Null is bound here; the else branch keeps the non-null path from running, so no
				// return is needed.
				this.setNull(parameterIndex, Types.NULL);
			}
			else {
				String timeStr=x.toString();
				// append fractional seconds when the time string has none
				if(timeStr.indexOf('.')==-1)timeStr=timeStr+".00";
				// This setter alone encodes with the connection's client charset kc.strCliCharSet;
				// for example "10:15:30" is bound as "10:15:30.00".
				byte[] b=kairosUtil.convertStringToBytes(timeStr,kc.strCliCharSet);
				kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);	
			}
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}	
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		try{
			if(x == null ) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// Timestamp.toString always includes a fractional part, so no padding like setTime's
			// is needed before binding it as a string.
			byte[] b=x.toString().getBytes();
			kc.kcw.cci_com_bind_param_string(cci_statement, parameterIndex, b.length, b);		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}		
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		throw new kairosSQLException(kc.kcw,"not support method");
	}

	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		try{
			if(x == null) {
				this.setNull(parameterIndex, Types.NULL);
				return;
			}
			// The bytes are bound raw through the byte binder; no Unicode decoding takes place.
			byte[]b=x.readNBytes(length);
			kc.kcw.cci_com_bind_param_byte(cci_statement, parameterIndex, b.length, b);
		}
		catch(Exception ex) {
			throw new kairosSQLException(kc.kcw,ex);
		}
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		// From here on the JDBC 4 setters throw, including the long-length and length-less stream
		// forms, while the int-length stream setters above do work.
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(kc.kcw, "not support method");
	}
}
