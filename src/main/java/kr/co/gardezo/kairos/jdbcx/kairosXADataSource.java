/*
 * Makes XA connections. getDumpType chooses between the logging subclass and the plain one, in
 * both the default form and the credential form. Any failure during construction, including
 * xa_open, comes back as a kairosSQLException tied to this data source.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.sql.XADataSource;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosDefine;

public class kairosXADataSource extends kairosConnectionPoolDataSource implements XADataSource
{
	public XAConnection getXAConnection(String user, String password) throws SQLException
	{
		try
		{
			if(getDumpType() == kairosDefine.DUMP_NO)
			{
				// user and password go on to the pooled-connection parent constructor.
				return new kairosXAConnection(this,user,password);
			}
			else
			{
				return new kairosXAConnection_dump1(this,user,password);
			}
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this,ex);
		}
	}
	
	public XAConnection getXAConnection() throws SQLException
	{
		try
		{
			if(getDumpType() == kairosDefine.DUMP_NO)
			{
				return new kairosXAConnection(this);
			}
			else
			{
				return new kairosXAConnection_dump1(this);
			}
		}
		catch(Exception ex)
		{
			throw new kairosSQLException(this,ex);
		}
	}
}
