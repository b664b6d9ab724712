/*
 * Declares the abstract client-side protocol that a concrete handler implements. It covers charset
 * and statement-option accessors, connection and transaction commands, and query operations that
 * fill receiver objects such as kairosRecvPrepare, kairosRecvExecute and kairosRecvFetch. A static
 * block loads the protocol helper classes as soon as this class initializes.
 */
package kr.co.gardezo.kairos.kjapi;

import java.util.ArrayList;

/**
 * kairos Client 와 interface 하기위한 abstract class.
 */
public abstract class kairosProtocolHandler implements kairosProtocolHandler_XA
{

	// protocol 처리에 필요한 클래스들을 미리 load 한다
	static
	{
		// Class.forName initializes each helper class up front, so its static setup runs here
		// rather than on first use. All calls share one try, so a missing class is only printed,
		// and the classes after it in the list are not loaded.
		try {
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosDataPoint");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosDefine");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetFetchData");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetFieldInfo");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetFieldInfoColumn");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetReturnValue");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetReturnValueColumn");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosGetThrInfo");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvDBSpace");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvExecute");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvExecuteDirect");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvFetch");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvPrepare");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosRecvProcThrInfo");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosSetParamData");
		Class.forName("kr.co.gardezo.kairos.kjapi.kairosUtil");

		}catch(ClassNotFoundException e) {
			e.printStackTrace();
		}
	}




	public abstract void setClientCharcodeSet(String charcode);
	public abstract void setServerCharcodeSet(String charcode);
	public abstract String getClientCharcodeSet();
	public abstract String getServerCharcodeSet();

	/**
	 * Statement options such as timeout, escape processing and prefetch count are set and read
	 * through the implementation, and each accessor may throw.
	 */
	public abstract void set_timeout_secound(int sec) throws Exception;
	public abstract int get_timeout_secound() throws Exception ;
	public abstract void set_escape_processing(boolean escape_processing_enabled) throws Exception;
	public abstract void set_prefetch_count(int prefetch_count) throws Exception;
	public abstract boolean get_escape_processing() throws Exception ;
	public abstract boolean get_uses_local_files() throws Exception ;



	public abstract int connect(String host, int port, String user, String passwd, int database_id, String url,
							 boolean logUse)throws Exception;
	public abstract int disconnect() throws Exception;
	public abstract int close_cursor(int stmt_id) throws Exception;
	public abstract int close_stmt(int stmt_id) throws Exception;
	public abstract int close_multi_stmt() throws Exception;
	public abstract int end_trans_commit() throws Exception;
	public abstract int end_trsns_rollback() throws Exception;
	public abstract int set_commit_mode_auto() throws Exception;
	public abstract int set_commit_mode_manual() throws Exception;

	/**
	 * Query operations write their results into the receiver object passed to them instead of
	 * returning it. execute and executeBatch take the kairosRecvPrepare that prepare fills.
	 */
	public abstract void execute_direct(kairosRecvExecuteDirect execute_dir, String query, kairosSetParamData param) throws Exception;
	public abstract void query_more(int kretCursorId, byte[] buff ,int buff_len,int off_set) throws Exception;
	public abstract void prepare(kairosRecvPrepare prepare_data, String query_str) throws Exception;
	public abstract void execute(kairosRecvExecute execute_data, kairosRecvPrepare prepare_data,kairosSetParamData param,int originalResultSetType) throws Exception;
	public abstract int[] executeBatch(kairosRecvPrepare prepareData, ArrayList paramData, int cntBatch)throws Exception;
	public abstract void fetch(kairosRecvFetch cursor , kairosGetFieldInfo metaData ,int restResultCount) throws Exception;
	public abstract boolean more_result(kairosRecvMoreResult nextResult,int statementId ) throws Exception;
	public abstract void db_space(kairosRecvDBSpace recv_db_space_obj) throws Exception;
	public abstract void proc_thr_info(kairosRecvProcThrInfo recv_proc_thr_info_obj) throws Exception;
	public abstract void dump(Object obj) throws Exception;
	public abstract int shutdown();



}
