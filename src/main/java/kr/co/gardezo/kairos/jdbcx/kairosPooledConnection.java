/*
 * Owns one physical connection, opened when the pooled connection is built, and hands out
 * kairosConnectionWrapper handles over it. The wrappers call back into callback_close and
 * callback_error, which turn those calls into ConnectionEvents for each registered listener. Only
 * close() here closes the physical connection. Statement event listeners are accepted but ignored.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public class kairosPooledConnection implements PooledConnection, pool_connection_callback_interface {
	/**
	 * Keyed by the listener itself, so adding the same listener twice keeps one entry and a single
	 * removal drops it.
	 */
	private Hashtable eventListeners = new Hashtable();
	private kairosConnectionPoolDataSource kcpds;
	public Connection con;
	private kairosConnectionWrapper kcw;
	private String user;
	private String password;

	public kairosPooledConnection(kairosConnectionPoolDataSource kcpds) throws Exception {
		this.kcpds = kcpds;
		// Opens the physical connection at once through the data source with its stored
		// credentials; a failure propagates, and kcpds wraps it in kairosSQLException.
		this.con = kcpds.getConnection();
	}

	public kairosPooledConnection(kairosConnectionPoolDataSource kcpds, String user, String password) throws Exception {
		this.kcpds = kcpds;
		this.user = user;
		this.password = password;
		this.con = kcpds.getConnection(user, password);
	}

	public void addConnectionEventListener(ConnectionEventListener listener) {
		eventListeners.put(listener, listener);
	}

	public void close() throws SQLException {
		if (con != null) {
			con.close();
			con = null;
		}
	}

	/**
	 * Each call returns a new wrapper over the same physical connection; an earlier wrapper is not
	 * closed and still forwards to that connection.
	 */
	public java.sql.Connection getConnection() throws SQLException {
		kcw = new kairosConnectionWrapper(con, this);
		return kcw;
	}

	public void removeConnectionEventListener(ConnectionEventListener listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Reached from kairosConnectionWrapper.close(), and the physical connection stays open so it
	 * can be handed out again. This method and callback_error are synchronized on this object, so
	 * close and error events are never delivered at the same time. Listeners are called in the
	 * Hashtable's key order, not in the order they were added.
	 */
	public synchronized void callback_close() {
		this.kcw = null;

		Enumeration e = this.eventListeners.keys();
		ConnectionEvent ce = new ConnectionEvent(this);

		while (e.hasMoreElements()) {
			ConnectionEventListener key = (ConnectionEventListener) e.nextElement();
			ConnectionEventListener listener = (ConnectionEventListener) eventListeners.get(key);

			listener.connectionClosed(ce);
		}
	}

	/**
	 * The event carries the SQLException that the wrapper rethrows after this returns.
	 */
	public synchronized void callback_error(SQLException sqlException) {
		Enumeration e = this.eventListeners.keys();
		ConnectionEvent ce = new ConnectionEvent(this, sqlException);

		while (e.hasMoreElements()) {
			ConnectionEventListener key = (ConnectionEventListener) e.nextElement();
			ConnectionEventListener listener = (ConnectionEventListener) eventListeners.get(key);

			listener.connectionErrorOccurred(ce);
		}
	}

	protected synchronized void finalize() throws Throwable {
		close();
		super.finalize();
	}

	@Override
	public void addStatementEventListener(StatementEventListener listener) {
		// statement events are not sent
	}
	@Override
	public void removeStatementEventListener(StatementEventListener listener) {
		// statement events are not sent
	}
}
