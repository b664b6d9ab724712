/*
 * Gives a forward-only, read-only JDBC view of rows from a server cursor, fetched one block at a
 * time. The current block lives in kgfd. next() moves through it by counting fetch_count against
 * kgfd.fetch_count. Once the block is used up, it asks the connection's protocol handler ks.kc.kph
 * to fetch into krf and takes krf.kgfd as the new block. Every typed getter reads the requested
 * column at position fetch_count of that block, and each name-based overload first turns the name
 * into a 1-based index with findColumn. close() releases the server cursor, notifies the owning
 * statement and drops every reference. Most positioning, update and extended-type methods only
 * throw "not support method".
 */
package kr.co.gardezo.kairos.jdbc;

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

import kr.co.gardezo.kairos.kjapi.kairosGetFetchData;
import kr.co.gardezo.kairos.kjapi.kairosGetFieldInfo;
import kr.co.gardezo.kairos.kjapi.kairosRecvFetch;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * Every exception here is built from ks.kc.kph, so each method that throws needs ks to be
 * non-null; close() clears it.
 */
public class kairosResultSet implements ResultSet
{
	/**
	 * Owning statement. It is also the route to the protocol handler used for fetching, closing
	 * the cursor and building exceptions, and getStatement() returns it.
	 */
	public kairosStatement ks;
	/**
	 * Column descriptions: column_count and the kgfic entries are scanned by findColumn, passed to
	 * every block fetch and wrapped by getMetaData().
	 */
	public kairosGetFieldInfo kgfi;
	/**
	 * Block of rows currently readable. Its fetch_count is the number of rows in the block, and
	 * next() swaps in a new object whenever it fetches, so references to the old block must not be
	 * kept.
	 */
	public kairosGetFetchData kgfd;
	/**
	 * Receive buffer reused for every block fetch; next() copies its kgfd reference out right
	 * after each fetch.
	 */
	public kairosRecvFetch krf = new kairosRecvFetch();
	/**
	 * Total rows in the result. next() reports the end when total_fetch_count reaches it, so with
	 * result_count 3 the fourth next() returns false without contacting the server.
	 */
	public int result_count;
	/**
	 * Server-side cursor number, passed to fetch and close_cursor and returned as text by
	 * getCursorName().
	 */
	public int cursor_id;
	/**
	 * This field and the three below are kept as given to the constructor and only echoed by
	 * getters; navigation is forward-only regardless of resultSetType.
	 */
	public int resultSetType;
	public int resultSetConcurrency;
	public int resultSetHoldability;
	public int fetchDirection;
	/**
	 * Starts as an empty warning object rather than null, and clearWarnings() puts a new empty one
	 * back, so getWarnings() returns a non-null object both before and after clearWarnings().
	 */
	public SQLWarning sqlWarning = new SQLWarning();
	/**
	 * Puts the three counters back to the before-first state without touching kgfd. The next
	 * next() therefore starts at the first row of whatever block is loaded, and fetches first only
	 * if that block holds zero rows.
	 */
	public void init()
	{
		this.total_fetch_count=0;
		this.fetch_count=0;
		this.after_last=false;
	}
	/**
	 * The counters start at zero from their field initializers. So the first next() reads row 1 of
	 * the given kgfd, unless kgfd.fetch_count is 0, in which case it fetches a block first.
	 */
	public kairosResultSet(int resultSetType,int resultSetConcurrency,int resultSetHoldability,int fetchDirection,kairosStatement ks,kairosGetFieldInfo kgfi,kairosGetFetchData kgfd,int result_count,int cursor_id)
	{
		this.ks = ks;
		this.kgfi = kgfi;
		this.kgfd = kgfd;
		this.result_count = result_count;
		this.cursor_id = cursor_id;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
		this.resultSetHoldability = resultSetHoldability;
		this.fetchDirection = fetchDirection;
	}
	/**
	 * Emulated by stepping forward with next() row times and returning the last result. For
	 * example, absolute(3) on a two-row result gives true, true, false and so returns false with
	 * the set after the last row. absolute(0) runs no step and returns true without moving.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		// Negative positions count from the end of the result, which this forward-only walk cannot
		// reach.
		if(row<0)
			throw new kairosSQLException(this.ks.kc.kph,"absolute() method do not have negative value");
		// Allowed only before the first row: once any row is passed there is no way back, and
		// stepping row more times would land on the wrong row.
		if(total_fetch_count!=0)
			throw new kairosSQLException(this.ks.kc.kph,"absolute() method do not run after next() method");

		boolean result=true;
		// Each step may trigger a block fetch from the server, so a large row costs as many fetch
		// round trips as blocks crossed.
		for(int i=0;i<row;i++)
		{
			result=this.next();
		}
		return result;
	}

	@Override
	public void afterLast() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}
	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void clearWarnings() throws SQLException {
		this.sqlWarning = new SQLWarning();
		
	}

	/**
	 * Closes the server cursor first, then reports the close to the statement, then drops all
	 * references.
	 */
	@Override
	public void close() throws SQLException {
		try
		{
			// Once ks is null a second call does nothing, so an explicit close() followed by
			// finalize() closes the cursor only once.
			if(this.ks!=null)
			{
				this.ks.kc.kph.close_cursor(this.cursor_id);
				this.ks.subset_close_event(this);
				// Clearing these makes the result set unusable: later getters and next() have no
				// statement, block or buffer to work with.
				this.ks = null;
				this.kgfi = null;
				this.kgfd = null;
				this.krf = null;
			}
		}
		catch(Exception ex)
		{
			// References are cleared only after both calls succeed, so when close_cursor or
			// subset_close_event fails, ks is still set and can supply the handler for the
			// exception.
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
		
	}

	@Override
	public void deleteRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	/**
	 * Case-insensitive linear scan over column names, returning the first match as a 1-based
	 * index. With columns ID and Name, findColumn("NAME") returns 2; with duplicate names the
	 * earlier column wins. Lower-casing uses the default locale.
	 */
	@Override
	public int findColumn(String columnName) throws SQLException {
		for(int i=0;i<this.kgfi.column_count;i++)
		{
			if(this.kgfi.kgfic[i].column_name.toLowerCase().compareTo(columnName.toLowerCase())==0)
				return i+1;
		}
		// A name that matches no column is reported as an exception, never as 0 or -1.
		throw new kairosSQLException(this.ks.kc.kph,"can not find column : "+columnName);
	}

	@Override
	public boolean first() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Array getArray(int i) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Array getArray(String colName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * Each name-based getter below works the same way: findColumn resolves the index, then the
	 * index overload does the read, so an unknown name fails before any data is touched.
	 */
	@Override
	public InputStream getAsciiStream(String columnName) throws SQLException {
		return this.getAsciiStream(this.findColumn(columnName));
	}

	/**
	 * Rows passed so far across all blocks, which is also the 1-based number of the current row
	 * returned by getRow(); 0 means no row has been reached.
	 */
	int total_fetch_count=0;
	/**
	 * Position inside the current block: 1 for the first row after next(), reset to 0 when a new
	 * block arrives. Every getter passes it to kgfd unchanged.
	 */
	int fetch_count=0;
	/**
	 * Set when next() has moved past the last row of a non-empty result.
	 */
	boolean after_last=false;
	/**
	 * Returns the raw column bytes without any character conversion, the same as getBinaryStream.
	 * A null byte array becomes a null stream instead of an empty one.
	 */
	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		try
		{
			byte[] fetch_data = this.kgfd.get_VARBYTE(this.fetch_count, columnIndex);
			if(fetch_data==null)
				return null;
			return new ByteArrayInputStream(fetch_data);
		}
		catch(Exception ex)
		{
			// Any failure from the data layer, including a bad column index, is wrapped with the
			// protocol handler so callers see only SQLException.
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	/**
	 * Returns get_NUMBER's value with its own scale, which may be null for a NULL column.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_NUMBER(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}


	@Override
	public BigDecimal getBigDecimal(String columnName, int scale)
			throws SQLException {
		return this.getBigDecimal(this.findColumn(columnName),scale);
	}

	/**
	 * Rescales with ROUND_UP, which rounds away from zero. For example, 1.231 at scale 2 gives
	 * 1.24, -1.231 gives -1.24, and 1.2 at scale 3 gives 1.200.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		try
		{
			BigDecimal fetch_data = this.kgfd.get_NUMBER(this.fetch_count, columnIndex);
			// A NULL column stays null here; without this check setScale would be called on null.
			if(fetch_data==null)
				return null;
			return fetch_data.setScale(scale, BigDecimal.ROUND_UP);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}
	@Override
	public BigDecimal getBigDecimal(String columnName)
			throws SQLException {
		return this.getBigDecimal(this.findColumn(columnName));
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		try
		{
			byte[] fetch_data = this.kgfd.get_VARBYTE(this.fetch_count, columnIndex);
			if(fetch_data==null)
				return null;
			return new ByteArrayInputStream(fetch_data);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return this.getBinaryStream(this.findColumn(columnName));
	}

	@Override
	public Blob getBlob(String colName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Blob getBlob(int i) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * Returns a primitive, so a NULL column can only be told apart from a real value through
	 * wasNull().
	 */
	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_BOOLEAN(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
		
	}

	@Override
	public boolean getBoolean(String columnName) throws SQLException {
		return this.getBoolean(this.findColumn(columnName));
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_BYTE(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public byte getByte(String columnName) throws SQLException {
		return this.getByte(this.findColumn(columnName));
	}

	@Override
	public byte[] getBytes(String columnName) throws SQLException {
		return this.getBytes(this.findColumn(columnName));
	}

	/**
	 * Hands back the array exactly as get_VARBYTE returns it; this method makes no copy.
	 */
	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_VARBYTE(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public Reader getCharacterStream(String columnName) throws SQLException {
		return this.getCharacterStream(this.findColumn(columnName));
	}

	/**
	 * Decodes the column bytes with InputStreamReader's default constructor, so the JVM's default
	 * charset is used. Text stored in another encoding comes out garbled.
	 */
	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		try
		{
			byte[] fetch_data = this.kgfd.get_VARBYTE(this.fetch_count, columnIndex);
			if(fetch_data==null)
				return null;
			ByteArrayInputStream bia = new ByteArrayInputStream(fetch_data);
			return new InputStreamReader(bia);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public Clob getClob(String colName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Clob getClob(int i) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public int getConcurrency() throws SQLException {
		return this.resultSetConcurrency;
	}

	/**
	 * The cursor number in decimal: cursor 7 yields "7".
	 */
	@Override
	public String getCursorName() throws SQLException {
		return Integer.toString(this.cursor_id);
	}

	@Override
	public Date getDate(String columnName) throws SQLException {
		return this.getDate(this.findColumn(columnName));
	}
	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Date getDate(String columnName, Calendar cal) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * Reads through get_DATE without time-zone adjustment; the Calendar overloads are not
	 * supported.
	 */
	@Override
	public Date getDate(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_DATE(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}
	@Override
	public double getDouble(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_DOUBLE(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public double getDouble(String columnName) throws SQLException {
		return this.getDouble(this.findColumn(columnName));
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return this.fetchDirection;
	}

	/**
	 * Reports how many rows the current block holds, not a configured size, so the value can
	 * change after each block fetch; setFetchSize() is not supported.
	 */
	@Override
	public int getFetchSize() throws SQLException {
		return this.kgfd.fetch_count;
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_FLOAT(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public float getFloat(String columnName) throws SQLException {
		return this.getFloat(this.findColumn(columnName));
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_INTEGER(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public int getInt(String columnName) throws SQLException {
		return this.getInt(this.findColumn(columnName));
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_LONG(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public long getLong(String columnName) throws SQLException {
		return this.getLong(this.findColumn(columnName));
	}

	/**
	 * Builds a new metadata wrapper on every call, all sharing the same kgfi.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return new kairosResultSetMetaData(this.kgfi);
	}

	/**
	 * The Java type of the result is whatever get_OBJECT picks for the column.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_OBJECT(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public Object getObject(String columnName) throws SQLException {
		return this.getObject(this.findColumn(columnName));
	}

	@Override
	public Object getObject(int i, Map map) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Object getObject(String colName, Map map) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Ref getRef(int i) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Ref getRef(String colName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * Stays at result_count once the end is reached, because next() stops counting there. With
	 * three rows, getRow() still returns 3 after a fourth next() returned false.
	 */
	@Override
	public int getRow() throws SQLException {
		return this.total_fetch_count;
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_SMALLINT(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public short getShort(String columnName) throws SQLException {
		return this.getShort(this.findColumn(columnName));
	}

	/**
	 * Returns null after close(), since close() clears ks.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		return this.ks;
	}

	/**
	 * Every column goes through get_CHAR, whatever its declared type.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_CHAR(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public String getString(String columnName) throws SQLException {
		return this.getString(this.findColumn(columnName));
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_TIME(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public Time getTime(String columnName) throws SQLException {
		return this.getTime(this.findColumn(columnName));
	}

	@Override
	public Time getTime(String columnName, Calendar cal) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		try
		{
			return this.kgfd.get_TIMESTAMP(this.fetch_count, columnIndex);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return this.getTimestamp(this.findColumn(columnName));
	}

	@Override
	public Timestamp getTimestamp(String columnName, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public int getType() throws SQLException {
		return this.resultSetType;
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public URL getURL(String columnName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * Same raw bytes as getBinaryStream; no re-encoding to two-byte characters takes place.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		try
		{
			byte[] fetch_data = this.kgfd.get_VARBYTE(this.fetch_count, columnIndex);
			if(fetch_data==null)
				return null;
			return new ByteArrayInputStream(fetch_data);
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}

	@Override
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		return this.getUnicodeStream(this.findColumn(columnName));
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return this.sqlWarning;
	}

	@Override
	public void insertRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * True only after next() has returned false on a result with at least one row.
	 */
	@Override
	public boolean isAfterLast() throws SQLException {
		if(this.after_last)
			return true;
		else
			return false;
	}

	/**
	 * True whenever no row has been reached, which includes an empty result at any time and the
	 * state right after init().
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		if(this.total_fetch_count==0)
			return true;
		else
			return false;
	}

	/**
	 * Depends only on the overall counter, so the second block's first row does not count as
	 * first.
	 */
	@Override
	public boolean isFirst() throws SQLException {
		if(this.total_fetch_count==1)
			return true;
		else
			return false;
	}

	/**
	 * The current row is last when the counter equals result_count and next() has not yet reported
	 * the end. With result_count 2 this is true after two next() calls and false after the third,
	 * which sets after_last. An empty result never reports a last row.
	 */
	@Override
	public boolean isLast() throws SQLException {
		if(this.result_count>0 && this.result_count==this.total_fetch_count && !this.after_last)
			return true;
		else
			return false;
	}

	@Override
	public boolean last() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}


	@Override
	public void moveToInsertRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	/**
	 * Checks for the end first, then loads a new block if the current one is exhausted, and only
	 * then advances both counters. For example, with 250 rows in blocks of 100, call 101 finds
	 * fetch_count equal to kgfd.fetch_count (100), fetches, and leaves fetch_count at 1 and
	 * total_fetch_count at 101.
	 */
	@Override
	public boolean next() throws SQLException {
		try
		{
			// Checked before any fetch, so reaching the end never costs a server round trip, and
			// repeated calls past the end keep returning false.
			if(this.result_count==this.total_fetch_count)
			{
				// Set only for a non-empty result, so isAfterLast() stays false for an empty one.
				this.after_last=this.result_count>0;
				return false;
			}
			// current block is used up: fetch the next block of rows
			if(this.kgfd.fetch_count==this.fetch_count)
			{
				// The handler fills krf for this cursor using the column layout in kgfi; the new
				// block replaces the old one wholesale.
				this.ks.kc.kph.fetch(this.krf, this.kgfi, this.cursor_id);
				this.kgfd = krf.kgfd;
				// Reset to 0 so the increment below points at row 1 of the new block.
				this.fetch_count = 0;
			}
			// Counters move only after a successful fetch, so a failing fetch leaves the position
			// unchanged.
			this.fetch_count++;
			this.total_fetch_count++;

			return true;
		}
		catch(Exception ex)
		{
			// Fetch failures reach the caller as a kairosSQLException wrapping the original
			// exception.
			throw new kairosSQLException(this.ks.kc.kph,ex);
		}
	}
	@Override
	public boolean previous() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}
	@Override
	public void refreshRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
	}

	/**
	 * No row is ever changed through this result set, so this method and the two below always
	 * answer false.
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

	/**
	 * Only forward fetching is supported, so a change of direction is refused.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	/**
	 * Every update method in this class throws, since the result set is read-only; write changes
	 * through SQL statements instead.
	 */
	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateArray(String columnName, Array x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateAsciiStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBigDecimal(String columnName, BigDecimal x)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBinaryStream(String columnName, InputStream x, int length)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBlob(String columnName, Blob x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateByte(String columnName, byte x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateCharacterStream(String columnName, Reader reader,
			int length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateClob(String columnName, Clob x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateDate(String columnName, Date x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateDouble(String columnName, double x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateFloat(String columnName, float x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateInt(String columnName, int x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateLong(String columnName, long x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateNull(String columnName) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scale)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateObject(String columnName, Object x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateObject(String columnName, Object x, int scale)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateRef(String columnName, Ref x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateRow() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateShort(String columnName, short x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateString(String columnName, String x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateTime(String columnName, Time x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	@Override
	public void updateTimestamp(String columnName, Timestamp x)
			throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph,"not support method");
		
	}

	/**
	 * True when kgfd.last_access_kdp is null. This class never sets that field, so the answer
	 * depends on state the data object keeps. Since next() may replace kgfd, call this right after
	 * the getter in question and before moving on.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		if(this.kgfd.last_access_kdp==null)
			return true;
		else
			return false;
	}
	/**
	 * Closes the cursor when the object is collected; the null check in close() makes this
	 * harmless if close() already ran.
	 */
	@Override
	protected synchronized void finalize() throws Throwable {
		this.close();
		super.finalize();
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		// Row identifiers are not supported, and neither are their updates below.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	/**
	 * Throws even though resultSetHoldability is stored.
	 */
	@Override
	public int getHoldability() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	/**
	 * Not supported: this method cannot tell whether close() has run.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNString(int columnIndex, String nString) throws SQLException {
		// The national-character update methods throw like the other updates.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNString(String columnLabel, String nString) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		// National-character large objects are not supported; only the byte- and string-based
		// getters read column data.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		// XML values are not supported for reading or writing.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public String getNString(int columnIndex) throws SQLException {
		// National-character reads are not supported; getString and getCharacterStream read the
		// same columns through the non-N getters.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public String getNString(String columnLabel) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		// The long-length and length-less stream updates that follow also throw, matching the
		// other update methods.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Typed getObject is not supported; call the specific getter such as getInt or getString,
		// or getObject without a type.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Neither unwrapping nor the wrapper check is supported; both throw instead of answering.
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(this.ks.kc.kph, "not support method");
	}
}
