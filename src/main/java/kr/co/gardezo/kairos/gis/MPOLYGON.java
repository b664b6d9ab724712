/*
 * Hands the byte range to GIS_BASE, which holds a separate copy.
 */
package kr.co.gardezo.kairos.gis;

public class MPOLYGON extends GIS_BASE{
    
    public MPOLYGON(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
