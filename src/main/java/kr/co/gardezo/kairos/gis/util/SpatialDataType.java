/*
 * Reads a byte range in order as little-endian values: subclasses call readByte, readInt,
 * readLong, readDouble and incIdx in the order the data is laid out, and each call advances the
 * shared idx cursor.
 */
package kr.co.gardezo.kairos.gis.util;

import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class SpatialDataType {
    private byte[]  buff    = null;
    /**
     * Cursor shared by every read method; it starts at 0 and is not checked against the buffer
     * length, so reading past the end throws ArrayIndexOutOfBoundsException.
     */
    protected int   idx     = 0; 
    public SpatialDataType(
        byte[]  buff,
        int     index,
        int     length) {
        this.buff = kairosUtil.newBytes(buff, index, length);
    }

    protected byte readByte()
    {
        byte    b  = buff[idx];
        idx++;
        return b;
    }

    protected void incIdx(
        int     byteCount) {
        idx += byteCount;
    }

    protected int readInt()
    {
        // The byte at idx is the least significant, so bytes 01 02 00 00 give 0x0201 = 513.
        int i = (((buff[idx+3] & 0xff) << 24) + ((buff[idx+2] & 0xff) << 16) + ((buff[idx+1] & 0xff) << 8) + ((buff[idx+0] & 0xff) << 0));
        idx += 4;
        return i;
    }

    protected long readLong()
    {
        long l = (((long)buff[idx+7]           << 56) +  
                  ((long)(buff[idx+6] & 0xff)  << 48) + 
                  ((long)(buff[idx+5] & 0xff)  << 40) + 
                  ((long)(buff[idx+4] & 0xff)  << 32) + 
                  ((long)(buff[idx+3] & 0xff)  << 24) + 
                  ((buff[idx+2] & 0xff) << 16) + 
                  ((buff[idx+1] & 0xff) <<  8) + 
                  ((buff[idx+0] & 0xff) <<  0));
        idx += 8;
        return l;
    }

    protected double readDouble()
    {
        return Double.longBitsToDouble(readLong());
    }

    public byte[] getBytes() {
        return buff;
    }
}
