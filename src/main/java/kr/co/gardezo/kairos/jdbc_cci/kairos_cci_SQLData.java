/*
 * SQLData with no state: its SQL type name is an empty string, and readSQL and writeSQL neither
 * read from nor write to their streams.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class kairos_cci_SQLData implements SQLData {

	@Override
	public String getSQLTypeName() throws SQLException {
		return "";
	}

	@Override
	public void readSQL(SQLInput stream, String typeName) throws SQLException {
	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException {
	}
}
