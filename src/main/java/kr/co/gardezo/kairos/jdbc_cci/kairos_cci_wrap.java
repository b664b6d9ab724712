/*
 * Declares the Java side of a JNI bridge whose native library is loaded once, when the class
 * initializes. Native objects are held as plain longs. The connection handle returned by
 * cci_com_connect feeds the transaction, XA and connection-level calls. The statement handle from
 * cci_com_alloc_statement feeds prepare, bind, execute and fetch. All natives except the two
 * static test methods are synchronized instance methods, so calls through one wrapper object run
 * one at a time, while separate wrapper objects do not block each other. Statuses come back as
 * ints and most column values as raw arrays that the caller decodes.
 */
package kr.co.gardezo.kairos.jdbc_cci;

import javax.transaction.xa.Xid;

public class kairos_cci_wrap {
    static {
        // This runs during class initialization. The name is mapped per platform, for example
        // libkjdbc.so on Linux. If the library is not on java.library.path, an
        // UnsatisfiedLinkError is thrown, and neither this class nor its subclasses can then be
        // used.
        System.loadLibrary("kjdbc");
    }

    //cci com api
    public synchronized native long cci_com_connect(String connect_string) throws Exception;
    /**
     * Each method with a cci_connection argument expects a long returned by cci_com_connect. Being
     * a plain long, it carries no Java-side record of whether it is still open.
     */
    public synchronized native int cci_com_disconnect(long cci_connection) throws Exception;
    /**
     * Returns the statement handle taken by the methods with a cci_statement argument.
     * cci_com_free_statement takes that same kind of long back.
     */
    public synchronized native long cci_com_alloc_statement(long cci_connection) throws Exception;
    public synchronized native int cci_com_free_statement(long cci_statement) throws Exception;
    public synchronized native int cci_com_commit_mode(long cci_connection, int commit_mode) throws Exception;
    public synchronized native int cci_com_end_trans(long cci_connection, int commit_mode) throws Exception;
    public synchronized native int cci_com_close_cursor(long cci_statement) throws Exception;
    /**
     * SQL text goes over as bytes plus an explicit length, so the caller chooses the encoding and
     * may pass a buffer longer than the statement itself.
     */
    public synchronized native int cci_com_execute_direct(long cci_statement, byte sql_statement[], int length, byte cci_buffer[], int get_execute_info[]) throws Exception;
    public synchronized native int cci_com_prepare(long cci_statement, byte sql_statement[], int length) throws Exception;
    public synchronized native int cci_com_execute(long cci_statement, int get_execute_info[]) throws Exception;
    /**
     * Every bind variant, the int, float and double ones included, hands its value over as a byte
     * array together with a sql_type code. cci_meta_get_byte_order is the only byte-order query in
     * this class.
     */
    public synchronized native int cci_com_bind_param_string(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception;
    public synchronized native int cci_com_bind_param_int(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception;
    public synchronized native int cci_com_bind_param_float(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception;
    public synchronized native int cci_com_bind_param_double(long cci_statement, int int_index, int sql_type, byte param_value[]) throws Exception;
    public synchronized native int cci_com_bind_param_byte(long cci_statement, int int_index, int sql_type, byte[] param_value) throws Exception;
    public synchronized native int cci_com_bind_param_null(long cci_statement, int int_index) throws Exception;
    public synchronized native int cci_com_reset_param(long cci_statement) throws Exception;
    public synchronized native int cci_com_get_procedure_result_count(long cci_statement) throws Exception;
    /**
     * These return a long of the same type as the ptr argument of the get_out_param,
     * out_param_was_null and release_out_param methods, which also take the result set handle.
     */
    public synchronized native long cci_com_bind_out_param_string(long cci_statement, int index) throws Exception;//cstmt
    public synchronized native long cci_com_bind_out_param_byte(long cci_statement, int index) throws Exception;//cstmt
    public synchronized native long cci_com_bind_out_param_null(long cci_statement, int index) throws Exception;//cstmt
    public synchronized native int cci_com_release_out_param(long cci_ResultSet, long ptr) throws Exception;//cstmt
    public synchronized native byte[] cci_com_get_out_param_string(long cci_ResultSet, long ptr) throws Exception;//cstmt
    public synchronized native byte[] cci_com_get_out_param_byte(long cci_ResultSet, long ptr) throws Exception;//cstmt
    public synchronized native boolean cci_com_out_param_was_null(long cci_ResultSet, long ptr) throws Exception;//cstmt
    public synchronized native int cci_com_fetch(long cci_ResultSet) throws Exception;
    public synchronized native boolean cci_com_more_result(long cci_ResultSet, int get_execute_info[]) throws Exception;
    public synchronized native int findColumn(long cci_ResultSet, String columnLabel) throws Exception;
    /**
     * Column getters take a result set handle and a column position. Strings, raw bytes and
     * numbers return as byte arrays, time and date as one int, and timestamps as an int array.
     * cci_com_was_null is a separate call on the same position.
     */
    public synchronized native byte[] cci_com_get_string(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native byte[] cci_com_get_bytes(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native int cci_com_get_int(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native float cci_com_get_float(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native double cci_com_get_double(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native int cci_com_get_time(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native int cci_com_get_date(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native int[] cci_com_get_timestamp(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native byte[] cci_com_get_number(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native boolean cci_com_get_boolean(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native byte cci_com_get_byte(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native boolean cci_com_was_null(long cci_ResultSet, int get_begin_index) throws Exception;
    public synchronized native int cci_com_get_result_count(long cci_statement) throws Exception;
    
    //cci csi metadata api
    public synchronized native String cci_meta_get_table_name(long cci_ResultSet, int column_index);
    /**
     * Unlike the com group, the metadata methods declare no checked exception.
     * cci_meta_get_table_name takes a result set handle, while these take a statement handle.
     */
    public synchronized native int cci_meta_get_data_type(long cci_statement, int column_index);
    public synchronized native int cci_meta_get_column_count(long cci_statement);
    public synchronized native int cci_meta_get_length(long cci_statement, int column_index);
    public synchronized native String cci_meta_get_column_name(long cci_statement, int column_index);
    public synchronized native int cci_meta_get_scale(long cci_statement, int column_index);
    public synchronized native int cci_meta_get_null_able(long cci_statement, int column_index);
    public synchronized native int cci_meta_get_byte_order();
    
    //cci xa api
    public synchronized native int cci_xa_open(long cci_connection, int timeout, int option) throws Exception;
    /**
     * Like cci_xa_open, this takes timeout before option, while the other XA calls take option
     * before timeout, so the two ints are easy to swap.
     */
    public synchronized native int cci_xa_close(long cci_connection, int timeout, int option) throws Exception;
    /**
     * A transaction id travels as separate globalTransactionId and branchQualifier arrays. Commit,
     * end, start and recover also pass sourceBigEndian; forget, prepare and rollback do not.
     */
    public synchronized native int cci_xa_commit(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier, int sourceBigEndian) throws Exception;
    public synchronized native int cci_xa_end(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier, int sourceBigEndian) throws Exception;
    public synchronized native int cci_xa_forget(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier) throws Exception;
    public synchronized native int cci_xa_prepare(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier) throws Exception;
    public synchronized native Xid[] cci_xa_recover(long cci_connection, int option, int timeout, int sourceBigEndian) throws Exception;
    public synchronized native int cci_xa_rollback(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier) throws Exception;
    public synchronized native int cci_xa_start(long cci_connection, int option, int timeout, byte[] globalTransactionId,
            byte[] branchQualifier, int sourceBigEndian) throws Exception;
    
    /**
     * Static and unsynchronized, so no instance lock is held.
     */
    public static native void test(byte sql_statement[], int get_execute_info[]);
    public static native void test2();
    /**
     * The catch covers Exception only, so an Error such as UnsatisfiedLinkError from test2 escapes
     * main uncaught.
     */
    public static void main(String args[]){
        try{
            test2();
        }catch(Exception ex){
            System.out.println("zzz");
            ex.printStackTrace();
        }
    }
}
