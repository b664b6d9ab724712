/*
 * Hands out pooled connections that use this data source's connection settings: each call opens a
 * new kairosPooledConnection, with either the stored credentials or the given ones, and any
 * failure while opening is rethrown as a kairosSQLException.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;

public class kairosConnectionPoolDataSource extends kairosDataSource implements ConnectionPoolDataSource {
	public PooledConnection getPooledConnection() throws SQLException {
		try {
			return new kairosPooledConnection(this);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

	public PooledConnection getPooledConnection(String user, String password) throws SQLException {
		try {
			return new kairosPooledConnection(this, user, password);
		} catch (Exception ex) {
			throw new kairosSQLException(this, ex);
		}
	}

}
