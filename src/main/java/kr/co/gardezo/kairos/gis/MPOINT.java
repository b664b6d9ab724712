/*
 * Copies length bytes of buff, starting at index, through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MPOINT extends GIS_BASE{
    
    public MPOINT(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
