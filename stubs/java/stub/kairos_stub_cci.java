/*
 * Stand-in for the native client library kjdbc (libkjdbc.so), which can't be had. The small C
 * library stubs/native/kjdbc.c passes each native method of jdbc_cci.kairos_cci_wrap to the static
 * method of the same name and signature here, which does the work on H2. Failures are thrown as
 * they come (mostly H2's SQLException); the C side leaves them pending for the Java caller.
 *
 * Handles: connection, statement and out-parameter handles are keys of one map. A statement handle
 * also names its one current result, an H2 scroll-insensitive result set, so that the exact row
 * count can be given before the first fetch.
 *
 * Database: host ipc reaches the server of the connect string's port on this machine, so an ipc
 * connection uses the H2 database the server stand-in (kairos_stub_server) uses for that port, by
 * its settings: the system property kairos.stub.url, by default
 * jdbc:h2:mem:kairos_<port>;DB_CLOSE_DELAY=-1. In the same JVM as a server stand-in on that port it
 * is the same database; otherwise it is one of its own, created on first use with the owner
 * kairos.stub.user / kairos.stub.password (default root / root) as the server stand-in creates it.
 * The db name is not used. Each ipc connection is an H2 session opened with the user and password
 * sent, so H2 checks them.
 *
 * Procedures are H2 aliases, called as the server stand-in calls them: the call runs in H2 as
 * written, an OUT-only ? bound to NULL; the first row's column OUT_<n> (in {? = call f(...)} the
 * first column) gives OUT parameter n, and the other columns, if any, are the call's rows.
 */
package stub;

import java.math.BigDecimal;
import java.nio.ByteOrder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosXid;

public class kairos_stub_cci
{
	static final Map<Long, Object> handles = new ConcurrentHashMap<Long, Object>();
	static final AtomicLong next_handle = new AtomicLong();

	static class conn
	{
		Connection h2;
		boolean auto_commit = true;
		List<Long> stmts = new ArrayList<Long>();
	}

	static class stmt
	{
		conn c;
		String sql;
		boolean call, returns_first;
		Statement direct;		// for execute_direct
		CallableStatement ps;	// for prepare and execute
		Set<Integer> bound = new HashSet<Integer>();
		Statement last;			// the one last executed
		ResultSet rs;			// the current result, or null
		int[] cols;				// its columns shown (null: all)
		int count = -1;
		List<Long> outs = new ArrayList<Long>();
		Map<Integer, Object> out_values = new HashMap<Integer, Object>();
	}

	static class out
	{
		stmt s;
		int index;
	}

	static long put(Object o)
	{
		long h = next_handle.incrementAndGet();
		handles.put(h, o);
		return h;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(long h, Class<T> c) throws SQLException
	{
		Object o = handles.get(h);
		if (!c.isInstance(o)) {
			throw new SQLException("invalid handle : " + h);
		}
		return (T) o;
	}

	// connection

	static conn h2_connect(String port, String user, String password) throws SQLException
	{
		String url = kairos_stub_server.h2_url(port);
		// the owner creates the database as the server stand-in does, and DB_CLOSE_DELAY keeps it open
		kairos_stub_server.connect(url, System.getProperty("kairos.stub.user", "root"), System.getProperty("kairos.stub.password", "root")).close();
		conn c = new conn();
		c.h2 = kairos_stub_server.connect(kairos_stub_server.session_url(url), user, password);
		return c;
	}

	/** KAIROS://host:port/db/user:pass[;TRACE=...]; the trace options are not used. */
	public static long cci_com_connect(String connect_string) throws Exception
	{
		String[] p = connect_string.substring(connect_string.indexOf("://") + 3).split(";")[0].split("/", 3);
		int i = p[2].indexOf(':');
		return put(h2_connect(p[0].substring(p[0].indexOf(':') + 1), p[2].substring(0, i), p[2].substring(i + 1)));
	}

	/** Also frees the statements still allocated. */
	public static int cci_com_disconnect(long cci_connection) throws Exception
	{
		conn c = get(cci_connection, conn.class);
		for (Long s : new ArrayList<Long>(c.stmts)) {
			cci_com_free_statement(s);
		}
		handles.remove(cci_connection);
		c.h2.close();
		return 0;
	}

	/** 1 auto commit, 2 manual commit */
	public static int cci_com_commit_mode(long cci_connection, int commit_mode) throws Exception
	{
		conn c = get(cci_connection, conn.class);
		c.auto_commit = commit_mode == 1;
		c.h2.setAutoCommit(c.auto_commit);
		return 0;
	}

	/** 0 commit, 1 rollback */
	public static int cci_com_end_trans(long cci_connection, int commit_mode) throws Exception
	{
		conn c = get(cci_connection, conn.class);
		if (commit_mode == 0) c.h2.commit();
		else c.h2.rollback();
		return 0;
	}

	// statement

	public static long cci_com_alloc_statement(long cci_connection) throws Exception
	{
		stmt s = new stmt();
		s.c = get(cci_connection, conn.class);
		long h = put(s);
		s.c.stmts.add(h);
		return h;
	}

	/** Also releases its out parameters. */
	public static int cci_com_free_statement(long cci_statement) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		for (Long o : s.outs) {
			handles.remove(o);
		}
		handles.remove(cci_statement);
		s.c.stmts.remove(cci_statement);
		if (s.direct != null) s.direct.close();
		if (s.ps != null) s.ps.close();
		return 0;
	}

	/** Closes the current result only; a prepared statement and its parameters stay. */
	public static int cci_com_close_cursor(long cci_statement) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		if (s.rs != null) s.rs.close();
		s.rs = null;
		return 0;
	}

	static void set_sql(stmt s, byte[] sql_statement, int length)
	{
		s.sql = new String(sql_statement, 0, length);
		String t = s.sql.replaceAll("\\s", "").toUpperCase();
		s.returns_first = t.startsWith("{?") || t.startsWith("?");
		s.call = t.startsWith("{") || t.startsWith("CALL") || s.returns_first;
	}

	/** cci_buffer is not used. */
	public static int cci_com_execute_direct(long cci_statement, byte sql_statement[], int length, byte cci_buffer[], int get_execute_info[]) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		cci_com_close_cursor(cci_statement);
		if (s.direct == null) {
			s.direct = s.c.h2.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		}
		set_sql(s, sql_statement, length);
		s.last = s.direct;
		return result(s, s.direct.execute(s.sql), get_execute_info);
	}

	/** Returns the number of parameter markers. JDBC escapes such as {call p(?)} are left to H2. */
	public static int cci_com_prepare(long cci_statement, byte sql_statement[], int length) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		set_sql(s, sql_statement, length);
		s.ps = s.c.h2.prepareCall(s.sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		return s.ps.getParameterMetaData().getParameterCount();
	}

	/** Runs with the parameters bound so far, an out parameter not bound as NULL. */
	public static int cci_com_execute(long cci_statement, int get_execute_info[]) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		cci_com_close_cursor(cci_statement);
		for (Long h : s.outs) {
			int i = get(h, out.class).index;
			if (!s.bound.contains(i)) s.ps.setNull(i, Types.NULL);
		}
		s.last = s.ps;
		return result(s, s.ps.execute(), get_execute_info);
	}

	/** Takes the result and fills the five slots: sql_type, result_count, sp_type, field_count, fetch_count. */
	static int result(stmt s, boolean has_rs, int[] info) throws SQLException
	{
		s.rs = has_rs ? s.last.getResultSet() : null;
		s.cols = null;
		s.out_values.clear();
		if (s.call && has_rs) {
			kairos_stub_server_session.cursor k = new kairos_stub_server_session.cursor(s.rs.getMetaData(), true, s.returns_first);
			if (s.rs.next()) {
				for (int j = 0; j < k.out.length; j++) {
					if (k.out[j] > 0) s.out_values.put(k.out[j], s.rs.getObject(j + 1));
				}
			}
			s.rs.beforeFirst();
			s.cols = k.col;
			if (k.col.length == 0) {
				s.rs.close();
				s.rs = null;
			}
		}
		if (s.rs != null) {
			s.rs.last();
			s.count = s.rs.getRow();
			s.rs.beforeFirst();
		}
		else {
			s.count = Math.max(0, s.last.getUpdateCount());
		}
		int kind = kairos_stub_server_session.KINDS.indexOf(s.sql.trim().toUpperCase().split("[^A-Z]", 2)[0]);
		info[0] = s.call ? 9 : s.rs != null ? 0 : kind < 0 ? 2 : kind + 1;
		info[1] = s.count;
		info[2] = s.rs != null ? 0 : -1;
		info[3] = s.rs != null ? column_count(s) : 0;
		info[4] = s.rs != null ? s.count : 0;
		return 0;
	}

	public static boolean cci_com_more_result(long cci_ResultSet, int get_execute_info[]) throws Exception
	{
		stmt s = get(cci_ResultSet, stmt.class);
		if (s.last != null && s.last.getMoreResults()) {
			result(s, true, get_execute_info);
			return true;
		}
		s.rs = null;
		s.count = -1;
		return false;
	}

	/** the update count, the row count of a result, or -1 after the last result */
	public static int cci_com_get_result_count(long cci_statement) throws Exception
	{
		return get(cci_statement, stmt.class).count;
	}

	public static int cci_com_get_procedure_result_count(long cci_statement) throws Exception
	{
		return cci_com_get_result_count(cci_statement);
	}

	// parameters; the argument named sql_type is the byte length of the value

	static CallableStatement ps(long cci_statement, int index) throws SQLException
	{
		stmt s = get(cci_statement, stmt.class);
		s.bound.add(index);
		return s.ps;
	}

	static boolean is_binary(CallableStatement ps, int index) throws SQLException
	{
		int t = ps.getParameterMetaData().getParameterType(index);
		return t == Types.BINARY || t == Types.VARBINARY || t == Types.LONGVARBINARY || t == Types.BLOB;
	}

	public static int cci_com_bind_param_string(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception
	{
		ps(cci_statement, int_index).setString(int_index, new String(param_value, 0, sql_type));
		return 0;
	}

	/** Decimal text (setInt, setShort), one raw byte (setBoolean, setByte), else raw bytes or text (setBytes, setCharacterStream). */
	public static int cci_com_bind_param_int(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception
	{
		CallableStatement ps = ps(cci_statement, int_index);
		String text = new String(param_value, 0, sql_type);
		if (is_binary(ps, int_index)) ps.setBytes(int_index, Arrays.copyOf(param_value, sql_type));
		else if (text.matches("-?[0-9]+")) ps.setString(int_index, text);
		else if (sql_type == 1) ps.setInt(int_index, param_value[0]);
		else ps.setString(int_index, text);
		return 0;
	}

	public static int cci_com_bind_param_float(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception
	{
		ps(cci_statement, int_index).setFloat(int_index, Float.parseFloat(new String(param_value, 0, sql_type)));
		return 0;
	}

	public static int cci_com_bind_param_double(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception
	{
		ps(cci_statement, int_index).setDouble(int_index, Double.parseDouble(new String(param_value, 0, sql_type)));
		return 0;
	}

	/** Raw bytes: bytes for a binary parameter, text for any other. */
	public static int cci_com_bind_param_byte(long cci_statement, int int_index, int sql_type, byte[] param_value) throws Exception
	{
		CallableStatement ps = ps(cci_statement, int_index);
		if (is_binary(ps, int_index)) ps.setBytes(int_index, Arrays.copyOf(param_value, sql_type));
		else ps.setString(int_index, new String(param_value, 0, sql_type));
		return 0;
	}

	public static int cci_com_bind_param_null(long cci_statement, int int_index) throws Exception
	{
		ps(cci_statement, int_index).setNull(int_index, Types.NULL);
		return 0;
	}

	public static int cci_com_reset_param(long cci_statement) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		s.bound.clear();
		s.ps.clearParameters();
		return 0;
	}

	// out parameters: string, byte and null differ only in how the driver reads them

	public static long cci_com_bind_out_param_string(long cci_statement, int index) throws Exception
	{
		out o = new out();
		o.s = get(cci_statement, stmt.class);
		o.index = index;
		long h = put(o);
		o.s.outs.add(h);
		return h;
	}

	public static long cci_com_bind_out_param_byte(long cci_statement, int index) throws Exception
	{
		return cci_com_bind_out_param_string(cci_statement, index);
	}

	public static long cci_com_bind_out_param_null(long cci_statement, int index) throws Exception
	{
		return cci_com_bind_out_param_string(cci_statement, index);
	}

	public static int cci_com_release_out_param(long cci_ResultSet, long ptr) throws Exception
	{
		Object o = handles.remove(ptr);
		if (o instanceof out) ((out) o).s.outs.remove(ptr);
		return 0;
	}

	static Object out_value(long ptr) throws SQLException
	{
		out o = get(ptr, out.class);
		return o.s.out_values.get(o.index);
	}

	/** Text, binary as it is; DATE, TIME and TIMESTAMP values as epoch milliseconds; NULL as null. */
	public static byte[] cci_com_get_out_param_string(long cci_ResultSet, long ptr) throws Exception
	{
		Object v = out_value(ptr);
		if (v == null) return null;
		if (v instanceof java.util.Date) return Long.toString(((java.util.Date) v).getTime()).getBytes();
		return v instanceof byte[] ? (byte[]) v : v.toString().getBytes();
	}

	public static byte[] cci_com_get_out_param_byte(long cci_ResultSet, long ptr) throws Exception
	{
		return cci_com_get_out_param_string(cci_ResultSet, ptr);
	}

	public static boolean cci_com_out_param_was_null(long cci_ResultSet, long ptr) throws Exception
	{
		return out_value(ptr) == null;
	}

	// rows and columns of the statement's current result

	static stmt cur(long cci_statement) throws SQLException
	{
		stmt s = get(cci_statement, stmt.class);
		if (s.rs == null) {
			throw new SQLException("no open result");
		}
		return s;
	}

	static int col(stmt s, int column)
	{
		return s.cols == null ? column : s.cols[column - 1];
	}

	/** 0, or 100 past the last row */
	public static int cci_com_fetch(long cci_ResultSet) throws Exception
	{
		return cur(cci_ResultSet).rs.next() ? 0 : 100;
	}

	/** -1 when there is no such column */
	public static int findColumn(long cci_ResultSet, String columnLabel) throws Exception
	{
		for (int i = 1; i <= cci_meta_get_column_count(cci_ResultSet); i++) {
			if (cci_meta_get_column_name(cci_ResultSet, i).equalsIgnoreCase(columnLabel)) return i;
		}
		return -1;
	}

	/** Text: DATE yyyy-mm-dd, TIME hh:mm:ss.ffff, TIMESTAMP yyyy-mm-dd hh:mm:ss.f... */
	public static byte[] cci_com_get_string(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		int i = col(s, get_begin_index);
		if (s.rs.getObject(i) == null) return null;
		switch (kairos_stub_server.type_code(s.rs.getMetaData(), i)) {
		case 32:
			LocalTime t = s.rs.getObject(i, LocalTime.class);
			return String.format("%02d:%02d:%02d.%04d", t.getHour(), t.getMinute(), t.getSecond(), t.getNano() / 100000).getBytes();
		case 33:
			return s.rs.getTimestamp(i).toString().getBytes();
		default:
			return s.rs.getString(i).getBytes();
		}
	}

	/** binary as its bytes, geometry as the server stand-in sends it, any other value as its text */
	public static byte[] cci_com_get_bytes(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		int code = kairos_stub_server.type_code(s.rs.getMetaData(), col(s, get_begin_index));
		if (code < 10 || code == 99) return kairos_stub_server.value_bytes(s.rs, col(s, get_begin_index), code);
		if (code == 15 || code == 17) return s.rs.getBytes(col(s, get_begin_index));
		return cci_com_get_string(cci_ResultSet, get_begin_index);
	}

	/** 32 bits */
	public static int cci_com_get_int(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return (int) s.rs.getLong(col(s, get_begin_index));
	}

	public static float cci_com_get_float(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return s.rs.getFloat(col(s, get_begin_index));
	}

	public static double cci_com_get_double(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return s.rs.getDouble(col(s, get_begin_index));
	}

	/** 1/10000 s since midnight, as the server sends a TIME */
	public static int cci_com_get_time(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		LocalTime t = s.rs.getObject(col(s, get_begin_index), LocalTime.class);
		return t == null ? 0 : kairos_stub_server.tick(t);
	}

	/** days since 1858-11-17, as the server sends a DATE */
	public static int cci_com_get_date(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		LocalDate d = s.rs.getObject(col(s, get_begin_index), LocalDate.class);
		return d == null ? 0 : kairos_stub_server.day_number(d);
	}

	/** {day, 1/10000 s}, as the server sends a TIMESTAMP */
	public static int[] cci_com_get_timestamp(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		LocalDateTime t = s.rs.getObject(col(s, get_begin_index), LocalDateTime.class);
		if (t == null) return null;
		return new int[] { kairos_stub_server.day_number(t.toLocalDate()), kairos_stub_server.tick(t.toLocalTime()) };
	}

	/** packed decimal, as the server sends a NUMBER */
	public static byte[] cci_com_get_number(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		BigDecimal d = s.rs.getBigDecimal(col(s, get_begin_index));
		return d == null ? null : kairos_stub_server.number_bytes(d);
	}

	public static boolean cci_com_get_boolean(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return s.rs.getBoolean(col(s, get_begin_index));
	}

	public static byte cci_com_get_byte(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return s.rs.getByte(col(s, get_begin_index));
	}

	public static boolean cci_com_was_null(long cci_ResultSet, int get_begin_index) throws Exception
	{
		stmt s = cur(cci_ResultSet);
		return s.rs.getObject(col(s, get_begin_index)) == null;
	}

	// metadata of the current result, or of the prepared statement when none is open

	static ResultSetMetaData meta(stmt s) throws SQLException
	{
		return s.rs != null ? s.rs.getMetaData() : s.ps.getMetaData();
	}

	static int column_count(stmt s) throws SQLException
	{
		return s.cols != null ? s.cols.length : meta(s).getColumnCount();
	}

	public static int cci_meta_get_column_count(long cci_statement) throws Exception
	{
		return column_count(get(cci_statement, stmt.class));
	}

	public static String cci_meta_get_table_name(long cci_ResultSet, int column_index) throws Exception
	{
		stmt s = get(cci_ResultSet, stmt.class);
		return meta(s).getTableName(col(s, column_index));
	}

	/** the driver's server type code */
	public static int cci_meta_get_data_type(long cci_statement, int column_index) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		return kairos_stub_server.type_code(meta(s), col(s, column_index));
	}

	public static int cci_meta_get_length(long cci_statement, int column_index) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		return meta(s).getPrecision(col(s, column_index));
	}

	/** the label */
	public static String cci_meta_get_column_name(long cci_statement, int column_index) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		return meta(s).getColumnLabel(col(s, column_index));
	}

	public static int cci_meta_get_scale(long cci_statement, int column_index) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		return meta(s).getScale(col(s, column_index));
	}

	/** 0 no, 1 yes, 2 unknown */
	public static int cci_meta_get_null_able(long cci_statement, int column_index) throws Exception
	{
		stmt s = get(cci_statement, stmt.class);
		return meta(s).isNullable(col(s, column_index));
	}

	/** 0 little endian, 1 big endian */
	public static int cci_meta_get_byte_order()
	{
		return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN ? 1 : 0;
	}

	// XA, arguments as passed: (conn, rmid, formatId, gtrid, bqual[, flag]). A branch is the H2
	// session's transaction, PREPARE COMMIT names it after the xid as the server stand-in does.

	/** prepared branch name -> the connection whose session prepared it */
	static final Map<String, conn> prepared = new ConcurrentHashMap<String, conn>();

	static List<String> in_doubt(conn c) throws SQLException
	{
		List<String> l = new ArrayList<String>();
		ResultSet rs = c.h2.createStatement().executeQuery("SELECT TRANSACTION_NAME FROM INFORMATION_SCHEMA.IN_DOUBT");
		while (rs.next()) l.add(rs.getString(1));
		rs.close();
		return l;
	}

	/** A prepared branch ends by COMMIT/ROLLBACK TRANSACTION on the session that prepared it, any other by commit/rollback. */
	static int xa_end_branch(conn c, String name, boolean commit) throws SQLException
	{
		conn owner = prepared.remove(name);
		if (owner == null && in_doubt(c).contains(name)) owner = c;
		if (owner != null) {
			owner.h2.createStatement().execute((commit ? "COMMIT" : "ROLLBACK") + " TRANSACTION " + name);
			c = owner;
		}
		else if (commit) c.h2.commit();
		else c.h2.rollback();
		c.h2.setAutoCommit(c.auto_commit);
		return 0;
	}

	/** returns the rmid */
	public static int cci_xa_open(long cci_connection, int timeout, int option) throws Exception
	{
		get(cci_connection, conn.class);
		return (int) cci_connection;
	}

	public static int cci_xa_close(long cci_connection, int timeout, int option) throws Exception
	{
		get(cci_connection, conn.class);
		return 0;
	}

	public static int cci_xa_start(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier, int sourceBigEndian) throws Exception
	{
		get(cci_connection, conn.class).h2.setAutoCommit(false);
		return 0;
	}

	public static int cci_xa_end(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier, int sourceBigEndian) throws Exception
	{
		get(cci_connection, conn.class);
		return 0;
	}

	/** XA_OK (0), or XA_RDONLY (3) when the branch changed nothing and so is already over. */
	public static int cci_xa_prepare(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier) throws Exception
	{
		conn c = get(cci_connection, conn.class);
		String name = kairos_stub_server.xa_name(timeout, globalTransactionId, branchQualifier);
		c.h2.createStatement().execute("PREPARE COMMIT " + name);
		if (in_doubt(c).contains(name)) {
			prepared.put(name, c);
			return 0;
		}
		c.h2.setAutoCommit(c.auto_commit);
		return 3;
	}

	/** The flag (0x40000000 one phase, or 0) needs no reading: whether the branch was prepared tells. */
	public static int cci_xa_commit(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier, int sourceBigEndian) throws Exception
	{
		return xa_end_branch(get(cci_connection, conn.class), kairos_stub_server.xa_name(timeout, globalTransactionId, branchQualifier), true);
	}

	public static int cci_xa_rollback(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier) throws Exception
	{
		return xa_end_branch(get(cci_connection, conn.class), kairos_stub_server.xa_name(timeout, globalTransactionId, branchQualifier), false);
	}

	/** H2 takes no heuristic decisions, so there is nothing to forget. */
	public static int cci_xa_forget(long cci_connection, int option, int timeout, byte[] globalTransactionId,
			byte[] branchQualifier) throws Exception
	{
		get(cci_connection, conn.class);
		return 0;
	}

	/** arguments as passed: (conn, rmid, flag, count); a scan's start (TMSTARTRSCAN) lists the prepared branches */
	public static Xid[] cci_xa_recover(long cci_connection, int option, int timeout, int sourceBigEndian) throws Exception
	{
		List<Xid> l = new ArrayList<Xid>();
		for (String n : (timeout & 0x01000000) != 0 ? in_doubt(get(cci_connection, conn.class)) : new ArrayList<String>()) {
			String[] p = n.split("_", -1);
			if (p.length == 3 && p[0].startsWith("X") && l.size() < sourceBigEndian) {
				l.add(new kairosXid(Integer.parseUnsignedInt(p[0].substring(1), 16), HexFormat.of().parseHex(p[1]),
						HexFormat.of().parseHex(p[2])));
			}
		}
		return l.toArray(new Xid[l.size()]);
	}

	// test entry points

	/** Runs one SQL text as the owner on the ipc database of the default port 5000 and fills the five execute-info slots. */
	public static void test(byte sql_statement[], int get_execute_info[]) throws Exception
	{
		long h = put(h2_connect("5000", System.getProperty("kairos.stub.user", "root"), System.getProperty("kairos.stub.password", "root")));
		try {
			cci_com_execute_direct(cci_com_alloc_statement(h), sql_statement, sql_statement.length, null, get_execute_info);
		}
		finally {
			cci_com_disconnect(h);
		}
	}

	/** Runs test on a one-row query and prints the execute info. */
	public static void test2() throws Exception
	{
		int[] info = new int[5];
		test("SELECT 1".getBytes(), info);
		System.out.println("test2 : SELECT 1 : sql_type " + info[0] + ", result_count " + info[1] + ", sp_type " + info[2]
				+ ", field_count " + info[3] + ", fetch_count " + info[4]);
	}
}
