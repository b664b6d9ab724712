/*
 * A Savepoint with no state: it always reports id 0 and an empty name.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.SQLException;
import java.sql.Savepoint;

public class kairosSavepoint implements Savepoint {

	public int getSavepointId() throws SQLException {
		return 0;
	}

	public String getSavepointName() throws SQLException {
		return "";
	}
}
