/*
 * Wraps each protocol call of the parent handler so that, besides doing the call, it writes Java
 * source text that would replay it. A traced call first runs the superclass method and, on
 * success, dumps the handler state; its finally block then builds a statement such as
 * handlerVar.method(args); wraps it in try/catch and passes it to kairosUtil.dumpCode, so a call
 * that throws is still written out. The var_pool and var_name_pool vectors are shared across
 * calls: they record every response object already declared in the replay text and the name it was
 * given. Order matters: fetch can only name a kairosGetFieldInfo that an earlier prepare or
 * execute_direct registered.
 */
package kr.co.gardezo.kairos.kjapi;

import java.util.Vector;

import javax.transaction.xa.Xid;

public class kairosProtocolHandlerImplDUMP_3 extends kairosProtocolHandlerImplDUMP_2
{
	/**
	 * Objects already declared in the replay text. The entry at the same index of var_name_pool
	 * holds that object's variable name, and indexOf matches objects with equals().
	 */
	Vector var_pool = new Vector();
	Vector var_name_pool = new Vector();
	
	/**
	 * Renders the first kspd.index[idx] bytes of kspd.buff[idx] as hex, one
	 * kairosUtil.getHexaString result per byte, separated by single spaces; trim drops the
	 * trailing space, and an index of 0 gives "".
	 */
	public String getSetParamDataString( kairosSetParamData kspd , int idx ) throws Exception
	{
		byte[] b = kspd.buff[ idx ];
		StringBuffer sb = new StringBuffer();
		for( int j=0 ; j<(kspd.index[ idx ]) ; j++ )
		{
			sb.append( kairosUtil.getHexaString( b[ j ] ) );
			sb.append( " " );
		}
		
		return sb.toString().trim();
	}
	
	/**
	 * Backslashes, double quotes and carriage returns are escaped, and line feeds replaced. The
	 * regex replacement "\\\\n" yields a literal backslash followed by n, so "a<LF>b" becomes
	 * a\nb and the SQL fits on one line inside a quoted literal.
	 */
	public String getFormatttedSQL( String sql )
	{
		// Backslashes must be doubled first, or the backslashes added in front of quotes, CR and
		// LF would be doubled a second time.
		String fsql = sql.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ).replace( "\r", "\\r" ).replaceAll( "\n", "\\\\n" );
		return fsql;
	}
	
	/**
	 * Builds a variable name from the simple class name plus the part of toString() after the last
	 * '@', e.g. "x.y.kairosRecvFetch@1b6d3586" gives "kairosRecvFetch_1b6d3586"; with no '@' the
	 * class name alone is used.
	 */
	public String getClassStringForJavaVariable( Object obj )
	{
		
		// The literal text "null" lets the generated call pass null for an absent argument.
		if( obj == null ) return "null";
		
		String obj_string   = obj.getClass().getName();
		int    index        = obj_string.lastIndexOf( "." );
		String class_string = null;
		if( index == -1 )
		{
			class_string = obj_string;
		} else {
			class_string = obj_string.substring( index + 1 );
		}
		obj_string = obj.toString();
		index = obj_string.lastIndexOf( "@" );
		String instance_string = null;
		if( index == -1 )
		{
			instance_string = "";
		} else {
			instance_string = "_" + obj_string.substring( index + 1 );
		}
		
		return class_string  + instance_string;
	}
	
	/**
	 * Each replayed statement gets its own try/catch that prints the stack trace, so one failing
	 * statement does not stop the statements after it.
	 */
	public String getTryCatchCode( String code_slot )
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append( "try {\n" );
		sb.append( "\t" + code_slot + "\n" );
		sb.append( "}\n" );
		sb.append( "catch( Exception e ) {\n" );
		sb.append( "\te.printStackTrace();\n" );
		sb.append( "}\n" );
	
		return sb.toString();
	}
	
	public synchronized int close_cursor( int cursor_id ) throws Exception
	{
		// The exception is rethrown unchanged and super.dump is skipped on failure, but finally
		// still writes the replay statement.
		try {
			int i = super.close_cursor( cursor_id );
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".close_cursor(" + cursor_id + ");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized int close_stmt( int stmt_id ) throws Exception
	{
		try {
			int i = super.close_stmt( stmt_id );
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".close_stmt(" + stmt_id + ");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized int close_multi_stmt() throws Exception
	{
		try {
			int i = super.close_multi_stmt();
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".close_multi_stmt();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * Before the call, a declaration of the handler variable is emitted. The generated connect
	 * passes all seven arguments, with ******** in place of the password, which is never
	 * written.
	 */
	public synchronized int connect( String host , int port , String user , String password , int conn_type , String strCliCharSet , boolean dbmetaU ) throws Exception
	{
		try {
			int i = super.connect( host , port , user , password , conn_type , strCliCharSet , dbmetaU );
			super.dump( this );
			return i;
		} catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			// The handler declaration is written on every connect, not checked against var_pool.
			kairosUtil.dumpCode( "kairosProtocolHandlerImpl " + kph_var + " = new kairosProtocolHandlerImpl();" );
			String code_slot = kph_var + ".connect(" + 
				"\"" + host + "\"" + "," +
				port + "," +
				"\"" + user + "\"" + "," +
				"\"********\"" + "," +
				conn_type + "," +
				"\"" + strCliCharSet + "\"" + "," +
				dbmetaU +
				");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized int disconnect() throws Exception
	{
		try {
			int i = super.disconnect();
			super.dump( this );
			return i;
		} catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".disconnect();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * Dumps state only; no replay text is written.
	 */
	public synchronized void dump() throws Exception
	{ super.dump( this ); }
	
	public synchronized int end_trans_commit() throws Exception
	{
		try {
			int i = super.end_trans_commit();
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".end_trans_commit();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized void set_prefetch_count( int count ) throws Exception
	{
		try {
			super.set_prefetch_count( count );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".set_prefetch_count(" + count + ");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	
	public synchronized int end_trsns_rollback() throws Exception
	{
		try {
			int i = super.end_trsns_rollback();
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".end_trsns_rollback();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized void execute( kairosRecvExecute kre , kairosRecvPrepare krp , kairosSetParamData kspd , int option ) throws Exception
	{
		try {
			super.execute( kre , krp , kspd , option );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String code_slot = null;
			String code = null;
			
			String kph_var = getClassStringForJavaVariable( this );
			
			String kre_var = getClassStringForJavaVariable( kre );
			
			// Each kairosRecvExecute is declared only the first time it appears, so later executes
			// reuse the same variable.
			if( var_pool.indexOf( kre ) == -1 ) {
				var_pool.add( kre );
				var_name_pool.add( kre_var );
				kairosUtil.dumpCode( "kairosRecvExecute " + kre_var + " = new kairosRecvExecute();" );
			}
			
			// krp is not registered here; its name is expected to match the one declared by an
			// earlier prepare on the same object.
			String krp_var = getClassStringForJavaVariable( krp );
			
			String kspd_var = getClassStringForJavaVariable( kspd );
			
			// The parameter object is declared as null outside any try block and then built inside
			// one, so the variable stays in scope for the later statements; its size comes from
			// krp.param_count.
			if( var_pool.indexOf( kspd ) == -1 ) {
				var_pool.add( kspd );
				var_name_pool.add( kspd_var );
				kairosUtil.dumpCode( "kairosSetParamData " + kspd_var + " = null;" );
				code_slot = kspd_var + " = new kairosSetParamData(" + krp.param_count + ");";
				code = getTryCatchCode( code_slot );
				kairosUtil.dumpCode( code );
			}
			
			// reset is replayed on every execute, then every parameter is rewritten from the bytes
			// held now.
			code_slot = kspd_var + ".reset();";
			code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
			
			// Parameter numbers in the replay are 1-based: with param_count 2 this writes
			// writeParamType0(1,"...") and writeParamType0(2,"...").
			for( int i=0 ; i<krp.param_count ; i++ ) {
				String param_data = getSetParamDataString( kspd , i );
				int param_idx = i + 1;
				code_slot = kspd_var + ".writeParamType0(" + param_idx + "," +
					"\"" + param_data + "\"" + ");";
				code = getTryCatchCode( code_slot );
				kairosUtil.dumpCode( code );
			}
			
			code_slot = kph_var + ".execute(" +
				kre_var + "," +
				krp_var + "," +
				kspd_var + "," +
				option +
				");";
			code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	public synchronized void execute_direct( kairosRecvExecuteDirect kred , String sql , kairosSetParamData kspd ) throws Exception
	{
		try {
			super.execute_direct( kred , sql , kspd );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			
			String kred_var = getClassStringForJavaVariable( kred );
			
			// Registers both kred and kred.kgfi, the latter under the field-access name
			// "<kred_var>.kgfi", so a later fetch can name that field info.
			if( var_pool.indexOf( kred ) == -1 ) {
				var_pool.add( kred );
				var_name_pool.add( kred_var );
				var_pool.add( kred.kgfi );
				var_name_pool.add( kred_var + ".kgfi" );
				kairosUtil.dumpCode( "kairosRecvExecuteDirect " + kred_var + " = new kairosRecvExecuteDirect();" );
			}
			
			String sql_var = getFormatttedSQL( sql );
			
			// The real call gets the caller's kspd, but the replay text always passes null.
			String kspd_var = "null";
			
			String code_slot = kph_var + ".execute_direct(" +
				kred_var + "," +
				"\"" + sql_var + "\"" + "," +
				kspd_var +
				");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * State is dumped after success, but no replay text is written for this call.
	 */
	public synchronized void query_more( int more_flag , byte[] b , int offset , int length ) throws Exception
	{
		try {
			super.query_more( more_flag , b , offset , length );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		} finally {
		}
	}
	
	public synchronized void fetch( kairosRecvFetch krf , kairosGetFieldInfo kgfi , int cursor_id ) throws Exception
	{
		try {
			super.fetch( krf , kgfi , cursor_id );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			
			String krf_var = getClassStringForJavaVariable( krf );
			
			if( var_pool.indexOf( krf ) == -1 ) {
				var_pool.add( krf );
				var_name_pool.add( krf_var );
				kairosUtil.dumpCode( "kairosRecvFetch " + krf_var + " = new kairosRecvFetch();" );
			}
			
			// Looks up the name recorded by prepare or execute_direct, e.g.
			// "kairosRecvPrepare_1b6d3586.kgfi"; a kgfi that was never registered gives indexOf
			// -1, and get(-1) throws.
			String kgfi_var = (String)var_name_pool.get( var_pool.indexOf( kgfi ) );
			
			String code_slot = kph_var + ".fetch(" +
				krf_var + "," +
				kgfi_var + "," +
				cursor_id +
				");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized boolean more_result( kairosRecvMoreResult krmr , int MSCNT ) throws Exception
	{
		try {
			boolean b = super.more_result( krmr , MSCNT );
			super.dump( this );
			return b;
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			
			String krmr_var = getClassStringForJavaVariable( krmr );
			
			if( var_pool.indexOf( krmr ) == -1 ) {
				var_pool.add( krmr );
				var_name_pool.add( krmr_var );
				kairosUtil.dumpCode( "kairosRecvMoreResult " + krmr_var + " = new kairosRecvMoreResult();" );
			}
			
			String code_slot = kph_var + ".more_result(" +
				krmr_var + "," +
				MSCNT +
				");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * Plain getters pass through with neither a dump nor replay text.
	 */
	public synchronized boolean get_escape_processing() throws Exception
	{ return super.get_escape_processing(); }
	
	public synchronized int get_timeout_secound() throws Exception
	{ return super.get_timeout_secound(); }
	
	public synchronized boolean get_uses_local_files() throws Exception
	{ return super.get_uses_local_files(); }
	
	public synchronized void prepare( kairosRecvPrepare krp , String sql ) throws Exception
	{
		try {
			super.prepare( krp , sql );
			super.dump( this );
		}
		catch( Exception ex ) {
			throw ex;
		}
		finally {
			String kph_var = getClassStringForJavaVariable( this );
			
			String krp_var = getClassStringForJavaVariable( krp );
			
			// Registers krp and the krp.kgfi it holds at this moment, so that fetch and execute
			// can refer to them later by name.
			if( var_pool.indexOf( krp ) == -1 ) {
				var_pool.add( krp );
				var_name_pool.add( krp_var );
				var_pool.add( krp.kgfi );
				var_name_pool.add( krp_var + ".kgfi" );
				kairosUtil.dumpCode( "kairosRecvPrepare " + krp_var + " = new kairosRecvPrepare();" );
			}
			
			String sql_var = getFormatttedSQL( sql );
			
			String code_slot = kph_var + ".prepare(" +
				krp_var + "," +
				"\"" + sql_var + "\"" +
				");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized int set_commit_mode_auto() throws Exception
	{
		try {
			int i = super.set_commit_mode_auto();
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".set_commit_mode_auto();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized int set_commit_mode_manual() throws Exception
	{
		try {
			int i = super.set_commit_mode_manual();
			super.dump( this );
			return i;
		}
		catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".set_commit_mode_manual();";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * Unlike most setters here, there is no state dump, only replay text.
	 */
	public synchronized void set_escape_processing( boolean b ) throws Exception
	{
		try {
			super.set_escape_processing( b );
		}
		catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".set_escape_processing(" + b + ");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	public synchronized void set_timeout_secound( int timeout_secound ) throws Exception
	{
		try {
			super.set_timeout_secound( timeout_secound );
		}
		catch( Exception ex ) {
			throw ex;
		} finally {
			String kph_var = getClassStringForJavaVariable( this );
			String code_slot = kph_var + ".set_timeout_secound(" + timeout_secound + ");";
			String code = getTryCatchCode( code_slot );
			kairosUtil.dumpCode( code );
		}
	}
	
	/**
	 * No try/finally here, so a failing call neither dumps nor writes anything; the XA calls below
	 * follow the same pattern.
	 */
	public synchronized void db_space(kairosRecvDBSpace krdbs) throws Exception
	{
		super.db_space(krdbs);
		super.dump(this);
	}
	
	public synchronized void proc_thr_info(kairosRecvProcThrInfo krpti) throws Exception
	{
		super.proc_thr_info(krpti);
		super.dump(this);
	}
	
	/**
	 * XA operations dump state after success but write no replay text.
	 */
	public synchronized int xa_open( int rmid , int flag ) throws Exception
	{ 
		int i = super.xa_open( rmid , flag );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_close( int rmid , int flag ) throws Exception
	{ 
		int i = super.xa_close( rmid , flag );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_commit( int rmid , Xid xid , boolean onePhase ) throws Exception
	{ 
		int i = super.xa_commit( rmid , xid , onePhase );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_end( int rmid , Xid xid , int flag ) throws Exception
	{ 
		int i = super.xa_end( rmid , xid , flag );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_forget( int rmid , Xid xid ) throws Exception
	{ 
		int i = super.xa_forget( rmid , xid );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_prepare( int rmid , Xid xid ) throws Exception
	{ 
		int i = super.xa_prepare( rmid , xid  );
		super.dump( this );
		return i;
	}
	
	public synchronized Xid[] xa_recover( int rmid , int flag , int count ) throws Exception
	{ 
		Xid xids[] = super.xa_recover( rmid , flag ,  count );
		super.dump( this );
		return xids;
	}
	
	public synchronized int xa_rollback( int rmid , Xid xid ) throws Exception
	{ 
		int i = super.xa_rollback( rmid , xid );
		super.dump( this );
		return i;
	}
	
	public synchronized int xa_start( int rmid , Xid xid , int flag ) throws Exception
	{ 
		int i = super.xa_start( rmid , xid , flag );
		super.dump( this );
		return i;
	}
	
	/**
	 * Writes a fixed message instead of super.dump, and declares no checked exceptions.
	 */
	public synchronized int shutdown() 
	{
		int i = super.shutdown();
		kairosUtil.dump( this , "no have I/O" );
		return i;
	}
	
}
