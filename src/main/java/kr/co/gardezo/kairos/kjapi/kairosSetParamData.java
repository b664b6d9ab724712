/*
 * Builds the byte record for each parameter of a bound statement. Each 1-based ordinal owns one
 * growable slot in buff, and index holds how many leading bytes of that slot form its current
 * record. Every record starts with big-endian 32-bit ordinal, mode and type words. Depending on
 * the writer, a length word, the data and padding to a 4-byte boundary follow. The append_INPUT_*
 * methods encode a value and mark the slot as input; a later append_OUTPUT_* call on that slot
 * patches the record's mode in place, so for an in/out parameter the input bind must come first.
 * When all slots are written, writeOutputStream, writeOutputBuff or the batch variants emit them
 * in ordinal order, and reset turns every slot back into an input NULL record.
 */
package kr.co.gardezo.kairos.kjapi;

import kr.co.gardezo.kairos.gis.GEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.GEOMETRY;
import kr.co.gardezo.kairos.gis.LINESTRING;
import kr.co.gardezo.kairos.gis.MGEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.MGEOMETRY;
import kr.co.gardezo.kairos.gis.MLINESTRING;
import kr.co.gardezo.kairos.gis.MMULTILINESTRING;
import kr.co.gardezo.kairos.gis.MMULTIPOINT;
import kr.co.gardezo.kairos.gis.MMULTIPOLYGON;
import kr.co.gardezo.kairos.gis.MPOINT;
import kr.co.gardezo.kairos.gis.MPOLYGON;
import kr.co.gardezo.kairos.gis.MULTILINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMGEOMETRY;
import kr.co.gardezo.kairos.gis.MULTIMLINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMPOINT;
import kr.co.gardezo.kairos.gis.MULTIMPOLYGON;
import kr.co.gardezo.kairos.gis.MULTIPOINT;
import kr.co.gardezo.kairos.gis.MULTIPOLYGON;
import kr.co.gardezo.kairos.gis.POINT;
import kr.co.gardezo.kairos.gis.POLYGON;

public class kairosSetParamData  {
	
	
	/**
	 * Number of slots. Ordinals passed to the write and append methods run from 1 to this value;
	 * any other value makes buff[ordinal-1] throw ArrayIndexOutOfBoundsException.
	 */
	public int param_count;
	/**
	 * One byte array per parameter. A slot's array is only ever replaced by a larger one, so its
	 * length is at least 20 and may exceed the record it holds.
	 */
	public byte buff[][];
	/**
	 * Count of leading bytes in each slot that make up its current record. The output, length and
	 * dump methods read only this many bytes of each slot.
	 */
	protected int index[];
	/**
	 * Last bind kind per slot: not bound, input, output or input/output. The append_OUTPUT_*
	 * methods read it to decide whether to patch an existing input record.
	 */
	protected int last_param_type[];
	/**
	 * Twenty bytes is exactly the size of a writeParamType2 record, so fixed integer binds never
	 * need to grow a slot; the 16-byte header-only records fit as well.
	 */
	private final static int buff_init_size = 20;
	/**
	 * Step size used by resize, which rounds the requested size up in blocks of this many bytes.
	 */
	private final static int buff_overflow_size = 1024;
	
	/**
	 * Each slot starts with 16 zero bytes counted as its record and is marked not bound. Writing
	 * out before any bind therefore sends 16 zero bytes per parameter.
	 */
	public kairosSetParamData(int param_count) throws Exception{
		this.param_count = param_count;
		buff = new byte[param_count][buff_init_size];
		index = new int[param_count];
		last_param_type = new int[param_count];
		for (int i =0; i < param_count; i++ )
		{
			index[i] = 16;
			last_param_type[i] = kairosDefine.PARAM_NOT_BIND;
		}
	}
	
	
	/**
	 * Grows a slot to the next multiple of 1024 strictly above len, plus one more 1024-byte block.
	 * For example, len 8 gives 8 + 1016 + 1024 = 2048, and len 1024 gives 1024 + 1024 + 1024 =
	 * 3072. For any non-negative len the result exceeds len + 1024, which covers the 48-byte
	 * margin the callers test against.
	 */
	protected void resize(
		int ordinal,
		int len) throws Exception 
	{
		byte resize_buff[] = null;
		int resize_len = len;
		
		resize_len += buff_overflow_size - (len % buff_overflow_size) 
					+ buff_overflow_size;
		
		resize_buff = new byte[resize_len];
		// The old contents are copied, so writeParamType6 keeps the record it patches.
		System.arraycopy(buff[ordinal-1], 0, resize_buff, 0, buff[ordinal-1].length);
		buff[ordinal-1] = resize_buff;
	}
	
	/**
	 * Replaces the slot with exactly len + 24 bytes. That is the largest record writeParamType5
	 * can produce for len data bytes: 20 header bytes, the data, a zero byte and up to three
	 * padding bytes. Old contents are dropped; its caller, writeParamType5, rewrites the whole
	 * record afterwards.
	 */
	protected void resize5(
		int ordinal,
		int len) throws Exception 
	{
		byte resize_buff[] = null;
		int resize_len = len;
		
		resize_len += 24;
		resize_buff = new byte[resize_len];
		buff[ordinal-1] = null;
		buff[ordinal-1] = resize_buff;
	}
	
	/**
	 * Copies the bytes decoded from hexaString into the slot as they are, with no header, and sets
	 * index to their count. A slot shorter than the decoded length plus 48 is grown first.
	 */
	public void writeParamType0(
		int ordinal,
		String hexaString) throws Exception 
	{
		byte b[] = kairosUtil.convertByteStringsToBytes(hexaString);
		
		if (buff[ordinal-1].length < b.length + 48)
			resize(ordinal, b.length);
		
		byte buf[] = buff[ordinal-1];
		System.arraycopy(b, 0, buf, 0, b.length);
		index[ordinal-1] = b.length;
	}
	
	/**
	 * Writes a 16-byte header-only record: ordinal, mode and type as big-endian words, then a zero
	 * word where other records carry the length. No capacity check is needed because every slot
	 * holds at least 20 bytes. Used for NULL values and for output parameters that carry no value.
	 */
	public void writeParamType1(
		int ordinal,
		int mode,
		int type) throws Exception 
	{
		int idx = 0;
		byte buf[] = buff[ordinal-1];
		
		// Big-endian encoding, most significant byte first: ordinal 3 becomes 00 00 00 03.
		buf[idx++] = (byte)((ordinal >>>24)&0xFF);
		buf[idx++] = (byte)((ordinal >>>16)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 8)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 0)&0xFF);
		buf[idx++] = (byte)((mode >>>24)&0xFF);
		buf[idx++] = (byte)((mode >>>16)&0xFF);
		buf[idx++] = (byte)((mode >>> 8)&0xFF);
		buf[idx++] = (byte)((mode >>> 0)&0xFF);
		buf[idx++] = (byte)((type >>>24)&0xFF);
		buf[idx++] = (byte)((type >>>16)&0xFF);
		buf[idx++] = (byte)((type >>> 8)&0xFF);
		buf[idx++] = (byte)((type >>> 0)&0xFF);
		
		buf[idx++] = (byte)0;
		buf[idx++] = (byte)0;
		buf[idx++] = (byte)0;
		buf[idx++] = (byte)0;
		
		index[ordinal-1] = idx;
	}
	
	/**
	 * Writes a 20-byte record: the three header words, the length word, then data as a big-endian
	 * int. Callers pass length 4, and a byte or short argument is sign-extended to int, so -1 is
	 * sent as FF FF FF FF.
	 */
	public void writeParamType2(
		int ordinal,
		int mode,
		int type,
		int length,
		int data) throws Exception 
	{
		int idx = 0;
		byte buf[] = buff[ordinal-1];

		buf[idx++] = (byte)((ordinal >>>24)&0xFF);
		buf[idx++] = (byte)((ordinal >>>16)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 8)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 0)&0xFF);
		buf[idx++] = (byte)((mode >>>24)&0xFF);
		buf[idx++] = (byte)((mode >>>16)&0xFF);
		buf[idx++] = (byte)((mode >>> 8)&0xFF);
		buf[idx++] = (byte)((mode >>> 0)&0xFF);
		buf[idx++] = (byte)((type >>>24)&0xFF);
		buf[idx++] = (byte)((type >>>16)&0xFF);
		buf[idx++] = (byte)((type >>> 8)&0xFF);
		buf[idx++] = (byte)((type >>> 0)&0xFF);
		
		buf[idx++] = (byte)((length >>>24)&0xFF);
		buf[idx++] = (byte)((length >>>16)&0xFF);
		buf[idx++] = (byte)((length >>> 8)&0xFF);
		buf[idx++] = (byte)((length >>> 0)&0xFF);
		
		buf[idx++] = (byte)((data >>>24)&0xFF);
		buf[idx++] = (byte)((data >>>16)&0xFF);
		buf[idx++] = (byte)((data >>> 8)&0xFF);
		buf[idx++] = (byte)((data >>> 0)&0xFF);
		
		index[ordinal-1] = idx;
	}
	
	/**
	 * Writes the three header words, the length word and then length bytes from data, with no
	 * second length word and no padding, so index ends at 16 + length. data must hold at least
	 * length bytes or arraycopy throws.
	 */
	public void writeParamType3(
		int ordinal,
		int mode,
		int type,
		int length,
		byte data[]) throws Exception 
	{
		int idx = 0;
		
		// The 48-byte margin leaves room for the 16-byte header. When it is not met, resize
		// allocates more than length + 1024 bytes.
		if (buff[ordinal-1].length < length + 48)
			resize(ordinal, length);
		
		byte buf[] = buff[ordinal-1];
		
		
		buf[idx++] = (byte)((ordinal >>>24)&0xFF);
		buf[idx++] = (byte)((ordinal >>>16)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 8)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 0)&0xFF);
		buf[idx++] = (byte)((mode >>>24)&0xFF);
		buf[idx++] = (byte)((mode >>>16)&0xFF);
		buf[idx++] = (byte)((mode >>> 8)&0xFF);
		buf[idx++] = (byte)((mode >>> 0)&0xFF);
		buf[idx++] = (byte)((type >>>24)&0xFF);
		buf[idx++] = (byte)((type >>>16)&0xFF);
		buf[idx++] = (byte)((type >>> 8)&0xFF);
		buf[idx++] = (byte)((type >>> 0)&0xFF);
		buf[idx++] = (byte)((length >>>24)&0xFF);
		buf[idx++] = (byte)((length >>>16)&0xFF);
		buf[idx++] = (byte)((length >>> 8)&0xFF);
		buf[idx++] = (byte)((length >>> 0)&0xFF);
		
		System.arraycopy(data, 0, buf, idx, length);
		idx += length;
		
		index[ordinal-1] = idx;
	}

	/**
	 * Works like writeParamType3, but repeats the length word after the header and pads the data
	 * to a 4-byte boundary. For example, length 5 gives 20 + 5 + 3 = 28 bytes.
	 */
	public void writeParamType4(
		int ordinal,
		int mode,
		int type,
		int length,
		byte data[]) throws Exception 
	{
		int idx = 0;
		
		if (buff[ordinal-1].length < length + 48)
			resize(ordinal, length);
		
		byte buf[] = buff[ordinal-1];
		
		
		buf[idx++] = (byte)((ordinal >>>24)&0xFF);
		buf[idx++] = (byte)((ordinal >>>16)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 8)&0xFF);
		buf[idx++] = (byte)((ordinal >>> 0)&0xFF);
		buf[idx++] = (byte)((mode >>>24)&0xFF);
		buf[idx++] = (byte)((mode >>>16)&0xFF);
		buf[idx++] = (byte)((mode >>> 8)&0xFF);
		buf[idx++] = (byte)((mode >>> 0)&0xFF);
		buf[idx++] = (byte)((type >>>24)&0xFF);
		buf[idx++] = (byte)((type >>>16)&0xFF);
		buf[idx++] = (byte)((type >>> 8)&0xFF);
		buf[idx++] = (byte)((type >>> 0)&0xFF);
		buf[idx++] = (byte)((length >>>24)&0xFF);
		buf[idx++] = (byte)((length >>>16)&0xFF);
		buf[idx++] = (byte)((length >>> 8)&0xFF);
		buf[idx++] = (byte)((length >>> 0)&0xFF);
		
		buf[idx++] = (byte)((length >>>24)&0xFF);
		buf[idx++] = (byte)((length >>>16)&0xFF);
		buf[idx++] = (byte)((length >>> 8)&0xFF);
		buf[idx++] = (byte)((length >>> 0)&0xFF);
		
		System.arraycopy(data, 0, buf, idx, length);
		idx += length;

		// Advances idx to the next multiple of 4 without writing the padding bytes. Length 6 has
		// remainder 2, so the record ends at 20 + 6 + 2 = 28.
		switch(length%4)
		{
			case 0:
			{
				idx += 0;
				break;
			}
			case 1:
			{
				idx += 3;
				break;
			}
			case 2:
			{
				idx += 2;
				break;
			}
			case 3:
			{
				idx += 1;
				break;
			}
		}
		
		index[ordinal-1] = idx;
	}

	/**
	 * Writes the record used by most input binds. Non-empty data gets the header, the length word,
	 * a second length word, the data, a zero byte and padding so the record ends on a 4-byte
	 * boundary. Empty data stops after the 16-byte header, whose length word is zero.
	 */
	public void writeParamType5(
		int ordinal,
		int mode,
		int type,
		int length,
		byte data[]) throws Exception 
	{
		int idx = 0;
		
		// The largest record is 20 + length + 4 bytes, which is exactly what resize5 allocates. An
		// empty string in a 20-byte slot still grows it to 24, though only 16 bytes are used.
		if (buff[ordinal-1].length < length + 24)
			resize5(ordinal, length);
		
		byte buf[] = buff[ordinal-1];
		
		
		buf[0] = (byte)((ordinal >>>24)&0xFF);
		buf[1] = (byte)((ordinal >>>16)&0xFF);
		buf[2] = (byte)((ordinal >>> 8)&0xFF);
		buf[3] = (byte)((ordinal >>> 0)&0xFF);
		buf[4] = (byte)((mode >>>24)&0xFF);
		buf[5] = (byte)((mode >>>16)&0xFF);
		buf[6] = (byte)((mode >>> 8)&0xFF);
		buf[7] = (byte)((mode >>> 0)&0xFF);
		buf[8] = (byte)((type >>>24)&0xFF);
		buf[9] = (byte)((type >>>16)&0xFF);
		buf[10] = (byte)((type >>> 8)&0xFF);
		buf[11] = (byte)((type >>> 0)&0xFF);
		buf[12] = (byte)((length >>>24)&0xFF);
		buf[13] = (byte)((length >>>16)&0xFF);
		buf[14] = (byte)((length >>> 8)&0xFF);
		buf[15] = (byte)((length >>> 0)&0xFF);
		idx = 16;		
		// For length 0 the data array is never read, so the record is the header alone.
		if (length > 0) {
			buf[16] = (byte)((length >>>24)&0xFF);
			buf[17] = (byte)((length >>>16)&0xFF);
			buf[18] = (byte)((length >>> 8)&0xFF);
			buf[19] = (byte)((length >>> 0)&0xFF);
			idx = 20;		
			System.arraycopy(data, 0, buf, idx, length);
			idx = 20 + length;
			// The end position is 20 + length + 1 rounded up to a multiple of 4. Length 3 gives
			// mod 0 and ends at 24, right after the zero byte. Length 1 gives mod 2 and ends at 21
			// + 3 = 24; length 4 gives mod 1 and ends at 25 + 3 = 28.
			int mod = (length + 1) % 4;
			// Only the byte right after the data is set to zero; the padding bytes after it are
			// not written.
			buf[idx] = 0;
			switch(mod)
			{
				case 0:
					idx++;
					break;
				default:
					idx = idx + 5 - mod;
					break;
			}
		}
		index[ordinal-1] = idx;
	}
	
	/**
	 * Turns an existing record into an input/output one by overwriting only its mode word, bytes 4
	 * to 7. The ordinal, type, length and data already in the slot, and its index, are kept, so
	 * the value from the earlier input bind is the one sent.
	 */
	public void writeParamType6(
		int ordinal,
		int mode,
		int type) throws Exception 
	{
		// idx starts at 4 to step over the ordinal word.
		int idx = 4;
		
		// A slot shorter than 56 bytes is first grown to 2048 bytes, because resize with len 8
		// gives 2048; the record bytes are carried over.
		if (buff[ordinal-1].length < 8 + 48)
			resize(ordinal, 8 );
		
		byte buf[] = buff[ordinal-1];
		
	
		buf[idx++] = (byte)((mode >>>24)&0xFF);
		buf[idx++] = (byte)((mode >>>16)&0xFF);
		buf[idx++] = (byte)((mode >>> 8)&0xFF);
		buf[idx++] = (byte)((mode >>> 0)&0xFF);
	}
	
	/**
	 * Sends the first index[i] bytes of each slot through the handler, in ordinal order. The total
	 * sent equals getBuffLength().
	 */
	public void writeOutputStream(
		kairosOutputHandler outputHandler) throws Exception 
	{
		for(int i =0; i < param_count; i++)
		{
			outputHandler.write(buff[i], index[i]);
		}
	}

	/**
	 * Works like writeOutputStream, but each record starts at byte 8, dropping the ordinal and
	 * mode words, so only the type word and what follows it are sent. The total equals
	 * getBatchBuffLength().
	 */
	public void writeBatchOutputStream(
		kairosOutputHandler outputHandler) throws Exception 
	{
		for(int i =0; i < param_count; i++)
		{
			outputHandler.write(buff[i], 8, index[i] - 8);
		}
	}

	/**
	 * Concatenates every slot's record into b from offset 0 and returns the number of bytes
	 * written. b must have at least getBuffLength() bytes, or arraycopy throws
	 * IndexOutOfBoundsException.
	 */
	public int writeOutputBuff(
		byte b[])
	throws Exception 
	{
		int idx = 0;
		int i = 0;
		
		for(i =0; i < param_count; i++)
		{
			byte bb[] = buff[i];
			System.arraycopy(bb, 0, b, idx, index[i]);
			idx += index[i];
		}
		
		return idx;
	}
		
	/**
	 * Sum of all record lengths. A NULL record (16 bytes) plus an int record (20 bytes) gives 36.
	 */
	public int getBuffLength() throws Exception 
	{
		int totalLen = 0;
		for(int i =0; i < param_count; i++)
		{
			totalLen += index[i];
		}
		return totalLen;
	}

	/**
	 * Removes 8 bytes per slot to match the offset used by writeBatchOutputStream. The same 16-
	 * and 20-byte records give 8 + 12 = 20.
	 */
	public int getBatchBuffLength() throws Exception
	{
		int totalLen = 0;
		for(int i =0; i < param_count; i++)
		{
		    totalLen += index[i] - 8;
		}
		return totalLen;
	}

	/**
	 * Rewrites every slot as an input NULL record and keeps each slot's array size. Marking the
	 * slot not bound means a later output bind writes a fresh output record instead of patching
	 * this NULL. The loop is 1-based because writeParamType1 takes an ordinal.
	 */
	public void reset() throws Exception 
	{
		int i;
		for (i =1; i <= param_count; i++ )
		{
			writeParamType1(i, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_NULL_TYPE);
			last_param_type[i-1] = kairosDefine.PARAM_NOT_BIND;
		}
	}
		
	
	/**
	 * Binds an input NULL as a 16-byte header-only record. Marking the slot as input lets a
	 * following output bind turn it into input/output.
	 */
	public void append_INPUT_NULL(
		int ordinal_number)
	throws Exception 
	{
		writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_NULL_TYPE);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * The cast keeps only the low 8 bits of the char, so 'A' is sent as 0x41 and characters above
	 * 0xFF lose their high byte. The one-byte CHAR record is 24 bytes long.
	 */
	public void append_INPUT_CH(
		int ordinal_number,
		char data)
	throws Exception 
	{
		byte tmp[] = new byte[1];
		tmp[0] = (byte)data;
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, 1, tmp);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Sent as a 4-byte INTEGER record. The byte is sign-extended, so (byte)0x80 goes out as -128.
	 */
	public void append_INPUT_BYTE(
		int ordinal_number,
		byte data) throws Exception
	{
		writeParamType2(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_INTEGER, 4, data);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Encodes the string in the client character set and sends the encoded bytes, so the length
	 * word counts bytes, not characters.
	 */
	public void append_INPUT_CHAR(
		int ordinal_number,
		String data,
		String strCliCharSet) throws Exception
	{
		byte b[] = kairosUtil.convertStringToBytes(data, strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Gives the same record as append_INPUT_CHAR.
	 */
	public void append_INPUT_VARCHAR(
		int ordinal_number,
		String data,
		String strCliCharSet) throws Exception
	{
		byte b[] = kairosUtil.convertStringToBytes(data, strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * The raw bytes go into a BYTE record. A null array throws NullPointerException at
	 * data.length; an empty array gives a 16-byte header-only record.
	 */
	public void append_INPUT_VARBYTE(
		int ordinal_number,
		byte data[]) throws Exception
	{
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_BYTE, data.length, data);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Widened to int and sent as a 4-byte INTEGER record, as are byte, tinyint and int input
	 * binds.
	 */
	public void append_INPUT_SMALLINT(
		int ordinal_number,
		short data) throws Exception
	{
		writeParamType2(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_INTEGER, 4, data);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	public void append_INPUT_INT(
		int ordinal_number,
		int data) throws Exception
	{
		writeParamType2(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_INTEGER, 4, data);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * The float is converted to bytes by kairosUtil and passed through mirrorBytes. The bytes are
	 * then written with writeParamType3, so the record has no second length word and no padding.
	 */
	public void append_INPUT_FLOAT(
		int ordinal_number,
		float data) throws Exception
	{
		byte b[] = kairosUtil.FloatToBytes(new Float(data));
		b = kairosUtil.mirrorBytes(b);
		writeParamType3(ordinal_number, 1, 24, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Follows the same path as append_INPUT_FLOAT, using the double conversion.
	 */
	public void append_INPUT_DOUBLE(
		int ordinal_number,
		double data) throws Exception
	{
		byte b[] = kairosUtil.DoubleToBytes(new Double(data));
		b = kairosUtil.mirrorBytes(b);
		writeParamType3(ordinal_number, 1, 25, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	public void append_INPUT_TINYINT(
		int ordinal_number,
		byte data) throws Exception
	{
		writeParamType2(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_INTEGER, 4, data);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * The value travels as text, and BigDecimal.toString may use exponent notation: a value with
	 * unscaled 1 and scale -10 is sent as 1E+10, not as digits.
	 */
	public void append_INPUT_NUMBER(
		int ordinal_number,
		java.math.BigDecimal data,
		String strCliCharSet) throws Exception
	{
		byte b[] = kairosUtil.convertStringToBytes(data.toString(), strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * java.sql.Date.toString gives yyyy-mm-dd text, which is sent as a CHAR record; a null date
	 * throws NullPointerException.
	 */
	public void append_INPUT_DATE(
		int ordinal_number,
		java.sql.Date data,
		String strCliCharSet) throws Exception
	{
		byte b[] = kairosUtil.convertStringToBytes(data.toString(), strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * java.sql.Time.toString gives hh:mm:ss with no dot, so ".00" is appended: 13:05:09 is sent as
	 * 13:05:09.00.
	 */
	public void append_INPUT_TIME(
		int ordinal_number,
		java.sql.Time data,
		String strCliCharSet) throws Exception
	{
		String s = data.toString();
		if (s.indexOf('.') == -1)
			s +=".00";
		byte b[] = kairosUtil.convertStringToBytes(s, strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Timestamp.toString gives yyyy-mm-dd hh:mm:ss text with fractional seconds, which is sent
	 * unchanged as CHAR.
	 */
	public void append_INPUT_TIMESTAMP(
		int ordinal_number,
		java.sql.Timestamp data,
		String strCliCharSet) throws Exception
	{
		byte b[] = kairosUtil.convertStringToBytes(data.toString(), strCliCharSet);
		writeParamType5(ordinal_number, kairosDefine.PARAM_TYPE_INPUT, kairosDefine.COLUMN_TYPE_CHAR, b.length, b);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUT;
	}
	
	/**
	 * Dispatches on the runtime class of data to the typed input binds, and the first matching
	 * branch wins. Boolean becomes TINYINT 1 or 0; Long is sent as decimal text through
	 * append_INPUT_CHAR, so 123L becomes "123". Any other class throws an Exception naming that
	 * class.
	 */
	public void append_INPUT_OBJECT(
		int ordinal_number,
		java.lang.Object data,
		String strCliCharSet) throws Exception
	{
		// A null data matches no branch and reaches the final else, where data.getClass() throws
		// NullPointerException.
		if (data instanceof java.lang.Boolean)
		{
			byte i;
			java.lang.Boolean b = (java.lang.Boolean)data;
			if (b)
				i = (byte)1;
			else
				i = (byte)0;
			append_INPUT_TINYINT(ordinal_number, i );
		}
		else if (data instanceof java.lang.Byte)
		{
			java.lang.Byte b = (java.lang.Byte)data;
			append_INPUT_BYTE(ordinal_number, b.byteValue());
		}
		else if (data instanceof java.lang.Character)
		{
			java.lang.Character c = (java.lang.Character)data;
			append_INPUT_CHAR(ordinal_number, c.toString(), strCliCharSet);
		}
		else if (data instanceof java.lang.Double)
		{
			java.lang.Double d = (java.lang.Double)data;
			append_INPUT_DOUBLE(ordinal_number, d.doubleValue());
		}
		else if (data instanceof java.lang.Float)
		{
			java.lang.Float f = (java.lang.Float)data;
			append_INPUT_FLOAT(ordinal_number, f.floatValue());
		}
		else if (data instanceof java.lang.Integer)
		{
			java.lang.Integer i = (java.lang.Integer)data;
			append_INPUT_INT(ordinal_number, i.intValue());
		}
		else if (data instanceof java.lang.Short)
		{
			java.lang.Short s = (java.lang.Short)data;
			append_INPUT_SMALLINT(ordinal_number, s.shortValue());
		}
		else if (data instanceof java.lang.Long)
		{
			append_INPUT_CHAR(ordinal_number, data.toString(), strCliCharSet);
		}
		else if (data instanceof java.lang.String)
		{
			java.lang.String s = (java.lang.String)data;
			append_INPUT_CHAR(ordinal_number, s, strCliCharSet);
		}
		else if (data instanceof java.sql.Date)
		{
			java.sql.Date d = (java.sql.Date)data;
			append_INPUT_DATE(ordinal_number, d, strCliCharSet);
		}
		else if (data instanceof java.sql.Time)
		{
			java.sql.Time t = (java.sql.Time)data;
			append_INPUT_TIME(ordinal_number, t, strCliCharSet);
		}
		else if (data instanceof java.sql.Timestamp)
		{
			java.sql.Timestamp ts = (java.sql.Timestamp)data;
			append_INPUT_TIMESTAMP(ordinal_number, ts, strCliCharSet);
		}
		// Geometry types are accepted but not written
		else if (data instanceof POINT )
		{
		}
		else if (data instanceof LINESTRING )
		{
		}
		else if (data instanceof POLYGON )
		{
		}
		else if (data instanceof MULTIPOINT )
		{
		}
		else if (data instanceof MULTILINESTRING )
		{
		}
		else if (data instanceof MULTIPOLYGON )
		{
		}
		else if (data instanceof GEOMCOLLECTION )
		{
		}
		else if (data instanceof GEOMETRY )
		{
		}
		else if (data instanceof MGEOMETRY )
		{
		}
		else if (data instanceof MPOINT )
		{
		}
		else if (data instanceof MLINESTRING )
		{
		}
		else if (data instanceof MPOLYGON )
		{
		}
		else if (data instanceof MMULTIPOINT )
		{
		}
		else if (data instanceof MMULTILINESTRING )
		{
		}
		else if (data instanceof MMULTIPOLYGON )
		{
		}
		else if (data instanceof MGEOMCOLLECTION )
		{
		}
		else if (data instanceof MULTIMPOINT )
		{
		}
		else if (data instanceof MULTIMLINESTRING )
		{
		}
		else if (data instanceof MULTIMPOLYGON )
		{
		}
		else if (data instanceof MULTIMGEOMETRY )
		{
		}
		
		else
			throw new Exception("not support object : " + data.getClass().getName());		
	}
	
	/**
	 * If the slot was last bound as input, the input record is kept and only its mode is patched
	 * to input/output. Otherwise a header-only output record replaces the slot. Every
	 * append_OUTPUT_* method below follows this pattern.
	 */
	public void append_OUTPUT_NULL(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_NULL(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_NULL_TYPE);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	/**
	 * Patches the mode of whatever record the slot already holds. Called on a slot with no input
	 * bind, it keeps the earlier record, such as the NULL record from reset or the 16 zero bytes
	 * from construction.
	 */
	public void append_INPUTOUTPUT_NULL(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_NULL_TYPE);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	/**
	 * An output char is declared as a CHAR record with no length or data.
	 */
	public void append_OUTPUT_CH(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_CH(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_CH(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	/**
	 * Byte, smallint and int outputs are all declared with COLUMN_TYPE_INTEGER.
	 */
	public void append_OUTPUT_BYTE(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_BYTE(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_BYTE(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_CHAR(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_CHAR(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_CHAR(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	/**
	 * Char, varchar, number, date, time and timestamp outputs are all declared with
	 * COLUMN_TYPE_CHAR, matching how their input binds send text.
	 */
	public void append_OUTPUT_VARCHAR(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_VARCHAR(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_VARCHAR(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_VARBYTE(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_VARBYTE(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_BYTE);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_VARBYTE(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_BYTE);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_SMALLINT(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_SMALLINT(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_SMALLINT(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_INT(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_INT(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_INT(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_INTEGER);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	/**
	 * Declared with COLUMN_TYPE_FLOAT when no input value precedes it.
	 */
	public void append_OUTPUT_FLOAT(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_FLOAT(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_FLOAT);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_FLOAT(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_FLOAT);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_DOUBLE(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_DOUBLE(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_DOUBLE);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_DOUBLE(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_DOUBLE);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	/**
	 * Declared with COLUMN_TYPE_TINYINT, while the tinyint input bind writes COLUMN_TYPE_INTEGER.
	 */
	public void append_OUTPUT_TINYINT(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_TINYINT(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_TINYINT);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
	
	public void append_INPUTOUTPUT_TINYINT(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_TINYINT);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_NUMBER(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_NUMBER(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
		
	public void append_INPUTOUTPUT_NUMBER(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_DATE(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_DATE(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
		
	public void append_INPUTOUTPUT_DATE(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	public void append_OUTPUT_TIME(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_TIME(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
		
	public void append_INPUTOUTPUT_TIME(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}
	
	public void append_OUTPUT_TIMESTAMP(
		int ordinal_number)
	throws Exception 
	{
		if (last_param_type[ordinal_number-1] == kairosDefine.PARAM_TYPE_INPUT)
			append_INPUTOUTPUT_TIMESTAMP(ordinal_number);
		else
		{
			writeParamType1(ordinal_number, kairosDefine.PARAM_TYPE_OUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
			last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_OUTPUT;
		}
	}
		
	public void append_INPUTOUTPUT_TIMESTAMP(
		int ordinal_number)
	throws Exception 
	{
		writeParamType6(ordinal_number, kairosDefine.PARAM_TYPE_INPUTOUTPUT, kairosDefine.COLUMN_TYPE_CHAR);
		last_param_type[ordinal_number-1] = kairosDefine.PARAM_TYPE_INPUTOUTPUT;
	}

	/**
	 * Logs param_count, then one line per slot with its allocated length and the hex of only the
	 * bytes counted by index, so spare capacity is not shown.
	 */
	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj, "param_count = " + param_count);
		byte b[] = null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < param_count; i++) {
			b = buff[i];
			sb = new StringBuffer();
			sb.append("buff[");
			sb.append(i);
			sb.append("](" + buff[i].length + ") = ");
			for (int j = 0; j < index[i]; j++) {
				sb.append(kairosUtil.getHexaString(b[j]));
				sb.append(" ");
			}
			kairosUtil.dump(caller_obj, sb.toString().trim());
		}
	}

}
