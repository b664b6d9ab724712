/*
 * Registers a JDBC driver for kairos URLs and turns a URL into connection settings: acceptsURL
 * parses the text into instance fields, and connect and getPropertyInfo call it first and then
 * read those fields. connect copies the debug settings into static fields of kairosDefine and
 * chooses one of four connection classes by transport (socket or IPC) and by whether a debug level
 * was given.
 */
package kr.co.gardezo.kairos.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

import kr.co.gardezo.kairos.jdbc_cci.kairos_cci_Connection;
import kr.co.gardezo.kairos.jdbc_cci.kairos_cci_Connection_dump1;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

import java.nio.charset.Charset;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * Driver for the jdbc:kairos and jdbc:kairos3 URL prefixes. Parsed URL parts are kept in instance
 * fields, so connect and getPropertyInfo read whatever the latest acceptsURL call stored; the three
 * are synchronized, so another thread's call does not overwrite them midway.
 */
public class kairosDriver implements Driver
{
	/**
	 * Runs once when the class is loaded, so loading the class is enough to register it with
	 * DriverManager; a failure is only printed, so loading still succeeds.
	 */
	static
	{
		try
		{
			DriverManager.registerDriver(new kairosDriver());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public kairosDriver() throws Exception
	{
	}
	private String protocolType = "kairos";
	/**
	 * Replaced on every accepted URL: CONN_IPC when the host is the literal "ipc", CONN_SOCKET
	 * otherwise.
	 */
	private int conn_type = kairosDefine.CONN_SOCKET;
	private int dumpType = kairosDefine.DUMP_NO;
	private String dumpFile = null;
	private String serverName = "localhost";
	private String databaseName = "test";
	/**
	 * Default port, also what acceptsURL assigns when the URL has no ":port".
	 */
	private int portNumber = 5000;
	private String user = "root";
	private String password = "root";
	private String description = "";
	/**
	 * Reset to the JVM default charset name on each accepted URL; a charset property overrides it
	 * in lower case.
	 */
	private String strCliCharSet = "";
	private String url = null;
	private boolean dbmetaU = false;

	public synchronized boolean acceptsURL(String url) throws SQLException
	{
		int n_idx_temp = -1;
		int n_idx_Account = -1;
		int n_idx_Property = -1;
		// Matching, host, port and database use this lower-cased copy, so those values come out in
		// lower case.
		String str_url = url.toLowerCase();
		String str_parsing = null;
		String str_temp = null;
		this.url = url;
		// Debug and dbmeta settings are reset so values from the previous URL do not carry over.
		dumpType = kairosDefine.DUMP_NO;
		dumpFile = null;
		dbmetaU = false;
		n_idx_Account = str_url.indexOf("://");
		n_idx_Property = str_url.indexOf(';');
		if (n_idx_Account == -1)
		{
			return false;
		}
		str_parsing = str_url.substring(0, n_idx_Account);
		if (str_parsing.compareTo("jdbc:kairos") != 0 && str_parsing.compareTo("jdbc:kairos3") != 0)
		{
			return false;
		}
		// The first '/' after "://" ends the host part; a kairos URL without it is rejected.
		n_idx_temp = str_url.indexOf('/', n_idx_Account + 3);
		if (n_idx_temp == -1)
		{
			throw new kairosSQLException(this, "bad url : " + str_url);
		}
		str_parsing = str_url.substring(n_idx_Account + 3, n_idx_temp);
		n_idx_temp = str_parsing.indexOf('@');
		if (n_idx_temp == -1)
		{
			str_temp = null;
			user = "";
			password = "";
		}
		else
		{
			// The credentials keep their case, so they are taken from url, not str_url.
			str_temp = url.substring(n_idx_Account + 3, n_idx_Account + 3 + n_idx_temp);
		}
		// With no '@' the index is still -1, so substring(0) keeps the whole "host[:port]" text.
		str_parsing = str_parsing.substring(n_idx_temp + 1);
		n_idx_temp = str_parsing.indexOf(':');
		if (n_idx_temp == -1)
		{
			serverName = str_parsing;
			portNumber = 5000;
		}
		else
		{
			serverName = str_parsing.substring(0, n_idx_temp);
			// A non-numeric port makes parseInt throw NumberFormatException, which leaves this
			// method as is rather than as kairosSQLException.
			portNumber = Integer.parseInt(str_parsing.substring(n_idx_temp + 1));
		}
		if (serverName.compareTo("ipc") != 0) {
			this.conn_type = kairosDefine.CONN_SOCKET;
		} else {
			this.conn_type = kairosDefine.CONN_IPC;
		}
		 if (str_temp != null)
		{
			// Split at the first ':', so a password may itself contain ':'; "u@h" gives user u
			// with an empty password.
			n_idx_temp = str_temp.indexOf(':');
			if (n_idx_temp == -1)
			{
				user = str_temp;
				password = "";
			}
			else
			{
				user = str_temp.substring(0, n_idx_temp);
				password = str_temp.substring(n_idx_temp + 1);
			}
		}
		// n_idx_temp was reused above, so the '/' position is found again; the database name runs
		// from it to the first ';', or to the end.
		n_idx_temp = str_url.indexOf('/', n_idx_Account + 3);
		str_parsing = str_url.substring(n_idx_temp + 1);
		strCliCharSet = Charset.defaultCharset().name();
		if (n_idx_Property == -1)
		{
			databaseName = str_parsing;
		}
		else
		{
			int i;
			databaseName = str_url.substring(n_idx_temp + 1, n_idx_Property);
			// Property values are taken from url, so a dump file path keeps its case.
			String str_prop[] = url.substring(n_idx_Property + 1).split(";");
			for (i = 0; i < str_prop.length; i++)
			{
				n_idx_temp = str_prop[i].indexOf('=');
				// Empty segments, such as one left by a trailing ';', are skipped.
				if (str_prop[i].trim().length() == 0)
				{
				}
				else if (n_idx_temp == -1)
				{
					throw new kairosSQLException(this, "bad url : " + str_url);
				}
				else
				{
					// A second '=' in one segment rejects the whole URL.
					if (str_prop[i].indexOf('=', n_idx_temp + 1) != -1)
					{
						throw new kairosSQLException(this, "bad url : " + str_url);
					}
					str_parsing = str_prop[i].substring(0, n_idx_temp).trim().toLowerCase();
					str_temp = str_prop[i].substring(n_idx_temp + 1).trim();
					if (str_parsing.compareTo("debug") == 0)
					{
						// The debug value splits at its first '_': "2" sets the level with no dump
						// file, "2_path" adds a dump file, and "2_$conf" takes the file from
						// kairosUtil.get_dump_file_location.
						n_idx_temp = str_temp.indexOf('_');
						if (n_idx_temp == -1)
						{
							dumpFile = null;
							dumpType = Integer.parseInt(str_temp);
							if (dumpType < kairosDefine.DUMP_1 || dumpType > kairosDefine.DUMP_3)
							{
								throw new kairosSQLException(this,"DEBUG must have a value between 1 and 3.");
							}
						}
						else
						{
							dumpType = Integer.parseInt(str_temp.substring(0, n_idx_temp));
							if (dumpType < kairosDefine.DUMP_1 || dumpType > kairosDefine.DUMP_3)
							{
								throw new kairosSQLException(this,"DEBUG must have a value between 1 and 3.");
							}
							str_temp = str_temp.substring(n_idx_temp + 1);
							if (str_temp.toLowerCase().compareTo("$conf") == 0)
							{
								try
								{
									str_temp = kairosUtil.get_dump_file_location();
									// This exception is caught by the catch below and rethrown
									// with the "need correct dump file." prefix.
									if (str_temp == null)
										throw new kairosSQLException(this,"'DUMP_FILE' property of 'USERHOME/.kairosjdbc' is null, please check it");
								} 
								catch (Exception e) 
								{
									throw new kairosSQLException(this,
											"need correct dump file. " + e.getMessage());
								}
							}
							dumpFile = str_temp;
						}
					}
					else if (str_parsing.compareTo("charset") == 0)
					{
						strCliCharSet = str_temp.toLowerCase();
					}
					else if (str_parsing.compareTo("dbmeta") == 0)
					{
						// dbmeta accepts only upper or lower, in any case; anything else rejects
						// the URL.
						str_temp = str_temp.toLowerCase();
						if (str_temp.compareTo("upper") == 0)
						{
							this.dbmetaU = true;
						}
						else if (str_temp.compareTo("lower") == 0)
						{
							this.dbmetaU = false;
						}
						else
						{
							throw new kairosSQLException(this, "bad url : " + str_url + "\n dbmeta option is must have upper or lower");
						}
					}
					else
					{
						// Keys other than debug, charset and dbmeta reject the URL.
						throw new kairosSQLException(this, "bad url : " + str_url);
					}
				}
			}
		}
		return true;
	}
	/**
	 * A null result tells DriverManager that the URL belongs to another driver. Credentials
	 * written in the URL win; the user and password from info are used only when the URL left them
	 * empty.
	 */
	public synchronized Connection connect(String url, Properties info) throws SQLException
	{
		if (acceptsURL(url) == false)
		{
			return null;
		}
		if (user.length() == 0)
			user = (String) info.get("user");
		if (password.length() == 0)
			password = (String) info.get("password");
		try
		{
			// These are static, so the debug settings of the latest connect apply to everything
			// that reads kairosDefine afterwards.
			kairosDefine.dump_file = this.dumpFile;
			kairosDefine.dump_type = this.dumpType;
			// Socket with no debug gives kairosConnection, socket with debug gives
			// kairosConnection_dump1; the IPC transport uses the cci pair chosen the same way.
			if (this.conn_type == kairosDefine.CONN_SOCKET) {
				if (dumpType == kairosDefine.DUMP_NO)
				{
					return new kairosConnection(url, serverName, portNumber, databaseName, user,
							password, this.conn_type, this.strCliCharSet, this.dumpType, this.dbmetaU);
				}
				else
				{
					return new kairosConnection_dump1(url, serverName, portNumber, databaseName, user,
						password, this.conn_type, this.strCliCharSet, this.dumpType, this.dbmetaU);
				}
			}
			if (dumpType == kairosDefine.DUMP_NO) {
				return new kairos_cci_Connection(url, serverName, portNumber, databaseName, 
						user, password,this.conn_type, this.strCliCharSet, this.dumpType, this.dbmetaU);
			}
			return new kairos_cci_Connection_dump1(url, serverName, portNumber, databaseName, 
					user, password,this.conn_type, this.strCliCharSet, this.dumpType, this.dbmetaU);
		}
		catch (Exception e)
		{
			// Any failure, including an SQLException from a constructor, is rewrapped as
			// kairosSQLException.
			throw new kairosSQLException(this, e);
		}
	}
	public int getMajorVersion()
	{
		return kairosDefine.SERVER_INTERFACE_MAJOR_VERSION;
	}
	public int getMinorVersion()
	{
		return kairosDefine.SERVER_INTERFACE_MINOR_VERSION;
	}
	/**
	 * Parses through acceptsURL and applies the same credential fallback as connect, then reports
	 * five entries, all marked required, whose values come from the parsed URL.
	 */
	public synchronized DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
	{
		DriverPropertyInfo[] Dpi;
		if (acceptsURL(url) == false)
		{
			return null;
		}
		if (user.length() == 0)
			user = (String) info.get("user");
		if (password.length() == 0)
			password = (String) info.get("password");

		DriverPropertyInfo ServProp = new DriverPropertyInfo("server", serverName);
		ServProp.required = true;
		ServProp.description = "Servername to authenticate";

		DriverPropertyInfo PortProp = new DriverPropertyInfo("port", Integer.toString(portNumber));
		PortProp.required = true;
		PortProp.description = "Portnumber to authenticate";

		DriverPropertyInfo DbProp = new DriverPropertyInfo("database", databaseName);
		DbProp.required = true;
		DbProp.description = "Database to authenticate";

		DriverPropertyInfo UserProp = new DriverPropertyInfo("user", user);
		UserProp.required = true;
		UserProp.description = "Username to authenticate";

		DriverPropertyInfo PasswordProp = new DriverPropertyInfo("password", password);
		PasswordProp.required = true;
		PasswordProp.description = "Password to use for authentication";

		Dpi = new DriverPropertyInfo[5];
		Dpi[0] = ServProp;
		Dpi[1] = PortProp;
		Dpi[2] = DbProp;
		Dpi[3] = UserProp;
		Dpi[4] = PasswordProp;
		return Dpi;
	}
	public boolean jdbcCompliant()
	{
		// Reports that the driver does not claim full JDBC compliance.
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("not support method");
	}
}
