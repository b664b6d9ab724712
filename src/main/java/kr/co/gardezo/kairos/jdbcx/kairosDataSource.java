/*
 * Holds the connection settings for a database and turns them into a JDBC URL, which is handed to
 * DriverManager along with a user name and password. The URL is built lazily and cached. The
 * setters for server, port, database, protocol, dump and character set mark it stale, getUrl()
 * rebuilds it on next use, and setUrl() installs a fixed URL that lasts until one of those setters
 * runs again. getReference() and kairosDataSourceFactory store and restore the same properties
 * under matching keys for JNDI. get_data_source_from_args fills an instance from command-line
 * options and also records run mode, help, version and SQL-file requests.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.io.File;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

import kr.co.gardezo.kairos.jdbc.kairosSQLException;
import kr.co.gardezo.kairos.kjapi.kairosDefine;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

public class kairosDataSource implements DataSource, Referenceable, Serializable {

	/**
	 * Being transient, it is not serialized; after deserialization it is null, because field
	 * initializers do not run for transient fields.
	 */
	private transient PrintWriter log = new PrintWriter(System.out);
	private String protocolType = "kairos";
	/**
	 * At DUMP_NO the URL has no DEBUG part; any other value adds one.
	 */
	private int dumpType = kairosDefine.DUMP_NO;
	private String dumpFile = null;
	private String serverName = "localhost";
	private String databaseName = "test";
	private int portNumber = 5000;
	private String user = "root";
	private String password = "root";

	// extended option
	private String description = "";
	/**
	 * Null means the URL gets no CHARSET part.
	 */
	private String character_set = null;

	/**
	 * Cached result of getUrl(), or the value given to setUrl(); it is valid only while b_needCU
	 * is false.
	 */
	private String url = null;
	/**
	 * True when url must be rebuilt. The setters of the properties the URL is built from set it.
	 */
	private boolean b_needCU = true;

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
		b_needCU = true;
	}

	public String getProtocolType() {
		return protocolType;
	}

	/**
	 * An explicit URL replaces the built one. It is lost the next time a URL-affecting setter
	 * runs, because getUrl() then rebuilds the URL from the parts.
	 */
	public void setUrl(String url) {
		this.url = url;
		b_needCU = false;
	}

	static {
		// Loads the driver class by name, so its static initialization has run before
		// DriverManager is asked for a connection; a failure is only printed.
		try {
			Class.forName("kr.co.gardezo.kairos.jdbc.kairosDriver");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Also writes the static kairosDefine.dump_file, which all instances share, so there the most
	 * recent call from any data source wins.
	 */
	public void setDumpFile(String dumpFile) {
		this.dumpFile = dumpFile;
		b_needCU = true;
		kairosDefine.dump_file = dumpFile;
	}

	public String getDumpFile() {
		return this.dumpFile;
	}

	/**
	 * Stores the given credentials in this data source as a side effect, so a later
	 * getConnection() with no arguments reuses them.
	 */
	public Connection getConnection(String username, String password) throws SQLException {
		this.user = username;
		this.password = password;
		return DriverManager.getConnection(getUrl(), username, password);
	}

	public String getUrl() {
		if (!b_needCU) {
			return url;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("jdbc:");
		sb.append(protocolType);
		sb.append("://");
		sb.append(serverName);
		sb.append(':');
		sb.append(portNumber);
		sb.append('/');
		sb.append(databaseName);

		// For a dumpType d other than DUMP_NO and dumpFile out.log, the suffix is
		// ;DEBUG=d_out.log, or ;DEBUG=d without a file. A dump file with DUMP_NO adds nothing.
		if (dumpType != kairosDefine.DUMP_NO) {
			sb.append(";DEBUG=");
			sb.append(dumpType);
			if (dumpFile != null) {
				sb.append('_');
				sb.append(dumpFile);
			}
		}

		// With character set UTF8 the URL ends in ;CHARSET=UTF8, which comes after any DEBUG part.
		if (character_set != null) {
			sb.append(";CHARSET=");
			sb.append(character_set);
		}
		
		this.b_needCU = false;

		return (this.url = sb.toString());
	}

	public Connection getConnection() throws SQLException {
		return getConnection(this.user, this.password);
	}

	public PrintWriter getLogWriter() throws SQLException {
		return log;
	}

	/**
	 * Unsupported: it always throws, while setLoginTimeout ignores its argument.
	 */
	public int getLoginTimeout() throws SQLException {
		throw new kairosSQLException(this, "not support method");
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		log = out;
	}

	public void setLoginTimeout(int seconds) throws SQLException {
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
		b_needCU = true;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
		b_needCU = true;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
		b_needCU = true;
	}

	/**
	 * User and password are not part of the URL, so these setters leave the cached URL valid.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public void setCharacterSet(String character_set) {
		this.character_set = character_set;
		b_needCU = true;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDescription() {
		return description;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public String getServerName() {
		return serverName;
	}

	public String getCharacterSet() {
		return character_set;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Like setDumpFile, this also updates the static kairosDefine.dump_type that all instances
	 * share.
	 */
	public void setDumpType(int dumpType) {
		this.dumpType = dumpType;
		b_needCU = true;
		kairosDefine.dump_type = dumpType;
	}

	public int getDumpType() {
		return dumpType;
	}

	/**
	 * Each property is stored as a string RefAddr under the key kairosDataSourceFactory reads
	 * back; dumpFile and CHARSET may be null. A URL given to setUrl() is not stored, so the
	 * restored instance rebuilds its URL from these parts.
	 */
	public Reference getReference() throws NamingException {
		String factoryName = "kr.co.gardezo.kairos.jdbcx.kairosDataSourceFactory";

		Reference ref = new Reference(getClass().getName(), factoryName, null);

		ref.add(new StringRefAddr("description", getDescription()));
		ref.add(new StringRefAddr("databaseName", getDatabaseName()));
		ref.add(new StringRefAddr("portNumber", Integer.toString(getPortNumber())));
		ref.add(new StringRefAddr("serverName", getServerName()));
		ref.add(new StringRefAddr("user", getUser()));
		ref.add(new StringRefAddr("password", getPassword()));
		ref.add(new StringRefAddr("dumpType", Integer.toString(getDumpType())));
		ref.add(new StringRefAddr("dumpFile", this.dumpFile));
		ref.add(new StringRefAddr("protocolType", getProtocolType()));
		ref.add(new StringRefAddr("CHARSET", getCharacterSet()));
		return ref;
	}

	/**
	 * Set by get_data_source_from_args. These fields play no part in connecting and are not
	 * carried in getReference().
	 */
	public File sqlFile;
	public int runType = kairosDefine.RUN_TYPE_GUI; // 1 gui, 2 console
	public boolean help;
	public boolean version;

	public static void get_data_source_from_args_help() {
		System.out.println("option is");
		System.out.println("-gui              : graphic query tool(DEFAULT)");
		System.out.println("-con              : console query tool");
		System.out.println("-d databaseName   : databaseName(DEFAULT:test)");
		System.out.println("-P portNumber     : portNumber(DEFAULT:5000)");
		System.out.println(
				"-s serverName     : serverName : IP, LoopbackAddress, HostName, Domain, \"IPC for ipc\" (DEFAULT:localhost)");
		System.out.println("-u user           : user(DEFAULT:root)");
		System.out.println("-p password       : password(DEFAULT:root)");
		System.out.println("-D1               : dumpType1");
		System.out.println("-D2               : dumpType2");
		System.out.println("-D3               : dumpType3");
		System.out.println("-DF dump_file     : dump file");
		System.out.println("-sql sql_file     : sql file");
		System.out.println("-p3               : protocol is kairos3[NOT SUPPORT WAS]");
		System.out.println("-characterset CharacterSet : CharacterSet");
		System.out.println("-p4               : protocol is kairos[DEFAULT]");
		System.out.println("-version          : jdbc driver version");
		System.out.println("-help             : help");

	}

	public static kairosDataSource get_data_source_from_args(String[] args) throws Exception {
		kairosDataSource data = new kairosDataSource();

		for (int a = 0; a < args.length; a++) {
			String arg = args[a];

			if (arg.compareTo("-gui") == 0) {
				data.runType = kairosDefine.RUN_TYPE_GUI;
			} else if (arg.compareTo("-con") == 0) {
				data.runType = kairosDefine.RUN_TYPE_CONSOLE;
			} else if (arg.compareTo("-d") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex) {
					throw new Exception("need DatabaseName");
				}

				data.setDatabaseName(arg);
			} else if (arg.compareTo("-P") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex) {
					throw new Exception("need PortNumber");
				}

				data.setPortNumber(Integer.parseInt(arg));
			} else if (arg.compareTo("-s") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex) {
					throw new Exception("need ServerName");
				}

				data.setServerName(arg);
			} else if (arg.compareTo("-characterset") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex) {
					throw new Exception("need CharacterSet");
				}

				data.setCharacterSet(arg);
			} else if (arg.compareTo("-u") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex2) {
					throw new Exception("need user");
				}

				data.setUser(arg);
			} else if (arg.compareTo("-p") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex2) {
					throw new Exception("need password");
				}

				data.setPassword(arg);
			} else if (arg.compareTo("-D1") == 0) {
				data.setDumpType(kairosDefine.DUMP_1);
			} else if (arg.compareTo("-D2") == 0) {
				data.setDumpType(kairosDefine.DUMP_2);
			} else if (arg.compareTo("-D3") == 0) {
				data.setDumpType(kairosDefine.DUMP_3);
			} else if (arg.compareTo("-DF") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex2) {
					throw new Exception("need dump file");
				}
				data.setDumpFile(arg);
			} else if (arg.compareTo("-sql") == 0) {
				a++;

				try {
					arg = args[a];
				} catch (Exception ex2) {
					throw new Exception("need sql_file");
				}
				// The file is only recorded here; it is not opened or checked.
				data.sqlFile = new File(arg);
			} else if (arg.compareTo("-p3") == 0) {
				data.setProtocolType("kairos3");
			} else if (arg.compareTo("-p4") == 0) {
				data.setProtocolType("kairos");
			} else if (arg.compareTo("-version") == 0) {
				data.version = true;
			} else if (arg.compareTo("-help") == 0) {
				data.help = true;
			} else {
				throw new Exception("unknown option = " + arg);
			}
		}

		return data;
	}

	/**
	 * getParentLogger, unwrap and isWrapperFor are all unsupported and always throw.
	 */
	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("not support method");
	}
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new kairosSQLException(this, "not support method");
	}
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new kairosSQLException(this, "not support method");
	}
}
