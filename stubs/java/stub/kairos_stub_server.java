/*
 * Stand-in for the database server, which can't be had. A small TCP server that speaks the driver's
 * wire protocol as the driver's kjapi classes write and read it, and does all SQL work in an
 * embedded H2 database; one thread and one H2 connection per session (kairos_stub_server_session).
 *
 * Start: main(port, default 5000) listens on all of this machine's addresses; tests use
 * start(0), port and stop().
 * Settings (system properties):
 *   kairos.stub.url       H2 JDBC URL; default jdbc:h2:mem:kairos_<port>;DB_CLOSE_DELAY=-1
 *   kairos.stub.user      user that owns the database; default root
 *   kairos.stub.password  its password; default root
 * A login opens an H2 connection with the user and password sent, so H2 checks them; plain users
 * (CREATE USER, GRANT) log in too.
 *
 * Procedures are H2 aliases (CREATE ALIAS p FOR "class.method"); a call runs in H2 as written, with
 * every ? bound (an OUT-only one to NULL). Its result gives:
 *   - the OUT and INOUT values: a column labelled OUT_<n> carries parameter n, read from the
 *     first row (NULL when there is none); in {? = call f(...)} the first column is parameter 1;
 *   - the procedure's rows: its other columns. With no such column the call has no rows.
 */
package stub;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.h2.util.geometry.EWKBUtils;

public class kairos_stub_server implements Runnable {

	public final int port;
	final String url;
	final ServerSocket server_socket;
	final Connection keeper;
	final List<kairos_stub_server_session> sessions = new CopyOnWriteArrayList<>();
	int session_count = 0;
	/** a real server's reply may reach the client in pieces: when set, each goes out as its size, a pause, then the rest */
	public volatile boolean in_pieces;

	static final List<String> GEOMETRY_KINDS = Arrays.asList("POINT", "LINESTRING", "POLYGON",
			"MULTIPOINT", "MULTILINESTRING", "MULTIPOLYGON", "GEOMETRYCOLLECTION");

	public static void main(String[] args) throws Exception {
		kairos_stub_server s = new kairos_stub_server(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
		System.out.println("kairos stub server on port " + s.port + ", database " + s.url);
		s.run();
	}

	public static kairos_stub_server start(int port) throws Exception {
		kairos_stub_server s = new kairos_stub_server(port);
		Thread t = new Thread(s, "kairos_stub_server " + s.port);
		t.setDaemon(true);
		t.start();
		return s;
	}

	kairos_stub_server(int port) throws Exception {
		server_socket = new ServerSocket(port);
		this.port = server_socket.getLocalPort();
		url = h2_url(this.port);
		// the first connection creates the database with the configured owner and keeps it open
		keeper = connect(url, System.getProperty("kairos.stub.user", "root"), System.getProperty("kairos.stub.password", "root"));
	}

	/** the H2 database of the stand-ins for a port; shared with the cci stand-in */
	static String h2_url(Object port) {
		return System.getProperty("kairos.stub.url", "jdbc:h2:mem:kairos_" + port + ";DB_CLOSE_DELAY=-1");
	}

	/** an XA branch's H2 transaction name, from which recover rebuilds the Xid; shared with the cci stand-in */
	static String xa_name(int format, byte[] gtrid, byte[] bqual) {
		return "X" + Integer.toHexString(format).toUpperCase() + "_" + HexFormat.of().withUpperCase().formatHex(gtrid)
				+ "_" + HexFormat.of().withUpperCase().formatHex(bqual);
	}

	Connection connect(String user, String password) throws SQLException {
		return connect(session_url(url), user, password);
	}

	/**
	 * A login's H2 URL: the owner's connection keeps the database open, so it leaves out DB_CLOSE_DELAY,
	 * which H2 lets only an admin give; shared with the cci stand-in.
	 */
	static String session_url(String url) {
		return url.replaceAll("(?i);DB_CLOSE_DELAY=[^;]*", "");
	}

	static Connection connect(String url, String user, String password) throws SQLException {
		Properties p = new Properties();
		p.put("user", user);
		p.put("password", password);
		return org.h2.Driver.load().connect(url, p);
	}

	public void run() {
		try {
			while (true) {
				Socket s = server_socket.accept();
				kairos_stub_server_session ss = new kairos_stub_server_session(this, s, ++session_count);
				sessions.add(ss);
				Thread t = new Thread(ss, "kairos_stub_server session " + ss.id);
				t.setDaemon(true);
				t.start();
			}
		} catch (Exception e) {
			// the server socket was closed by stop()
		}
	}

	public void stop() throws Exception {
		server_socket.close();
		for (kairos_stub_server_session s : sessions) s.close();
		keeper.createStatement().execute("SHUTDOWN");
	}

	// ---- H2 values as the driver's types (protocol.md §6); shared with the cci stand-in ----

	/** The driver's type code for column i of an H2 result. */
	static int type_code(ResultSetMetaData md, int i) throws SQLException {
		switch (md.getColumnType(i)) {
		case Types.CHAR: return 13;
		case Types.CLOB: return 16;
		case Types.BINARY: case Types.VARBINARY: return 15;
		case Types.BLOB: return 17;
		case Types.SMALLINT: return 21;
		case Types.INTEGER: return 22;
		case Types.REAL: return 24;
		case Types.DOUBLE: case Types.FLOAT: return 25;
		case Types.TINYINT: case Types.BOOLEAN: return 26;
		case Types.DECIMAL: case Types.NUMERIC: return 27;
		case Types.BIGINT: return 82;
		case Types.DATE: return 31;
		case Types.TIME: case Types.TIME_WITH_TIMEZONE: return 32;
		case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return 33;
		}
		String name = md.getColumnTypeName(i);
		if (name.startsWith("GEOMETRY")) {
			// GEOMETRY(POINT, 4326) -> POINT
			int k = name.length() > 9 ? GEOMETRY_KINDS.indexOf(name.substring(9).split("[ ,)]")[0]) : -1;
			return k < 0 ? 99 : k + 1;
		}
		return 14;
	}

	/** Bytes of a fixed-size value of this type; 0 for a type sent in the variable tail. */
	static int slot_length(int code) {
		switch (code) {
		case 26: return 1;
		case 21: return 2;
		case 22: case 24: case 31: case 32: return 4;
		case 25: case 33: return 8;
		}
		return 0;
	}

	/** The value of column i as the driver decodes it for this type, or null for NULL. */
	static byte[] value_bytes(ResultSet rs, int i, int code) throws SQLException {
		ByteBuffer b = ByteBuffer.allocate(slot_length(code));
		switch (code) {
		case 26: b.put(rs.getByte(i)); break;
		case 21: b.putShort(rs.getShort(i)); break;
		case 22: b.putInt(rs.getInt(i)); break;
		case 24: b.putFloat(rs.getFloat(i)); break;
		case 25: b.putDouble(rs.getDouble(i)); break;
		case 27: case 82:
			BigDecimal d = rs.getBigDecimal(i);
			return d == null ? null : number_bytes(d);
		case 31:
			LocalDate day = rs.getObject(i, LocalDate.class);
			return day == null ? null : b.putInt(day_number(day)).array();
		case 32:
			LocalTime t = rs.getObject(i, LocalTime.class);
			return t == null ? null : b.putInt(tick(t)).array();
		case 33:
			LocalDateTime ts = rs.getObject(i, LocalDateTime.class);
			return ts == null ? null : b.putInt(day_number(ts.toLocalDate())).putInt(tick(ts.toLocalTime())).array();
		case 13: case 14: case 16:
			String s = rs.getString(i);
			return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
		case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 99:
			byte[] g = rs.getBytes(i);
			return g == null ? null : geometry_bytes(g);
		default:
			// binary
			return rs.getBytes(i);
		}
		return rs.wasNull() ? null : b.array();
	}

	/**
	 * A geometry (H2's EWKB) as the driver's gis classes read it (gis/util/SpatialDataType_WKT): byte order 1,
	 * three pad bytes, 48 bytes not used here, the whole value's length and its kind (1 POINT to 7
	 * GEOMETRYCOLLECTION) as little-endian ints, then the value's WKB; shared with the cci stand-in.
	 */
	static byte[] geometry_bytes(byte[] ewkb) {
		ByteBuffer e = ByteBuffer.wrap(ewkb).order(ewkb[0] == 1 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
		int type = e.getInt(1);
		// WKB has no SRID
		int srid = (type & EWKBUtils.EWKB_SRID) != 0 ? 4 : 0;
		ByteBuffer b = ByteBuffer.allocate(60 + ewkb.length - srid).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 1).position(52);
		b.putInt(b.capacity()).putInt(type & 0xffff).put(ewkb[0]);
		b.order(e.order()).putInt(type & ~EWKBUtils.EWKB_SRID).put(ewkb, 5 + srid, ewkb.length - 5 - srid);
		return b.array();
	}

	/** Days since 1858-11-17 (protocol.md §6.2). */
	static int day_number(LocalDate d) {
		return (int) (d.toEpochDay() + 40587);
	}

	/** 1/10000 seconds since midnight. */
	static int tick(LocalTime t) {
		return t.toSecondOfDay() * 10000 + t.getNano() / 100000;
	}

	/** Packed decimal (protocol.md §6.1): sign and precision, scale, then BCD digits. */
	static byte[] number_bytes(BigDecimal d) {
		d = d.stripTrailingZeros();
		if (d.scale() < 0) d = d.setScale(0);
		String[] part = d.abs().toPlainString().split("\\.");
		String whole = part[0].replaceFirst("^0+", "");
		String fraction = part.length > 1 ? part[1] : "";
		String digits = (whole.length() % 2 == 1 ? "0" : "") + whole + fraction + (fraction.length() % 2 == 1 ? "0" : "");
		byte[] b = new byte[2 + digits.length() / 2];
		b[0] = (byte) ((d.signum() < 0 ? 0x80 : 0) | (whole.length() + fraction.length()));
		b[1] = (byte) fraction.length();
		for (int k = 0; k < digits.length(); k += 2) {
			b[2 + k / 2] = (byte) Integer.parseInt(digits.substring(k, k + 2), 16);
		}
		return b;
	}
}
