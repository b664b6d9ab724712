/*
 * Copies a byte range through GIS_BASE and declares a package-private byte field bo.
 */
package kr.co.gardezo.kairos.gis;

public class POLYGON extends GIS_BASE{
    
    byte    bo;
    
    public POLYGON(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
