/*
 * An SQLData with no state: it reports an empty type name, and readSQL and writeSQL neither read
 * nor write the stream.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class kairosSQLData implements SQLData {
	
	public String getSQLTypeName() throws SQLException {
		return "";
	}

	public void readSQL(SQLInput stream, String typeName) throws SQLException {
	}

	public void writeSQL(SQLOutput stream) throws SQLException {
	}
}
