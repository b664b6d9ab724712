/*
 * Decodes reply packets into a shared byte buffer. A read*Header method pulls the packet (a 4-byte
 * big-endian size, then the rest) into buff. readInt, getBytes, readString and read4ByteFix then
 * move the cursor index through it, keeping the sender's 4-byte alignment. A negative return code
 * in the header becomes an exception that carries the server's message. Each header call
 * overwrites buff and resets index. readBatchResult and readFetchData read straight from the
 * stream instead.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * socket으로 부터 받은 데이터를 처리하기 위한 class.\n
 * kairosInputHandler객체를 생성하기 위해서는 inputstream과 공유 버퍼가 필요하다.\n
 * protocol 데이터를 복원하는 기능을 담당한다.\n\n
 * alignment를 고려하여 protocol에 int가 전송되는 경우 4byte단위로 DB system에 전달되는 특징\n
 * 4byte단위의 크기를 갖는 문자열과 4byte 단위로 지정될 수 없는 문자열 모두 처리가 가능하다..
 *
 *
 */
public class kairosInputHandler {

	/**
	 * buff holds the current packet from offset zero. index is the read cursor into it, and
	 * in_packet_size is the total length taken from the packet's first four bytes.
	 */
	byte buff[];
	InputStream is;
	int index;
	int in_packet_size;
	boolean dbmetaU=false; // database meata에 사용되는 array binding 

	/**
	 * kairosInputHandler 생성자.\n\n
	 * @param stream 데이터를 읽을 inputstream 객체
	 * @param shared_buff 실제 데이터를 담는 충분히 큰 데이터 버퍼
	 * @param dbmetau database meata 에사용되는 array binding 여부
	 * @exception Exception 예외처리
	 */
	kairosInputHandler(InputStream stream,byte[] shared_buff,boolean dbmetau) throws Exception
	{
		this.buff=shared_buff;
		this.is=stream;
		this.dbmetaU=dbmetau;
	}

	public final boolean getDbmetaU(){
		return dbmetaU;
	}
	/**
	 *  대용량데이터를 처리하기 위한 method\n\n
	 *
	 * @param length 처리할 데이터의 길이
	 * @return 받고자한 데이터
	 * @exception Exception 예외처리
	 */

	public final byte[] readFetchData(int length) throws Exception
	{
		// Loops because InputStream.read may return fewer bytes than asked. The bytes go into a
		// new array, so buff and index are untouched.
		byte[] b = new byte[length];
		int n=0, count;

		while ( n < length )
		{
			count = is.read(b, n, length - n);

			if (count < 0) throw new EOFException();

			n += count;
		}

		return b;
	}

	/**
	 * 패킷 전체를 읽고 헤더의 반환값을 얻기 위한 method.\n\n
	 *
	 * @throws Exception 예외처리
	 * @return 받은 데이터의 반환값
	 */

	public final int readHeader(String strSrvCharSet) throws Exception
	{
		int count,n=20,len;
		// The first 20 bytes are read in full. Their first four give the whole packet size, which
		// is checked against buff.length before the remainder is read in after offset 20.
		new DataInputStream(is).readFully(buff, 0, 20);

		in_packet_size = ((buff[ 0] &0xff) << 24) + ((buff[ 1] &0xff) << 16) + ((buff[ 2] &0xff) << 8) + ((buff[ 3] &0xff) << 0);

		if ( in_packet_size < 0 || in_packet_size > buff.length ) throw new Exception("check url or data i/o");

		len = in_packet_size ;

		while ( n < len )
		{
			count = is.read(buff, n, len - n);

			if (count < 0) throw new EOFException();

			n += count;
		}

		index = 4;
		int return_value = readInt();
		if (return_value < 0)
		{
			len = readInt();
			String msg = readString(len,strSrvCharSet);
			// The message loses its first character and the characters at positions 13 and 14, and
			// the two pieces are joined by a space. The absolute return code becomes the
			// SQLException vendor code.
			String ret = msg.substring(1,13) + " " + msg.substring(15);
			throw new SQLException(ret.trim(),null,Math.abs(return_value));
		}
		return return_value;
	}

	public final int readBatchHeader(String strSrvCharSet) throws Exception
	{
		int count,n=20,len;

		new DataInputStream(is).readFully(buff, 0, 20);

		in_packet_size = ((buff[ 0] &0xff) << 24) + ((buff[ 1] &0xff) << 16) + ((buff[ 2] &0xff) << 8) + ((buff[ 3] &0xff) << 0);

		if ( in_packet_size < 0 || in_packet_size > buff.length ) throw new Exception("check url or data i/o");

		// On success only the 20-byte prefix is read, and its second int is returned. The rest of
		// the packet is pulled from the stream only when an error message has to be decoded.
		index = 4;

		int return_value = readInt();

		if (return_value < 0)
		{
			len = in_packet_size;

			while ( n < len )
			{
				count = is.read(buff, n, len - n);

				if (count < 0) throw new EOFException();

				n += count;
			}

			len = readInt();
			String msg = readString(len,strSrvCharSet);
			String ret = msg.substring(1,13) + " " + msg.substring(15);
			throw new SQLException(ret.trim(),null,Math.abs(return_value));
		}
		else
			return readInt();
	}

	public final int[] readBatchResult(int mscnt) throws Exception
	{
		int[]		ret      = new int[mscnt];
		int     n;
		// Reads mscnt 4-byte results straight from the stream in chunks no larger than
		// MAX_BUFFER_SIZE. Each chunk is decoded from offset 0 after every read. Example with
		// mscnt 3 (12 bytes): a 6-byte read yields one int and leaves 2 bytes. Those bytes move to
		// buff[0..1] and position becomes 2. The next 6-byte read lands after them, giving 8 bytes
		// and two more ints.
		int     len      = mscnt * 4 ;
		int     count    = 0;
		int     position = 0;
		int     num      = 0;
		int     rest;
		int     idx      = 0;

		while ( num < len )
		{
			if(( kairosDefine.MAX_BUFFER_SIZE - position) < (len - num))
				count = is.read(buff, position, kairosDefine.MAX_BUFFER_SIZE - position);
			else
				count = is.read(buff, position, len - num);

			if (count < 0) throw new EOFException();

			num += count;

			index = 0;

			n  = (count + position)/4 ;

			for(int i = 0; i< n;i++)
			{
				ret[idx] = readInt();
				idx++;
			}

			rest = (count+position) % 4;

			// 4byte에 못 미치는 나머지는 버퍼 앞으로 옮겨 다음 읽기와 이어 붙인다
			if( rest != 0 )
			{
				position = rest;

				// If no full int was decoded, the leftover bytes already sit at the front, so
				// nothing is copied.
				if(n > 0)
				{
					for ( int i = 0; i<rest ; i++)
					{
						buff[i] = buff[n*4+i];
					}
				}
			}
			else
				position = 0;
		}
		return ret;
	}

	public final int readXAHeader(String strSrvCharSet) throws Exception
	{
		int count,n=20,len;

		new DataInputStream(is).readFully(buff, 0, 20);

		in_packet_size = ((buff[ 0] &0xff) << 24) + ((buff[ 1] &0xff) << 16) + ((buff[ 2] &0xff) << 8) + ((buff[ 3] &0xff) << 0);

		if ( in_packet_size > buff.length ) throw new Exception("check url or data i/o");

		len = in_packet_size ;

		while ( n < len )
		{
			count = is.read(buff, n, len - n);

			if (count < 0) throw new EOFException();

			n += count;
		}

		index = 4;
		// XA replies carry two return codes. A negative first code raises a plain Exception. A
		// negative second code raises SQLException with the code left negative. Otherwise the
		// second code is returned.
		int return_value = readInt();

		if (return_value < 0)
		{
			len = readInt();
			String msg = readString(len,strSrvCharSet);
			String ret = msg.substring(1,13) + " " + msg.substring(15);
			throw new Exception(ret.trim());
		}

		return_value = readInt();

		if (return_value < 0)
		{
			len = readInt();
			String msg = readString(len,strSrvCharSet);
			String ret = msg.substring(1,13) + " " + msg.substring(15);
			throw new SQLException(ret.trim(), null, return_value);
		}

		return return_value;
	}


	public final int readInt() throws Exception
	{
		int return_value = ((buff[index+ 0] &0xff) << 24) + ((buff[index+ 1] &0xff) << 16) +
		((buff[index+ 2] &0xff) << 8) + ((buff[index+ 3] &0xff) << 0) ;
		index += 4;

		return return_value;
	}

	public final void readDumyInt(int count) throws Exception
	{
		index += 4 * count;
	}

	public final byte[] getBytes(int len) throws Exception
	{
		byte[] b = new byte[len];
		System.arraycopy( buff, index, b, 0, len );
		index += len;
		return b;
	}

	/**
	 * Skips an optional one-byte terminator, then the padding that rounds len up to a multiple of
	 * four. For example, len 5 with isNullChk moves index by 1 + 3.
	 */
	public final void read4ByteFix(boolean isNullChk, int len) throws Exception
	{
		if (isNullChk)
			++index;

		switch( len%4 )
		{
			case 0 : break;
			case 1 : index+=3;  break;
			case 2 : index+=2;  break;
			case 3 : index+=1;  break;
		}
	}

	public final String readString(int len , String strSrvCharSet) throws Exception
	{
		String ret = kairosUtil.convertBytesToString(buff, index, len,strSrvCharSet);
		// The terminator is counted before padding. Example: len 5 becomes 6, and 6 % 4 is 2, so
		// index advances by 8. Only a len below -1 reaches the default branch, which returns null
		// without moving index.
		len = len +1 ;
		// null 문자를 포함한 길이를 4byte 단위로 맞춰 index를 이동
		switch( len%4 )
		{
			case 0 : index += len;  break;
			case 1 : index = index + len + 3;  break;
			case 2 : index = index + len + 2;  break;
			case 3 : index = index + len + 1;  break;
			default : return null;
		}
		return ret;
	}

	public final void close() throws Exception
	{
		is.close();
		buff=null;
	}


//alignment-----------------------------------------------------------------------------------------------------------------//


	public final int get_in_packet_size()
	{
		return in_packet_size;
	}

	/**
	 * Copies the first in_packet_size bytes of buff, which match the last packet only until
	 * another read overwrites them.
	 */
	public final byte[] get_in_packet()
	{
		byte[] b = new byte[in_packet_size];
		System.arraycopy(buff, 0, b, 0, in_packet_size);
		return b;
	}

	public final void dump(Object caller_obj) throws Exception
	{
		int in_packet_size = get_in_packet_size();
		byte in_packet[] = get_in_packet();
		String packet_str = kairosUtil.getHexaStrings(in_packet);

		kairosUtil.dump(caller_obj, "in_packet_size = " + in_packet_size);
		kairosUtil.dump(caller_obj, "buff[] = " + packet_str);
	}

}
