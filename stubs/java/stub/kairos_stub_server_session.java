/*
 * Stand-in for the database server, which can't be had: one client session of kairos_stub_server.
 * It reads the driver's request frames (protocol.md), does the work on its own H2 connection and
 * writes the replies the driver's kjapi classes read.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

class kairos_stub_server_session implements Runnable {

	static final List<String> KINDS = Arrays.asList("INSERT", "UPDATE", "DELETE", "CREATE", "ALTER", "DROP", "GRANT", "REVOKE");
	static final int FRAME = 32768;
	static final int PREFETCH = 100;

	final kairos_stub_server server;
	final Socket socket;
	final int id;
	/** for proc_thr_info: 1 connecting, 2 waiting for a request, 3 working on one */
	volatile int status = 1;
	volatile int step = 18;

	DataInputStream in;
	OutputStream out;
	Connection db;
	Charset client_charset = StandardCharsets.UTF_8;
	int prefetch = PREFETCH;
	int next_id = 1;
	Map<Integer, statement> statements = new HashMap<>();
	Map<Integer, cursor> cursors = new HashMap<>();
	/** return values of the last call that sent rows, for more_result (41) */
	byte[] pending;
	/** the XA branch running on this session, and the commit mode before it started */
	String branch;
	boolean branch_auto_commit;

	static class statement {
		PreparedStatement ps;
		int sql_type;
		boolean returns_first;
	}

	/** An H2 result read whole, its rows encoded as the driver reads them (protocol.md §4.2). */
	static class cursor {
		int id;
		int[] col, code, out;
		String[] table, name;
		int[] nullable, scale;
		int record_len;
		List<byte[]> rows = new ArrayList<>();
		int pos;

		/** out[j] is the parameter column j+1 carries in a call, or 0 for a row column */
		cursor(ResultSetMetaData md, boolean call, boolean returns_first) throws SQLException {
			int n = md.getColumnCount(), k = 0;
			col = new int[n];
			out = new int[n];
			for (int j = 1; j <= n; j++) {
				String label = md.getColumnLabel(j).toUpperCase();
				if (call && returns_first && j == 1) out[j - 1] = 1;
				else if (call && label.matches("OUT_[0-9]+")) out[j - 1] = Integer.parseInt(label.substring(4));
				else col[k++] = j;
			}
			col = Arrays.copyOf(col, k);
			code = new int[k];
			table = new String[k];
			name = new String[k];
			nullable = new int[k];
			scale = new int[k];
			for (int j = 0; j < k; j++) {
				code[j] = kairos_stub_server.type_code(md, col[j]);
				table[j] = md.getTableName(col[j]);
				name[j] = md.getColumnLabel(col[j]);
				nullable[j] = md.isNullable(col[j]) == ResultSetMetaData.columnNoNulls ? 0 : 1;
				scale[j] = Math.max(0, md.getScale(col[j]));
				record_len += 1 + kairos_stub_server.slot_length(code[j]);
			}
		}

		/** Reads the rows; the OUT values of the first row go to ret as return values (§4.3). */
		void read(ResultSet rs, int[] modes, reply ret) throws Exception {
			ResultSetMetaData md = rs.getMetaData();
			List<Integer> outs = new ArrayList<>();
			for (int j = 0; j < out.length; j++) if (out[j] > 0) outs.add(j + 1);
			boolean first = rs.next();
			if (ret != null) {
				ret.i32(outs.size());
				for (int j : outs) {
					int n = out[j - 1];
					ret.i32(n).i32(n < modes.length && modes[n] != 0 ? modes[n] : 4).i32(kairos_stub_server.type_code(md, j));
				}
				for (int j : outs) {
					byte[] v = first ? kairos_stub_server.value_bytes(rs, j, kairos_stub_server.type_code(md, j)) : null;
					if (v == null) ret.i32(0);
					else if (v.length == 4 || v.length == 8) ret.i32(v.length).put(v);
					else ret.i32(v.length).i32(v.length).str(v);
				}
			}
			for (boolean more = first; more && col.length > 0; more = rs.next()) {
				reply fixed = new reply(), tail = new reply();
				for (int j = 0; j < col.length; j++) {
					byte[] v = kairos_stub_server.value_bytes(rs, col[j], code[j]);
					int slot = kairos_stub_server.slot_length(code[j]);
					fixed.write(v == null ? 1 : 0);
					fixed.put(slot > 0 && v != null ? v : new byte[slot]);
					if (slot == 0 && v != null) tail.i32(v.length).put(Arrays.copyOf(v, v.length + 3 & ~3));
				}
				rows.add(fixed.put(tail.toByteArray()).toByteArray());
			}
			rs.close();
		}
	}

	/** A reply packet; its first int is the size, set by send(). */
	static class reply extends ByteArrayOutputStream {
		reply i32(int v) {
			write(ByteBuffer.allocate(4).putInt(v).array(), 0, 4);
			return this;
		}
		reply put(byte[] b) {
			write(b, 0, b.length);
			return this;
		}
		/** the bytes, a NUL and padding to a multiple of 4 */
		reply str(byte[] b) {
			return put(Arrays.copyOf(b, b.length + 4 & ~3));
		}
		reply text(String s) {
			byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
			return i32(b.length).str(b);
		}
	}

	kairos_stub_server_session(kairos_stub_server server, Socket socket, int id) {
		this.server = server;
		this.socket = socket;
		this.id = id;
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		try {
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			// opening exchange: int 1 and "1", answered by 4 bytes
			in.readFully(new byte[8]);
			out.write(new byte[4]);
			ByteBuffer f = frame();
			if (f.getInt() != 18) return;
			String user = new String(string(f, f.getInt()), StandardCharsets.US_ASCII);
			String password = new String(string(f, f.getInt()), StandardCharsets.US_ASCII);
			try {
				db = server.connect(user, password);
			} catch (SQLException e) {
				send_error(e);
				return;
			}
			send(new reply().i32(0).i32(0), null);
			boolean open = true;
			while (open) {
				status = 2;
				f = frame();
				int op = f.getInt();
				step = op <= 22 ? op : 1000;
				status = 3;
				try {
					open = request(op, f);
				} catch (Exception e) {
					send_error(e);
				}
			}
		} catch (Exception e) {
			// the client went away
		} finally {
			server.sessions.remove(this);
			close();
			try {
				if (db != null) db.close();
			} catch (SQLException e) {
			}
		}
	}

	ByteBuffer frame() throws IOException {
		byte[] b = new byte[in.readInt() - 4];
		in.readFully(b);
		return ByteBuffer.wrap(b);
	}

	/** STR of len bytes (protocol.md §0) */
	static byte[] string(ByteBuffer f, int len) {
		byte[] b = new byte[len];
		f.get(b);
		f.position(f.position() + (len + 4 & ~3) - len);
		return b;
	}

	/** Answers one request; false after disconnect. */
	boolean request(int op, ByteBuffer f) throws Exception {
		reply r = new reply().i32(0).i32(0);
		byte[] rows = null;
		switch (op) {
		case 47:
			f.getInt();
			String name = new String(string(f, f.getInt()), StandardCharsets.US_ASCII);
			if (Charset.isSupported(name)) client_charset = Charset.forName(name);
			r.i32(0).i32(5).put("UTF-8".getBytes(StandardCharsets.US_ASCII));
			break;
		case 2:
			rows = execute_direct(f, r);
			break;
		case 14:
			prepare(f, r);
			break;
		case 15:
			statement s = statement(f.getInt());
			f.getInt();
			rows = run(s, bind(f, s.ps, f.getInt(), false), false, r);
			break;
		case 52:
			rows = execute_batch(f, r);
			break;
		case 21:
			cursor c = cursors.get(f.getInt());
			if (c == null) throw new SQLException("cursor not found or already closed");
			rows = block(r, c, false);
			break;
		case 41:
			r.i32(-1).put(pending != null ? pending : new byte[4]);
			pending = null;
			break;
		case 12:
			cursors.remove(f.getInt());
			break;
		case 16:
			s = statements.remove(f.getInt());
			if (s != null) s.ps.close();
			break;
		case 13:
			if (f.getInt() == 0) db.commit();
			else db.rollback();
			break;
		case 17:
			db.setAutoCommit(f.getInt() == 1);
			break;
		case 27:
			int n = f.getInt();
			prefetch = n > 0 ? n : PREFETCH;
			break;
		case 40:
			r.i32(f.getInt());
			break;
		case 19:
			// the heap the in-memory database lives in, and the temporary directory's disk, in MiB
			Runtime rt = Runtime.getRuntime();
			File tmp = new File(System.getProperty("java.io.tmpdir"));
			int mb = 1 << 20;
			r.i32((int) (rt.maxMemory() / mb)).i32((int) ((rt.totalMemory() - rt.freeMemory()) / mb))
					.i32((int) ((rt.maxMemory() - rt.totalMemory() + rt.freeMemory()) / mb))
					.i32((int) (tmp.getTotalSpace() / mb)).i32((int) ((tmp.getTotalSpace() - tmp.getUsableSpace()) / mb))
					.i32((int) (tmp.getUsableSpace() / mb));
			break;
		case 22:
			// the server's sessions as its threads, all over TCP
			List<kairos_stub_server_session> all = new ArrayList<>(server.sessions);
			r.i32(all.size());
			for (kairos_stub_server_session t : all) r.i32(t.id).i32(1).i32(t.status).i32(t.step);
			break;
		case 10:
			send(r, null);
			return false;
		case 101: case 102: case 104: case 105: case 106: case 107: case 108: case 109: case 110:
			xa(op, f, r);
			break;
		case 42:
			break;
		default:
			throw new SQLException("request " + op + " not supported");
		}
		send(r, rows);
		return true;
	}

	/** Writes the header packet, at least 20 bytes with its size first, and the raw bytes after it in one write. */
	void send(reply r, byte[] rows) throws IOException {
		while (r.size() < 20) r.write(0);
		byte[] header = r.toByteArray();
		ByteBuffer.wrap(header).putInt(0, header.length);
		r.reset();
		r.put(header);
		if (rows != null) r.put(rows);
		// answered: the session waits again before its client hears so
		status = 2;
		byte[] b = r.toByteArray();
		if (server.in_pieces) {
			socket.setTcpNoDelay(true);
			out.write(b, 0, 4);
			out.flush();
			LockSupport.parkNanos(20000000);
			b = Arrays.copyOfRange(b, 4, b.length);
		}
		out.write(b);
		out.flush();
	}

	/** Error reply (protocol.md §1.4): the driver shows "ERROR(nnnnn) message". */
	void send_error(Exception e) throws IOException {
		int code = e instanceof SQLException && ((SQLException) e).getErrorCode() > 0 ? ((SQLException) e).getErrorCode() % 100000 : 50000;
		String msg = String.format("[ERROR(%05d)] %s", code, e.getMessage() != null ? e.getMessage() : e.toString());
		send(new reply().i32(0).i32(-code).text(msg.length() > 4000 ? msg.substring(0, 4000) : msg), null);
	}

	statement statement(int id) throws SQLException {
		statement s = statements.get(id);
		if (s == null) throw new SQLException("statement not found or already closed");
		return s;
	}

	statement statement(String sql) throws SQLException {
		statement s = new statement();
		s.ps = db.prepareStatement(sql);
		String t = sql.replaceAll("\\s", "").toUpperCase();
		s.returns_first = t.startsWith("{?") || t.startsWith("?");
		if (t.startsWith("{") || t.startsWith("CALL") || s.returns_first) s.sql_type = 9;
		else if (s.ps.getMetaData() != null) s.sql_type = 0;
		else {
			int k = KINDS.indexOf(sql.trim().toUpperCase().split("[^A-Z]", 2)[0]);
			s.sql_type = k < 0 ? 2 : k + 1;
		}
		return s;
	}

	void prepare(ByteBuffer f, reply r) throws Exception {
		statement s = statement(new String(string(f, f.getInt()), client_charset));
		int id = next_id++;
		statements.put(id, s);
		r.i32(s.sql_type).i32(s.ps.getParameterMetaData().getParameterCount()).i32(id);
		if (s.sql_type == 0) field_info(r, new cursor(s.ps.getMetaData(), false, false));
	}

	byte[] execute_direct(ByteBuffer f, reply r) throws Exception {
		int count = f.getInt();
		int more = f.getInt();
		ByteArrayOutputStream sql = new ByteArrayOutputStream();
		sql.write(string(f, f.getInt()));
		// the rest of a long text comes in query_more (50) frames, the last one with flag 0
		while (more == 1) {
			ByteBuffer m = frame();
			if (m.getInt() != 50) throw new SQLException("query_more expected");
			more = m.getInt();
			sql.write(string(m, m.getInt()));
		}
		statement s = statement(new String(sql.toByteArray(), client_charset));
		try {
			return run(s, bind(f, s.ps, count, false), true, r);
		} finally {
			s.ps.close();
		}
	}

	/** Binds the parameter records (protocol.md §7.1, §7.3) and returns each one's mode. */
	int[] bind(ByteBuffer f, PreparedStatement ps, int count, boolean batch) throws Exception {
		int[] modes = new int[count + 1];
		for (int i = 1; i <= count; i++) {
			if (!batch) {
				f.getInt();
				modes[i] = f.getInt();
			}
			int type = f.getInt(), len = f.getInt();
			if (len == 0) {
				ps.setNull(i, Types.NULL);
			} else if (type == 22) {
				ps.setInt(i, f.getInt());
			} else if (type == 24 || type == 25) {
				ByteBuffer le = f.slice().order(ByteOrder.LITTLE_ENDIAN);
				ps.setObject(i, type == 24 ? (Object) le.getFloat() : (Object) le.getDouble());
				f.position(f.position() + len);
			} else {
				f.getInt();
				byte[] b = string(f, len);
				if (type == 12) ps.setBytes(i, b);
				else ps.setString(i, new String(b, client_charset));
			}
		}
		return modes;
	}

	/** Runs a statement and fills the execute reply (protocol.md §5.1, §5.2); returns the row bytes. */
	byte[] run(statement s, int[] modes, boolean direct, reply r) throws Exception {
		pending = null;
		boolean result = s.ps.execute();
		if (s.sql_type == 9) {
			cursor c = new cursor(s.ps.getMetaData(), true, s.returns_first);
			reply ret = new reply();
			if (result) c.read(s.ps.getResultSet(), modes, ret);
			else ret.i32(0);
			if (c.col.length > 0) {
				// the rows now, the return values on more_result
				r.i32(1).i32(9).i32(c.rows.size()).i32(0);
				field_info(r, c);
				pending = ret.toByteArray();
				return block(r, c, true);
			}
			r.i32(0).i32(9).i32(Math.max(0, s.ps.getUpdateCount())).i32(2).put(ret.toByteArray());
			return null;
		}
		if (!result) {
			r.i32(0).i32(s.sql_type).i32(s.ps.getUpdateCount());
			return null;
		}
		cursor c = new cursor(s.ps.getMetaData(), false, false);
		c.read(s.ps.getResultSet(), null, null);
		r.i32(0).i32(0).i32(c.rows.size());
		if (direct) field_info(r, c);
		return block(r, c, true);
	}

	byte[] execute_batch(ByteBuffer f, reply r) throws Exception {
		statement s = statement(f.getInt());
		f.getInt();
		int rows = f.getInt(), count = f.getInt();
		for (int i = 0; i < rows; i++) {
			bind(f, s.ps, count, true);
			s.ps.addBatch();
		}
		int[] n = s.ps.executeBatch();
		r.i32(n.length).i32(0).i32(0);
		ByteBuffer b = ByteBuffer.allocate(4 * n.length);
		for (int v : n) b.putInt(v);
		return b.array();
	}

	/** FIELDINFO (protocol.md §4.1) */
	static void field_info(reply r, cursor c) {
		r.i32(c.record_len).i32(0).i32(c.col.length);
		for (int j = 0; j < c.col.length; j++) {
			int slot = kairos_stub_server.slot_length(c.code[j]);
			r.text(c.table[j]).text(c.name[j]).i32(c.code[j]).i32(0).i32(slot).i32(0).i32(c.nullable[j])
					.i32(j + 1).i32(slot == 0 ? 1 : 0).i32(c.scale[j]);
		}
	}

	/**
	 * Adds the cursor id (with_id), row count and tail size of the cursor's next block to r, and
	 * returns its rows: at most prefetch rows, in one 32 KiB frame unless a single row is larger.
	 */
	byte[] block(reply r, cursor c, boolean with_id) {
		if (with_id) {
			c.id = next_id++;
			cursors.put(c.id, c);
			r.i32(c.id);
		}
		reply fixed = new reply(), tail = new reply();
		int n = 0, room = FRAME - r.size() - 12;
		while (c.pos < c.rows.size() && n < prefetch) {
			byte[] row = c.rows.get(c.pos);
			if (n > 0 && fixed.size() + tail.size() + row.length > room) break;
			fixed.write(row, 0, c.record_len);
			tail.write(row, c.record_len, row.length - c.record_len);
			n++;
			c.pos++;
		}
		if (c.pos == c.rows.size()) cursors.remove(c.id);
		r.i32(n).i32(tail.size());
		return fixed.put(tail.toByteArray()).toByteArray();
	}

	/** XA requests (protocol.md §3.10); the result int goes to r, with recovered Xids after it. */
	void xa(int op, ByteBuffer f, reply r) throws Exception {
		f.getInt();
		int flag = f.getInt();
		if (op == 106) {
			r.i32(id);
			return;
		}
		if (op == 108) {
			reply ids = new reply();
			int n = 0;
			if ((flag & 0x01000000) != 0) {
				ResultSet rs = db.createStatement().executeQuery("SELECT TRANSACTION_NAME FROM INFORMATION_SCHEMA.IN_DOUBT");
				while (rs.next()) {
					String[] p = rs.getString(1).split("_", -1);
					if (p.length != 3 || !p[0].startsWith("X")) continue;
					byte[] g = HexFormat.of().parseHex(p[1]), b = HexFormat.of().parseHex(p[2]);
					ids.i32(Integer.parseUnsignedInt(p[0].substring(1), 16)).i32(g.length).i32(b.length).i32(g.length + b.length)
							.str(ByteBuffer.allocate(g.length + b.length).put(g).put(b).array());
					n++;
				}
				rs.close();
			}
			r.i32(n).put(ids.toByteArray());
			return;
		}
		r.i32(0);
		if (op == 101 || op == 105) return;
		int format = f.getInt(), g = f.getInt(), b = f.getInt();
		f.getInt();
		byte[] gtrid = new byte[g], bqual = new byte[b];
		f.get(gtrid).get(bqual);
		String name = kairos_stub_server.xa_name(format, gtrid, bqual);
		switch (op) {
		case 110:
			if ((flag & 0x08200000) == 0) {
				branch_auto_commit = db.getAutoCommit();
				db.setAutoCommit(false);
				branch = name;
			}
			return;
		case 107:
			db.createStatement().execute("PREPARE COMMIT " + name);
			return;
		case 102:
			if (flag == 0x40000000) db.commit();
			else db.createStatement().execute("COMMIT TRANSACTION " + name);
			break;
		case 109:
			if (name.equals(branch) && !in_doubt(name)) db.rollback();
			else db.createStatement().execute("ROLLBACK TRANSACTION " + name);
			break;
		default:
			return;
		}
		if (name.equals(branch)) {
			branch = null;
			db.setAutoCommit(branch_auto_commit);
		}
	}

	boolean in_doubt(String name) throws SQLException {
		PreparedStatement ps = db.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.IN_DOUBT WHERE TRANSACTION_NAME = ?");
		ps.setString(1, name);
		boolean b = ps.executeQuery().next();
		ps.close();
		return b;
	}
}
