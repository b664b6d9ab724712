/*
 * Adds trace output around the CCI calls inherited from kairos_cci_wrap_dump1. Each override
 * writes its signature text and its arguments through kairosUtil.dump, calls the same method on
 * super, writes the result, and returns that result unchanged. If the super call throws, the
 * result line is never written and the exception reaches the caller, so a trace that ends right
 * after an argument line marks a failed call. Output arrays such as get_execute_info are logged
 * only after the call, so the dump shows what the superclass filled in. Every method is
 * synchronized on the wrapper, so calls on one instance never interleave their trace lines.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import javax.transaction.xa.Xid;

import kr.co.gardezo.kairos.kjapi.kairosProtocolHandlerImplDUMP_2;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

//kairos JDBC - kairos_cci_wrap_dump2 Class Definition
public class kairos_cci_wrap_dump2 extends kairos_cci_wrap_dump1 {
	////////////////////////////////////////////////////////////////////////////////////////////////
	//public function
	////////////////////////////////////////////////////////////////////////////////////////////////
	//cci_com_connect
	@Override
	public synchronized long cci_com_connect(String dsn) throws Exception {
		// The signature line is written before the dsn is parsed. A null dsn therefore still
		// leaves this line in the dump, and the NullPointerException from indexOf then propagates
		// before any connection is attempted.
		kairosUtil.dump(this, "long cci_com_connect(String dsn)");
		// The password, between user: and the first ';' or the end, is never written to the dump.
		int end = dsn.indexOf(';') == -1 ? dsn.length() : dsn.indexOf(';');
		// The search runs backwards from end for the last '/', then forwards for the next ':'; for
		// "a:b/c:d;e" these give 3 and 5. With no '/', lastIndexOf returns -1, and indexOf treats
		// that negative start as 0. With no ':' at or after that point, at becomes -1.
		int at = dsn.indexOf(':', dsn.lastIndexOf('/', end));
		// For the example this writes "a:b/c:", eight asterisks and ";e". When at is -1,
		// substring(0, 0) is empty, so everything before end is replaced by the asterisks.
		kairosUtil.dump(this, "dsn = " + dsn.substring(0, at + 1) + "********" + dsn.substring(end));
		// The masked text exists only in the log line; the superclass receives the dsn exactly as
		// the caller passed it.
		long flag = super.cci_com_connect(dsn);
		kairosUtil.dump(this, "return value = " + flag);

		return flag;
	}
	
	//cci_com_disconnect
	@Override
	public synchronized int cci_com_disconnect(long cci_connection)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_disconnect(long cci_connection)");
		// The handle is logged before delegation, so the dump records which connection was being
		// closed even if the superclass throws.
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		int flag = super.cci_com_disconnect(cci_connection);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_alloc_statement
	@Override
	public synchronized long cci_com_alloc_statement(long cci_connection)
            throws Exception {
		kairosUtil.dump(this, "long cci_com_alloc_statement(long cci_connection)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		// The returned long is logged in plain decimal. Every statement-taking method below logs
		// its cci_statement argument in the same form, so an allocation can be matched to its
		// later uses in a trace.
		long flag = super.cci_com_alloc_statement(cci_connection);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_free_statement
	@Override
	public synchronized int cci_com_free_statement(long cci_statement)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_free_statement(long cci_statement)");
		// The statement handle is written before the call and the result after it. A missing
		// result line right after this one therefore means the free call threw.
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		int flag = super.cci_com_free_statement(cci_statement) ;
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_prepare
	@Override
	public synchronized int cci_com_prepare(long cci_statement, byte query[],
			int query_len)
			throws Exception {
		kairosUtil.dump(this,
				"int cci_com_prepare(long cci_statement,String query)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// new String decodes the whole array with the platform default charset, regardless of
		// query_len. A null query throws here, before prepare is reached. The decoded text is used
		// only for the log, and super gets the original bytes.
		kairosUtil.dump(this, "query = " + new String(query));
		// query_len is logged on its own line because it is passed to the superclass as a separate
		// argument alongside the array.
		kairosUtil.dump(this, "query_len = " + query_len);
		int flag = super.cci_com_prepare(cci_statement, query, query_len);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_execute
	@Override
	public synchronized int cci_com_execute(long cci_statement,
			int get_execute_info[])
			throws Exception {
		kairosUtil.dump(this,
				"int cci_com_execute(long cci_statement,int get_execute_info[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// get_execute_info is an output array. It is not logged before this call, only after it,
		// so the trace shows the values the superclass left in it rather than whatever the caller
		// allocated.
		int flag = super.cci_com_execute(cci_statement, get_execute_info);
		// getIntArrayString prints the array elements in order. The label lists the five slot
		// names in that same order, from sql_type to fetch_count, so each printed value can be
		// read against its name.
		kairosUtil
				.dump(this,
						"get_execute_info([sql_type][result_count][sp_type][field_count][fetch_count])[] = "
								+ kairosUtil.getIntArrayString(get_execute_info));
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_more_result
	@Override
	public synchronized boolean cci_com_more_result(long cci_statement,
			int get_execute_info[])
			throws Exception {
		kairosUtil.dump(this,
				"boolean cci_com_more_result(long cci_statement,int get_execute_info[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The boolean result and the refreshed get_execute_info are both logged after the call, so
		// each returned flag sits in the dump next to the array contents it came with.
		boolean flag = super.cci_com_more_result(cci_statement, get_execute_info);
		kairosUtil
				.dump(this,
						"get_execute_info([sql_type][result_count][sp_type][field_count][fetch_count])[] = "
								+ kairosUtil.getIntArrayString(get_execute_info));
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_execute_direct
	@Override
	public synchronized int cci_com_execute_direct(long cci_statement,
			byte query[], int query_len, byte set_param_data[], int get_execute_info[])
			throws Exception {
		kairosUtil
				.dump(this,
						"int cci_com_execute_direct(long cci_statement,String query,byte set_param_data[],int get_execute_info[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The query is decoded for the log in the same way as in cci_com_prepare: the whole array,
		// with the default charset, and a null array throws before delegation.
		kairosUtil.dump(this, "query = " + new String(query));
		kairosUtil.dump(this, "query_len = " + query_len);
		// set_param_data is an input, so it is rendered by getHexaStrings before the call, showing
		// what was sent rather than anything the superclass may do to it.
		kairosUtil.dump(this, "set_param_data[] = "
				+ kairosUtil.getHexaStrings(set_param_data));
		int flag = super.cci_com_execute_direct(cci_statement, query, query_len,
				set_param_data, get_execute_info);
		// This is logged after the call for the same reason as in cci_com_execute: the superclass
		// fills get_execute_info, and the earlier lines never show it.
		kairosUtil
				.dump(this,
						"get_execute_info([sql_type][result_count][sp_type][field_count][fetch_count])[] = "
								+ kairosUtil.getIntArrayString(get_execute_info));
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_fetch
	@Override
	public synchronized int cci_com_fetch(long cci_statement)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_fetch(long cci_statement");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The fetch result is logged as a raw int. Its meaning is set by the superclass and is not
		// interpreted here.
		int flag = super.cci_com_fetch(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_commit_mode
	@Override
	public synchronized int cci_com_commit_mode(long cci_connection, int mode)
			throws Exception {
		kairosUtil.dump(this,
				"int cci_com_commit_mode(long cci_statement,int mode)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		// mode is written as its raw number, with no mapping to a name, unlike the XA flags
		// further down, which also get a text form.
		kairosUtil.dump(this, "mode = " + mode);
		int flag = super.cci_com_commit_mode(cci_connection, mode);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_end_trans
	@Override
	public synchronized int cci_com_end_trans(long cci_connection,
			int commit_rollback)
			throws Exception {
		kairosUtil.dump(this,
				"int cci_com_end_trans(long cci_connection,int commit_rollback)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		// commit_rollback is written raw too, so the trace records the exact numeric code handed
		// to the superclass.
		kairosUtil.dump(this, "commit_rollback = " + commit_rollback);
		int flag = super.cci_com_end_trans(cci_connection, commit_rollback);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_close_cursor
	@Override
	public synchronized int cci_com_close_cursor(long cci_statement)
			throws Exception {
		kairosUtil.dump(this,
				"int cci_com_close_cursor(long cci_statement)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The close result is logged whatever its value. This wrapper never branches on a result,
		// so a failure code passes back to the caller unchanged.
		int flag = super.cci_com_close_cursor(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//findColumn
	@Override
	public synchronized int findColumn(long cci_statement, String columm_name)
			throws Exception {
		kairosUtil.dump(this,
				"int findColumn(long cci_statement, String columm_name)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The name is logged by string concatenation, so a null name appears as "null" in the dump
		// before the superclass sees it.
		kairosUtil.dump(this, "columm_name = " + columm_name);
		int flag = super.findColumn(cci_statement, columm_name);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_meta_get_table_name
	@Override
	public synchronized String cci_meta_get_table_name(long cci_statement,
			int column) {
		// This override declares no checked exception, matching the method it overrides. That only
		// compiles because kairosUtil.dump throws no checked exception, so it can be used in these
		// metadata methods too.
		kairosUtil
				.dump(this,
						"String cci_meta_get_table_name(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// A null table name from the superclass is logged as "null" by concatenation and is still
		// returned as null.
		String flag = super.cci_meta_get_table_name(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_data_type
	@Override
	public synchronized int cci_meta_get_data_type(long cci_statement, int column) {
		kairosUtil.dump(this, "int cci_meta_get_data_type(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The data type is logged as a number only; turning it into a type name is left to whoever
		// reads the trace.
		int flag = super.cci_meta_get_data_type(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_column_count
	@Override
	public synchronized int cci_meta_get_column_count(long cci_statement) {
		kairosUtil.dump(this, "int cci_meta_get_column_count(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// Only the statement is passed, although the header text also mentions a column; the count
		// logged afterwards comes straight from the superclass.
		int flag = super.cci_meta_get_column_count(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_length
	@Override
	public synchronized int cci_meta_get_length(long cci_statement,
			int column) {
		kairosUtil.dump(this,
				"int cci_meta_get_length(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The length, like the other metadata results, is logged after delegation, so a wrong
		// column index shows up as whatever value or exception the superclass produces.
		int flag = super.cci_meta_get_length(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_column_name
	@Override
	public synchronized String cci_meta_get_column_name(long cci_statement,
			int column) {
		kairosUtil.dump(this, "int cci_meta_get_column_name(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The column name is logged as a String and returned as is; a null result appears as
		// "null".
		String flag = super.cci_meta_get_column_name(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_scale
	@Override
	public synchronized int cci_meta_get_scale(long cci_statement, int column) {
		kairosUtil.dump(this, "int cci_meta_get_scale(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The scale is written as a raw int after the call, in the same way as the data type and
		// length above.
		int flag = super.cci_meta_get_scale(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_null_able
	@Override
	public synchronized int cci_meta_get_null_able(long cci_statement,
			int column) {
		kairosUtil.dump(this, "int cci_meta_get_null_able(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The nullability code is logged raw; no constant names are resolved here.
		int flag = super.cci_meta_get_null_able(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_meta_get_byte_order
	@Override
	public synchronized int cci_meta_get_byte_order() {
		// There are no arguments to record, so the trace for this call is just the header and the
		// result.
		kairosUtil.dump(this, "int cci_meta_get_byte_order()");
		int flag = super.cci_meta_get_byte_order();
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_bind_param_string
	@Override
	public synchronized int cci_com_bind_param_string(
			long cci_statement, int ordinal, int b_len,byte b[])
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_string(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		// b_len is logged separately because the superclass receives the length as its own
		// argument, next to the array.
		kairosUtil.dump(this, "b_len = " + b_len);
		kairosUtil.dump(this, "b = " + b);
		// Each bind variant follows the same order: statement, ordinal, length and data are
		// logged, then the bind is delegated, and only then is its int result written.
		int flag = super.cci_com_bind_param_string(cci_statement, ordinal, b_len, b);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_param_int
	@Override
	public synchronized int cci_com_bind_param_int(long cci_statement, int ordinal, int b_len,byte b[])
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_int(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		kairosUtil.dump(this, "b_len = " + b_len);
		kairosUtil.dump(this, "b = " + b);
		// The int bind has the same four arguments as the string bind and is traced in exactly the
		// same way, only with a different header.
		int flag = super.cci_com_bind_param_int(cci_statement, ordinal, b_len, b);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_param_float
	@Override
	public synchronized int cci_com_bind_param_float(long cci_statement, int ordinal, int b_len,byte b[])
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_float(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		kairosUtil.dump(this, "b_len = " + b_len);
		kairosUtil.dump(this, "b = " + b);
		// The float value arrives already as bytes, so this wrapper has no float to print; only
		// the length and array line describe it.
		int flag = super.cci_com_bind_param_float(cci_statement, ordinal, b_len, b);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_param_double
	@Override
	public synchronized int cci_com_bind_param_double(long cci_statement, int ordinal, int b_len,byte b[])
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_double(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		kairosUtil.dump(this, "b_len = " + b_len);
		kairosUtil.dump(this, "b = " + b);
		// The double bind is traced the same way as the float bind, with the value again arriving
		// as a byte array plus length.
		int flag = super.cci_com_bind_param_double(cci_statement, ordinal, b_len, b);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_param_byte
	@Override
	public synchronized int cci_com_bind_param_byte(long cci_statement, int ordinal, int b_len,byte b[])
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_byte(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		kairosUtil.dump(this, "b_len = " + b_len);
		kairosUtil.dump(this, "b = " + b);
		// Raw byte binds also go through unchanged; nothing in the wrapper copies or alters b
		// before delegation.
		int flag = super.cci_com_bind_param_byte(cci_statement, ordinal, b_len, b);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_param_null
	@Override
	public synchronized int cci_com_bind_param_null(long cci_statement, int ordinal)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_bind_param_null(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		// A null bind takes only a statement and an ordinal, so no length or data lines are
		// written before it.
		int flag = super.cci_com_bind_param_null(cci_statement, ordinal);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_reset_param
	@Override
	public synchronized int cci_com_reset_param(long cci_statement)
	throws Exception {
		kairosUtil.dump(this, "int cci_com_reset_param(long cci_statement,int ordinal, int b_len, byte b[])");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// Resetting parameters takes only the statement handle, so the trace holds only that
		// handle and the result.
		int flag = super.cci_com_reset_param(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_string
	@Override
	public synchronized byte[] cci_com_get_string(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "byte[] cci_com_get_string(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		byte[] flag = super.cci_com_get_string(cci_statement, column);
		// The null check keeps new String from being given a null array; a null result is logged
		// as "null" and returned as is. Non-null bytes are decoded with the default charset for
		// the log only, and the caller gets the original array.
		kairosUtil.dump(this, "return value = " + (flag == null ? null : new String(flag)));
		return flag;
	}

	//cci_com_get_bytes
	@Override
	public synchronized byte[] cci_com_get_bytes(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "byte[] cci_com_get_bytes(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		byte[] flag = super.cci_com_get_bytes(cci_statement, column);
		// Unlike cci_com_get_string, the array is not decoded for the log; it is concatenated
		// directly and returned unchanged.
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_get_int
	@Override
	public synchronized int cci_com_get_int(long cci_statement, int column)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_get_int(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		int flag = super.cci_com_get_int(cci_statement, column);
		// The int getter logs the value exactly as the superclass returns it, so a SQL NULL and a
		// stored zero look the same here; cci_com_was_null tells them apart.
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_float
	@Override
	public synchronized float cci_com_get_float(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "float cci_com_get_float(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		float flag = super.cci_com_get_float(cci_statement, column);
		// String concatenation formats the float with Float.toString, so NaN and the infinities
		// are logged as text, not treated as errors.
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_double
	@Override
	public synchronized double cci_com_get_double(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "double cci_com_get_double(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		double flag = super.cci_com_get_double(cci_statement, column);
		// The double result is formatted by Double.toString in the same way, then returned
		// unchanged.
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_time
	@Override
	public synchronized int cci_com_get_time(long cci_statement, int column)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_get_time(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The time comes back as a single int and is logged raw, with no conversion to a clock
		// time.
		int flag = super.cci_com_get_time(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_date
	@Override
	public synchronized int cci_com_get_date(long cci_statement, int column)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_get_date(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The date is likewise a single int, logged raw before it is returned.
		int flag = super.cci_com_get_date(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_timestamp
	@Override
	public synchronized int[] cci_com_get_timestamp(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "int[] cci_com_get_timestamp(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The timestamp is an int array but is not expanded with getIntArrayString, unlike
		// get_execute_info; it is concatenated directly.
		int[] flag = super.cci_com_get_timestamp(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_number
	@Override
	public synchronized byte[] cci_com_get_number(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "byte[] cci_com_get_number(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The number result is a byte array and is concatenated directly, not decoded, before it
		// is returned.
		byte flag[] = super.cci_com_get_number(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_boolean
	@Override
	public synchronized boolean cci_com_get_boolean(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "boolean cci_com_get_boolean(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The boolean result is written as true or false.
		boolean flag = super.cci_com_get_boolean(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_byte
	@Override
	public synchronized byte cci_com_get_byte(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "byte cci_com_get_byte(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// A byte result is widened for concatenation, so it is logged as a signed decimal from
		// -128 to 127.
		byte flag = super.cci_com_get_byte(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_was_null
	@Override
	public synchronized boolean cci_com_was_null(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "boolean cci_com_was_null(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The null test is logged as true or false and returned. It is kept separate from the
		// getters above, whose primitive results cannot carry a null.
		boolean flag = super.cci_com_was_null(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_get_result_count
	@Override
	public synchronized int cci_com_get_result_count(long cci_statement)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_get_result_count(long cci_statement)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The result count is logged after the call and returned unchanged.
		int flag = super.cci_com_get_result_count(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_get_procedure_result_count
	@Override
	public synchronized int cci_com_get_procedure_result_count(long cci_statement)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_get_procedure_result_count(long cci_statement)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		// The procedure result count is traced in exactly the same way as
		// cci_com_get_result_count.
		int flag = super.cci_com_get_procedure_result_count(cci_statement);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_get_out_param_string
	public synchronized byte[] cci_com_get_out_param_string(long cci_statement,
			long out_param_handle)
			throws Exception {
		kairosUtil.dump(this, "byte[] cci_com_get_out_param_string(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + out_param_handle);
		// out_param_handle is the long from a bind_out_param call. It is logged on the line
		// labelled column above and passed to the superclass unchanged.
		byte flag[] = super.cci_com_get_out_param_string(cci_statement, out_param_handle);
		// As with cci_com_get_string, a null array is logged as "null", and any other array is
		// decoded with the default charset for the log only.
		kairosUtil.dump(this, "return value = " + (flag == null ? null : new String(flag)));
		return flag;
	}

	//cci_com_get_out_param_byte
	public synchronized byte[] cci_com_get_out_param_byte(long cci_statement,
			long out_param_handle)
			throws Exception {
		kairosUtil.dump(this, "byte[] cci_com_get_out_param_byte(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + out_param_handle);
		byte flag[] = super.cci_com_get_out_param_byte(cci_statement, out_param_handle);
		// The byte out parameter is decoded for the log in the same way as the string one, even
		// though it is returned as raw bytes.
		kairosUtil.dump(this, "return value = " + (flag == null ? null : new String(flag)));
		return flag;
	}

	//cci_com_bind_out_param_byte
	@Override
	public synchronized long cci_com_bind_out_param_byte(long cci_statement, int ordinal)
			throws Exception {
		kairosUtil.dump(this, "long cci_com_bind_out_param_byte(long cci_statement,int ordinal)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + ordinal);
		// The returned handle is logged in decimal, the same form in which
		// cci_com_release_out_param logs its out_param_handle, so the two can be matched in a
		// trace.
		long flag = super.cci_com_bind_out_param_byte(cci_statement, ordinal);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_out_param_null
	@Override
	public synchronized long cci_com_bind_out_param_null(long cci_statement, int ordinal)
			throws Exception {
		kairosUtil.dump(this, "long cci_com_bind_out_param_null(long cci_statement,int ordinal)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + ordinal);
		// The null out-parameter bind also returns a long, logged in decimal just like the byte
		// and string binds.
		long flag = super.cci_com_bind_out_param_null(cci_statement, ordinal);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}
	
	//cci_com_out_param_was_null
	public synchronized boolean cci_com_out_param_was_null(long cci_statement,
			int column)
			throws Exception {
		kairosUtil.dump(this, "boolean cci_com_out_param_was_null(long cci_statement,int column)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "column = " + column);
		// The result is logged as true or false. Here column is an int, while the out-parameter
		// getters above take a long handle.
		boolean flag = super.cci_com_out_param_was_null(cci_statement, column);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_bind_out_param_string
	@Override
	public synchronized long cci_com_bind_out_param_string(long cci_statement, int ordinal)
			throws Exception {
		kairosUtil.dump(this, "long cci_com_bind_out_param(long cci_statement,int ordinal)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "ordinal = " + ordinal);
		// The string bind returns a long that is logged and returned unchanged.
		long flag = super.cci_com_bind_out_param_string(cci_statement, ordinal);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_com_release_out_param
	@Override
	public synchronized int cci_com_release_out_param(long cci_statement, long out_param_handle)
			throws Exception {
		kairosUtil.dump(this, "int cci_com_release_out_param(long cci_statement,long out_param_handle)");
		kairosUtil.dump(this, "cci_statement = " + cci_statement);
		kairosUtil.dump(this, "out_param_handle = " + out_param_handle);
		// Both the statement and the handle are logged before release, so a failed release still
		// shows which handle was involved.
		int flag = super.cci_com_release_out_param(cci_statement, out_param_handle);
		kairosUtil.dump(this, "return value = " + flag);
		return flag;
	}

	//cci_xa_open
	@Override
	public synchronized int cci_xa_open(long cci_connection,int rmid, int flag) throws Exception {
		kairosUtil.dump(this, "int cci_xa_open(long cci_connection, int rmid, int flag)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		// The flag is written twice: as its number and as the text get_xa_flag_string returns for
		// it, so the dump can be read without looking the value up.
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		// The XA open result is stored in retval rather than flag, because flag is already taken
		// by the parameter.
		int retval = super.cci_xa_open(cci_connection,rmid,flag);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}

	//cci_xa_close
	@Override
	public synchronized int cci_xa_close(long cci_connection, int rmid,int flag) throws Exception {
		kairosUtil.dump(this, "int cci_xa_close(long cci_connection, int rmid, int flag)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		// XA close is traced in the same way as open: connection, rmid and flag go in before the
		// call, and the int result comes after it.
		int retval = super.cci_xa_close(cci_connection, rmid, flag);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}
	
	//cci_xa_commit
	@Override
	public synchronized int cci_xa_commit(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[],
			int flag) throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_commit(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier,int flag");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		// formatId is an int and is logged as its decimal value, ahead of the two byte arrays that
		// complete the transaction identifier.
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		// All six arguments pass to the superclass in the order they were logged, with nothing
		// altered.
		int retval = super.cci_xa_commit(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier, flag);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}
	
	//cci_xa_end
	@Override
	public synchronized int cci_xa_end(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[],
			int flag) throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_end(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier, int flag"
								+ "int cci_xa_commit(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier,int flag)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		// The flag text for end comes from the same get_xa_flag_string helper used by open, close,
		// commit, recover and start.
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		int retval = super.cci_xa_end(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier, flag);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}

	//cci_xa_forget
	@Override
	public synchronized int cci_xa_forget(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[])
			throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_forget(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		// Forget takes no flag, so unlike commit and end no flag line is written before
		// delegation.
		int retval = super.cci_xa_forget(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}

	//cci_xa_prepare
	@Override
	public synchronized int cci_xa_prepare(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[])
			throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_prepare(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		// Prepare is traced in the same way as forget: five arguments and no flag, then the int
		// result.
		int retval = super.cci_xa_prepare(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}

	//cci_xa_recover
	@Override
	public synchronized Xid[] cci_xa_recover(long cci_connection, int rmid, int flag,int count) throws Exception {
		kairosUtil.dump(this, "Xid[] cci_xa_recover(long cci_connection, int rmid, int flag,int count)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		kairosUtil.dump(this, "count = " + count);
		// The result is not written as a single return line. Its length and three lines per Xid
		// follow, and retval must be non-null, because its length is read straight after the call.
		Xid[] retval = super.cci_xa_recover(cci_connection, rmid, flag,count);
		kairosUtil.dump(this, "xids.length = " + retval.length);
		// For an empty array only the length line is written, and this loop body never runs.
		for(int a=0;a<retval.length;a++){
			// getFormatId is an int and logs as a number, giving one readable line per recovered
			// Xid.
			kairosUtil.dump(this, "xids["+a+"].getFormatId() = " + retval[a].getFormatId());
			kairosUtil.dump(this, "xids["+a+"].getGlobalTransactionId() = " + retval[a].getGlobalTransactionId());
			kairosUtil.dump(this, "xids["+a+"].getBranchQualifier() = " + retval[a].getBranchQualifier());
		}
		return retval;
	}
	
	//cci_xa_rollback
	@Override
	public synchronized int cci_xa_rollback(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[])
			throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_rollback(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		// Rollback, like prepare and forget, has no flag argument, so its trace ends with just the
		// int result.
		int retval = super.cci_xa_rollback(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier);
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}

	//cci_xa_start
	@Override
	public synchronized int cci_xa_start(long cci_connection, int rmid,
			int formatId, byte globalTransactionId[], byte branchQualifier[], int flag)
			throws Exception {
		kairosUtil
				.dump(this,
						"int cci_xa_start(long cci_connection, int rmid,int formatId,byte[] globalTransactionId,byte[] branchQualifier)");
		kairosUtil.dump(this, "cci_connection = " + cci_connection);
		kairosUtil.dump(this, "rmid = " + rmid);
		kairosUtil.dump(this, "formatId = " + formatId);
		kairosUtil.dump(this, "globalTransactionId = " + globalTransactionId);
		kairosUtil.dump(this, "branchQualifier = " + branchQualifier);
		// Start logs its flag with the same helper as the other XA calls; the header text above
		// does not list it, but this line does.
		kairosUtil.dump(this, "flag = " + flag + " (" + kairosProtocolHandlerImplDUMP_2.get_xa_flag_string(flag) + ")");
		int retval = super.cci_xa_start(cci_connection, rmid, formatId,
				globalTransactionId, branchQualifier, flag);
		// The start result is logged and returned unchanged, just like every other XA int result
		// in this class.
		kairosUtil.dump(this, "reutrn int = " + retval);
		return retval;
	}
}
