/*
 * Savepoint that reports id 0 and an empty name, holding no state.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.SQLException;
import java.sql.Savepoint;

public class kairos_cci_Savepoint implements Savepoint {

	@Override
	public int getSavepointId() throws SQLException {
		return 0;
	}

	@Override
	public String getSavepointName() throws SQLException {
		return "";
	}
}
