/*
 * Client side of a request/reply wire protocol for a database connection over one TCP socket,
 * covering login, SQL execution, cursors, transactions and XA branches. Each request is built with
 * the output handler koh through writeInt and writeString calls and flushed with send. The reply
 * is then read from the input handler kih, usually starting with readHeader or readXAHeader.
 * connect must run first, because it opens the socket, creates both handlers and learns the server
 * character set that later replies are decoded with. Every request method is synchronized, so one
 * request and its reply are never interleaved with another call on the same object.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class kairosProtocolHandlerImpl extends kairosProtocolHandler {

	/**
	 * Resolved in connect and reused by reconnect; get_uses_local_files reads it, so that call
	 * needs connect to have run first.
	 */
	private InetAddress inetAddr; 
	        
	/**
	 * Null until connect, and null again after disconnect or shutdown; finalize checks this to
	 * decide whether to send a disconnect.
	 */
	private Socket kairos = null;
	private kairosInputHandler kih; 
	private kairosOutputHandler koh;
	 
	/**
	 * ASCII bytes of the credentials and of the client charset name, kept with their lengths to
	 * build the CONNECT and SET_CLIENT_CODEPAGE messages.
	 */
	private byte[] user_b; 
	private byte[] password_b; 
	private byte[] client_charcodeset_b; 
	private int port; 
	private int user_b_len; 
	private int password_b_len; 
	private int client_charcodeset_b_len; 
	private int conn_type;  
	private String host = null; 

	/**
	 * Passed to each new input handler in connect and reconnect.
	 */
	boolean dbmetaU = false;
	/**
	 * Socket read timeout in seconds; the default 0 makes socket reads wait without limit, as
	 * Socket.setSoTimeout defines.
	 */
	private int timeout_secound = 0; 
	/**
	 * When true, execute_direct and prepare append a ';' to SQL that does not already end with
	 * one.
	 */
	private boolean escape_processing = false; 
	/**
	 * Fixed-size arrays handed to the input and output handlers; reconnect gives the new handlers
	 * these same arrays instead of allocating new ones.
	 */
	byte[] shared_in_buff = new byte[kairosDefine.MAX_BUFFER_SIZE];
	byte[]shared_out_buff = new byte[kairosDefine.MAX_BUFFER_SIZE];
	private String client_charcodeset = null; 
	/**
	 * Filled from the server's codepage reply in connect, then passed to every later readHeader
	 * and load call.
	 */
	private String server_charcodeset = null; 

	@Override
	public synchronized void setClientCharcodeSet(String charcodeset) { 
		this.client_charcodeset = charcodeset;
	}

	@Override
	public synchronized void setServerCharcodeSet(String charcodeset) { 
		this.server_charcodeset = charcodeset;
	}

	@Override
	public String getClientCharcodeSet() { 
		return this.client_charcodeset;
	}

	@Override
	public String getServerCharcodeSet() { 
		return this.server_charcodeset;
	}

	/**
	 * Takes effect at once on an open socket and is also applied by connect and reconnect; the
	 * millisecond product overflows int above 2147483 seconds.
	 */
	@Override
	public synchronized void set_timeout_secound(int timeout_secound) throws Exception { 
		this.timeout_secound = timeout_secound;
		if (kairos != null) kairos.setSoTimeout(timeout_secound*1000);
	}

	@Override
	public synchronized int get_timeout_secound() throws Exception { 
		return this.timeout_secound;
	}

	@Override
	public synchronized void set_escape_processing(boolean b) throws Exception { 
		this.escape_processing = b;
	}

	@Override
	public synchronized boolean get_escape_processing() throws Exception { 
		return this.escape_processing;
	}

	/**
	 * Answers from whether the connected address is link-local, so inetAddr must already be set by
	 * connect.
	 */
	@Override
	public synchronized boolean get_uses_local_files() throws Exception { 
		return inetAddr.isLinkLocalAddress();
	}

	/**
	 * Opens the socket and runs three exchanges in order: an opening probe, the login with user
	 * and password, then codepage negotiation that yields the server charset. A failure reading
	 * the login or codepage reply closes both handlers and the socket before rethrowing. On
	 * success it returns 0; otherwise it throws.
	 */
	@Override
	public synchronized int connect(String host, int port, String user, 
					String password, int conn_type, String strCliCharSet, boolean dbmetaU) throws Exception { 
		int return_value = 0; 
						 
		this.port = port;
		this.conn_type = conn_type;
		this.host = host;
		this.setClientCharcodeSet(strCliCharSet);
		this.dbmetaU = dbmetaU;
						 
		// "localhost" in any letter case resolves through getLocalHost rather than a name lookup.
		if (this.host.toLowerCase().equals("localhost")) {
			inetAddr = InetAddress.getLocalHost(); 
		} else {
			inetAddr = InetAddress.getByName(host);
		}
						 
						 
		kairos = new Socket(inetAddr, this.port);

		this.kih = new kairosInputHandler(kairos.getInputStream(),shared_in_buff, dbmetaU); 
		this.koh = new kairosOutputHandler(kairos.getOutputStream(),shared_out_buff); 
						 
		// The options are set before the first byte is written, so the probe already runs with the
		// read timeout.
		kairos.setKeepAlive(true); 
		kairos.setTcpNoDelay(true); 
		kairos.setSoTimeout(this.timeout_secound*1000); 
		
		// Opening probe: an int 1 and the string "1"; the 4 bytes of the answer are read and not
		// inspected here.
		koh.writeInt(1);
		koh.writeString("1".getBytes("ASCII"));
		koh.send(); 
						 
		kih.readFetchData(4); 

		user_b = user.getBytes("ASCII"); 
		user_b_len = user_b.length; 
		password_b = password.getBytes("ASCII"); 
		password_b_len = password_b.length; 

		// The leading int is the message size: 12 covers the size, op code and user length ints, 4
		// covers the password length int, and calcStringLength gives each string's share.
		koh.writeInt(12+koh.calcStringLength(user_b_len)+4+ 															koh.calcStringLength(password_b_len)); 
		koh.writeInt(kairosDefine.PROTOCOL_CONNECT); 

		koh.writeInt(user_b_len); 
		koh.writeString(user_b); 
		koh.writeInt(password_b_len); 
		koh.writeString(password_b); 
		koh.send(); 
							
		try { 
			// The login reply is decoded as ASCII because the server charset is not known yet.
			return_value = kih.readHeader("ASCII"); 
		} catch(Exception ex) { 
			koh.close();
			kih.close(); 
			kairos.close(); 
			throw ex; 
		} 

		
		// Checked only after login; an unsupported name closes the connection and throws.
		if (!Charset.isSupported(getClientCharcodeSet())) { 
			koh.close();
			kih.close(); 
			kairos.close(); 
			throw new Exception("Can't not Support character set : " + 												getClientCharcodeSet());  
		} 
						 
		client_charcodeset_b = getClientCharcodeSet().getBytes("ASCII"); 
		client_charcodeset_b_len = client_charcodeset_b.length; 

		
		// The 20 covers five ints: size, op code, the -2 value, the name length and the trailing
		// 0.
		koh.writeInt(20+koh.calcStringLength( 													client_charcodeset_b_len)); 
		koh.writeInt(kairosDefine.PROTOCOL_SET_CLIENT_CODEPAGE); 

		koh.writeInt(-2);
		koh.writeInt(client_charcodeset_b_len);
		koh.writeString(client_charcodeset_b); 
		koh.writeInt(0); 
		koh.send(); 

		try { 
			return_value = kih.readHeader("ASCII");
			// The first int after the header is skipped. The next gives the length of the server
			// charset name, whose bytes are taken straight from kih.buff at kih.index and decoded
			// with the platform default charset.
			kih.readInt(); 
			int server_charcodeset_b_length = kih.readInt(); 
			if (server_charcodeset_b_length == 0) 
				throw new Exception("The server characterset is not support java!!");

			setServerCharcodeSet(new String(kih.buff, kih.index, server_charcodeset_b_length));


			// A server name of cp949 in any case is replaced with MS949, a name Java's charset
			// support recognizes.
			if (getServerCharcodeSet().compareToIgnoreCase("cp949") == 0) { 
				setServerCharcodeSet("MS949"); 
			} 

		} catch(Exception ex) { 
			koh.close();
			kih.close(); 
			kairos.close(); 
			throw ex; 
		} 
						
		// This is reached only when every exchange succeeded, so a completed call always returns
		// 0.
		return_value = 0; 

		return return_value; 
    } 

	/**
	 * Replaces the socket and both handlers with new ones to the same address and port, reusing
	 * the shared buffers. Unlike connect, it sends no probe, login or codepage messages.
	 */
	private synchronized void reconnect() throws Exception { 

		kairos.close(); 
		kih.close(); 
		koh.close(); 

		kairos = new Socket(inetAddr, port); 

		kih = new kairosInputHandler(kairos.getInputStream(),shared_in_buff, dbmetaU); 
		koh = new kairosOutputHandler(kairos.getOutputStream(),shared_out_buff); 

		kairos.setKeepAlive(true); 
		kairos.setTcpNoDelay(true); 
		kairos.setSoTimeout(this.timeout_secound*1000);
	}

	/**
	 * Waits for the DISCONNECT reply header before closing. It then nulls the handlers and socket,
	 * so finalize skips a second disconnect and later requests fail on the null handlers.
	 */
	@Override
	public synchronized int disconnect() throws Exception  { 
		int return_value = 0;

		// Fixed 20-byte layout shared by the simple requests: size, op code, then three ints that
		// are either arguments or dummy padding.
		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_DISCONNECT); 
		koh.writeDumyInt(3); 

		koh.send();

		return_value = kih.readHeader(server_charcodeset);
            
		koh.close(); 
		kih.close(); 
		kairos.close(); 

		koh = null; 
		kih = null; 
		kairos = null; 

		return return_value; 
	} 

	/**
	 * Same 20-byte layout with one argument and two dummy ints; close_stmt, the end_trans and
	 * set_commit_mode methods and set_prefetch_count follow it too, each returning the readHeader
	 * result.
	 */
	@Override
	public synchronized int close_cursor(int cursor_id) throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_CLOSE_CURSOR); 
		koh.writeInt(cursor_id); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 

		return return_value; 
    } 
 
 @Override
 public synchronized int close_stmt(int stmt_id) throws Exception  { 
		int return_value = 0; 

		 koh.writeInt(20); 
		 koh.writeInt(kairosDefine.PROTOCOL_CLOSE_STMT); 
		 koh.writeInt(stmt_id); 
		 koh.writeDumyInt(2); 
		 koh.send(); 

		 return_value = kih.readHeader(server_charcodeset); 

		 return return_value; 
    } 

	@Override
	public synchronized int close_multi_stmt() throws Exception  { 
		int return_value = 0; 

		 koh.writeInt(20); 
		 koh.writeInt(kairosDefine.PROTOCOL_CLOSE_MULTI_STMT); 
		 koh.writeDumyInt(3); 
		 koh.send(); 

		 return_value = kih.readHeader(server_charcodeset); 

		 return return_value; 
    } 

	@Override
	public synchronized int end_trans_commit() throws Exception  { 
		 int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_END_TRANS); 
		koh.writeInt(kairosDefine.FLAG_END_TRANS_FLAG_COMMIT); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 

		return return_value; 
    } 

	@Override
	public synchronized int end_trsns_rollback() throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_END_TRANS); 
		koh.writeInt(kairosDefine.FLAG_END_TRANS_FLAG_ROLLBACK); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 

		return return_value; 
    } 

	@Override
	public synchronized int set_commit_mode_auto() throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_SET_COMMIT_MODE); 
		koh.writeInt(kairosDefine.FLAG_SET_COMMIT_MODE_FLAG_AUTO); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 

		return return_value; 
    }

	@Override
	public synchronized int set_commit_mode_manual() throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_SET_COMMIT_MODE); 
		koh.writeInt(kairosDefine.FLAG_SET_COMMIT_MODE_FLAG_MANUAL); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 

		return return_value; 
    }

	/**
	 * The header result is read but not returned to the caller.
	 */
	@Override
	public synchronized void set_prefetch_count(int count) throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_SET_PREFETCH_COUNT); 
		koh.writeInt(count); 
		koh.writeDumyInt(2); 
		koh.send(); 

		return_value = kih.readHeader(server_charcodeset); 
	}

@Override
public synchronized void execute_direct(kairosRecvExecuteDirect kred, 
						String sql, 
						kairosSetParamData kspd) throws Exception {


		// param_data_len counts the bound parameter bytes that follow the SQL in the same message.
		int param_data_len = 0; 
		if (kspd == null) param_data_len = 0; 
		else param_data_len = kspd.getBuffLength(); 

		if (this.escape_processing && sql.charAt(sql.length() - 1) != ';') sql += ";";

		byte[] sql_b = kairosUtil.convertStringToBytes(sql, getClientCharcodeSet());   

		int sql_b_len = sql_b.length; 
        
		// The message goes out whole when parameters are bound or the SQL is at most 16384 bytes;
		// only parameterless SQL longer than that is split.
		if (kspd != null || sql_b_len <= 16384) { 
	   
			koh.writeInt(20+koh.calcStringLength(sql_b_len)+param_data_len); 
			koh.writeInt(kairosDefine.PROTOCOL_EXECUTE_DIRECT); 
			if (kspd == null) { 
				koh.writeInt(0); 
			} else { 
				koh.writeInt(kspd.param_count);
			} 
			// This int is 0 here because the whole SQL follows; the split branch sends 1 in this
			// place.
			koh.writeInt(0);
			koh.writeInt(sql_b_len); 
			koh.writeString(sql_b); 

			if (kspd != null) { 
				kspd.writeOutputStream(koh); 
			} 

			koh.send(); 
        
		} else { 
			// long SQL text: first 16384 bytes here, the rest in query_more chunks
			koh.writeInt(20+koh.calcStringLength(16384)); 
			koh.writeInt(kairosDefine.PROTOCOL_EXECUTE_DIRECT); 
			if (kspd == null) { 
				koh.writeInt(0); 
			} else { 
				koh.writeInt(kspd.param_count);
			} 
			koh.writeInt(1);
			koh.writeInt(16384); 
			koh.writeString(sql_b, 0, 16384); 

			koh.send(); 
        
			// Example: 40000 bytes sends 16384 first, then query_more(1) at offset 16384 for 16384
			// bytes, then query_more(0) at offset 32768 for the last 7232.
			sql_b_len = sql_b_len - 16384; 
			int sql_b_offset = 16384; 

			while (sql_b_len > 0) { 
				if (sql_b_len <= 16384) { 
		query_more(0,
		sql_b, sql_b_offset, sql_b_len);
				} else { 
					query_more(1, 
			sql_b, sql_b_offset, 16384); 
				} 
				sql_b_len -= 16384; 
				sql_b_offset += 16384; 
			} 
		} 
        
		// Only one reply is read, after the last chunk has been sent.
		int return_value = kih.readHeader(server_charcodeset); 

		// If load reports results but no rows came with the reply, a single fetch on the returned
		// cursor fills in the rows, row count and variable data size.
		boolean fetch_flag =  kred.load(kih, return_value, 													client_charcodeset, server_charcodeset); 
		if (fetch_flag && kred.result_count > 0 && kred.fetch_count == 0) {
			kairosRecvFetch krf = new kairosRecvFetch(); 
			fetch(krf, kred.kgfi, kred.cursor_id); 
			kred.fetch_count = krf.fetch_count; 
			kred.variable_data_size = krf.variable_data_size; 
			kred.kgfd = krf.kgfd; 
		} 
    } 

/**
 * Sends one SQL continuation chunk and reads no reply. execute_direct passes 1 while more chunks
 * follow and 0 for the last.
 */
@Override
public synchronized void query_more(int more_flag, 
		    byte[] buf, 
		    int offset, 
		    int length) throws Exception { 

		koh.writeInt(16+koh.calcStringLength(length)); 
		koh.writeInt(kairosDefine.PROTOCOL_QUERY_SQL_MORE); 
		koh.writeInt(more_flag); 
		koh.writeInt(length); 
		koh.writeString(buf, offset, length); 
		koh.send(); 
    } 

  @Override
  public synchronized void prepare(kairosRecvPrepare krp, String sql) throws 															Exception  { 
	byte[] sql_b = null; 
	int sql_b_len = 0; 
	int return_value = 0;
 
		if (this.escape_processing && sql.charAt(sql.length() - 1) != ';') sql += ";"; 
	sql_b = kairosUtil.convertStringToBytes(sql, getClientCharcodeSet());
	sql_b_len = sql_b.length; 
		// Keeps the message at least 20 bytes: if the string share is 4, then 12+4 = 16, so the
		// size is written as 20 and one dummy int fills the gap.
		if (12+koh.calcStringLength(sql_b_len) < 20) 
		{ 
			koh.writeInt(20);
			koh.writeInt(kairosDefine.PROTOCOL_PREPARE); 
        
			koh.writeInt(sql_b_len); 
			koh.writeString(sql_b); 

			koh.writeDumyInt(1); 
		} else { 
			koh.writeInt(12+koh.calcStringLength(sql_b_len));
			koh.writeInt(kairosDefine.PROTOCOL_PREPARE);

			koh.writeInt(sql_b_len); 
			koh.writeString(sql_b); 
		} 
        
		koh.send(); 
       
		return_value = kih.readHeader(server_charcodeset);
 
		// The reply is decoded with only the server charset, unlike the execute paths.
		krp.load(kih, return_value, server_charcodeset); 
	} 

@Override
public synchronized void execute(kairosRecvExecute kre, 
				kairosRecvPrepare krp, 
				kairosSetParamData kspd, int option) throws Exception { 
	int return_value = 0; 
	// kspd must be non-null here, unlike in execute_direct.
	int param_data_len = kspd.getBuffLength(); 

	// The option argument is overwritten, so every call sends STATEMENT_OPTION_REUSE_STMT.
	option = kairosDefine.STATEMENT_OPTION_REUSE_STMT; 
  
	koh.writeInt(20+param_data_len); 
	koh.writeInt(kairosDefine.PROTOCOL_EXECUTE); 
	koh.writeInt(krp.statement_id); 
	koh.writeInt(option); 
	koh.writeInt(kspd.param_count); 
      
	// The parameter count is always sent, but parameter bytes only when getBuffLength is non-zero.
	if (param_data_len != 0) { 
		kspd.writeOutputStream(koh); 
	} 
      
	koh.send(); 
      
	return_value = kih.readHeader(server_charcodeset); 
             
		// Same follow-up fetch as execute_direct, using the field info from the prepare reply.
		boolean fetch_flag = kre.load(kih, krp, return_value, 												client_charcodeset, server_charcodeset);
		if (fetch_flag && kre.result_count > 0 && kre.fetch_count == 0) {
			kairosRecvFetch krf = new kairosRecvFetch(); 
			fetch(krf, krp.kgfi, kre.cursor_id); 
			kre.fetch_count = krf.fetch_count; 
			kre.variable_data_size = krf.variable_data_size; 
			kre.kgfd = krf.kgfd; 
		} 
    } 

	/**
	 * Sends one prepared statement with many parameter sets and returns the per-set results from
	 * readBatchResult, sized by the count in the batch reply header.
	 */
	@Override
	public synchronized int[] executeBatch(kairosRecvPrepare krp, 
					ArrayList param_datas,
					int option) throws Exception {
		
		int param_datas_len = 0; 
		kairosSetParamData kspd = null; 
		int param_count = 0;
		int params_count = param_datas.size();
	
		option = kairosDefine.STATEMENT_OPTION_REUSE_STMT; 
		// Sums the batch sizes of all sets and takes the parameter count from the first; an empty
		// list sends a header with both counts 0.
		for (int i = 0; i < params_count; i++) {
			kspd = (kairosSetParamData) param_datas.get(i); 
			param_datas_len += kspd.getBatchBuffLength();
			if (i == 0) param_count = kspd.param_count;
		} 

		koh.writeInt(24+param_datas_len); 
		koh.writeInt(kairosDefine.PROTOCOL_EXECUTE_BATCH); 
		koh.writeInt(krp.statement_id); 
		
		koh.writeInt(option); 
		koh.writeInt(params_count); 
		koh.writeInt(param_count);
		// The header is flushed on its own, and each parameter set is then flushed separately, all
		// before any reply is read.
		koh.send();
		if (param_datas_len != 0) { 
	for (int i = 0; i < params_count; i++) { 
	kspd = (kairosSetParamData) param_datas.get(i); 
	kspd.writeBatchOutputStream(koh); 
	koh.send(); 
	} 
		}
		
		int mscnt = kih.readBatchHeader(server_charcodeset);

		int[] ret = kih.readBatchResult(mscnt);

		return ret;
	}

	/**
	 * Asks for the next result set, applies the same follow-up fetch, and returns whether krmr
	 * holds a result.
	 */
	@Override
	public synchronized boolean more_result(kairosRecvMoreResult krmr, int MSCNT) throws 												Exception { 
	     
		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_MORE_RESULT); 
		koh.writeDumyInt(3); 
		koh.send(); 
      
		int return_value = kih.readHeader(server_charcodeset);
 
		boolean fetch_flag = krmr.load(kih, return_value, MSCNT, client_charcodeset, server_charcodeset); 


		if (fetch_flag && krmr.result_count > 0 && krmr.fetch_count == 0) { 
	kairosRecvFetch krf = new kairosRecvFetch(); 
	fetch(krf, krmr.kgfi, krmr.cursor_id); 
	krmr.fetch_count = krf.fetch_count; 
	krmr.variable_data_size = krf.variable_data_size; 
	krmr.kgfd = krf.kgfd; 
		} 

		return krmr.is_have_result;
    } 

	/**
	 * Requests rows for cursor_id in the 20-byte layout and lets krf decode them using kgfi's
	 * field info.
	 */
	@Override
	public synchronized void fetch(kairosRecvFetch krf, kairosGetFieldInfo kgfi, 									int cursor_id) 
			throws Exception { 

		int return_value = 0; 

		koh.writeInt(20); 
		
		koh.writeInt(kairosDefine.PROTOCOL_FETCH); 
		koh.writeInt(cursor_id); 
		
		koh.writeDumyInt(2); 
		koh.send(); 
        
		return_value = kih.readHeader(server_charcodeset);
		krf.load(kih, kgfi, return_value, client_charcodeset, server_charcodeset); 
    } 

@Override
public synchronized void db_space(kairosRecvDBSpace krdbs) throws Exception { 
	int return_value = 0; 

	koh.writeInt(20); 
	koh.writeInt(kairosDefine.PROTOCOL_DB_SPACE); 
	koh.writeDumyInt(3); 
	koh.send(); 

	return_value = kih.readHeader(server_charcodeset); 
	krdbs.load(kih, return_value); 
    } 

@Override
public synchronized void proc_thr_info(kairosRecvProcThrInfo krpti) throws Exception  { 
	int return_value = 0; 

	koh.writeInt(20); 
	koh.writeInt(kairosDefine.PROTOCOL_PROC_THR_INFO); 
	koh.writeDumyInt(3); 
     
	koh.send(); 
     
	return_value = kih.readHeader(server_charcodeset); 
	krpti.load(kih, return_value); 
    } 

	/**
	 * The reply header is followed by one more int, which is read and discarded.
	 */
	public synchronized void set_byte_order(int client_bo) throws Exception  { 
		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_SET_CLIENT_BO); 
		koh.writeInt(client_bo); 

		koh.writeDumyInt(2); 
		koh.send();

		kih.readHeader(server_charcodeset);
		kih.readInt(); 

	} 

	/**
	 * 20-byte layout with rmid, flag and one dummy int; xa_close is built the same way, and both
	 * return readXAHeader's result.
	 */
	public synchronized int xa_open(int rmid, int flag) throws Exception  { 

		int return_value = 0; 
		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_XA_OPEN); 
		koh.writeInt(rmid); 
		koh.writeInt(flag); 
		koh.writeDumyInt(1); 
		koh.send(); 

		return_value = kih.readXAHeader(server_charcodeset); 
		
		return return_value; 
	} 

	public synchronized int xa_close(int rmid, int flag) 
	throws Exception  { 
		int return_value = 0; 

		koh.writeInt(20); 
		koh.writeInt(kairosDefine.PROTOCOL_XA_CLOSE);  
		koh.writeInt(rmid); 
		koh.writeInt(flag); 
		koh.writeDumyInt(1); 
		koh.send(); 
		return_value = kih.readXAHeader(server_charcodeset); 
		return return_value; 
	} 

	/**
	 * onePhase selects TMONEPHASE; otherwise TMNOFLAGS is sent.
	 */
	public synchronized int xa_commit(int rmid, Xid xid, 							boolean onePhase) 
			throws Exception { 
		int return_value = 0; 
		int flag; 
		int gid_len = xid.getGlobalTransactionId().length;
		int bq_len = xid.getBranchQualifier().length; 
		if (onePhase) flag = XAResource.TMONEPHASE;
		else flag = XAResource.TMNOFLAGS; 

		// The 32 covers eight ints: size, op code, rmid, flag, formatId, both lengths and their
		// sum. calcXidLength adds the id bytes and the padding that writeXidNullPadding writes.
		koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));
		koh.writeInt(kairosDefine.PROTOCOL_XA_COMMIT); 
		koh.writeInt(rmid);
		koh.writeInt(flag);

		koh.writeInt(xid.getFormatId());
		koh.writeInt(gid_len); 
		koh.writeInt(bq_len); 
		koh.writeInt(gid_len + bq_len); 

		koh.write(xid.getGlobalTransactionId());
		koh.write(xid.getBranchQualifier());
		koh.writeXidNullPadding(gid_len, bq_len);
		koh.send(); 

		return_value = kih.readXAHeader(server_charcodeset); 
		return return_value; 
	}

	/**
	 * Same Xid layout as xa_commit, with the caller's flag passed through unchanged.
	 */
	public synchronized int xa_end(int rmid, Xid xid, int flag) 
	throws Exception  { 

		int return_value = 0; 


		int gid_len = xid.getGlobalTransactionId().length; 
		int bq_len = xid.getBranchQualifier().length;


		koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));

		koh.writeInt(kairosDefine.PROTOCOL_XA_END); 

		koh.writeInt(rmid);
		koh.writeInt(flag);

		koh.writeInt(xid.getFormatId());
		koh.writeInt(gid_len); 
		koh.writeInt(bq_len); 
		koh.writeInt(gid_len + bq_len); 

		koh.write(xid.getGlobalTransactionId());
		koh.write(xid.getBranchQualifier());
		koh.writeXidNullPadding(gid_len, bq_len);
		koh.send();

		return_value = kih.readXAHeader(server_charcodeset); 

		return return_value; 
	} 

/**
 * Same Xid layout, always with TMNOFLAGS; xa_prepare and xa_rollback are built the same way.
 */
public synchronized int xa_forget(int rmid, Xid xid) throws Exception  { 
	int return_value = 0; 

	int flag = XAResource.TMNOFLAGS; 
	int gid_len = xid.getGlobalTransactionId().length; 
	int bq_len = xid.getBranchQualifier().length; 


	koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));

	koh.writeInt(kairosDefine.PROTOCOL_XA_FORGET); 

	koh.writeInt(rmid); 
	koh.writeInt(flag); 

	koh.writeInt(xid.getFormatId()); 
	koh.writeInt(gid_len); 
	koh.writeInt(bq_len); 
	koh.writeInt(gid_len + bq_len); 

	koh.write(xid.getGlobalTransactionId());
	koh.write(xid.getBranchQualifier());
	koh.writeXidNullPadding(gid_len, bq_len);
	koh.send(); 

	return_value = kih.readXAHeader(server_charcodeset); 

	return return_value; 
} 

	public synchronized int xa_prepare(int rmid, Xid xid) throws Exception  { 
		int return_value = 0; 
		int gid_len = xid.getGlobalTransactionId().length; 
		int bq_len = xid.getBranchQualifier().length; 
		int flag = XAResource.TMNOFLAGS; 

		koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));

		koh.writeInt(kairosDefine.PROTOCOL_XA_PREPARE); 

		koh.writeInt(rmid); 
		koh.writeInt(flag); 

		koh.writeInt(xid.getFormatId()); 
		koh.writeInt(gid_len); 
		koh.writeInt(bq_len); 
		koh.writeInt(gid_len + bq_len); 
		koh.write(xid.getGlobalTransactionId());
		koh.write(xid.getBranchQualifier());
		koh.writeXidNullPadding(gid_len, bq_len);
		koh.send(); 
		return_value = kih.readXAHeader(server_charcodeset); 
		return return_value; 
	} 


/**
 * Sends rmid, flag and count in the 20-byte layout; readXAHeader's result is used as the number of
 * Xid entries to read.
 */
public synchronized Xid[] xa_recover(int rmid, int flag, int count) throws Exception { 
	int xa_rv = 0; 
	kairosXid[] kxid = null; 

	koh.writeInt(20); 
	koh.writeInt(kairosDefine.PROTOCOL_XA_RECOVER); 
	koh.writeInt(rmid); 
	koh.writeInt(flag); 
	koh.writeInt(count); 
	koh.send(); 

	xa_rv = kih.readXAHeader(server_charcodeset); 

	kxid = new kairosXid[xa_rv]; 
	for (int i = 0; i < xa_rv; i++) {
		// Each entry starts with four ints: format id, global id length, branch qualifier length
		// and a data length.
		int formatId = kih.readInt(); 
		int gtrid_length = kih.readInt(); 
		int bqual_lentgh = kih.readInt(); 
		int data_length = kih.readInt(); 
    
  
		byte[] GTId = kih.getBytes(gtrid_length); 
		byte[] BQ = kih.getBytes(bqual_lentgh); 

		// Advances the input with data_length + 1 before the next entry is read.
		kih.read4ByteFix(true,  data_length + 1); 
		  
		kxid[i] = new kairosXid(formatId, GTId, BQ); 
	} 
	return kxid; 
} 

public synchronized int xa_rollback(int rmid, Xid xid) throws Exception  { 
	int return_value = 0; 
	int gid_len = xid.getGlobalTransactionId().length; 
	int bq_len = xid.getBranchQualifier().length; 
	int flag = XAResource.TMNOFLAGS; 

	koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));

	koh.writeInt(kairosDefine.PROTOCOL_XA_ROLLBACK);
	koh.writeInt(rmid);
	koh.writeInt(flag);
	koh.writeInt(xid.getFormatId()); 
	koh.writeInt(gid_len); 
	koh.writeInt(bq_len); 
	koh.writeInt(gid_len + bq_len); 

	koh.write(xid.getGlobalTransactionId());
	koh.write(xid.getBranchQualifier());
	koh.writeXidNullPadding(gid_len, bq_len);
	koh.send(); 

	return_value = kih.readXAHeader(server_charcodeset); 
	return return_value; 
}

/**
 * Same Xid layout, with the caller's flag passed through.
 */
public synchronized int xa_start(int rmid, Xid xid, int flag) 											throws Exception { 
	int return_value = 0; 

	int gid_len = xid.getGlobalTransactionId().length; 
	int bq_len = xid.getBranchQualifier().length; 
	koh.writeInt(32+koh.calcXidLength(gid_len, bq_len));
	koh.writeInt(kairosDefine.PROTOCOL_XA_START);
	koh.writeInt(rmid);
	koh.writeInt(flag);
	koh.writeInt(xid.getFormatId());
	koh.writeInt(gid_len); 
	koh.writeInt(bq_len); 
	koh.writeInt(gid_len + bq_len); 
	koh.write(xid.getGlobalTransactionId());
	koh.write(xid.getBranchQualifier());
	koh.writeXidNullPadding(gid_len, bq_len);
    koh.send(); 

    return_value = kih.readXAHeader(server_charcodeset); 
	return return_value; 
} 

	/**
	 * Closes without sending any protocol message. Each close is guarded separately so one failure
	 * does not stop the others. A repeated call finds nulls and just returns 1.
	 */
	@Override
	public synchronized int shutdown() {
		try { 
			if (koh != null) koh.close();
		} catch(Exception ex) { }
		koh = null;
		try { 
			if (kih != null) kih.close();
		} catch(Exception ex) { }
		kih = null;
		try { 
			if (kairos != null) kairos.close();
		} catch(IOException ex) { }
		kairos = null;
		return 1;
	} 

	/**
	 * Writes the timeout and escape settings, then either each handler's own dump or a line
	 * showing it is null.
	 */
	@Override
	public synchronized void dump(Object caller_obj) throws Exception { 
		kairosUtil.dump(caller_obj, "timeout_secound = "+timeout_secound);
		kairosUtil.dump(caller_obj, "escape_processing = "+escape_processing);
		if (koh == null) { 
			kairosUtil.dump(caller_obj, "koh = "+koh);
		} else {
			koh.dump(caller_obj);
		}
		if (kih == null) { 
			kairosUtil.dump(caller_obj,"kih = " + kih);
		} else { 
			kih.dump(caller_obj);
		}
	}
    
	/**
	 * Disconnects only while a socket is still open.
	 */
	@Override
	protected synchronized void finalize() throws Throwable {
		if (kairos != null) disconnect(); 
			super.finalize();		
	} 
}
