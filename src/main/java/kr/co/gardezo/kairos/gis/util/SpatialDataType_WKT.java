/*
 * Parses a fixed header in the constructor: byteorder at offset 0, then 3 and 48 skipped bytes,
 * sersize at offset 52 and geotype at 56, so the range must hold at least 60 bytes.
 */
package kr.co.gardezo.kairos.gis.util;

public class SpatialDataType_WKT extends SpatialDataType {
    
    public byte     byteorder    = 0;
    public int sersize;
    public int geotype;
    
    public SpatialDataType_WKT(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
        
        byteorder  = readByte();
        
        incIdx(3);
        
        incIdx(48);
        
        sersize    = readInt();
        
        geotype    = readInt();
        
    }
    
}
