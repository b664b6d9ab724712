/*
 * Fixed Ref: it reports an empty base type name, returns null from both getObject overloads and
 * ignores setObject.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.Ref;
import java.sql.SQLException;
import java.util.Map;

public class kairosRef implements Ref
{	public String getBaseTypeName() throws SQLException
	{	return "";
	}

	public Object getObject(Map map) throws SQLException
	{	return null;
	}

	public Object getObject() throws SQLException
	{	return null;
	}

	public void setObject(Object value) throws SQLException
	{
	}
}
