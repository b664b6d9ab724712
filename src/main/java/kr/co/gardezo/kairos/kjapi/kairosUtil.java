/*
 * Collects static helpers for a database JDBC driver: hex and bit-string conversion of protocol
 * bytes, charset-aware string and byte conversion, big-endian packing of floats and doubles,
 * decoding of server day and tick values into date and time text, and lookups of column metadata
 * by type code. Debug output flows through dump and dumpCode, which print to standard output and,
 * when kairosDefine.dump_file is set, pass the line to dump_to_file, which either appends to a
 * size-capped file or streams to a socket. The dump state (kairosDefine.is_dump_start,
 * dump_socket, dump_stream and begin_dump) is shared static state; dump and dumpCode hold the
 * class lock, but a direct call to dump_to_file does not. Each method that takes a type code
 * switches over the same set of codes and throws for any other, so a new code must be added to
 * every one of those switches.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;

public class kairosUtil {
	
	/**
	 * Timestamp from get_current_time_string marking when the current dump file segment began; set
	 * on the first dump call and again after each file rollover, and embedded in the rolled file's
	 * name.
	 */
	public static String begin_dump;
	/**
	 * Zero digits that timestampToString draws on to left-pad the fractional part to four digits.
	 */
	private static final String str_timestamptail = "0000";

	/**
	 * Runs convertByteStringsToString on a fixed sample and prints the result to standard output.
	 */
	public static void main (String[] args)
	{
		String s = kairosUtil.convertByteStringsToString("32 30 30 36 2d 30 35 2d 31 35 20 30 30 3a 30 30 3a 30 30 2e 30");
		System.out.println(s);
	}
	
	public static String convertBitToString (byte[] b, int index, int length)
	{
		byte[] buff = null;		
		// The first two bytes at index give the bit count, low byte first, and the bits follow
		// most significant first, each written as '0' or '1'. For example bytes 03 00 A0 give
		// bitlen 3, and A0 is 10100000, so the result is "101". The embedded count alone decides
		// how many bytes are read.
		int bitlen = ((b[index+0] & 0xff) | ((b[index+1] & 0xff)<<8)) ;	// lsb-format
		int mask = 0x80;		// 2^7		
		int b_index = index + 2;	// 앞 2 byte 는 bit 길이
		buff = new byte[bitlen];
		for (int i=0; i<bitlen; i++){
			// mask walks from 0x80 down to 1 within one byte; after bit 1 it resets and b_index
			// moves on, so bitlen 9 reads all of one byte and the top bit of the next.
			int tmp = b[b_index] & mask ;
			if (tmp == 0)
				buff[i] = '0';
			else
				buff[i] = '1';
			if (mask == 1){
				mask = 0x80;
				b_index++;
			}
			else {
				mask >>= 1;
			}			
		}
		return new String (buff);
	}
	
	/**
	 * 16진수 문자열("32 30 ...")을 문자열로 역변환
	 * 
	 * @param stringBytes
	 * @return
	 */
	public static String convertByteStringsToString (String stringBytes)
	{
		// new String(byte[]) decodes with the platform default charset, so bytes above 0x7f can
		// read differently on machines with different defaults.
		return new String(convertByteStringsToBytes(stringBytes));
	}
	

	/**
	 * "32 30 30 36" --> byte[] c = byte{0x32,0x30,0x30,0x36}
	 * 
	 * @param stringBytes
	 * @return
	 */
	public static byte[] convertByteStringsToBytes (String stringBytes)
	{
		// The array is sized by countTokens before parsing; runs of spaces produce no empty
		// tokens, and an empty input yields an empty array.
		StringTokenizer st = new StringTokenizer (stringBytes," ");		
		byte[] b = new byte[st.countTokens ()];
		int i=0;
		
		while (st.hasMoreTokens ()){
			String token = st.nextToken ();
			// Each token is parsed as base 16 and byteValue keeps only the low 8 bits, so "ff"
			// becomes -1 and "1ff" also becomes -1; a token that is not hex throws
			// NumberFormatException.
			Integer s = Integer.valueOf(token, 16);
			b[i++] = s.byteValue ();
		}
		return b;
	}
	
	public static String get_current_time_string () throws Exception
	{ 
		// Builds year_month_day_hour_minute_second followed directly by milliseconds. Month and
		// hour are not zero-padded, and milliseconds get at most one leading zero, so 7 ms ends in
		// "07" and 123 ms in "123". The result names rolled dump files.
		StringBuffer sb = new StringBuffer();

		sb.append(Calendar.getInstance().get(Calendar.YEAR));
		sb.append('_');
		sb.append(Calendar.getInstance().get(Calendar.MONTH)+1);
		sb.append('_');
		int day = Calendar.getInstance().get(Calendar.DATE);
		String day_str;
		if (day < 10 )
			day_str = "0" + day;
		else
			day_str = Integer.toString(day);
		sb.append(day_str);
		sb.append('_');
		sb.append(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		sb.append('_');
		int m = Calendar.getInstance().get(Calendar.MINUTE);   // get minute
		if (m < 10)
			sb.append('0');
		sb.append(m);
		sb.append('_'); 
		int s = Calendar.getInstance().get(Calendar.SECOND);  // get second
		if (s < 10)
			sb.append('0');
		sb.append(s);
		int ms = Calendar.getInstance().get(Calendar.MILLISECOND); // get millisecond
		if (ms < 10)
			sb.append('0');
		sb.append(ms);
		return sb.toString();
	}
	
	/**
	 * conf 파일 위치(user.home/.kairosjdbc)를 반환해 준다.
	 * 
	 * @return
	 */
	public static String get_conf_path () throws Exception
	{
		String conf_path = null;
		System.getProperties();
		// Resolves to the .kairosjdbc file directly under the user's home directory; nothing
		// checks that it exists.
		conf_path = System.getProperty("user.home");
		conf_path += java.io.File.separatorChar + ".kairosjdbc";
		return conf_path;
	}
	
	/**
	 * conf 파일에서 dump file 위치를 반환해 준다.
	 * @return
	 * @throws Exception
	 */
	public static String get_dump_file_location () throws Exception
	{
		// System.getProperties returns the live JVM property set, so loading into it turns every
		// key in the conf file into a system property, which is why DUMP_FILE is read back with
		// System.getProperty. A missing conf file throws FileNotFoundException, and a file without
		// DUMP_FILE gives null.
		Properties prop = System.getProperties();
		
		File propFile = new File( get_conf_path() );
	    FileInputStream is = new FileInputStream( propFile );
	    // The finally closes the stream even when load fails on a malformed file.
	    try { prop.load( is ); } finally { is.close(); }
	    
	    return System.getProperty("DUMP_FILE");
	}
	
	public static void dumpResultSet (Object obj, java.sql.ResultSet rs) throws java.sql.SQLException
	{				
		// Consumes rs from its current position to the end; each row becomes one dump line of the
		// form ROW[n] : [v1]  [v2], and null column values print as null.
		java.sql.ResultSetMetaData rsmd = rs.getMetaData ();
		StringBuffer sb;
		while (rs.next ()){
			sb = new StringBuffer ();	
			sb.append("ROW[");
			sb.append(rs.getRow ());
			sb.append("]");
			sb.append(" : ");
			for (int d = 0; d < rsmd.getColumnCount(); d++){
				sb.append('[');
				sb.append(rs.getObject (d+1));
				sb.append(']');
				sb.append("  ");
			}
			// dump adds the time and obj's simple class name and mirrors the row to the dump
			// target when one is set.
			dump(obj, sb.toString ());
		}
	}
	
	
	/**
	 * Prints code as-is with a blank line after it, without the banner or the time and class
	 * prefix, and mirrors it to the dump target when one is configured. Any failure, including
	 * network or file errors, is printed and swallowed.
	 */
	public static synchronized void dumpCode (String code)
	{
		try {			
			System.out.println(code);
			System.out.println();
			System.out.flush();
			if ( kairosDefine.dump_file != null ) {
				dump_to_file ( kairosDefine.dump_file, code);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	public static synchronized void dump (Object obj, String msg)
	{
		try {
			// The flag is set before the banner calls so the nested dump calls see it already true
			// and go straight to output, so the banner prints once; the class lock is reentrant,
			// so the nested synchronized calls do not block.
			if ( kairosDefine.is_dump_start == false ){
				kairosDefine.is_dump_start = true;
				dump (null, "*****************************************************");
				dump (null, "************** D U M P S T A R T  *******************");
				dump (null, "*****************************************************");
				dump (null, "DatabaseProductName = Kairos");
				dump (null, "DatabaseMajorVersion = 5");
				dump (null, "DatabaseMinorVersion = 0");
				dump (null, "SERVER_INTERFACE_MAJOR_VERSION = 50");
				dump (null, "SERVER_INTERFACE_MINOR_VERSION = 20101105");
				// Taken after the banner lines, so the first rolled file name starts from this
				// point.
				begin_dump = get_current_time_string ();
			}

			StringBuffer sb = new StringBuffer ();
			// Line format is //[JDBCDUMP] [YYYY-MM-DD H:MM:SS] [Class@id] [msg]; the hour has no
			// padding, and the class part is left out when obj is null.
			sb.append("//");
			sb.append("[JDBCDUMP] ");
			sb.append('[');
			
			sb.append(Calendar.getInstance().get(Calendar.YEAR));
			sb.append('-');
			int month = Calendar.getInstance().get(Calendar.MONTH)+1;
			if (month < 10)
				sb.append('0');
			sb.append(month);
			sb.append('-');
			int day = Calendar.getInstance().get(Calendar.DATE);
			if (day < 10)
				sb.append('0');
			sb.append(day);
			sb.append(' ');
			sb.append(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
			sb.append(':');
			int m = Calendar.getInstance().get(Calendar.MINUTE);   // get minute
			if (m < 10)
				sb.append('0');
			sb.append(m);
			sb.append(':'); 
			int s = Calendar.getInstance().get(Calendar.SECOND);  // get second
			if (s < 10)
				sb.append('0');
			sb.append(s);
			sb.append("] ");
			if (obj == null)
			{
				sb.append("[" + msg + "]");
			}else{
				// Keeps only the simple class name and takes the text after the last '@' in
				// toString as an instance id: an object of a.b.Foo whose toString is a.b.Foo@1f
				// gives [Foo@1f], while a toString without '@' gives just [Foo].
				String obj_string = obj.getClass().getName ();
				int index = obj_string.lastIndexOf (".");
				String class_string;
				if (index == -1)
					class_string = obj_string;
				else
					class_string = obj_string.substring (index + 1) ;
				String instance_string;
				obj_string = obj.toString ();
				index = obj_string.lastIndexOf ("@");
				if (index == -1)
					instance_string = "";
				else
					instance_string = "@" + obj_string.substring (index + 1) ;
				sb.append("["  + class_string + instance_string + "] ");
				sb.append("[" + msg + "]");
			}
			System.out.println(sb);
			System.out.flush();
			// kairosDefine.dump_file is read on every call, so setting or clearing it turns
			// mirroring on or off from the next line on.
			if ( kairosDefine.dump_file != null ) {
				dump_to_file ( kairosDefine.dump_file, sb.toString ());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void dump_to_file ( String dump_file_path, String msg) throws Exception
	{
		// A target starting with '#' names a host for network output, and such a target containing
		// ':' anywhere sends nothing; any other target is a file path. An empty path throws
		// StringIndexOutOfBoundsException from charAt, which dump and dumpCode catch.
		if ( dump_file_path.charAt (0) == '#'){
			//network 로 디버그
			if ( dump_file_path.indexOf (":") != -1 )
				return; //network 디버그 닫기
			// The shared stream is tried first; any failure, including a null stream before the
			// first connection, falls into the catch, which opens a new socket to the host after
			// '#' on port 30000 and resends msg there. If that connect or write fails, the
			// exception goes to the caller.
			try {
				// writeUTF frames each message with a two-byte length, so a message whose encoded
				// form exceeds 65535 bytes throws UTFDataFormatException and lands in the
				// reconnect path as well.
				kairosDefine.dump_stream.writeUTF(msg);
				kairosDefine.dump_stream.flush ();
			}catch (Exception ex1){
				String host = dump_file_path.substring (1);
				int port = 30000;
				kairosDefine.dump_socket = new Socket(host, port);
				kairosDefine.dump_stream = new DataOutputStream(kairosDefine.dump_socket.getOutputStream ());
				kairosDefine.dump_stream.writeUTF(msg);
				kairosDefine.dump_stream.flush ();
			}
		}else{
			File f = new File ( dump_file_path );
			// File.length is 0 for a missing file, so a new path skips rollover. Once the file
			// exceeds dump_max_size it is renamed to path__begin__end_millis, the next write
			// creates a fresh file at the original path, and begin_dump restarts so the next
			// rolled name begins here.
			if ( f.length () > dump_max_size ){ 
				/* 32M 를 넘으면 기존 파일을 다른 이름으로 바꾸고 새로 쓴다 */
				String end_dump = get_current_time_string ();
				f.renameTo (new File (dump_file_path + "__" + begin_dump + "__" + end_dump + '_' + System.currentTimeMillis ()));
				begin_dump = get_current_time_string ();
			}
			// Opens in append mode and closes after each message, so nothing stays buffered
			// between calls.
			FileWriter fw = new FileWriter (f,true);
			fw.write(msg + "\n");
			fw.flush();
			fw.close();
		}
	}
	
	public static byte[] newBytes (byte[] b, int index, int length)
	{
		// Copies length bytes starting at index into a new array; a range past the end of b throws
		// ArrayIndexOutOfBoundsException, and length 0 gives an empty array.
		byte[] result = new byte [length];
		for (int i=0; i<length; i++) result[i] = b[i+index];
		return result;
	}
	
	public static String getHexaStrings (byte[] b) throws Exception
	{
		// Each byte becomes two lowercase hex digits, separated by single spaces, with the
		// trailing space trimmed: {0x0a, -1} gives "0a ff". null gives the text "null" and an
		// empty array gives "".
		if (b==null) return "null";
		StringBuffer sb = new StringBuffer ();
		for (int i=0; i<b.length; i++){
			sb.append(kairosUtil.getHexaString (b[i]) + ' ');
		}
		return sb.toString ().trim ();
	}
	
	public static String getHexaStrings (byte[] b, int off, int len) throws Exception
	{
		if (b==null) return "null";
		StringBuffer sb = new StringBuffer ();
		// Same format as the one-argument version, limited to b[off] through b[off+len-1].
		for (int i=off; i<off + len; i++){
			sb.append(kairosUtil.getHexaString (b[i]) + ' ');
		}
		return sb.toString ().trim ();
	}
	
	public static String getHexaString (byte b) throws Exception
	{
		// Integer.toHexString sign-extends the byte, so negatives come back as eight digits such
		// as ffffff80 for -128 and substring(6) keeps the last two; values 0 to 15 give one digit
		// and get a leading zero, so 10 becomes 0a.
		String hex = Integer.toHexString(b);	
		
		if (hex.length () < 2) {
			hex = "0" + hex;
		} else if (hex.length () > 2) {
			hex = hex.substring (6);
		}
		
		return hex;
	}
	
	public static String getIntArrayString (int[] i) throws Exception
	{
		StringBuffer sb = new StringBuffer ();
		// Joins the values with single spaces, e.g. {1, 20, 3} gives "1 20 3"; an empty array
		// gives "".
		for (int a=0; a<i.length; a++){
			sb.append(i[a]);
			sb.append(' ');
		}
		return sb.toString ().trim ();
	}
	
	/**
	 * 0 byte 를 터미네이터로 보고, 그 앞까지만 문자열로 변환한다.
	 * 
	 * @param buff
	 * @param index
	 * @param length
	 * @param strSrvCharSet
	 * @return
	 * @throws Exception
	 */
	public static String convertBytesToString (byte[] buff, int index, int length, String strSrvCharSet) throws Exception
	{
		int idx;
		String s=null;
		// Scans at most length bytes from index for a zero byte and cuts length to the bytes
		// before it, so {0x41, 0x00, 0x42} with length 3 decodes only the first byte; with no zero
		// byte the full length is used. An unknown charset name throws
		// UnsupportedEncodingException.
		for (idx=0; idx < length; idx++)
			if (buff[index + idx] == 0)
				break;
		length = idx;
		s= new String(buff, index, length, strSrvCharSet);
		return s;
	}
	

	public static byte[] convertStringToBytes (String data, String strCliCharSet) throws Exception
	{
		// A null string maps to null rather than to an empty array; the charset name must be one
		// the JVM supports.
		if (data==null ) return null;
		return data.getBytes (strCliCharSet);
	}
	
	public static void printResultSet (Object parent, java.sql.ResultSet rs, PrintWriter out) throws java.sql.SQLException
	{		
		java.sql.ResultSetMetaData rsmd = rs.getMetaData ();
		StringBuffer sb;
		while (rs.next ()){
			sb = new StringBuffer ();		
			// Concatenation prints parent through toString, or "null" when parent is null; the row
			// text is trimmed before printing so the two spaces after the last column are dropped.
			sb.append(parent + " : ");
			sb.append("ROW(" + rs.getRow () + ")" + " : ");
			for (int d = 0; d < rsmd.getColumnCount(); d++){
				sb.append('[');
				sb.append(rs.getObject (d+1));
				sb.append(']');
				sb.append("  ");
			}
			out.println(sb.toString ().trim ());
		}
	}
	
	public static void printResultSet (java.sql.ResultSet rs) throws java.sql.SQLException
	{
		java.sql.ResultSetMetaData rsmd = rs.getMetaData ();
		// Unlike the other overloads, this one reads columns with getString and takes the column
		// count once before the loop.
		int column_count = rsmd.getColumnCount();
		StringBuffer sb;
		while (rs.next ()){
			sb = new StringBuffer ();	
			sb.append("ROW[");
			sb.append(rs.getRow ());
			sb.append("]");
			sb.append(" : ");				
			for (int d = 0; d < column_count; d++){
				sb.append('[');
				sb.append(rs.getString (d+1));
				sb.append(']');
				sb.append("  ");
			}
			System.out.println(sb.toString ().trim ());
		}
	}
	
	public static void print_dumy_ResultSet (java.sql.ResultSet rs) throws java.sql.SQLException
	{
		java.sql.ResultSetMetaData rsmd = rs.getMetaData ();
		int column_count = rsmd.getColumnCount();
		StringBuffer sb;
		// Reads every column of every row with getObject, so the cursor ends after the last row.
		while (rs.next ()){
			sb = new StringBuffer ();	
			sb.append("ROW[");
			sb.append(rs.getRow ());
			sb.append("]");
			sb.append(" : ");				
			for (int d = 0; d < column_count; d++){
				sb.append('[');
				sb.append(rs.getObject (d+1));
				sb.append(']');
				sb.append("  ");
			}
		}
	}
	
	public static void print_kred (kairosProtocolHandler kph, kairosRecvExecuteDirect kred) throws Exception
	{
		int column_index;
		int total_fetch_count=0;
		int fetch_count = 0;
		// Prints result_count rows of a direct execution, pulling further batches as needed.
		// fetch_count counts rows taken from the current batch in kred.kgfd; when it reaches that
		// batch's fetch_count, kph.fetch loads the next batch for the same cursor and the counter
		// restarts. With batches of 2 and result_count 5, rows 0-1 come from the first batch, rows
		// 2-3 from the second and row 4 from the third.
		for (total_fetch_count = 0; kred.result_count != total_fetch_count; total_fetch_count++)
		{
			// If the first batch holds no rows, its fetch_count 0 matches at once and a fetch
			// happens before the first row.
			if (kred.kgfd.fetch_count == fetch_count ){
				kairosRecvFetch krf = new kairosRecvFetch ();
				kph.fetch (krf, kred.kgfi, kred.cursor_id);
				kred.kgfd = krf.kgfd;
				fetch_count = 0;
			}
			// The counter is bumped before use, so get_OBJECT receives 1-based row positions
			// within the batch, and columns are numbered from 1 as well.
			fetch_count++;
			System.out.print("row[" + total_fetch_count +"] : ");
			for (column_index = 1; column_index <= kred.kgfi.column_count; column_index++){
				System.out.print("[" + kred.kgfd.get_OBJECT (fetch_count, column_index) + "] ");
			}
			System.out.println ("");
		}
	}
	
	public static void print_krp (kairosProtocolHandler kph, kairosRecvPrepare krp, kairosRecvExecute kre) throws Exception
	{
		int column_index;
		int total_fetch_count=0;
		int fetch_count = 0;
		// Same batching as print_kred, except that the column layout comes from the prepare reply
		// krp while the cursor and row batches come from the execute reply kre, whose kgfd is
		// replaced on each fetch.
		for (total_fetch_count = 0; kre.result_count != total_fetch_count; total_fetch_count++)
		{
			if (kre.kgfd.fetch_count == fetch_count ){
				kairosRecvFetch krf = new kairosRecvFetch ();
				kph.fetch (krf, krp.kgfi, kre.cursor_id);
				kre.kgfd = krf.kgfd;
				fetch_count = 0;
			}
			fetch_count++;
			System.out.print("row[" + total_fetch_count +"] : ");
			for (column_index = 1; column_index <= krp.kgfi.column_count; column_index++){
				System.out.print("[" + kre.kgfd.get_OBJECT (fetch_count, column_index) + "] ");
			}
			System.out.println ("");
		}
	}
	
	public static void printResultSet (Object parent, java.sql.ResultSet rs) throws java.sql.SQLException
	{
		// Wraps System.out in an auto-flushing PrintWriter so each row is flushed when println
		// returns.
		printResultSet(parent,rs,new PrintWriter (System.out, true));
	}
	
	/**
	 * ByteArrayInputStream 에서 available 만큼 읽어서 16진수로 표현
	 * 
	 * @param bais
	 * @return
	 * @throws Exception
	 */
	public static String ByteArrayInputStreamToHexaString (ByteArrayInputStream bais) throws Exception
	{
		// available on a ByteArrayInputStream is the unread count, so this reads every remaining
		// byte and leaves the stream at its end; a caller that needs the bytes again must reset
		// it.
		byte[] b = new byte [bais.available ()];
		bais.read (b);
		return getHexaStrings (b);		
	}
	
	/**
	 * 컬럼 타입별 precision 을 반환한다.
	 * 공간/시간 객체 타입은 -1 을 반환한다.
	 * 
	 * @param kgfic
	 * @return
	 * @throws Exception
	 */
	public static int getPrecision (kairosGetFieldInfoColumn kgfic) throws Exception 
	{
		int kairosType = kgfic.data_type;
		// Code 11 and codes 13 to 18 take precision from the column's reported length, code 12 is
		// fixed at 1, and the numeric, date/time and money codes use fixed values, for example 22
		// gives 15 and 33 gives 35. Any code not listed, such as 23, throws.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return -1;
			case 11:
				return kgfic.length;
			case 12:
				return 1;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return kgfic.length;
			case 21:
				return 10;
			case 22:
				return 15;
			case 24:
				return 30;
			case 25:
				return 40;
			case 26:
				return 5;
			case 27:
				return 0;
			case 31:
				return 20;
			case 32:
				return 15;
			case 33:
				return 35;
			// Money type
			case 80:
			case 81:
			case 82:
				return 0;
			
			default:
				throw new Exception ("not support data type : " + kairosType);	
		}
	}
	
	/**
	 * 정수/실수형과 money 타입이면 true
	 * 
	 * @param kairosType
	 * @return
	 * @throws Exception
	 */
	public static boolean isAutoIncrement (int kairosType) throws Exception 
	{
		// Returns true exactly for codes 21, 22, 24 to 27 and 80 to 82, and false for every other
		// listed code; unlisted codes throw instead of returning false, so callers must handle the
		// exception.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return false;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return false;
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
				return true;
			case 31:
			case 32:
			case 33:
				return false;
			case 80:
			case 81:
			case 82:
				return true;

			default:
				throw new Exception ("not support data type : " + kairosType );	
		}
	}
	
	/**
	 * 정수/실수형과 money 타입이면 true
	 * 
	 * @param kairosType
	 * @return
	 * @throws Exception
	 */
	public static boolean isCurrency (int kairosType) throws Exception 
	{
		// Uses the same true set as isAutoIncrement and isSigned: 21, 22, 24 to 27 and 80 to 82.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return false;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return false;
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
				return true;
			case 31:
			case 32:
			case 33:
				return false;
			case 80:
			case 81:
			case 82:
				return true;
				
			default:
				throw new Exception ("not support data type : " + kairosType );	
		}		
	}
	
	/**
	 * 지원하는 모든 타입에 대해 true
	 * 
	 * @param kairosType
	 * @return
	 * @throws Exception
	 */
	public static boolean isSearchable (int kairosType) throws Exception 
	{
		// Every listed code returns true, so the result only separates known codes from unknown
		// ones, and an unknown code throws rather than returning false.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return true;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return true;
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
				return true;
			case 31:
			case 32:
			case 33:
				return true;
			case 80:
			case 81:
			case 82:
				return true;
				
			default:
				throw new Exception ("not support data type : " + kairosType );	
		}			
	}
	
	
	/**
	 * 정수/실수형과 money 타입이면 true
	 * 
	 * @param kairosType
	 * @return
	 * @throws Exception
	 */
	public static boolean isSigned (int kairosType) throws Exception 
	{
		// True for 21, 22, 24 to 27 and 80 to 82, which takes in the FLOAT and DOUBLE codes 24 and
		// 25 but not the date and time codes 31 to 33.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return false;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return false;
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
				return true;
			case 31:
			case 32:
			case 33:
				return false;
			case 80:
			case 81:
			case 82:
				return true;
				
			default:
				throw new Exception ("not support data type : " + kairosType );	
		}
	}
	
	/**
	 * 타입별 최대 문자 길이. 0 은 해당 정보가 없다는 뜻이다.
	 * 
	 * @param kairosType
	 * @return
	 */
	public static int getMaxCharLength (int kairosType) throws Exception
	{
		// Only codes 11, 13 and 14 give a nonzero value, 1, 1024 and 4096; every other listed code
		// returns 0.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return 0;
			case 11:
				return 1;
			case 12:
				return 0;
			case 13:
				return 1024;
			case 14:
				return 4096;
			case 15:
			case 16:
			case 17:
			case 18:
				return 0;
			case 21:
			case 22:
			case 24:
			case 25:
			case 26:
			case 27:
				return 0;
			case 31:
			case 32:
			case 33:
				return 0;
			case 80:
			case 81:
			case 82:
				return 0;
				
			default:
				throw new Exception ("not support data type : " + kairosType );	
		}	
	}
	
	/**
	 * null_able 값을 "NO" / "YES" 문자열로 변환한다.
	 * 
	 * @param null_able
	 * @return
	 */
	public static String isNullableString (int null_able) throws Exception
	{
		// Switch labels must be compile-time constants, so the two kairosDefine flags are
		// constants; any other flag value gives an empty string rather than throwing.
		switch (null_able){
			case kairosDefine.NOT_NULL_FLAG:
				return "NO";
			case kairosDefine.NULLABLE_FLAG:
				return "YES";
			default:				
				return "";
		}
	}

	/**
	 * 컬럼 타입별 표시 크기. 가변 길이 타입은 컬럼 길이를 그대로 쓴다.
	 * 
	 * @param kgfic
	 * @return
	 */
	public static int getColumnDisplaySize (kairosGetFieldInfoColumn kgfic) throws Exception
	{
		// The object types, codes 12 to 18, 27 and the money codes use the column's length; code
		// 11 is fixed at 1, and the other numeric and date/time codes use fixed widths, e.g. 33
		// gives 19.
		switch (kgfic.data_type)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return kgfic.length;
			case 11:
				return 1;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
				return kgfic.length;
			case 21:
				return 5;
			case 22:
				return 10;
			case 24:
				return 10;
			case 25:
				return 10;
			case 26:
				return 3;
			case 27:
				return kgfic.length;
			case 31:
				return 10;
			case 32:
				return 8;
			case 33:
				return 19;
			case 80:
			case 81:
			case 82:
				return kgfic.length;

			default:
				throw new Exception ("not support data type : " + kgfic.data_type );	
		}
	}
	
	/**
	 * 타입에 대응하는 java 클래스 이름을 반환한다.
	 * 
	 * @param kairosType
	 * @return
	 */
	public static String getJavaSQLTypeStrings (int kairosType) throws Exception
	{
		// Object types map to java.lang.Object, the character codes to String, 15 and 17 to
		// ByteArrayInputStream, and 27 and the money codes to BigDecimal; the names are returned
		// as text and no class is loaded.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return "java.lang.Object";
		case 11:
			return "java.lang.String";
		case 12:
			return "java.lang.Byte";
		case 13:
			return "java.lang.String";
		case 14:
			return "java.lang.String";
		case 15:
			return "java.io.ByteArrayInputStream";
		case 16:
			return "java.lang.String";
		case 17:
			return "java.io.ByteArrayInputStream";
		case 18:
			return "java.lang.String";
		case 21:
			return "java.lang.Short";
		case 22:
			return "java.lang.Integer";
		case 24:
			return "java.lang.Float";				
		case 25:
			return "java.lang.Double";				
		case 26:
			return "java.lang.Byte";				
		case 27:
			return "java.math.BigDecimal";
		case 31:
			return "java.sql.Date";
		case 32:
			return "java.sql.Time";
		case 33:
			return "java.sql.Timestamp";
		case 80:
		case 81:
		case 82:
			return "java.math.BigDecimal";

		default:
			throw new Exception ("not support data type : " + kairosType );				
		}
	}
	
	/**
	 * 타입 코드를 kairos 타입 이름으로 변환한다.
	 * 
	 * @param kairosType
	 * @return
	 */
	public static String getKairosTypeStrings (int kairosType) throws Exception
	{
		// Each listed code has its own name except that 11 and 13 both give CHAR.
		switch (kairosType)
		{
			case 1:
				return "POINT";
			case 2:
				return "LINESTRING";
			case 3:
				return "POLYGON";
			case 4:
				return "MULTIPOINT";
			case 5:
				return "MULTILINESTRING";
			case 6:
				return "MULTIPOLYGON";
			case 7:
				return "GEOMCOLLECTION";
			case 8:
				return "RECTANGLE";
		case 11:
			return "CHAR";
		case 12:
			return "BYTE";
		case 13:
			return "CHAR";
		case 14:
			return "VARCHAR";
		case 15:
			return "VARBYTE";
		case 16:
			return "LONGVARCHAR";
		case 17:
			return "LONGVARBYTE";
		case 18:
			return "VSTRING";
		case 21:
			return "SMALLINT";
		case 22:
			return "INTEGER";
		case 24:
			return "FLOAT";	
		case 25:
			return "DOUBLE";
		case 26:
			return "TINYINT";
		case 27:
			return "NUMBER";
		case 31:
			return "DATE";
		case 32:
			return "TIME";
		case 33:
			return "TIMESTAMP";
			case 41:
				return "MBOOL";
			case 42:
				return "MINTEGER";
			case 43:
				return "MDOUBLE";
			case 44:
				return "MSTRING";
			case 51:
				return "INSTANT";
			case 52:
				return "PERIOD";
			case 53:
				return "TEMPORALCOLLECTION";
		case 80:
			return "MONEY";
		case 81:
			return "SMALLMONEY";			
		case 82:
			return "BIGINT";
			case 99:
				return "GEOMETRY";
			case 110:
				return "MGEOMETRY";
			case 111:
				return "MPOINT";
			case 112:
				return "MLINESTRING";
			case 113:
				return "MPOLYGON";
			case 114:
				return "MMULTIPOINT";
			case 115:
				return "MMULTILINESTRING";
			case 116:
				return "MMULTIPOLYGON";
			case 117:
				return "MGEOMCOLLECTION";
			case 118:
				return "MULTIMPOINT";
			case 119:
				return "MULTIMLINESTRING";
			case 120:
				return "MULTIMPOLYGON";
			case 121:
				return "MULTIMGEOMETRY";
			case 122:
				return "MOTYPE_END";
			case 131:
				return "MOTPOINT";
			case 132:
				return "MOTLINESTRING";
			case 133:
				return "MOTPOLYGON";

		default:
			throw new Exception ("not support data type : " + kairosType);				
		}
	}
	
	/**
	 * 타입 코드를 java.sql.Types 값으로 변환한다.
	 * 
	 * @param kairosType
	 * @return
	 */
	public static int getJavaSqlTypes (int kairosType) throws Exception 
	{
		// Object types map to JAVA_OBJECT; codes 12 and 26 both map to TINYINT, 16 and 18 to
		// LONGVARCHAR, and 80 to 82 all to BIGINT.
		switch (kairosType)
		{
			// 공간/시간 객체 타입 (POINT ~ MOTPOLYGON)
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 41:
			case 42:
			case 43:
			case 44:
			case 51:
			case 52:
			case 53:
			case 99:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
			case 131:
			case 132:
			case 133:
				return java.sql.Types.JAVA_OBJECT;
			case 11:
				return java.sql.Types.CHAR;
			case 12:
				return java.sql.Types.TINYINT;
			case 13:
				return java.sql.Types.CHAR;
			case 14:
				return java.sql.Types.VARCHAR;
			case 15:
				return java.sql.Types.VARBINARY;			
			case 16:
				return java.sql.Types.LONGVARCHAR;
			case 17:
				return java.sql.Types.LONGVARBINARY;
			case 18:
				return java.sql.Types.LONGVARCHAR;
			case 21:
				return java.sql.Types.SMALLINT;
			case 22:
				return java.sql.Types.INTEGER;
			case 24:
				return java.sql.Types.FLOAT;			
			case 25:
				return java.sql.Types.DOUBLE;					
			case 26:
				return java.sql.Types.TINYINT;	
			case 27:
				return java.sql.Types.NUMERIC;				
			case 31:
				return java.sql.Types.DATE;
			case 32:
				return java.sql.Types.TIME;
			case 33:
				return java.sql.Types.TIMESTAMP;			
			case 80:
			case 81:
			case 82:
				return java.sql.Types.BIGINT;
			default:
				throw new Exception ("not support data type : " + kairosType );	
		}
	}
	
	/**
	 * Float 를 big-endian 4 byte 로 변환한다.
	 * @param f
	 * @return
	 */
	public static byte[] FloatToBytes (Float f)
	{		
		// floatToIntBits collapses every NaN to one bit pattern; the bits are then split most
		// significant byte first, so 1.0f (0x3F800000) gives 3F 80 00 00. A null Float throws
		// NullPointerException on unboxing.
		int i = Float.floatToIntBits (f);
		byte[] tmpBytes = new byte[4];
		tmpBytes[0]=(byte)((i>>>24)&0xff); 
		tmpBytes[1]=(byte)((i>>>16)&0xff); 
		tmpBytes[2]=(byte)((i>>>8)&0xff); 
		tmpBytes[3]=(byte)((i>>>0)&0xff);
		return tmpBytes;
	}

	/**
	 * Double 을 big-endian 8 byte 로 변환한다.
	 * 
	 * @param d
	 * @return
	 */
	public static byte[] DoubleToBytes (Double d)
	{	
		// Same scheme on the 64-bit pattern: 1.0 gives 3F F0 00 00 00 00 00 00. Passing the result
		// to mirrorBytes gives low-byte-first order.
		long i = Double.doubleToLongBits (d);		
		byte[] tmpBytes = new byte[8];
		tmpBytes[0]=(byte)((i>>>56)&0xff); 
		tmpBytes[1]=(byte)((i>>>48)&0xff); 
		tmpBytes[2]=(byte)((i>>>40)&0xff); 
		tmpBytes[3]=(byte)((i>>>32)&0xff);
		tmpBytes[4]=(byte)((i>>>24)&0xff); 
		tmpBytes[5]=(byte)((i>>>16)&0xff); 
		tmpBytes[6]=(byte)((i>>>8)&0xff); 
		tmpBytes[7]=(byte)((i>>>0)&0xff);		
		return tmpBytes;
	}

	public static byte[] mirrorBytes (byte[] bbb)
	{
		// Reverses bbb in place and returns the same array, so the caller's array changes too:
		// {1,2,3} becomes {3,2,1}, the middle byte of an odd length stays put, and an empty array
		// is left as is.
		int lastIdx = bbb.length-1;
		int loop = bbb.length/2;

		for (int i=0;i<loop;i++)
		{
			byte b = bbb[i];
			bbb[i] = bbb[lastIdx-i];
			bbb[lastIdx-i] = b;
		}
		return bbb;
	}
	
	// type : 31 = DATE, 32 = TIME, 33 = TIMESTAMP
	public static String timestampToString(int dd, int tt, int type)
	{
		// dd carries the date and tt the time in ten-thousandths of a second; DATE zeroes tt and
		// TIME zeroes dd before decoding, and any other type returns null.
		int[] ddtt = new int[2];
		String ret = "";
		if (type == kairosDefine.COLUMN_TYPE_DATE) {
			ddtt[0] = dd;
			ddtt[1] = 0;
		} else if (type == kairosDefine.COLUMN_TYPE_TIME) {
			ddtt[0] = 0;
			ddtt[1] = tt;
		} else if (type == kairosDefine.COLUMN_TYPE_TIMESTAMP){
			ddtt[0] = dd;
			ddtt[1] = tt;
		} else {
			return null;
		}
		
		int[] timestamp = decodeTimestamp(ddtt); 

		if (type == kairosDefine.COLUMN_TYPE_DATE) {
			// timestamp[2] is zero-based, so the test < 9 pads months 1 to 9 after adding 1. The
			// round trip through Date.valueOf yields strict yyyy-mm-dd text and throws
			// IllegalArgumentException for text it cannot parse.
			ret = new StringBuffer()
				.append(timestamp[1] + 1900)
				.append("-")
    			.append(timestamp[2] < 9? "0" : "")
    			.append(timestamp[2] + 1)
    			.append("-")
    			.append(timestamp[3] < 10? "0": "")
    			.append(timestamp[3])
    			.toString();
            ret = Date.valueOf(ret).toString(); 
		}

		if (type == kairosDefine.COLUMN_TYPE_TIME) {
			// The padded hh:mm:ss text goes through Time.valueOf and back, which throws
			// IllegalArgumentException for text it cannot parse.
			ret = new StringBuffer()
			     .append(timestamp[6] < 10? "0" : "")
			     .append(timestamp[6])
			     .append(":")
			     .append(timestamp[7] < 10? "0" : "")
			     .append(timestamp[7])
			     .append(":")
			     .append(timestamp[8] < 10? "0" : "")
			     .append(timestamp[8])
			     .toString();
            ret = Time.valueOf(ret).toString(); 
		}
		
		if (type == kairosDefine.COLUMN_TYPE_TIMESTAMP){
            StringBuffer sb_ret = new StringBuffer(30);
            int tail_count =0;
            sb_ret.append(timestamp[1] + 1900)
            .append("-")
            .append(timestamp[2] < 9 ? "0" : "")
            .append(timestamp[2] + 1)
            .append("-")
            .append(timestamp[3] < 10 ? "0" : "")
            .append(timestamp[3])
            .append(" ")
            .append(timestamp[6] < 10 ? "0" : "")
            .append(timestamp[6])
            .append(":")
            .append(timestamp[7] < 10 ? "0" : "")
            .append(timestamp[7])
            .append(":")
            .append(timestamp[8] < 10 ? "0" : "")
            .append(timestamp[8])
            .append(".");
			// The fraction tt % 10000 is appended once only to count its digits, then removed,
			// padded from str_timestamptail and appended again, always four digits: 25 has 2
			// digits, so "00" goes in and the tail reads .0025; 0 gives .0000.
			tail_count = sb_ret.length();
            sb_ret.append(tt % 10000);
            tail_count = sb_ret.length() - tail_count;
            sb_ret.setLength(sb_ret.length() - tail_count);
            sb_ret.append(str_timestamptail.substring(0,4-tail_count));
            sb_ret.append(tt % 10000);		             
            ret = sb_ret.toString();
		}		
		return ret;
	}
	/**
	 * dd, tt 값을 날짜/시간 필드 배열로 변환해주는 메서드
	 * @param ddtt
	 * @return
	 */
	static int[] decodeTimestamp(int[] ddtt) {
		
		// Fills nine fields: century, year minus 1900, zero-based month, day of month, weekday,
		// zero-based day of year, hour, minute and second.
		int[] timestamp = new int[9];
		
		int []  date  = dayToDate( ddtt[0] );

		timestamp[0] = date[0]; /* century */         
		timestamp[1] = date[1];                                                      
		timestamp[2] = date[2]; /* 0-11 */       
		timestamp[3] = date[3]; /* day 1-31 */       
		// dd 0 gives weekday 3 and each later day adds one mod 7; Java's % keeps the sign of a
		// negative dd, so the next line lifts a negative remainder into 0 to 6.
		timestamp[4] = ((ddtt[0] + 3) % 7);   /* week */       
		if (timestamp[4] < 0) timestamp[4] += 7;

		timestamp[5] = yDay ( date );      /* yday 0-365 */

		/* time (1/10000 초 단위) */
		int mins =	ddtt[1]/(10000 * 60);
		// 600000 ticks are one minute: tt 452960000 gives 754 minutes, hence hour 12 and minute
		// 34, and 45296 seconds mod 60 gives second 56.
		timestamp[6] = mins / 60;   /* hour 0-23 */
		timestamp[7] = mins % 60;   /* min  */       
		timestamp[8] = (ddtt[1]/10000) % 60;   /* sec  ddtt - hour - min */
		
		return timestamp;
	}

	static int[] dayToDate( int nday ){
		int day;
		int century;
		int year;
		int month;
		int [] date = new int  [4];

		// Shifts dd by a fixed offset and splits it by integer division into 146097-day blocks,
		// then 1461-day blocks, then 153-day month spans. Tracing dd 0: century 18, nday 58, day
		// 262, month 8, then day 17 and year 1858, so the result is {18, -42, 10, 17}.
		nday = nday + 678882;
		century = (4 * nday - 1) / 146097;
		nday = 4 * nday - 1 - 146097 * century;
		day = nday / 4;


		nday = (4 * day + 3) / 1461;
		day = 4*day + 3 - 1461*nday;
		day = (day + 4) / 4;


		month = (5 * day - 3) / 153;
		day = 5 * day - 3 - 153 * month;
		day = (day + 5) / 5;

		year = 100 * century + nday;


		// month counts from March here, so 0 to 9 become March to December, and 10 and 11 become
		// January and February of the following year.
		if ( month < 10)
			month += 3;
		else {
			month -= 9;
			year++;
		}
		date[0] = century;
		date[1] = year - 1900;
		date[2] = month - 1;
		date[3] = day;

		return date;
	}

	static int yDay ( int [] date )
	{
		// Returns the zero-based day of the year and adds the leap day only from March on: year
		// 2000, month index 2, day 1 gives 0 + 31 + 28 = 59, then +1 for %4, -1 for %100 and +1
		// for %400, so 60; year 1900 stays at 59.
		int[] month_days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		int year = date[1] + 1900, month = date[2], day = date[3];

		day--;
		for (int i = 0; i < month; i++)
			day += month_days[i];

		/* Add 1 extra day after february 28 on leap years */
		if (month < 2)
			return(day);

		if (year % 4 == 0)
			day++;

		if (year % 100 == 0)
			day--;

		if (year % 400 == 0)
			day++;

		return(day);
	}
	
	/**
	 * 32 MiB threshold checked before each file write; the product 33554432 is computed in int,
	 * where it fits, and then widened to long.
	 */
	private final static long dump_max_size = 32*1024*1024;
}
