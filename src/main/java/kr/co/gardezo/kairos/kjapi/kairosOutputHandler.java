/*
 * Builds outgoing packets in a byte buffer and sends them. The write methods append big-endian
 * ints, raw bytes and null-terminated strings padded to 4-byte boundaries at index, and grow the
 * buffer through resize when needed. send writes buff[0..index) to the stream, records that length
 * and resets index to zero for the next packet.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.IOException;
import java.io.OutputStream;

/**
 * socket으로 전달할 데이터를 처리하기 위한 class.\n
 * kairosOutputHandler객체를 생성하기 위해서는 outputstream과 공유 버퍼가 필요하다.\n
 * protocol 데이터를 구성하는 기능을 담당한다.\n\n
 * alignment를 고려하여 protocol에 int가 전송되는 경우 4byte단위로 DB system에 전달되는 특징\n
 * 4byte단위의 크기를 갖는 문자열과 4byte 단위로 지정될 수 없는 문자열 모두 처리가 가능하다.
 */

public class kairosOutputHandler{

	private OutputStream os;
	private byte[] buff;
	private int index;
	public int out_packet_size;

	public kairosOutputHandler(OutputStream os,byte[] shared_buff) throws IOException
	{
		this.os=os;
		this.buff=shared_buff;
	}

	public final int getIndex()
	{
		return index;
	}

	public final void send() throws IOException
	{
		// out_packet_size keeps the sent length for get_out_packet and dump. index is reset after
		// the write so the same buffer is reused for the next packet.
		out_packet_size = index ;
		os.write(buff, 0, index);
		os.flush();
		index=0;
	}

	public final int calcStringLength(int len) throws Exception
	{
		// Gives a string's size on the wire: its bytes plus the terminator, rounded up to a
		// multiple of four. For example, 5 gives 6, which rounds to 8.
		len = len +1 ;
		switch( len%4 )
		{
			case 0 : return len;
			case 1 : return len + 3;
			case 2 : return len + 2;
			case 3 : return len + 1;
		}
		return 0;
	}

	public final int calcXidLength(int gidLen, int bqalLen) throws Exception
	{
		gidLen = gidLen + bqalLen + 1;
		switch( gidLen%4 )
		{
			case 0 : return gidLen;
			case 1 : return gidLen + 3;
			case 2 : return gidLen + 2 ;
			case 3 : return gidLen + 1;
		}
		return 0;
	}

	public final void writeInt(int val) throws Exception{
	// The buffer grows when index+4 reaches its length, so at least one spare byte always follows
	// the int.
	if (buff.length <= index+4){
		resize(4);
	}
	buff[index] = (byte)(val >>> 24 & 0xFF);
	index++;
	buff[index] = (byte)(val >>> 16 & 0xFF);
	index++;
	buff[index] = (byte)(val >>> 8 & 0xFF);
	index++;
	buff[index] = (byte)(val >>> 0 & 0xFF);
	index++;
	}

	public final void writeDumyInt(int count) throws Exception
	{
	if (buff.length <= index + (count * 4))
		resize(count * 4);

		index += 4 * count;
	}

	public final void write(byte[] b,int len)throws Exception{
		if (buff.length <= index + len)
			resize(len);
		System.arraycopy( b, 0, buff, index, len );
		index += len;
	}

	public final void write(byte[] b,int offset, int len)throws Exception
	{
		if (buff.length <= index + len)
			resize(len);
		System.arraycopy(b, offset, buff, index, len);
		index += len;
	}

protected final void resize(int len)
{
	int resizeLen = len + index;
	byte[] resize_buff = null;
	// 1024 단위로 올림한 뒤 1024를 더 확보
	resizeLen = resizeLen + (1024 - resizeLen % 1024)+ 1024;
	resize_buff = new byte[resizeLen];
	System.arraycopy( buff, 0, resize_buff, 0, index);
	buff = null;
	buff = resize_buff;
}

public final void write(byte[] b)throws Exception {
	int len = b.length;
	if (buff.length <= index + len)
		resize(len);
	System.arraycopy( b, 0, buff, index, len );
	index += len;
}

	public final void writeString(byte[] str)throws Exception {
		int len = str.length;
		if (buff.length <= index + calcStringLength(len))
			resize(calcStringLength(len));
		System.arraycopy( str, 0, buff, index, len );
		index += len;
		// Writes the terminator, then the padding. For len 5, index moves by 5, '\0' is written,
		// and since 6 % 4 is 2, index advances 3 more: 8 in total, matching calcStringLength(5).
		buff[index] = '\0';
		len +=1;

		switch( len%4 )
		{
			case 0 : index += 1;    break;
			case 1 : index += 4;    break;
			case 2 : index += 3;    break;
			case 3 : index += 2;    break;
		}
	}

	public final void writeString(byte[] str,int offset, int len)throws Exception{
		if (buff.length <= index + calcStringLength(len))
			resize(calcStringLength(len));
		System.arraycopy( str,offset, buff, index , len);
		index += len;
		buff[index] = '\0';
		len +=1;

		switch( len%4 )
		{
			case 0 : index += 1;  break;
			case 1 : index += 4;  break;
			case 2 : index += 3;  break;
			case 3 : index += 2;  break;
		}
	}
	/**
	 * Writes only the terminator and padding after gid and bqal bytes already written, using the
	 * same rounding as calcXidLength.
	 */
	public final void writeXidNullPadding(int gidLen,int bqalLen)throws Exception{
		int len = gidLen + bqalLen +1;
		buff[index] = '\0';

		switch( len%4 )
		{
			case 0 : index += 1;  break;
			case 1 : index += 4;  break;
			case 2 : index += 3;  break;
			case 3 : index += 2;  break;
		}
	}

	public final int get_out_packet_size()
	{
		return out_packet_size;
	}

	public final byte[] get_out_packet()
	{
		// Copies the front of buff using the last sent length, so the copy shows the sent packet
		// only until new writes overwrite it.
		byte[] b = new byte[out_packet_size];
		System.arraycopy(buff, 0, b, 0, out_packet_size);
		return b;
	}

	public final void close()throws Exception {
		os.close();
		buff = null;
	}

	public final void dump(Object caller_obj) throws Exception
	{
		int out_packet_size = get_out_packet_size();
		byte out_packet[] = get_out_packet();
		String packet_str = kairosUtil.getHexaStrings(out_packet);

		kairosUtil.dump(caller_obj, "out_packet_size = " + out_packet_size);
		kairosUtil.dump(caller_obj, "buff[] = " + packet_str);
	}

}
