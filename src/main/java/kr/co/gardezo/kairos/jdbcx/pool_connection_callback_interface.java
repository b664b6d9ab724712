/*
 * Declares the no-index close and error callbacks, matching those kairosXAConnection defines.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.sql.SQLException;

public interface pool_connection_callback_interface 
{
	public void callback_close();
	public void callback_error(SQLException sqlexception);
}
