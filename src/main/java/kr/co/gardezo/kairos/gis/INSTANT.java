/*
 * Hands the byte range to GIS_BASE, which keeps a separate copy.
 */
package kr.co.gardezo.kairos.gis;

public class INSTANT extends GIS_BASE{
    
    public INSTANT(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
