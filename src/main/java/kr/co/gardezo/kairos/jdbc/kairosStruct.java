/*
 * A Struct with no attributes: both getAttributes forms return null whatever map is given, and the
 * type name is empty.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class kairosStruct implements Struct {

	public Object[] getAttributes() throws SQLException {
		return null;
	}

	public Object[] getAttributes(Map map) throws SQLException {
		return null;
	}

	public String getSQLTypeName() throws SQLException {
		return "";
	}

}
