/*
 * JNDI object factory that rebuilds a data source from the Reference written by
 * kairosDataSource.getReference(). It accepts only the three class names below, creates the named
 * class by reflection and copies each stored property back through the setters. Any other
 * reference yields null.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

public class kairosDataSourceFactory implements ObjectFactory {

	protected static final String DATA_SOURCE_CLASS_NAME = "kr.co.gardezo.kairos.jdbcx.kairosDataSource";
	protected static final String POOL_DATA_SOURCE_CLASS_NAME = "kr.co.gardezo.kairos.jdbcx.kairosConnectionPoolDataSource";
	protected static final String XA_DATA_SOURCE_CLASS_NAME = "kr.co.gardezo.kairos.jdbcx.kairosXADataSource";

	public Object getObjectInstance(Object refObj, Name nm, Context ctx, Hashtable env) throws Exception {
		Reference ref = (Reference) refObj;
		String className = ref.getClassName();

		if (className != null
				&& (className.equals(DATA_SOURCE_CLASS_NAME) || className.equals(POOL_DATA_SOURCE_CLASS_NAME)
						|| className.equals(XA_DATA_SOURCE_CLASS_NAME))) {
			// The named class must be kairosDataSource or a subclass of it, or the cast fails with
			// ClassCastException.
			kairosDataSource dataSource = (kairosDataSource) Class.forName(className).newInstance();

			// Every key written by getReference() must be present, because a missing one makes
			// get() return null and the chained getContent() throw. These setters mark the URL
			// stale, so it is rebuilt from the restored values on first use; setDumpType and
			// setDumpFile also overwrite the shared static dump settings.
			dataSource.setDescription((String) ref.get("description").getContent());
			dataSource.setDatabaseName((String) ref.get("databaseName").getContent());
			dataSource.setPortNumber(Integer.parseInt((String) ref.get("portNumber").getContent()));
			dataSource.setServerName((String) ref.get("serverName").getContent());
			dataSource.setUser((String) ref.get("user").getContent());
			dataSource.setPassword((String) ref.get("password").getContent());
			dataSource.setDumpType(Integer.parseInt((String) ref.get("dumpType").getContent()));
			dataSource.setDumpFile((String) ref.get("dumpFile").getContent());
			dataSource.setProtocolType((String) ref.get("protocolType").getContent());
			dataSource.setCharacterSet((String) ref.get("CHARSET").getContent());
			return dataSource;
		}

		return null;
	}

}
