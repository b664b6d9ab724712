/*
 * Decodes returned parameter values and reads them by parameter ordinal through the inherited
 * typed getters. load reads each parameter's descriptor, then packs every non-null value into one
 * byte buffer, recording its offset and length, and sets up a single-column field info. Each
 * getter maps the ordinal to an array position, writes that parameter's type into the one shared
 * column entry, and calls the parent getter at position+1. load must therefore run first, and the
 * shared column type changes with every call.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class kairosGetReturnValue extends kairosGetFetchData {
    	public int number_of_return_value;
    	public kairosGetReturnValueColumn[] kgrvc;
    	
    	public void load(kairosInputHandler kih, String strCliCharSet, String strSrvCharSet) throws Exception {
    		this.strCliCharSet = strCliCharSet;
    		this.strSrvCharSet = strSrvCharSet;
    		// Nothing below runs for a count of zero or less, so kgrvc, kdp, kgfi and buff are
    		// left untouched.
    		number_of_return_value = kih.readInt();
    		if(number_of_return_value > 0) {
    			kgrvc = new kairosGetReturnValueColumn[number_of_return_value];
    			int i;
    			for(i=0;i<number_of_return_value;i++) {
    				kgrvc[i] = new kairosGetReturnValueColumn(kih);
    			}

    			// One slot per return value, paired with the single column entry created just
    			// below.
    			kdp = new kairosDataPoint[number_of_return_value][1];
    			kgfi = new kairosGetFieldInfo();
    			kgfi.kgfic = new kairosGetFieldInfoColumn[1];
    			kgfi.kgfic[0] = new kairosGetFieldInfoColumn();
    			ByteArrayOutputStream baos = new ByteArrayOutputStream();
    			for(i=0;i < number_of_return_value; i++) {
    				// Each value's byte length picks how it is framed on the wire: for lengths 4
    				// then 8, the points are (0,4) and (4,8) and buff ends 12 bytes long.
    				int len = kih.readInt();
    				switch(len) {
    					case 0:
    						// NULL 값은 kdp 항목을 비워 둔다.
    						break;
    					case 4:
    					case 8:
    						kdp[i][0] = new kairosDataPoint(baos.size(),len);
    						baos.write(kih.getBytes(len));
    						break;
    					default:
    						// Other lengths are preceded by a value skipped with readDumyInt(1)
    						// and followed by read4ByteFix(true, len+1); only the len data bytes
    						// enter the buffer.
    						kih.readDumyInt(1);
    						kdp[i][0] = new kairosDataPoint(baos.size(),len);
    						baos.write(kih.getBytes(len));
    						kih.read4ByteFix(true, len+1);
    						
    				}
    				
    			}
				buff = baos.toByteArray();
    		}
    	}
    	

    	/**
    	 * Linear search for the entry whose param_ordinal equals param_index; it returns that
    	 * array position and throws if none matches. With ordinals 3 and 5, param_index 5 returns
    	 * 1.
    	 */
    	public int find_buff_index(int param_index) throws Exception {
    		int index;
    		for(index = 0;index < kgrvc.length && kgrvc[index].param_ordinal != param_index;index++);
    		if(index == kgrvc.length) throw new Exception("not found param_index");
    		return index;
    	}

    	public final char get_CH(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		// The shared column entry carries the type of whichever parameter was read last, so it
    		// must be set before each delegated read.
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		// The parent is given a 1-based position: ordinal 5 stored at array position 1 is read
    		// at position 2.
    		return super.get_CH(buff_index+1,1);
    	}

    	public final byte get_BYTE(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_BYTE(buff_index+1,1);
    	}

    	public final String get_CHAR(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_CHAR(buff_index+1,1);
    	}

    	public final byte[] get_VARBYTE(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_VARBYTE(buff_index+1,1);
    	}

    	public final short get_SMALLINT(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_SMALLINT(buff_index+1,1);
    	}

    	public final int get_INTEGER(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_INTEGER(buff_index+1,1);
    	}

    	public final float get_FLOAT(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_FLOAT(buff_index+1,1);
    	}

    	public final double get_DOUBLE(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_DOUBLE(buff_index+1,1);
    	}

    	public final byte get_TINYINT(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_TINYINT(buff_index+1,1);
    	}

    	public final BigDecimal get_NUMBER(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_NUMBER(buff_index+1,1);
    	}

    	public final Date get_DATE(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_DATE(buff_index+1,1);
    	}

    	public final Time get_TIME(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_TIME(buff_index+1,1);
    	}

    	public final Timestamp get_TIMESTAMP(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_TIMESTAMP(buff_index+1,1);
    	}

    	public final boolean get_BOOLEAN(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_BOOLEAN(buff_index+1,1);
    	}

    	public final long get_LONG(int param_index) throws Exception { 
    		int buff_index = find_buff_index(param_index);
    		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
    		return super.get_LONG(buff_index+1,1);
    	}

	public Object get_OBJECT(int param_index) throws Exception { 
		int buff_index = find_buff_index(param_index);
		kgfi.kgfic[0].data_type = kgrvc[buff_index].param_type;
		return super.get_OBJECT(buff_index+1,1);
	}

    	@Override
    	public void dump(Object caller_obj) throws Exception {
    		kairosUtil.dump(caller_obj,"number_of_return_value = "+number_of_return_value);
    		if(number_of_return_value > 0) {
    			int i;
    			for(i=0;i<number_of_return_value;i++) {
    				kairosUtil.dump(caller_obj,"kgrvc["+i+"]");
    				kgrvc[i].dump(caller_obj);
    			}
    			// Positions run from 1 to match the getters' buff_index+1 mapping, with each type
    			// taken from kgrvc[i-1].
    			for(i=1;i<=number_of_return_value;i++) {
        			kgfi.kgfic[0].data_type = kgrvc[i-1].param_type;
    				kairosUtil.dump(caller_obj,"data["+i+"] = "+super.get_OBJECT(i,1));
    			}
    		}
    	}
    }
