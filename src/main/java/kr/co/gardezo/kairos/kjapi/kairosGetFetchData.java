/*
 * Holds one batch of fetched rows as a single byte buffer plus a row-by-column table of offset and
 * length entries, and converts any cell on demand into the Java type a caller asks for. One load
 * overload builds the buffer from boxed values in a Vector. Another reads it from a
 * kairosInputHandler as fixed-size records followed by a padded variable-length section. The third
 * only resets the state. Each public get_ method takes 1-based row and column indexes, records the
 * touched entry in last_access_kdp, and switches on the column's data_type from kgfi to pick a
 * private __get_ decoder that reads big-endian values straight out of buff; a null kdp entry
 * stands for a null value.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.StringTokenizer;
import java.util.Vector;

import kr.co.gardezo.kairos.gis.GEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.GEOMETRY;
import kr.co.gardezo.kairos.gis.INSTANT;
import kr.co.gardezo.kairos.gis.LINESTRING;
import kr.co.gardezo.kairos.gis.MBOOL;
import kr.co.gardezo.kairos.gis.MDOUBLE;
import kr.co.gardezo.kairos.gis.MGEOMCOLLECTION;
import kr.co.gardezo.kairos.gis.MGEOMETRY;
import kr.co.gardezo.kairos.gis.MINTEGER;
import kr.co.gardezo.kairos.gis.MLINESTRING;
import kr.co.gardezo.kairos.gis.MMULTILINESTRING;
import kr.co.gardezo.kairos.gis.MMULTIPOINT;
import kr.co.gardezo.kairos.gis.MMULTIPOLYGON;
import kr.co.gardezo.kairos.gis.MPOINT;
import kr.co.gardezo.kairos.gis.MPOLYGON;
import kr.co.gardezo.kairos.gis.MSTRING;
import kr.co.gardezo.kairos.gis.MULTILINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMGEOMETRY;
import kr.co.gardezo.kairos.gis.MULTIMLINESTRING;
import kr.co.gardezo.kairos.gis.MULTIMPOINT;
import kr.co.gardezo.kairos.gis.MULTIMPOLYGON;
import kr.co.gardezo.kairos.gis.MULTIPOINT;
import kr.co.gardezo.kairos.gis.MULTIPOLYGON;
import kr.co.gardezo.kairos.gis.PERIOD;
import kr.co.gardezo.kairos.gis.POINT;
import kr.co.gardezo.kairos.gis.POLYGON;
import kr.co.gardezo.kairos.gis.TEMPORALCOLLECTION;

public class kairosGetFetchData
{
	/**
	 * Column metadata shared by loading and decoding. column_count sizes each row, and each kgfic
	 * entry supplies the data_type the getters switch on plus the fixed length and variable flag
	 * the stream load uses. record_len and cata_flag shape the fixed record area.
	 */
	public kairosGetFieldInfo kgfi;
	/**
	 * All values of the batch in one array; every kdp entry is an offset and length into it, and
	 * the private decoders read only from here.
	 */
	public byte [] buff;
	/**
	 * Number of rows in the batch; dump iterates 1..fetch_count, so it must not exceed the first
	 * dimension of kdp.
	 */
	public int fetch_count;
	/**
	 * Indexed [row][column] from zero; a null element marks a null value, so every stored value
	 * must have a non-null entry.
	 */
	public kairosDataPoint [][] kdp;
	/**
	 * Set by every getter before decoding, to null as well when the cell is null, so after a call
	 * it shows whether the last value read was null.
	 */
	public kairosDataPoint last_access_kdp;
	/**
	 * Charset used to turn Strings into bytes: by the Vector load when storing String values and
	 * by get_VARBYTE when re-encoding text columns.
	 */
	public String strCliCharSet = null;
	/**
	 * Charset passed to kairosUtil.convertBytesToString to turn stored text bytes back into
	 * Strings in get_CHAR, get_OBJECT, get_VARBYTE and, for type 18, get_INTEGER.
	 */
	public String strSrvCharSet = null;



	/**
	 * Resets the batch to zero rows: buff and kdp become null, so row getters have nothing to
	 * index until one of the other load overloads fills them; only the metadata and charsets are
	 * kept.
	 */
	public void load(kairosGetFieldInfo kgfi, String strCliCharSet, String strSrvCharSet) throws Exception
	{
		buff = null;
		kdp = null;
		last_access_kdp = null;
		this.kgfi = kgfi;
		fetch_count = 0;
		this.strCliCharSet = strCliCharSet;
		this.strSrvCharSet = strSrvCharSet;
	}



	/**
	 * Builds the batch from boxed values laid out row-major, column_count entries per row, so the
	 * Vector must hold at least fetch_count*column_count elements. Each non-null value is appended
	 * to one stream and gets a kdp entry with its start offset and byte count; null elements leave
	 * kdp null. For example an Integer followed by a two-byte String yields entries (0,4) and
	 * (4,2) and a six-byte buff.
	 */
	public void load(Vector fetch_data, kairosGetFieldInfo kgfi, int fetch_count, String strCliCharSet, String strSrvCharSet) throws Exception
	{
		this.kgfi = kgfi;
		this.fetch_count = fetch_count;
		this.strCliCharSet = strCliCharSet;
		this.strSrvCharSet = strSrvCharSet;
		// DataOutputStream writes big-endian, the same byte order the private __get_ decoders
		// assume when reading buff back.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		kdp = new kairosDataPoint[fetch_count][kgfi.column_count];

		// index is the running byte offset in the output stream and vector_index the flat position
		// in fetch_data; they diverge because a null consumes a Vector slot but no bytes.
		int index = 0;
		int vector_index = 0;
		for (int i=0; i<fetch_count; i++)
		{
			for (int j=0; j<kgfi.column_count; j++)
			{
				Object o = fetch_data.get(vector_index);
				if (o != null) {
					if (o instanceof Boolean)
					{
						Boolean bv = (Boolean)o;
						// A Boolean is stored as one byte, 1 for true and 0 for false, which
						// get_BOOLEAN reads back as true only for the value 1.
						byte bvb = 0;
						if (bv) {
							bvb = 1;
						}
						dos.writeByte(bvb);
						kdp[i][j] = new kairosDataPoint(index, 1);
						index += 1;
					}
					else if (o instanceof Short)
					{
						Short sv = (Short)o;
						dos.writeShort(sv);
						kdp[i][j] = new kairosDataPoint(index, 2);
						index += 2;
					}
					else if (o instanceof Integer)
					{
						Integer iv = (Integer)o;
						dos.writeInt(iv);
						kdp[i][j] = new kairosDataPoint(index, 4);
						index += 4;
					}
					else if (o instanceof String)
					{
						String sv = (String)o;
						// The string is encoded with the client charset and the encoded byte
						// count, not the character count, becomes the entry length, so multibyte
						// characters get the right span.
						byte[] b = kairosUtil.convertStringToBytes(sv,strCliCharSet);
						dos.write(b);
						kdp[i][j] = new kairosDataPoint(index, b.length);
						index += b.length;
					}
					else
					{
						// Any other boxed type, such as Long or BigDecimal, stops the load; at
						// that point kgfi, fetch_count and kdp are already replaced while buff
						// still holds whatever it held before this call.
						throw new Exception("not support fetch_data : " + o.getClass().getName());
					}
				}
				// Advanced for every column, null or not, so the Vector position stays equal to
				// row*column_count+column.
				vector_index++;
			}
		}

		// buff is taken only after all values are written, so the offsets recorded in kdp above
		// match this array.
		buff = baos.toByteArray();
	}


	/**
	 * Reads one batch from kih: first record_len*fetch_count bytes of fixed records, then
	 * variable_data_size bytes holding variable-length values. The first pass gives fixed columns
	 * their final offsets and gives variable columns placeholder entries. The second pass walks
	 * the variable section and fills those placeholders in the order they were created.
	 * variable_data_size must match the sent data, since it sets how many bytes readFetchData
	 * consumes.
	 */
	public void load(kairosInputHandler kih, kairosGetFieldInfo kgfi, int fetch_count, int variable_data_size, String strCliCharSet, String strSrvCharSet) throws Exception
	{
		byte nullable = 0;
		this.strCliCharSet = strCliCharSet;
		this.strSrvCharSet = strSrvCharSet;
		this.kgfi = kgfi;
		this.fetch_count = fetch_count;
		int work_variable_data_index = 0;
		int work_variable_data_count = 0;

		int kgfi_column_count = kgfi.column_count;
		// Counts the variable-length columns so the placeholder queue can hold one entry per
		// variable column per row, the most the fixed pass can create.
		for (int i=0; i<kgfi_column_count; i++)
		{
			if (kgfi.kgfic[i].is_variable_len == kairosDefine.VARIABLE_FLAG)
			{
				work_variable_data_count++;
			}
		}
		// For example 10 rows with 2 variable columns give room for 20 placeholders; null values
		// create none, which leaves trailing slots null.
		kairosDataPoint [] work_variable_data = new kairosDataPoint[fetch_count*work_variable_data_count];

		kdp = new kairosDataPoint[fetch_count][kgfi.column_count];


		// One read pulls in every byte of the batch, fixed records and variable section together.
		buff = kih.readFetchData(kgfi.record_len*fetch_count + variable_data_size);
		int index = 0;
		for (int i=0; i<fetch_count; i++)
		{
			kgfi_column_count = kgfi.column_count;
			for (int j=0; j<kgfi_column_count; j++)
			{
				// Only when kgfi.cata_flag equals CATA_FLAG_GENERAL does each column slot start
				// with a one-byte null indicator; otherwise every value is treated as non-null and
				// no indicator byte is consumed.
				if (kgfi.cata_flag == kairosDefine.CATA_FLAG_GENERAL)
				{
					nullable = buff[index];
					index++;
				}
				else
				{
					nullable = 0;
				}
				// A null value still occupies its column's full length in the record, so the
				// offset skips it while the kdp entry stays null.
				if (nullable == 1)
				{
					index += kgfi.kgfic[j].length;
				}
				else
				{
					// A variable column keeps a slot of kgfic[j].length bytes in the fixed record
					// too, but its data lives after the records; the same placeholder object is
					// stored in kdp and queued, so the second pass can set its index and length in
					// place.
					if (kgfi.kgfic[j].is_variable_len == kairosDefine.VARIABLE_FLAG)
					{
						kdp[i][j] = new kairosDataPoint();
						work_variable_data[work_variable_data_index] = kdp[i][j];
						work_variable_data_index++;
						index += kgfi.kgfic[j].length;
					}
					else
					{
						// Fixed values are read in place from buff, starting just after the null
						// indicator when one is present.
						kdp[i][j] = new kairosDataPoint(index, kgfi.kgfic[j].length);

						index += kgfi.kgfic[j].length;
					}
				}
			}
		}

		// variable length data
		int work_variable_data_length = work_variable_data.length;
		// Here index points just past the last fixed record, at the start of the variable section,
		// where each entry is a 4-byte big-endian length followed by its data.
		for (int i=0; i<work_variable_data_length; i++)
		{
			// The queue is filled from the front, so the first null slot means all placeholders
			// are served; this happens when some variable values were null.
			if (work_variable_data[i] == null)
			{
				break;
			}

			int mod;
			// get length
			int length =
				((buff[index + 0] & 0xff) << 24) +
				((buff[index + 1] & 0xff) << 16) +
				((buff[index + 2] & 0xff) <<  8) +
				((buff[index + 3] & 0xff) <<  0);
			// The data starts right after the length word, so the placeholder's index is taken
			// after skipping those 4 bytes.
			index += 4;

			work_variable_data[i].index = index;
			work_variable_data[i].length = length;


			// data is padded to a multiple of 4 bytes
			mod = length % 4;
			// Each case advances to the next multiple of 4: a length of 5 gives mod 1 and advances
			// 8 bytes, a length of 6 also advances 8, and a length of 8 advances exactly 8.
			switch(mod)
			{
				case 0:
					index += length;
					break;
				case 1:
					index += length + 3;
					break;
				case 2:
					index += length + 2;
					break;
				case 3:
					index += length + 1;
					break;
			}
		}
	}

	private byte[] __get_VARBYTE(int index, int length) throws Exception
	{
		// Returns a new array filled by arraycopy, so writing into the result leaves buff
		// unchanged; a length of 0 yields an empty array.
		byte [] b = new byte[length];
		System.arraycopy(buff,index,b,0,length);
		return b;
	}

	private short __get_SMALLINT(int index) throws Exception
	{
		// Two bytes big-endian; the sum of masked, shifted bytes is the unsigned 16-bit value, and
		// the cast to short restores the sign, so bytes FF FE give -2.
		int result =
			((buff[index + 0] & 0xff) << 8) +
			((buff[index + 1] & 0xff) << 0);

		return (short)result;
	}
	private int __get_INTEGER(int index) throws Exception
	{
		// Four bytes big-endian; the top byte shifted by 24 lands in the sign bit, so bytes FF FF
		// FF FF give -1 with no cast.
		int result =
			((buff[index + 0] & 0xff) << 24) +
			((buff[index + 1] & 0xff) << 16) +
			((buff[index + 2] & 0xff) <<  8) +
			((buff[index + 3] & 0xff) <<  0);

		return result;
	}
	private float __get_FLOAT(int index) throws Exception
	{
		int value =
			((buff[index + 0] & 0xff) << 24) +
			((buff[index + 1] & 0xff) << 16) +
			((buff[index + 2] & 0xff) <<  8) +
			((buff[index + 3] & 0xff) <<  0);

		// The four bytes are taken as IEEE 754 single-precision bits, so bytes 3F 80 00 00 give
		// 1.0f.
		float result = Float.intBitsToFloat(value);

		return result;
	}
	private double __get_DOUBLE(int index) throws Exception
	{
		// The first byte needs no mask because shifting its sign-extended long left by 56 pushes
		// the extension bits out; longBitsToDouble then reads IEEE 754 double bits, so 3F F0
		// followed by six zero bytes gives 1.0.
		long value =
			(((long)buff[index + 0]) << 56) +
			((long)(buff[index + 1] & 0xff) << 48) +
			((long)(buff[index + 2] & 0xff) << 40) +
			((long)(buff[index + 3] & 0xff) << 32) +
			((long)(buff[index + 4] & 0xff) << 24) +
			((long)(buff[index + 5] & 0xff) << 16) +
			((long)(buff[index + 6] & 0xff) <<  8) +
			((long)(buff[index + 7] & 0xff) <<  0);

		return Double.longBitsToDouble(value);
	}
	// header byte: sign flag, float flag and precision; then scale; then two decimal digits per byte
	private BigDecimal __get_NUMBER(int index, int length) throws Exception
	{
		// Builds a decimal string and hands it to BigDecimal. The low six bits of the first byte
		// give precision and the second byte gives scale. precision_B and scale_B count the bytes
		// needed for integer and fraction digits, rounding odd digit counts up. Each byte prints
		// as two hex digits that equal its two decimal digits. Example: precision 5, scale 2,
		// digit bytes 01 23 45: two integer bytes and one fraction byte give "0123.45", hence
		// 123.45.
		StringBuffer data = new StringBuffer(length*2+2);
		int sign = 0;
		int FLOAT = 0;
		int precision = 0;
		int scale = 0;
		int precision_B = 0;
		int scale_B = 0;


		// The top bit of the first byte is the sign; when set, the digit string is prefixed with a
		// minus sign.
		sign = buff[index] & 0x80;
		FLOAT = buff[index] & 0x40;

		precision |= buff[index] & 0x3f;
		scale |= buff[index+1];


		index += 2;

		precision_B = ((precision - scale) & 1) != 0 ? ((precision - scale) >>> 1) + 1 : (precision - scale) >>> 1;
		scale_B = ((scale) & 1) != 0 ? ((scale) >>> 1) + 1 : (scale) >>> 1;

		precision_B += scale_B;


		if (sign != 0)
		{
			data.append('-');
		}

		for (int i=0; i<precision_B-scale_B; i++)
		{
			data.append((0xff & buff[index + i]) < 16 ? "0" : "").append(Integer.toHexString(0xff & buff[index + i]));
		}

		// With no integer bytes, as when precision equals scale, a single 0 is written so the
		// integer part is never empty, e.g. "0." followed by the fraction digits.
		if (precision_B-scale_B == 0)
		{
			data.append('0');
		}

		data.append('.');

		index += (precision_B-scale_B);

		for (int i=0; i<scale_B; i++)
		{
			data.append((0xff & buff[index + i]) < 16 ? "0" : "").append(Integer.toHexString(0xff & buff[index + i]));
		}

		// strip trailing zeros and a trailing decimal point
		int i = 0;
		// Trailing zeros of the fraction and then the point are cut, and the loop stops at the
		// point so zeros of the integer part stay: "12.50" becomes "12.5" and "10.00" becomes
		// "10". Position 0 is never examined, so a leading minus sign or digit is kept.
		int del_cnt = 0;
		for (i = data.length() - 1 ; i>0; i--)
		{
			if (data.charAt(i) == '0' || data.charAt(i) == '.')
			{
				del_cnt++;
				if (data.charAt(i) == '.')
				{
					break;
				}
			}
			else
			{
				break;
			}
		}
		data.setLength(data.length()-del_cnt);

		return new BigDecimal(data.toString());
	}
	private java.sql.Date __get_DATE(int index) throws Exception
	{
		int value =
			((buff[index + 0] & 0xff) << 24) +
			((buff[index + 1] & 0xff) << 16) +
			((buff[index + 2] & 0xff) <<  8) +
			((buff[index + 3] & 0xff) <<  0);


		// The 4-byte value goes as the first argument of kairosUtil.timestampToString with 0 as
		// the second; Date.valueOf needs the result in yyyy-[m]m-[d]d form and throws
		// IllegalArgumentException otherwise.
		java.sql.Date result = java.sql.Date.valueOf(kairosUtil.timestampToString(value, 0, kairosDefine.COLUMN_TYPE_DATE));

		return result;
	}
	private java.sql.Time __get_TIME(int index) throws Exception
	{
		int value =
			((buff[index + 0] & 0xff) << 24) +
			((buff[index + 1] & 0xff) << 16) +
			((buff[index + 2] & 0xff) <<  8) +
			((buff[index + 3] & 0xff) <<  0);


		// Mirrors __get_DATE with the value in the second argument instead; Time.valueOf needs the
		// result in hh:mm:ss form.
		java.sql.Time result = Time.valueOf(kairosUtil.timestampToString(0, value, kairosDefine.COLUMN_TYPE_TIME));

		return result;
	}
	private java.sql.Timestamp __get_TIMESTAMP(int index) throws Exception
	{
		int value1 =
			((buff[index + 0] & 0xff) << 24) +
			((buff[index + 1] & 0xff) << 16) +
			((buff[index + 2] & 0xff) <<  8) +
			((buff[index + 3] & 0xff) <<  0);

		int value2 =
			((buff[index + 4] & 0xff) << 24) +
			((buff[index + 5] & 0xff) << 16) +
			((buff[index + 6] & 0xff) <<  8) +
			((buff[index + 7] & 0xff) <<  0);

		// Two consecutive 4-byte words, read at index and index+4, become the two arguments of
		// timestampToString, and Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...] form.
		java.sql.Timestamp result = null;
		result = Timestamp.valueOf(kairosUtil.timestampToString(value1, value2, kairosDefine.COLUMN_TYPE_TIMESTAMP));

		return result;
	}

	private POINT __get_POINT(int index, int length) throws Exception
	{
		// Each geometry and temporal wrapper from here down to TEMPORALCOLLECTION is handed the
		// shared buff with the entry's offset and length, and decoding is left to that class's
		// constructor.
		return new POINT(buff, index, length);
	}

	private LINESTRING __get_LINESTRING(int index, int length) throws Exception
	{
		return new LINESTRING(buff, index, length);
	}

	private POLYGON __get_POLYGON(int index, int length) throws Exception
	{
		return new POLYGON(buff, index, length);
	}

	private MULTIPOINT __get_MULTIPOINT(int index, int length) throws Exception
	{
		return new MULTIPOINT(buff, index, length);
	}

	private MULTILINESTRING __get_MULTILINESTRING(int index, int length) throws Exception
	{
		return new MULTILINESTRING(buff, index, length);
	}

	private MULTIPOLYGON __get_MULTIPOLYGON(int index, int length) throws Exception
	{
		return new MULTIPOLYGON(buff, index, length);
	}

	private GEOMCOLLECTION __get_GEOMCOLLECTION(int index, int length) throws Exception
	{
		return new GEOMCOLLECTION(buff, index, length);
	}
	private GEOMETRY __get_GEOMETRY(int index, int length) throws Exception
	{
		return new GEOMETRY(buff, index, length);
	}
	private MGEOMETRY __get_MGEOMETRY(int index, int length) throws Exception
	{
		return new MGEOMETRY(buff, index, length);
	}

	private MPOINT __get_MPOINT(int index, int length) throws Exception
	{
		return new MPOINT(buff, index, length);
	}

	private MLINESTRING __get_MLINESTRING(int index, int length) throws Exception
	{
		return new MLINESTRING(buff, index, length);
	}

	private MPOLYGON __get_MPOLYGON(int index, int length) throws Exception
	{
		return new MPOLYGON(buff, index, length);
	}

	private MMULTIPOINT __get_MMULTIPOINT(int index, int length) throws Exception
	{
		return new MMULTIPOINT(buff, index, length);
	}

	private MMULTILINESTRING __get_MMULTILINESTRING(int index, int length) throws Exception
	{
		return new MMULTILINESTRING(buff, index, length);
	}

	private MMULTIPOLYGON __get_MMULTIPOLYGON(int index, int length) throws Exception
	{
		return new MMULTIPOLYGON(buff, index, length);
	}

	private MGEOMCOLLECTION __get_MGEOMCOLLECTION(int index, int length) throws Exception
	{
		return new MGEOMCOLLECTION(buff, index, length);
	}

	private MULTIMPOINT __get_MULTIMPOINT(int index, int length) throws Exception
	{
		return new MULTIMPOINT(buff, index, length);
	}

	private MULTIMLINESTRING __get_MULTIMLINESTRING(int index, int length) throws Exception
	{
		return new MULTIMLINESTRING(buff, index, length);
	}

	private MULTIMPOLYGON __get_MULTIMPOLYGON(int index, int length) throws Exception
	{
		return new MULTIMPOLYGON(buff, index, length);
	}

	private MULTIMGEOMETRY __get_MULTIMGEOMETRY(int index, int length) throws Exception
	{
		return new MULTIMGEOMETRY(buff, index, length);
	}

	private MBOOL __get_MBOOL(int index, int length) throws Exception
	{
		return new MBOOL(buff, index, length);
	}

	private MINTEGER __get_MINTEGER(int index, int length) throws Exception
	{
		return new MINTEGER(buff, index, length);
	}

	private MDOUBLE __get_MDOUBLE(int index, int length) throws Exception
	{
		return new MDOUBLE(buff, index, length);
	}

	private MSTRING __get_MSTRING(int index, int length) throws Exception
	{
		return new MSTRING(buff, index, length);
	}

	private INSTANT __get_INSTANT(int index, int length) throws Exception
	{
		return new INSTANT(buff, index, length);
	}

	private PERIOD __get_PERIOD(int index, int length) throws Exception
	{
		return new PERIOD(buff, index, length);
	}

	private TEMPORALCOLLECTION __get_TEMPORALCOLLECTION(int index, int length) throws Exception
	{
		return new TEMPORALCOLLECTION(buff, index, length);
	}

	public char get_CH(int fetch_index, int column_index) throws Exception
	{
		// Indexes are 1-based, so row 1 column 1 maps to kdp[0][0]; an out-of-range index throws
		// ArrayIndexOutOfBoundsException before any type check.
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			// A null value yields the char 0, so a caller must look at last_access_kdp to tell it
			// apart from a stored zero.
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Type codes this method refuses are grouped under one throw; codes listed nowhere, such
		// as 9 or 23, reach default and get the "not support" message instead.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 27: case 31: case 32: case 33:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 80: case 81: case 82: case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert CH data type");
			case 11: case 12	: return (char)buff[index];
			case 13: case 14: case 15: case 16: case 17: case 18:
				throw new Exception("can not convert CH data type");
			// The casts narrow: a byte of -1 becomes the char U+FFFF and an integer 65601 becomes
			// 'A', since 65601-65536 is 65.
			case 21		: return (char)__get_SMALLINT(index);
			case 22		: return (char)__get_INTEGER(index);
			case 24		: return (char)__get_FLOAT(index);
			case 25		: return (char)__get_DOUBLE(index);
			case 26		: return (char)buff[index];
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public byte get_BYTE(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}
		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Unlike get_CH and get_TINYINT, the number-decoded types 27 and 80 to 82 are accepted
		// here; text types 13 to 18 return only their first stored byte.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert BYTE data type");
			case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18:
				return buff[index];
			// Casts keep the low eight bits, so a SMALLINT of 300 (0x012C) becomes 44, and
			// BigDecimal.byteValue below gives the same 44 for 300.
			case 21		: return (byte)__get_SMALLINT(index);
			case 22		: return (byte)__get_INTEGER(index);
			case 24		: return (byte)__get_FLOAT(index);
			case 25		: return (byte)__get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return (byte)__get_NUMBER(index, length).byteValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert BYTE data type");
			case 80: case 81: case 82:
				return (byte)__get_NUMBER(index, length).byteValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public String get_CHAR(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Text types 13, 14, 16 and 18 are decoded with the server charset, while 12, 15 and 17
		// are rendered as hex by kairosUtil; geometry and temporal types rely on each wrapper
		// class's toString.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1		: return __get_POINT(index, length).toString();
			case 2		: return __get_LINESTRING(index, length).toString();
			case 3		: return __get_POLYGON(index, length).toString();
			case 4		: return __get_MULTIPOINT(index, length).toString();
			case 5		: return __get_MULTILINESTRING(index, length).toString();
			case 6		: return __get_MULTIPOLYGON(index, length).toString();
			case 7		: return __get_GEOMCOLLECTION(index, length).toString();
			// Type 11 gives a one-character string from the raw byte, whereas type 12 at the same
			// position goes through the hex formatter.
			case 11		: return Character.toString((char)buff[index]);
			case 12		: return kairosUtil.ByteArrayInputStreamToHexaString(new ByteArrayInputStream(__get_VARBYTE(index, length)));
			case 13: case 14	: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 15		: return kairosUtil.ByteArrayInputStreamToHexaString(new ByteArrayInputStream(__get_VARBYTE(index, length)));
			case 16		: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 17		: return kairosUtil.ByteArrayInputStreamToHexaString(new ByteArrayInputStream(__get_VARBYTE(index, length)));
			case 18		: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 21		: return Short.toString(__get_SMALLINT(index));
			case 22		: return Integer.toString(__get_INTEGER(index));
			case 24		: return Float.toString(__get_FLOAT(index));
			case 25		: return Double.toString(__get_DOUBLE(index));
			case 26		: return Byte.toString(buff[index]);
			case 27		: return __get_NUMBER(index, length).toString();
			case 31		: return __get_DATE(index).toString();
			case 32		: return __get_TIME(index).toString();
			case 33		:
				// pad the fractional part to a fixed width
				String result = __get_TIMESTAMP(index).toString();
				// Timestamp.toString trims the fraction to as few as one digit, and padding to 24
				// characters yields four fraction digits: a 21-character value ending in ".5"
				// gains three zeros to end in ".5000", while a nanosecond value of 29 characters
				// is returned unchanged.
				int i = result.length();
				if (i < 24)
				{
					StringBuffer sb_result = new StringBuffer(result);
					for(; i<24; i++)
					{
						sb_result.append("0");
					}
					return sb_result.toString();
				}
				else
				{
					return result;
				}
			case 41		: return __get_MBOOL(index, length).toString();
			case 42		: return __get_MINTEGER(index, length).toString();
			case 43		: return __get_MDOUBLE(index, length).toString();
			case 44		: return __get_MSTRING(index, length).toString();
			case 51		: return __get_INSTANT(index, length).toString();
			case 52		: return __get_PERIOD(index, length).toString();
			case 53		: return __get_TEMPORALCOLLECTION(index, length).toString();
			case 80: case 81: case 82	: return __get_NUMBER(index, length).toString();
			case 99		: return __get_GEOMETRY(index, length).toString();
			case 110	: return __get_MGEOMETRY(index, length).toString();
			case 111	: return __get_MPOINT(index, length).toString();
			case 112	: return __get_MLINESTRING(index, length).toString();
			case 113	: return __get_MPOLYGON(index, length).toString();
			case 114	: return __get_MMULTIPOINT(index, length).toString();
			case 115	: return __get_MMULTILINESTRING(index, length).toString();
			case 116	: return __get_MMULTIPOLYGON(index, length).toString();
			case 117	: return __get_MGEOMCOLLECTION(index, length).toString();
			case 118	: return __get_MULTIMPOINT(index, length).toString();
			case 119	: return __get_MULTIMLINESTRING(index, length).toString();
			case 120	: return __get_MULTIMPOLYGON(index, length).toString();
			case 121	: return __get_MULTIMGEOMETRY(index, length).toString();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public byte [] get_VARBYTE(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;
		byte [] b;

		// Geometry and temporal types give a copy of their stored bytes and types 13, 15 and 17 a
		// raw copy. Types 14, 16 and 18 are decoded with the server charset and re-encoded with
		// the client charset, so the result length can differ from the stored length. Single-byte
		// types 11 and 12 give a one-element array.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				b = new byte[length];
				System.arraycopy(buff,index,b,0,length);
				return b;
			case 11: case 12:
				b = new byte[1];
				b[0] = buff[index];
				return b;
			case 13:
				return __get_VARBYTE(index, length);
			case 14:
				return kairosUtil.convertStringToBytes(kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet),strCliCharSet);
			case 15:
				return __get_VARBYTE(index, length);
			case 16:
				return kairosUtil.convertStringToBytes(kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet),strCliCharSet);
			case 17:
				return __get_VARBYTE(index, length);
			case 18:
				return kairosUtil.convertStringToBytes(kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet),strCliCharSet);
			case 21: case 22: case 24: case 25: case 26: case 27:
			case 31: case 32: case 33:
			case 80: case 81: case 82:
				throw new Exception("can not convert VARBYTE data type");
			default:
				throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public short get_SMALLINT(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Text types are parsed from new String(buff, index, length), which decodes with the
		// platform default charset, and Short.parseShort throws NumberFormatException for anything
		// but an optional sign and digits, surrounding spaces included.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert SMALLINT data type");
			case 11: case 12	: return buff[index];
			case 13: case 14	: return Short.parseShort(new String(buff, index, length));
			case 15		: throw new Exception("can not convert SMALLINT data type");
			case 16		: return Short.parseShort(new String(buff, index, length));
			case 17		: throw new Exception("can not convert SMALLINT data type");
			case 18		: return Short.parseShort(new String(buff, index, length));
			case 21		: return __get_SMALLINT(index);
			// Wider values are narrowed by cast: an INTEGER of 70000 becomes 4464 (70000-65536),
			// and a float or double is first truncated toward zero to an int.
			case 22		: return (short)__get_INTEGER(index);
			case 24		: return (short)__get_FLOAT(index);
			case 25		: return (short)__get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return (short)__get_NUMBER(index, length).intValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert SMALLINT data type");
			case 80: case 81: case 82:
				return (short)__get_NUMBER(index, length).intValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public int get_INTEGER(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Type 18 decodes its text with the server charset while 13, 14 and 16 use the platform
		// default before Integer.parseInt.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert INTEGER data type");
			case 11: case 12	: return buff[index];
			case 13: case 14	: return Integer.parseInt(new String(buff, index, length));
			case 15		: throw new Exception("can not convert INTEGER data type");
			case 16		: return Integer.parseInt(new String(buff, index, length));
			case 17		: throw new Exception("can not convert INTEGER data type");
			case 18		: return Integer.parseInt(kairosUtil.convertBytesToString(buff, index, length, strSrvCharSet));
			case 21		: return __get_SMALLINT(index);
			case 22		: return __get_INTEGER(index);
			// Float and double casts truncate toward zero and clamp to the int range with NaN
			// giving 0, so 3.9 gives 3 and 1e10 gives Integer.MAX_VALUE; BigDecimal.intValue below
			// instead keeps the low 32 bits, so 4294967297 gives 1.
			case 24		: return (int)__get_FLOAT(index);
			case 25		: return (int)__get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return __get_NUMBER(index, length).intValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert INTEGER data type");
			case 80: case 81: case 82:
				return __get_NUMBER(index, length).intValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public float get_FLOAT(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert FLOAT data type");
			case 11: case 12	: return buff[index];
			case 13: case 14	: return Float.parseFloat(new String(buff, index, length));
			case 15		: throw new Exception("can not convert FLOAT data type");
			case 16		: return Float.parseFloat(new String(buff, index, length));
			case 17		: throw new Exception("can not convert FLOAT data type");
			case 18		: return Float.parseFloat(new String(buff, index, length));
			// Integer sources widen to float and can lose precision above 2^24, so 16777217 comes
			// back as 16777216.0; a double is rounded to the nearest float.
			case 21		: return __get_SMALLINT(index);
			case 22		: return __get_INTEGER(index);
			case 24		: return __get_FLOAT(index);
			case 25		: return (float)__get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return __get_NUMBER(index, length).floatValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert FLOAT data type");
			case 80: case 81: case 82:
				return __get_NUMBER(index, length).floatValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public double get_DOUBLE(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert DOUBLE data type");
			case 11: case 12	: return buff[index];
			// Double.parseDouble ignores leading and trailing whitespace, unlike the integer
			// parsers used by get_SMALLINT and get_INTEGER.
			case 13: case 14	: return Double.parseDouble(new String(buff, index, length));
			case 15		: throw new Exception("can not convert DOUBLE data type");
			case 16		: return Double.parseDouble(new String(buff, index, length));
			case 17		: throw new Exception("can not convert DOUBLE data type");
			case 18		: return Double.parseDouble(new String(buff, index, length));
			case 21		: return __get_SMALLINT(index);
			case 22		: return __get_INTEGER(index);
			case 24		: return __get_FLOAT(index);
			case 25		: return __get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return __get_NUMBER(index, length).doubleValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert DOUBLE data type");
			case 80: case 81: case 82:
				return __get_NUMBER(index, length).doubleValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public byte get_TINYINT(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Unlike get_BYTE, the number-decoded types 27 and 80 to 82 are refused here; text is
		// parsed by Byte.parseByte, which accepts only -128 to 127, so "200" throws
		// NumberFormatException.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 27: case 31: case 32: case 33:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 80: case 81: case 82: case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert TINYINT data type");
			case 11: case 12	: return buff[index];
			case 13: case 14	: return Byte.parseByte(new String(buff, index, length));
			case 15		: throw new Exception("can not convert TINYINT data type");
			case 16		: return Byte.parseByte(new String(buff, index, length));
			case 17		: throw new Exception("can not convert TINYINT data type");
			case 18		: return Byte.parseByte(new String(buff, index, length));
			case 21		: return (byte)__get_SMALLINT(index);
			case 22		: return (byte)__get_INTEGER(index);
			case 24		: return (byte)__get_FLOAT(index);
			case 25		: return (byte)__get_DOUBLE(index);
			case 26		: return buff[index];
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public BigDecimal get_NUMBER(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert NUMBER data type");
			// new BigDecimal(double) of a byte is exact, because every byte value is a whole
			// number a double holds precisely.
			case 11: case 12	: return new BigDecimal((double)buff[index]);
			case 13: case 14	: return new BigDecimal(new String(buff, index, length));
			case 15		: throw new Exception("can not convert NUMBER data type");
			case 16		: return new BigDecimal(new String(buff, index, length));
			case 17		: throw new Exception("can not convert NUMBER data type");
			case 18		: return new BigDecimal(new String(buff, index, length));
			case 21		: return new BigDecimal(Short.toString(__get_SMALLINT(index)));
			case 22		: return new BigDecimal(Integer.toString(__get_INTEGER(index)));
			// Going through Float.toString makes 0.1f become exactly 0.1 instead of the float's
			// exact binary value 0.100000001490116119384765625.
			case 24		: return new BigDecimal(Float.toString(__get_FLOAT(index)));
			case 25		: return new BigDecimal(Double.toString(__get_DOUBLE(index)));
			case 26		: return new BigDecimal((double)buff[index]);
			case 27		: return __get_NUMBER(index, length);
			case 31: case 32: case 33:
				throw new Exception("can not convert NUMBER data type");
			case 80: case 81: case 82:
				return __get_NUMBER(index, length);
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public java.sql.Date get_DATE(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 80: case 81: case 82: case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert DATE data type");
			case 11: case 12	: throw new Exception("can not convert DATE data type");
			// Text must be exactly yyyy-[m]m-[d]d, decoded with the platform default charset, or
			// Date.valueOf throws IllegalArgumentException.
			case 13: case 14	: return java.sql.Date.valueOf(new String(buff, index, length));
			case 15		: throw new Exception("can not convert DATE data type");
			case 16		: return java.sql.Date.valueOf(new String(buff, index, length));
			case 17		: throw new Exception("can not convert DATE data type");
			case 18		: return java.sql.Date.valueOf(new String(buff, index, length));
			case 21: case 22: case 24: case 25: case 26: case 27:
				throw new Exception("can not convert DATE data type");
			case 31		: return __get_DATE(index);
			case 32		: throw new Exception("can not convert DATE data type");
			case 33		:
				Timestamp ts = __get_TIMESTAMP(index);
				// Timestamp.toString separates date and time with a space, so the first token is
				// the date part and the time of day is dropped.
				StringTokenizer st = new StringTokenizer(ts.toString()," ");
				return java.sql.Date.valueOf(st.nextToken());
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public java.sql.Time get_TIME(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 80: case 81: case 82: case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert TIME data type");
			case 11: case 12	: throw new Exception("can not convert TIME data type");
			case 13: case 14	: return Time.valueOf(new String(buff, index, length));
			case 15		: throw new Exception("can not convert TIME data type");
			case 16		: return Time.valueOf(new String(buff, index, length));
			case 17		: throw new Exception("can not convert TIME data type");
			case 18		: return Time.valueOf(new String(buff, index, length));
			case 21: case 22: case 24: case 25: case 26: case 27: case 31:
				throw new Exception("can not convert TIME data type");
			case 32		: return __get_TIME(index);
			case 33		:
				Timestamp ts = __get_TIMESTAMP(index);
				StringTokenizer st = new StringTokenizer(ts.toString()," ");
				st.nextToken();
				// The second token is hh:mm:ss followed by the fraction; splitting it on '.'
				// leaves the hh:mm:ss part that Time.valueOf accepts.
				st = new StringTokenizer(st.nextToken(),".");
				return Time.valueOf(st.nextToken());
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public java.sql.Timestamp get_TIMESTAMP(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 80: case 81: case 82: case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert TIMESTAMP data type");
			case 11: case 12	: throw new Exception("can not convert TIMESTAMP data type");
			case 13: case 14	: return java.sql.Timestamp.valueOf(new String(buff, index, length));
			case 15		: throw new Exception("can not convert TIMESTAMP data type");
			case 16		: return java.sql.Timestamp.valueOf(new String(buff, index, length));
			case 17		: throw new Exception("can not convert TIMESTAMP data type");
			case 18		: return java.sql.Timestamp.valueOf(new String(buff, index, length));
			case 21: case 22: case 24: case 25: case 26: case 27:
				throw new Exception("can not convert TIMESTAMP data type");
			// A DATE becomes a timestamp at midnight of that day.
			case 31		: return java.sql.Timestamp.valueOf(__get_DATE(index).toString() + " 00:00:00");
			// A TIME gets a fixed date part prepended, so only the time of day in the result
			// carries meaning.
			case 32		: return java.sql.Timestamp.valueOf("2000-01-01 " + __get_TIME(index).toString());
			case 33		: return __get_TIMESTAMP(index);
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}

	}

	public boolean get_BOOLEAN(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return false;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;
		String s;

		// For numeric sources only the exact value 1 is true: 2, -1 and 0.5 give false, while a
		// NUMBER of 1.7 gives true because intValue truncates it to 1. Text is lowercased and
		// compared to "true", so "TRUE" is true but " true" or "yes" is false.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert BOOLEAN data type");
			case 11: case 12	: if (buff[index] == 1) return true; else return false;
			case 13: case 14	: s = (new String(buff,index,length)).toLowerCase();
									if (s.compareTo("true") == 0)
									{
										return true;
									}
									else
									{
										return false;
									}
			case 15		: throw new Exception("can not convert BOOLEAN data type");
			case 16		: s = (new String(buff,index,length)).toLowerCase();
							if (s.compareTo("true") == 0)
							{
								return true;
							}
							else
							{
								return false;
							}
			case 17		: throw new Exception("can not convert BOOLEAN data type");
			case 18		: s = (new String(buff,index,length)).toLowerCase();
							if (s.compareTo("true") == 0)
							{
								return true;
							}
							else
							{
								return false;
							}
			case 21		: if (__get_SMALLINT(index) == 1) return true; else return false;
			case 22		: if (__get_INTEGER(index) == 1) return true; else return false;
			case 24		: if (__get_FLOAT(index) == 1) return true; else return false;
			case 25		: if (__get_DOUBLE(index) == 1) return true; else return false;
			case 26		: if (buff[index] == 1) return true; else return false;
			case 27		: if (__get_NUMBER(index, length).intValue() == 1) return true; else return false;
			case 31: case 32: case 33:
				throw new Exception("can not convert BOOLEAN data type");
			case 80: case 81: case 82:
				if (__get_NUMBER(index, length).intValue() == 1) return true; else return false;
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}


	public long get_LONG(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return 0;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Float and double casts truncate toward zero and clamp to the long range;
		// BigDecimal.longValue keeps the low 64 bits for values outside that range.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
			case 41: case 42: case 43: case 44: case 51: case 52: case 53:
			case 99:
			case 110: case 111: case 112: case 113: case 114: case 115: case 116:
			case 117: case 118: case 119: case 120: case 121: case 122:
			case 131: case 132: case 133:
				throw new Exception("can not convert LONG data type");
			case 11: case 12	: return buff[index];
			case 13: case 14	: return Long.parseLong((new String(buff, index, length)));
			case 15		: throw new Exception("can not convert LONG data type");
			case 16		: return Long.parseLong(new String(buff, index, length));
			case 17		: throw new Exception("can not convert LONG data type");
			case 18		: return Long.parseLong(new String(buff, index, length));
			case 21		: return __get_SMALLINT(index);
			case 22		: return __get_INTEGER(index);
			case 24		: return (long)__get_FLOAT(index);
			case 25		: return (long)__get_DOUBLE(index);
			case 26		: return buff[index];
			case 27		: return __get_NUMBER(index, length).longValue();
			case 31: case 32: case 33:
				throw new Exception("can not convert LONG data type");
			case 80: case 81: case 82:
				return __get_NUMBER(index, length).longValue();
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}

	public Object get_OBJECT(int fetch_index, int column_index) throws Exception
	{
		last_access_kdp = kdp[fetch_index-1][column_index-1];
		if (last_access_kdp == null)
		{
			return null;
		}

		int index = last_access_kdp.index;
		int length = last_access_kdp.length;

		// Returns boxed primitives for the binary number types, Strings decoded with the server
		// charset for text types, byte arrays for 15 and 17, BigDecimal for number types, java.sql
		// date and time objects, and wrapper objects for geometry and temporal types. Types 8, 122
		// and 131 to 133, which get_VARBYTE accepts, have no case here and reach default.
		switch (kgfi.kgfic[column_index-1].data_type)
		{
			case 1		: return __get_POINT(index, length);
			case 2		: return __get_LINESTRING(index, length);
			case 3		: return __get_POLYGON(index, length);
			case 4		: return __get_MULTIPOINT(index, length);
			case 5		: return __get_MULTILINESTRING(index, length);
			case 6		: return __get_MULTIPOLYGON(index, length);
			case 7		: return __get_GEOMCOLLECTION(index, length);
			// Type 11 becomes a Character and type 12 a Byte, whereas get_CHAR renders type 12 as
			// hex.
			case 11		: return new Character((char)buff[index]);
			case 12		: return new Byte(buff[index]);
			case 13: case 14	: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 15		: return __get_VARBYTE(index, length);
			case 16		: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 17		: return __get_VARBYTE(index, length);
			case 18		: return kairosUtil.convertBytesToString(buff,index,length,strSrvCharSet);
			case 21		: return new Short(__get_SMALLINT(index));
			case 22		: return new Integer(__get_INTEGER(index));
			case 24		: return new Float(__get_FLOAT(index));
			case 25		: return new Double(__get_DOUBLE(index));
			case 26		: return new Byte(buff[index]);
			case 27		: return __get_NUMBER(index, length);
			case 31		: return __get_DATE(index);
			case 32		: return __get_TIME(index);
			case 33		: return __get_TIMESTAMP(index);
			case 41		: return __get_MBOOL(index, length);
			case 42		: return __get_MINTEGER(index, length);
			case 43		: return __get_MDOUBLE(index, length);
			case 44		: return __get_MSTRING(index, length);
			case 51		: return __get_INSTANT(index, length);
			case 52		: return __get_PERIOD(index, length);
			case 53		: return __get_TEMPORALCOLLECTION(index, length);
			case 80: case 81: case 82	: return __get_NUMBER(index, length);
			case 99		: return __get_GEOMETRY(index, length);
			case 110	: return __get_MGEOMETRY(index, length);
			case 111	: return __get_MPOINT(index, length);
			case 112	: return __get_MLINESTRING(index, length);
			case 113	: return __get_MPOLYGON(index, length);
			case 114	: return __get_MMULTIPOINT(index, length);
			case 115	: return __get_MMULTILINESTRING(index, length);
			case 116	: return __get_MMULTIPOLYGON(index, length);
			case 117	: return __get_MGEOMCOLLECTION(index, length);
			case 118	: return __get_MULTIMPOINT(index, length);
			case 119	: return __get_MULTIMLINESTRING(index, length);
			case 120	: return __get_MULTIMPOLYGON(index, length);
			case 121	: return __get_MULTIMGEOMETRY(index, length);
			default		: throw new Exception("not support data_type : " + kgfi.kgfic[column_index-1].data_type);
		}
	}



	public void dump(Object caller_obj) throws Exception
	{
		// Walks every cell with 1-based indexes through get_OBJECT and logs each line with
		// kairosUtil.dump; a null cell prints as "null" through string concatenation, and a
		// non-null cell of a type get_OBJECT lacks aborts the dump with its exception.
		kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count);

		for (int i=1; i<=fetch_count; i++)
		{
			for (int j=1; j<=kgfi.column_count; j++)
			{
				kairosUtil.dump(caller_obj, "data[" + i + "][" + j + "] = " + get_OBJECT(i, j));
			}
		}
	}
}
