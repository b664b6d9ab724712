/*
 * Stateless Ref: the base type name is an empty string, both getObject forms return null, and
 * setObject discards its value.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import java.sql.Ref;
import java.sql.SQLException;
import java.util.Map;

public class kairos_cci_Ref implements Ref {

	@Override
	public String getBaseTypeName() throws SQLException {
		return "";
	}

	@Override
	public Object getObject(@SuppressWarnings("rawtypes") Map map) throws SQLException {
		return null;
	}

	@Override
	public Object getObject() throws SQLException {
		return null;
	}

	@Override
	public void setObject(Object value) throws SQLException {
		
	}

}
